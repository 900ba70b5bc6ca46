/*
 * Stand-in for Google Mobile Ads, which no registry here serves and which is not rebuilt: no ad
 * can be served here, so every load reports a failure and no interstitial is ever handed out.
 */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public final class InterstitialAd {

    private InterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request,
                            InterstitialAdLoadCallback callback) {
        callback.onAdFailedToLoad(new LoadAdError(3, "No ad can be served here"));
    }

    public void show(Activity activity) {
    }
}
