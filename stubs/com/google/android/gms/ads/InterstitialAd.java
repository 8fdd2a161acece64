/*
 * Stand-in for the ads SDK's interstitial ad. It contacts nothing and never has an ad, so the
 * app's no-ad paths run: isLoaded() and isLoading() are always false.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public boolean isLoading() {
        return false;
    }

    /** Shows the loaded ad; there never is one. */
    public void show() {
    }
}
