// Stand-in for Google Play Billing 1.x: a listener AppActivity hands in.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(int billingResponseCode);
    void onBillingServiceDisconnected();
}
