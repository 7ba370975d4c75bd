/*
 * Part of a stand-in for the Play billing library, which no registry here serves. See BillingClient.
 */
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONObject;

public final class Purchase {
    public static final class PurchaseState {
        public static final int PURCHASED = 1;
    }

    private final String productId;
    private final String purchaseToken = UUID.randomUUID().toString();

    Purchase(String productId) {
        this.productId = productId;
    }

    /**
     * Only productId and a random token are included, whereas the store's JSON also has fields
     * such as orderId and purchaseTime.
     */
    public String getOriginalJson() {
        return "{\"productId\":" + JSONObject.quote(productId) + ",\"purchaseToken\":" + JSONObject.quote(purchaseToken) + "}";
    }

    public ArrayList<String> getSkus() {
        ArrayList<String> skus = new ArrayList<>();
        skus.add(productId);
        return skus;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }
}
