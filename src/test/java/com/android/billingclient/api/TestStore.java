package com.android.billingclient.api;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Test code only: the user (server id and "premium": the account and profile ids the app gives a flow) buys a subscription in Google Play, which
 * the billing stand-in then holds as paid (testPurchasesPaid is set for that one flow); clear() forgets the store's purchases again.
 */
public final class TestStore {
    private TestStore() {
    }

    public static void buy(Activity activity, String productId, int userId) {
        BillingClient client = BillingClient.newBuilder(activity).setListener((result, purchases) -> { })
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()).build();
        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
        List<ProductDetails> offered = new ArrayList<>();
        client.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(Collections.singletonList(
                QueryProductDetailsParams.Product.newBuilder().setProductId(productId)
                        .setProductType(BillingClient.ProductType.SUBS).build())).build(),
                (result, details) -> offered.addAll(details));
        shadowOf(Looper.getMainLooper()).idle();
        BillingClient.testPurchasesPaid = true;
        try {
            client.launchBillingFlow(activity, BillingFlowParams.newBuilder().setObfuscatedAccountId(String.valueOf(userId)).setObfuscatedProfileId("premium").setProductDetailsParamsList(Collections.singletonList(
                    BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(offered.get(0)).build())).build());
        } finally {
            BillingClient.testPurchasesPaid = false;
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void clear() {
        synchronized (BillingClient.storePurchases) {
            BillingClient.storePurchases.clear();
        }
    }
}
