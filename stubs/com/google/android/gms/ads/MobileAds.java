/*
 * Stand-in for the entry point of Google's Mobile Ads SDK, which is not served here.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {
    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        // Returns a new ad on each call, unlike the SDK's single shared instance.
        return new RewardedVideoAd();
    }
}
