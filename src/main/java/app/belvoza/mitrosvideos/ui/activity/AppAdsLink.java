/*
 * Holds a single Volley RequestQueue, created on the first getInstance call. Later calls return
 * that same instance and ignore their context. addToRequestQueue tags each request before queuing
 * it, and the tag is what Volley's cancelAll(tag) matches.
 */
package app.belvoza.mitrosvideos.ui.activity;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The app's one Volley request queue.
 */
public class AppAdsLink {
    private static AppAdsLink instance;
    private final RequestQueue requestQueue;

    private AppAdsLink(Context context) {
        requestQueue = Volley.newRequestQueue(context);
    }

    /**
     * synchronized so that two first calls at once still create only one queue.
     */
    public static synchronized AppAdsLink getInstance(Context context) {
        if (instance == null) {
            instance = new AppAdsLink(context);
        }
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> request, String tag) {
        request.setTag(tag);
        requestQueue.add(request);
    }
}
