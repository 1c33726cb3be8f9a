/*
 * Stand-in for the reward of Google's Mobile Ads SDK, which is not served here. The app reads
 * nothing of it.
 */
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
