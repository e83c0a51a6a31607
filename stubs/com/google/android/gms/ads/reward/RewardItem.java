// Stand-in for AdMob: the reward a watched video gives.
package com.google.android.gms.ads.reward;

public class RewardItem {
}
