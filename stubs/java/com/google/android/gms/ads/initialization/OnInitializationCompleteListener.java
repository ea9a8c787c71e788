package com.google.android.gms.ads.initialization;

/**
 * Stand-in for Mobile Ads' OnInitializationCompleteListener: called when initialising is done.
 */
public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
