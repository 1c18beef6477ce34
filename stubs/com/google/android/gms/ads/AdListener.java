/* Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served here): only the members this app calls. Every ad load answers "no fill". */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdLoaded() {
    }
}
