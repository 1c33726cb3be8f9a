/*
 * Stand-in for the ad request of Google's Mobile Ads SDK, which is not served here. It carries
 * nothing: the stand-in ads load without a server.
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
