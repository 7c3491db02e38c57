// Stand-in for the ads SDK's AdListener: the events that InterstitialAd reports. The stand-in's
// InterstitialAd never fails a load.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
