/*
 * Completes a subscription upgrade after the purchase query started by
 * BillingViewModel.launchPurchaseFlow returns. It collects the owned purchases that contain any of
 * the old product ids. When exactly one matches, it launches a billing flow that replaces that
 * purchase; when none matches it posts -2 to the manager's purchaseResult, and when several match
 * it only logs. The fields hold what the flow needs, captured when the purchase was started.
 */
package app.recipes;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import timber.log.Timber;

public final class SubscriptionUpgradeListener implements PurchasesResponseListener {
    public final ProductDetails productDetailsParams;
    public final BillingClientManager purchaseHandler;
    public final Activity activity;
    public final String accountId;
    public final String profileId;
    /**
     * The old product ids to upgrade from; any purchase that contains one of them is a candidate.
     */
    public final String[] skus;

    public SubscriptionUpgradeListener(
            BillingClientManager billingClientManager,
            String[] skus, ProductDetails productDetailsParams, String accountId,
            String profileId, Activity activity) {
        this.purchaseHandler = billingClientManager;
        this.skus = skus;
        this.productDetailsParams = productDetailsParams;
        this.accountId = accountId;
        this.profileId = profileId;
        this.activity = activity;
    }

    @Override // PurchasesResponseListener
    public final void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
        BillingClientManager manager = this.purchaseHandler;
        // Holds the matched purchases, each at most once even when it contains several matching
        // ids.
        LinkedList linkedList = new LinkedList();
        int i = billingResult.getResponseCode();
        // A failed query leaves the list empty, so it ends in the same -2 result as having no
        // matching subscription.
        if (i != 0) {
            Timber.e("Problem getting purchases: %s", billingResult.getDebugMessage());
        } else {
            // collect the purchases that contain one of the subscriptions to upgrade from
            for (Purchase purchase : purchases) {
                // For example, with skus {premium_1} and purchases P (premium_1) and Q
                // (premium_6), only P is kept.
                for (String sku : this.skus) {
                    List<String> products = purchase.getProducts();
                    int size = products.size();
                    for (int i3 = 0; i3 < size; i3++) {
                        String str = (String) products.get(i3);
                        if (str.equals(sku) && !linkedList.contains(purchase)) {
                            linkedList.add(purchase);
                        }
                    }
                }
            }
        }
        // Only the first subscription offer is used; an empty offer list throws.
        ProductDetails productDetails = this.productDetailsParams;
        String offerToken = productDetails.getSubscriptionOfferDetails().get(0).getOfferToken();
        List<BillingFlowParams.ProductDetailsParams> productParams = Collections.singletonList(
                BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails).setOfferToken(offerToken).build());
        // The match count decides the outcome: 0 posts -2, 1 launches the upgrade, and more than 1
        // only logs, since one flow takes a single old purchase token.
        int size2 = linkedList.size();
        if (size2 == 0) {
            manager.purchaseResult.postValue(-2);
        } else if (size2 == 1) {
            // The old purchase token makes this flow an upgrade of that purchase.
            String optString = ((Purchase) linkedList.get(0)).getPurchaseToken();
            BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(productParams)
                    .setObfuscatedAccountId(this.accountId)
                    .setObfuscatedProfileId(this.profileId)
                    .setSubscriptionUpdateParams(BillingFlowParams.SubscriptionUpdateParams.newBuilder().setOldPurchaseToken(optString).build())
                    .build();
            BillingClient billingClient = manager.billingClient;
            BillingResult launchResult = billingClient.launchBillingFlow(this.activity, flowParams);
            // OK only means the flow opened; its outcome reaches
            // BillingClientManager.onPurchasesUpdated.
            if (launchResult.getResponseCode() == 0) {
                return;
            }
            Timber.e("Billing failed: + %s", launchResult.getDebugMessage());
        } else {
            Timber.e("%s subscriptions subscribed to. Upgrade not possible.", Integer.valueOf(linkedList.size()));
        }
    }
}
