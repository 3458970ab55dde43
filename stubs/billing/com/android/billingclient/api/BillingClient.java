// Stands in for Google Play Billing's BillingClient (com.android.billingclient.api): the real library can't reach
// Google Play here. The connection always succeeds; the store offers this app's two subscriptions, premium_1 and
// premium_6, with their prices (one base-plan offer each); a query for purchases answers the purchases the store holds,
// which are none; and a purchase flow ends unpaid: the purchases listener gets USER_CANCELED and no purchases. Only
// test code can make a flow end paid (the package-private testPurchasesPaid below, which no main code sets); such a
// purchase is then held and answered like a store's. Callbacks come on the main thread, as the library's do.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.List;
import java.util.UUID;

public class BillingClient {
    private static final int SERVICE_DISCONNECTED = -1;
    private static final int OK = 0;
    private static final int USER_CANCELED = 1;
    private static final int DEVELOPER_ERROR = 5;
    private static final int ITEM_ALREADY_OWNED = 7;
    private static final int ITEM_NOT_OWNED = 8;

    /**
     * The subscriptions the store offers this app: product id, price in micros, currency, billing period. The prices
     * are those of the app's programme plans (9.99 EUR a month; 6 months at 6.99 EUR a month).
     */
    private static final Object[][] SUBSCRIPTIONS = {
            {"premium_1", 9990000L, "EUR", "P1M"},
            {"premium_6", 41940000L, "EUR", "P6M"},
    };

    /** Set by tests only (a test in this package): while true, purchase flows end paid instead of canceled. */
    static boolean testPurchasesPaid;

    /** The purchases the store holds for this device's user; only flows paid by a test add to them. */
    static final List<Purchase> storePurchases = new ArrayList<>();

    private final Context context;
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean connected;

    private BillingClient(Context context, PurchasesUpdatedListener purchasesUpdatedListener) {
        this.context = context;
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public void startConnection(BillingClientStateListener listener) {
        connected = true;
        BillingResult result = new BillingResult(OK, "");
        mainHandler.post(() -> listener.onBillingSetupFinished(result));
    }

    /** Details of the requested products that the store offers with the requested type; others are left out. */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        if (!connected) {
            post(listener, new BillingResult(SERVICE_DISCONNECTED, "Service connection is disconnected."), new ArrayList<>());
            return;
        }
        ArrayList<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.products) {
            ProductDetails offered = offeredProduct(product.productId);
            if (offered != null && offered.getProductType().equals(product.productType)) {
                details.add(offered);
            }
        }
        post(listener, new BillingResult(OK, ""), details);
    }

    private void post(ProductDetailsResponseListener listener, BillingResult result, List<ProductDetails> details) {
        mainHandler.post(() -> listener.onProductDetailsResponse(result, details));
    }

    /** The held purchases of products of the requested type (none unless a test paid a flow). */
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        if (!connected) {
            BillingResult result = new BillingResult(SERVICE_DISCONNECTED, "Service connection is disconnected.");
            mainHandler.post(() -> listener.onQueryPurchasesResponse(result, new ArrayList<>()));
            return;
        }
        ArrayList<Purchase> purchases = new ArrayList<>();
        synchronized (storePurchases) {
            for (Purchase purchase : storePurchases) {
                ProductDetails product = offeredProduct(purchase.getProducts().get(0));
                if (product != null && product.getProductType().equals(params.productType)) {
                    purchases.add(purchase);
                }
            }
        }
        BillingResult result = new BillingResult(OK, "");
        mainHandler.post(() -> listener.onQueryPurchasesResponse(result, purchases));
    }

    /**
     * Checks the flow's products and offers and starts it (OK). The flow then ends on the purchases listener: with
     * USER_CANCELED and no purchases, or, only while a test set testPurchasesPaid, with the new purchase.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!connected) {
            return new BillingResult(SERVICE_DISCONNECTED, "Service connection is disconnected.");
        }
        ArrayList<String> productIds = new ArrayList<>();
        for (BillingFlowParams.ProductDetailsParams product : params.productDetailsParamsList) {
            if (!offersToken(product.productDetails, product.offerToken)) {
                return new BillingResult(DEVELOPER_ERROR, "Unknown product or offer token: " + product.productDetails.getProductId());
            }
            productIds.add(product.productDetails.getProductId());
        }
        if (!testPurchasesPaid) {
            BillingResult canceled = new BillingResult(USER_CANCELED, "User canceled the purchase flow.");
            mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(canceled, null));
            return new BillingResult(OK, "");
        }
        BillingResult outcome;
        List<Purchase> paid = null;
        synchronized (storePurchases) {
            String oldToken = params.subscriptionUpdateParams == null ? null : params.subscriptionUpdateParams.oldPurchaseToken;
            Purchase old = null;
            boolean owned = false;
            for (Purchase purchase : storePurchases) {
                if (oldToken != null && oldToken.equals(purchase.getPurchaseToken())) {
                    old = purchase;
                } else if (!Collections.disjoint(purchase.getProducts(), productIds)) {
                    owned = true;
                }
            }
            if (owned) {
                outcome = new BillingResult(ITEM_ALREADY_OWNED, "Item is already owned.");
            } else if (oldToken != null && old == null) {
                outcome = new BillingResult(ITEM_NOT_OWNED, "The purchase to replace is not owned.");
            } else {
                storePurchases.remove(old);
                Purchase purchase = newPurchase(productIds, params);
                storePurchases.add(purchase);
                paid = Collections.singletonList(purchase);
                outcome = new BillingResult(OK, "");
            }
        }
        List<Purchase> purchases = paid;
        mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(outcome, purchases));
        return new BillingResult(OK, "");
    }

    /** A completed, not yet acknowledged, auto-renewing purchase in Google Play's JSON form. */
    private Purchase newPurchase(List<String> productIds, BillingFlowParams params) {
        try {
            JSONObject json = new JSONObject();
            json.put("orderId", "GPA." + UUID.randomUUID());
            json.put("packageName", context.getPackageName());
            json.put("productIds", new JSONArray(productIds));
            json.put("purchaseTime", System.currentTimeMillis());
            json.put("purchaseState", 0);
            json.put("purchaseToken", UUID.randomUUID().toString());
            if (params.obfuscatedAccountId != null) {
                json.put("obfuscatedAccountId", params.obfuscatedAccountId);
            }
            if (params.obfuscatedProfileId != null) {
                json.put("obfuscatedProfileId", params.obfuscatedProfileId);
            }
            json.put("quantity", 1);
            json.put("autoRenewing", true);
            json.put("acknowledged", false);
            return new Purchase(json.toString(), "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean offersToken(ProductDetails details, String offerToken) {
        ProductDetails offered = offeredProduct(details.getProductId());
        if (offered == null) {
            return false;
        }
        for (ProductDetails.SubscriptionOfferDetails offer : offered.getSubscriptionOfferDetails()) {
            if (offer.getOfferToken().equals(offerToken)) {
                return true;
            }
        }
        return false;
    }

    /** The store's details of a product, or null when the store does not offer it. */
    private static ProductDetails offeredProduct(String productId) {
        for (Object[] subscription : SUBSCRIPTIONS) {
            if (subscription[0].equals(productId)) {
                long micros = (Long) subscription[1];
                String currency = (String) subscription[2];
                String period = (String) subscription[3];
                NumberFormat format = NumberFormat.getCurrencyInstance();
                format.setCurrency(Currency.getInstance(currency));
                String formatted = format.format(micros / 1000000.0);
                ProductDetails.PricingPhase phase = new ProductDetails.PricingPhase(formatted, micros, currency, period);
                String offerToken = productId + ":" + period.toLowerCase() + ":base";
                ProductDetails.SubscriptionOfferDetails offer = new ProductDetails.SubscriptionOfferDetails(offerToken, Collections.singletonList(phase));
                return new ProductDetails(productId, ProductType.SUBS, Collections.singletonList(offer));
            }
        }
        return null;
    }

    public @interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;
        private PendingPurchasesParams pendingPurchasesParams;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases(PendingPurchasesParams pendingPurchasesParams) {
            this.pendingPurchasesParams = pendingPurchasesParams;
            return this;
        }

        public BillingClient build() {
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            if (pendingPurchasesParams == null || !pendingPurchasesParams.oneTimeProducts) {
                throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
            }
            return new BillingClient(context.getApplicationContext() != null ? context.getApplicationContext() : context, listener);
        }
    }
}
