// Stand-in for AdMob's interstitial listener (see InterstitialAd).
package com.google.android.gms.ads;

/**
 * Has fewer callbacks than AdMob's, which adds onAdOpened and onAdClosed.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
