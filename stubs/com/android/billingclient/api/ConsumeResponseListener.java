// Stand-in for Google Play Billing 1.x: a listener AppActivity hands in.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(int responseCode, String purchaseToken);
}
