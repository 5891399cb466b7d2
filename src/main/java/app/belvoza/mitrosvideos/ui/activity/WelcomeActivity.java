/*
 * Starts the Audience Network SDK, then runs two things side by side: a form POST of the app's
 * package name to the ad config endpoint, whose JSON answer fills Banner, Natives and
 * Interstitial11, and a 3-second timer that opens HomeActivity. Nothing waits for the request, so
 * a slow or failed reply means HomeActivity starts before those fields are set. Other screens read
 * the fields directly, e.g. VideoListActivity reads Natives.
 */
package app.belvoza.mitrosvideos.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.belvoza.mitrosvideos.R;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Splash screen. It loads ad unit ids into the static fields, then opens HomeActivity after 3
 * seconds whether or not the config request has answered, unless the splash is closed first.
 */
public class WelcomeActivity extends AppCompatActivity {

    /**
     * Static, so the ids outlive this activity and stay readable by every later screen for the
     * life of the process.
     */
    public static String Interstitial22;
    public static String Interstitial33;
    public static String Interstitial44;
    public static String Interstitial11;
    public static String Natives;
    public static String Banner;



    private static final String TAG = "ShowAdsData";
    private static final String ADS_CONFIG_URL = "https://ads-config.example/adminer/api_admob.php";
    /**
     * Built on the main thread, so the delayed Runnable runs there; onDestroy clears pending work
     * through this same instance.
     */
    private final Handler handler = new Handler();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  WindowManager.LayoutParams.FLAG_FULLSCREEN);


        setContentView(R.layout.activity_welcome);

        AudienceNetworkAds.initialize(this);
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");

        // When the SDK has launched this activity in its own ad process, the method stops here, so
        // neither the config request nor the timer runs in that process.
        if (AudienceNetworkAds.isInAdsProcess(this)) {
            return;
        }

        AdSettings.setMultiprocessSupportMode(AdSettings.MultiprocessSupportMode.MULTIPROCESS_SUPPORT_MODE_OFF);

        loadAdsConfig(getPackageName());
        handler.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        startActivity(new Intent(WelcomeActivity.this, HomeActivity.class));
                        finish();

                    }
                }, 3000);


    }

    @Override
    protected void onDestroy() {
        // Leaving the splash early must not open HomeActivity later.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }




    private void loadAdsConfig(final String package_name) {

        StringRequest strReq = new StringRequest(Request.Method.POST,
                System.getProperty("ads_config_url", ADS_CONFIG_URL), new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, "Register Response: " + response);

                try {
                    JSONObject jObj = new JSONObject(response);
                    JSONArray banJArray = jObj.getJSONArray("banner");
                    JSONArray natJArray = jObj.getJSONArray("native");
                    JSONArray intJArray = jObj.getJSONArray("Interstitial");

                    // Each loop keeps only the last element's "0" value, e.g. a banner array of
                    // three objects leaves Banner as the third one's id; an empty array leaves the
                    // field untouched.
                    for (int i = 0; i < banJArray.length(); i++) {
                        JSONObject bannerItem = banJArray.getJSONObject(i);
                        Banner = bannerItem.getString("0");
                    }

                    for (int i = 0; i < natJArray.length(); i++) {
                        JSONObject nativeItem = natJArray.getJSONObject(i);
                        Natives = nativeItem.getString("0");
                    }

                    for (int i = 0; i < intJArray.length(); i++) {
                        JSONObject interstitialItem = intJArray.getJSONObject(i);
                        Interstitial11 = interstitialItem.getString("0");
                    }

                    // Read after the ids are stored, so a reply without error_msg still keeps
                    // them; the missing key throws into the catch and no toast appears.
                    String errorMsg = jObj.getString("error_msg");

                      Toast.makeText(WelcomeActivity.this, errorMsg, Toast.LENGTH_LONG).show();

                } catch (JSONException e) {
                    // JSON error
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "Registration Error: " + error.getMessage());
                Toast.makeText(getApplicationContext(),
                        error.getMessage(), Toast.LENGTH_LONG).show();
            }
        }) {

            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // The only body parameter, sent form-encoded.
                params.put("package_name", package_name);

                return params;
            }

        };

        // Adding request to request queue
            AppAdsLink.getInstance(getApplicationContext()).addToRequestQueue(strReq, "register");
    }
}
