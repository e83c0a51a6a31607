// Stand-in for TalkingData's game analytics: items bought with virtual currency.
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAItem {

    public static void onPurchase(String item, int number, double price) {
        Log.d("TalkingData", "onPurchase " + item + " " + number + " " + price);
    }
}
