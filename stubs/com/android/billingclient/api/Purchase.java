// Stand-in for Google Play Billing 1.x: one purchase; subscriptions renew on their own.
package com.android.billingclient.api;

import java.util.List;

public class Purchase {

    private final String sku;
    final String type;
    private final String token;

    Purchase(String sku, String type, String token) {
        this.sku = sku;
        this.type = type;
        this.token = token;
    }

    public String getSku() {
        return sku;
    }

    public String getPurchaseToken() {
        return token;
    }

    /**
     * True for every subs purchase here; Play Billing reads it from the purchase data.
     */
    public boolean isAutoRenewing() {
        return BillingClient.SkuType.SUBS.equals(type);
    }

    public static class PurchasesResult {
        private final List<Purchase> purchases;

        PurchasesResult(List<Purchase> purchases) {
            this.purchases = purchases;
        }

        public List<Purchase> getPurchasesList() {
            return purchases;
        }
    }
}
