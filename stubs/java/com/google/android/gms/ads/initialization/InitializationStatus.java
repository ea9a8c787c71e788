package com.google.android.gms.ads.initialization;

/**
 * Stand-in for Mobile Ads' InitializationStatus: the status handed to the listener, with nothing in it.
 */
public interface InitializationStatus {
}
