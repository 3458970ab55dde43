package app.recipes;

import android.app.Activity;
import android.text.TextUtils;

import app.model.ViewModelProviderHelper;

import billing.BillingClientCore;
import billing.BillingResponse;
import billing.FlowParams;
import billing.ProductInfo;
import billing.ProductParams;
import billing.PurchasesQueryListener;
import billing.SubscriptionOffer;

import chips.ValidationResult;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.play_billing.zzbe;

import config.EnvironmentConfig;

import immutable.ArrayBackedList;
import immutable.FixedList;
import immutable.FixedListView;

import params.ProductParamsBuilder;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

import timber.log.Timber;

/**
 * Finds the current purchase of one of the old skus and, if exactly one matches, launches a flow
 * that replaces it with productDetailsParams.
 */
public final class SubscriptionUpgradeListener implements PurchasesQueryListener {
    public final ProductInfo productDetailsParams;
    public final BillingClientManager purchaseHandler;
    public final Activity activity;
    public final String accountId;
    public final String profileId;
    public final String[] skus;

    public SubscriptionUpgradeListener(
            BillingClientManager billingClientManager,
            String[] skus, ProductInfo productDetailsParams, String accountId,
            String profileId, Activity activity) {
        this.purchaseHandler = billingClientManager;
        this.skus = skus;
        this.productDetailsParams = productDetailsParams;
        this.accountId = accountId;
        this.profileId = profileId;
        this.activity = activity;
    }

    @Override // billing.PurchasesQueryListener
    public final void onPurchasesQueried(BillingResponse billingResult, List<Purchase> purchases) {
        BillingClientManager manager = this.purchaseHandler;
        LinkedList linkedList = new LinkedList();
        int i = billingResult.responseCode;
        // On a failed query the list stays empty, so the code below still runs and reports -2
        // through purchaseResult.
        if (i != 0) {
            Timber.e("Problem getting purchases: %s", billingResult.debugMessage);
        } else {
            // collect the purchases that contain one of the subscriptions to upgrade from
            for (Purchase purchase : purchases) {
                for (String sku : this.skus) {
                    ArrayList products = purchase.a();
                    int size = products.size();
                    for (int i3 = 0; i3 < size; i3++) {
                        String str = (String) products.get(i3);
                        // One purchase can list several products, so the contains check keeps it
                        // from being added twice.
                        if (str.equals(sku) && !linkedList.contains(purchase)) {
                            linkedList.add(purchase);
                        }
                    }
                }
            }
        }
        ViewModelProviderHelper flowBuilder = new ViewModelProviderHelper();
        ValidationResult defaultUpdate = new ValidationResult();
        defaultUpdate.initial = true;
        flowBuilder.updateParams = defaultUpdate;
        ProductParamsBuilder paramsBuilder = new ProductParamsBuilder(5);
        ProductInfo productDetails = this.productDetailsParams;
        paramsBuilder.productDetails = productDetails;
        if (productDetails.oneTimeOffer() != null) {
            String oneTimeToken = productDetails.oneTimeOffer().offerToken;
            if (oneTimeToken != null) {
                paramsBuilder.offerToken = oneTimeToken;
            }
        }
        // Only the first subscription offer is used. get(0) throws on an empty offer list, and an
        // empty token throws here. This token replaces any one-time token set above.
        String offerToken = ((SubscriptionOffer) productDetails.subscriptionOffers.get(0)).offerToken;
        if (TextUtils.isEmpty(offerToken)) {
            throw new IllegalArgumentException("offerToken can not be empty");
        }
        paramsBuilder.offerToken = offerToken;
        zzbe.zzc((ProductInfo) paramsBuilder.productDetails, "ProductDetails is required for constructing ProductDetailsParams.");
        if (((ProductInfo) paramsBuilder.productDetails).subscriptionOffers != null) {
            zzbe.zzc((String) paramsBuilder.offerToken, "offerToken is required for constructing ProductDetailsParams for subscriptions.");
        }
        Object[] productParams = {new ProductParams(paramsBuilder)};
        FixedListView emptyView = FixedList.emptyView;
        com.bumptech.glide.f_2.e(1, productParams);
        ArrayBackedList paramsList = FixedList.fromArray(1, productParams);
        flowBuilder.productParams = new ArrayList<>(paramsList);
        flowBuilder.accountId = this.accountId;
        flowBuilder.profileId = this.profileId;
        int size2 = linkedList.size();
        // When no purchase matches, -2 is posted instead of launching a flow.
        if (size2 == 0) {
            manager.purchaseResult.i(-2);
        } else if (size2 == 1) {
            JSONObject jSONObject = ((Purchase) linkedList.get(0)).c;
            // The token comes from "token" and falls back to "purchaseToken"; if both are missing
            // it is empty.
            String optString = jSONObject.optString("token", jSONObject.optString("purchaseToken"));
            boolean hasOldPurchase = !TextUtils.isEmpty(optString) || !TextUtils.isEmpty(null);
            boolean noExternalId = TextUtils.isEmpty(null);
            if (hasOldPurchase && !noExternalId) {
                throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
            }
            // No external transaction id is ever supplied, so this throws exactly when the
            // purchase JSON has no token.
            if (!hasOldPurchase && noExternalId) {
                throw new IllegalArgumentException("Old SKU purchase information(token/id) or original external transaction id must be provided.");
            }
            EnvironmentConfig tokenConfig = new EnvironmentConfig(1);
            tokenConfig.value = optString;
            // Replaces the default update params (initial = true) with the old purchase token,
            // which makes this flow an upgrade of that purchase.
            ValidationResult updateParams = new ValidationResult();
            updateParams.purchaseToken = tokenConfig.value;
            flowBuilder.updateParams = updateParams;
            BillingClientCore billingClient = manager.billingClient;
            FlowParams flowParams = flowBuilder.build();
            BillingResponse launchResult = billingClient.launchBillingFlow(this.activity, flowParams);
            if (launchResult.responseCode == 0) {
                return;
            }
            // A failed launch is only logged; purchaseResult is not updated here.
            Timber.e("Billing failed: + %s", launchResult.debugMessage);
        } else {
            // With two or more matching subscriptions no flow is launched and nothing is posted.
            Timber.e("%s subscriptions subscribed to. Upgrade not possible.", Integer.valueOf(linkedList.size()));
        }
    }
}
