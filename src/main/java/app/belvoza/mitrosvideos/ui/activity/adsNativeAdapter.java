/*
 * Wraps another RecyclerView adapter and adds one trailing ad row. Positions below the inner
 * adapter's count are passed straight to it. Loading starts when the adapter is attached to a
 * RecyclerView; once the ad loads it is stored and the whole list is refreshed, so the extra
 * position appears. A full refresh of the inner adapter is forwarded through the observer
 * registered in the constructor. Instances come only from Builder.with(...).build(), because the
 * constructor is private.
 */
package app.belvoza.mitrosvideos.ui.activity;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;

/**
 * Shows the wrapped adapter's rows at their own positions and, once an Audience Network native ad
 * for the unit id loads, one ad row after them.
 */
public class adsNativeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Inner view types are passed through unchanged, so the inner adapter must not itself use -1,
     * or its rows would be built as ad rows.
     */
    private static final int AD_VIEW_TYPE = -1;
    private final String unitId;
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    /**
     * Stays null until an ad has loaded. getItemCount keys the extra row on it, so no ad row is
     * counted before there is an ad to render.
     */
    private NativeAd nativeAd;

    private adsNativeAdapter(String unitId, RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
        this.unitId = unitId;
        this.adapter = adapter;
        // Only onChanged is overridden, so a notifyDataSetChanged on the inner adapter refreshes
        // this one too.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // A new NativeAd is made on each attach, using the RecyclerView's context.
        NativeAd ad = new NativeAd(recyclerView.getContext(), unitId);
        ad.setAdListener(new NativeAdListener() {
            @Override
            public void onAdLoaded(Ad loaded) {
                // Stores the local ad, not the callback's argument, and only after loading, then
                // refreshes so the ad row is counted.
                nativeAd = ad;
                notifyDataSetChanged();
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            // On error nativeAd stays null and the list shows only the inner rows.
            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        ad.loadAd();
    }

    @Override
    public int getItemCount() {
        // For example, 4 inner rows and a loaded ad give 5, the ad sitting at position 4.
        return adapter.getItemCount() + (nativeAd == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        // With 4 inner rows, position 4 gets AD_VIEW_TYPE and positions 0 to 3 get the inner
        // types.
        return position < adapter.getItemCount() ? adapter.getItemViewType(position) : AD_VIEW_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == AD_VIEW_TYPE) {
            // An empty FrameLayout as the ad holder. It is an anonymous subclass because
            // ViewHolder is abstract, and the ad view is added on bind.
            return new RecyclerView.ViewHolder(new FrameLayout(parent.getContext())) {
            };
        }
        // Inner holders are returned as made, so the inner adapter binds its own holder types
        // below.
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < adapter.getItemCount()) {
            adapter.onBindViewHolder(holder, position);
        } else {
            FrameLayout adRow = (FrameLayout) holder.itemView;
            // A recycled ad holder may still contain an earlier ad view, so it is emptied before
            // the new render is added.
            adRow.removeAllViews();
            adRow.addView(NativeAdView.render(adRow.getContext(), nativeAd));
        }
    }

    public static class Builder {
        private final adsNativeAdapter adapter;

        private Builder(adsNativeAdapter adapter) {
            this.adapter = adapter;
        }

        /**
         * Wraps at once; build() returns that same instance.
         */
        public static Builder with(String unitId, RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
            return new Builder(new adsNativeAdapter(unitId, adapter));
        }

        public adsNativeAdapter build() {
            return adapter;
        }
    }
}
