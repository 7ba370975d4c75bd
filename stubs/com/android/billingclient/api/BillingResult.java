/*
 * Part of a stand-in for the Play billing library, which no registry here serves. See BillingClient.
 */
package com.android.billingclient.api;

/**
 * Only the response code is kept here, whereas the library's result also carries a debug message.
 */
public final class BillingResult {
    private final int responseCode;

    BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
