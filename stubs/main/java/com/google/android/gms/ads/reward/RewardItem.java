// Stand-in for Google Mobile Ads' reward description: the game reads nothing from it.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
