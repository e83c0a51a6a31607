// Stand-in for TalkingData's game analytics: real-money charges.
package com.tendcloud.tenddata;

import android.util.Log;

/**
 * Only logs charges; the real SDK reports them.
 */
public class TDGAVirtualCurrency {

    public static void onChargeRequest(String orderId, String iapId, double currencyAmount, String currencyType,
            double virtualCurrencyAmount, String paymentType) {
        Log.d("TalkingData", "onChargeRequest " + orderId + " " + iapId + " " + currencyAmount + " " + currencyType
                + " " + virtualCurrencyAmount + " " + paymentType);
    }

    public static void onChargeSuccess(String orderId) {
        Log.d("TalkingData", "onChargeSuccess " + orderId);
    }
}
