// Stands in for Google Play Billing's PurchasesUpdatedListener (com.android.billingclient.api): gets the outcome of
// each purchase flow (the purchases are null unless the flow was paid).
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
