/*
 * Part of a stand-in for the Play billing library, which no registry here serves. See BillingClient.
 */
package com.android.billingclient.api;

/**
 * Holds only the id, with no getters, whereas the library's details also expose name, type and
 * prices.
 */
public final class ProductDetails {
    final String productId;

    ProductDetails(String productId) {
        this.productId = productId;
    }
}
