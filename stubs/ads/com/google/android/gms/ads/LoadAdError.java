package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's load error (see AdView): an ad that was not filled.
 */
public class LoadAdError {
}
