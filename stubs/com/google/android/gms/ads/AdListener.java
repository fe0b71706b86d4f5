// Stand-in for the AdMob ad listener: ads are not rebuilt here, so no callback is ever made.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
