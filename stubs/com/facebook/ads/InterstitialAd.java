/*
 * Stand-in for the interstitial of Facebook's Audience Network SDK, which is not served here. The
 * app only names it as a field's type.
 */
package com.facebook.ads;

public class InterstitialAd {
}
