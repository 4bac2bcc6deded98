package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's load error (see AdView): the reason an ad was not filled.
 */
public class LoadAdError {
    private final String message;

    public LoadAdError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
