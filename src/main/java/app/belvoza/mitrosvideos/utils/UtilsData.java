package app.belvoza.mitrosvideos.utils;

import android.content.Context;

import app.belvoza.mitrosvideos.ui.activity.WelcomeActivity;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.InterstitialAd;

public class UtilsData {

    // Loads an interstitial for the unit id WelcomeActivity stored and shows it once it loads.
    public static void ShowInterstitial(Context context) {
        InterstitialAd interstitialAd = new InterstitialAd(context, WelcomeActivity.Interstitial11);
        interstitialAd.setAdListener(new AbstractAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                interstitialAd.show();
            }
        });
        interstitialAd.loadAd();
    }
}
