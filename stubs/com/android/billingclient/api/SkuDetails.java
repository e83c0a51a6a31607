// Stand-in for Google Play Billing 1.x: a sku's details; the store keeps no price list.
package com.android.billingclient.api;

public class SkuDetails {

    private final String sku;

    SkuDetails(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }

    public String getPrice() {
        return null;
    }

    public String getDescription() {
        return sku;
    }
}
