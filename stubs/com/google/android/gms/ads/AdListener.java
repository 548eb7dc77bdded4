// Stand-in for Google Mobile Ads, which is not served here: the banner listener.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
