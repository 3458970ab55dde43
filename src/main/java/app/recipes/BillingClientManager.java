package app.recipes;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.lifecycle.D_2;

import app.callbacks.CallbackDispatcher;

import billing.BillingClientCore;
import billing.BillingResponse;
import billing.BillingStateListener;
import billing.ClientBuilder;
import billing.ExtendedBillingClient;
import billing.ProductInfo;
import billing.ProductQuery;
import billing.ProductRequest;
import billing.PurchaseUpdateListener;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.play_billing.zzco;

import config.EnvironmentConfig;

import pending.PendingPurchasesOption;

import unnamed.TaskRunnable;

import text.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;

import timber.log.Timber;

/**
 * Owns one billing connection. For each product id it holds a LiveData of details
 * (productMediators) and one of ProductState (productStates). Keys are added only in the
 * constructor.
 */
public final class BillingClientManager implements PurchaseUpdateListener, BillingStateListener {
    /**
     * 14,400,000 ms is 4 hours, the minimum gap between successful product-detail queries.
     */
    static final long ERROR_LIMIT_MILLIS = 14400000;
    /**
     * 900,000 ms is 15 minutes, the cap on the reconnect delay.
     */
    private static final long RETRY_LIMIT_MILLIS = 900000;
    /**
     * volatile so the double-checked creation in BillingViewModel publishes a fully built
     * instance.
     */
    public static volatile BillingClientManager instance = null;
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final BillingClientCore billingClient;
    public final D_2 connectionState;
    public long lastSuccessTime;
    public final ArrayList productList;
    public final HashMap productMediators;
    public final HashMap productStates;
    public long retryDelay;
    public final SingleEventLiveData purchaseResult = new SingleEventLiveData();
    public final SingleEventLiveData pendingAcknowledgements = new SingleEventLiveData();

    public BillingClientManager(Application application, List<String> list) {
        this.retryDelay = 1000L;
        // Starts at -ERROR_LIMIT_MILLIS so the first refresh check passes immediately.
        this.lastSuccessTime = -14400000L;
        ArrayList arrayList = new ArrayList();
        this.productList = arrayList;
        this.productStates = new HashMap();
        this.productMediators = new HashMap();
        this.connectionState = new D_2(Boolean.FALSE);
        for (String str : list) {
            EnvironmentConfig env = new EnvironmentConfig(2);
            env.value = str;
            // A null id throws, which aborts construction before any client exists.
            if (str != null) {
                arrayList.add(new ProductRequest(env));
            } else {
                throw new IllegalArgumentException("Product id must be provided.");
            }
        }
        ClientBuilder billingClientBuilder = new ClientBuilder(application);
        billingClientBuilder.listener = this;
        billingClientBuilder.pendingPurchases = new PendingPurchasesOption(24);
        if (application == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        if (billingClientBuilder.listener == null) {
            throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
        }
        if (billingClientBuilder.pendingPurchases == null) {
            throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
        }
        BillingClientCore billingClient;
        if (billingClientBuilder.listener != null) {
            PendingPurchasesOption forPurchasesParams = (PendingPurchasesOption) billingClientBuilder.pendingPurchases;
            BillingClientManager listener = (BillingClientManager) billingClientBuilder.listener;
            if (billingClientBuilder.isExtended()) {
                billingClient = new ExtendedBillingClient(forPurchasesParams, application, listener);
            } else {
                billingClient = new BillingClientCore(forPurchasesParams, application, listener);
            }
        } else {
            PendingPurchasesOption pendingOption = (PendingPurchasesOption) billingClientBuilder.pendingPurchases;
            if (billingClientBuilder.isExtended()) {
                billingClient = new ExtendedBillingClient(pendingOption, application);
            } else {
                billingClient = new BillingClientCore(pendingOption, application);
            }
        }
        this.billingClient = billingClient;
        this.billingClient.startConnection(this);
        ArrayList productIds = new ArrayList();
        int size = this.productList.size();
        for (int i = 0; i < size; i++) {
            productIds.add(((ProductRequest) this.productList.get(i)).productId);
        }
        // Each id starts with an empty state LiveData and a mode-0 mediator. Details reach the
        // mediator through onProductDetailsResponse.
        int idCount = productIds.size();
        for (int i = 0; i < idCount; i++) {
            String productId = (String) productIds.get(i);
            D_2 liveData = new D_2();
            ProductMediatorLiveData mediatorLiveData = new ProductMediatorLiveData(this);
            this.productStates.put(productId, liveData);
            this.productMediators.put(productId, mediatorLiveData);
        }
    }

    @Override // billing.BillingStateListener
    public final void onBillingSetupFinished(BillingResponse billingResult) {
        // On success the backoff resets to 1 s and both product details and current subscription
        // purchases are queried. Any other code schedules a reconnect.
        if (billingResult.responseCode == 0) {
            this.retryDelay = 1000L;
            queryProductDetails();
            EnvironmentConfig env = new EnvironmentConfig(3);
            env.value = "subs";
            EnvironmentConfig params = new EnvironmentConfig(env);
            CallbackDispatcher callbackDispatcher = new CallbackDispatcher(this, 10);
            this.billingClient.queryPurchases(params, callbackDispatcher);
            return;
        }
        retryConnection();
    }

    public final void onProductDetailsResponse(BillingResponse billingResult, ArrayList productDetailsList) {
        int responseCode = billingResult.responseCode;
        String debugMessage = billingResult.debugMessage;
        switch (responseCode) {
            case 0:
                // An empty result is logged but still counts as a success for lastSuccessTime, and
                // connectionState is not set to true.
                if (productDetailsList.isEmpty()) {
                    Timber.e("onProductDetailsResponse: Found null or empty SkuDetails. Check to see if the SKUs you requested are correctly published in the Google Play Console.");
                    break;
                }
                int i2 = 0;
                int size = productDetailsList.size();
                while (i2 < size) {
                    Object obj = productDetailsList.get(i2);
                    i2++;
                    ProductInfo productDetails = (ProductInfo) obj;
                    String productId = productDetails.productId;
                    D_2 liveData = (D_2) this.productMediators.get(productId);
                    // Details for ids that were not requested are ignored.
                    if (liveData != null) {
                        liveData.i(productDetails);
                    }
                }
                this.connectionState.i(true);
                break;
            case -1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                Timber.e("onProductDetailsResponse: " + responseCode + " " + debugMessage);
                break;
        }
        // Every non-zero code, including ones not logged above, resets the timestamp so the next
        // refresh queries at once.
        switch (responseCode) {
            case 0:
                this.lastSuccessTime = SystemClock.elapsedRealtime();
                break;
            default:
                this.lastSuccessTime = -ERROR_LIMIT_MILLIS;
                break;
        }
    }

    /**
     * Every response code, success included, is posted to purchaseResult. A success with a null
     * list posts only the code.
     */
    public final void onPurchasesUpdated(BillingResponse billingResult, List purchasesList) {
        Integer valueOf;
        int responseCode = billingResult.responseCode;
        switch (responseCode) {
            case 0:
                if (purchasesList != null) {
                    processPurchases(purchasesList, null);
                }
                break;
            case 1:
            case 5:
            case 7:
                Timber.e("onPurchasesUpdated: Developer error means that Google Play does not recognize the configuration. If you are just getting started, make sure you have configured the application correctly in the Google Play Console. The SKU product ID must match and the APK you are using must be signed with release keys.");
                break;
        }
        valueOf = Integer.valueOf(billingResult.responseCode);
        this.purchaseResult.i(valueOf);
    }

    public final void processPurchases(List<Purchase> purchasesResult, ArrayList skuList) {
        HashSet set = new HashSet();
        HashMap states = this.productStates;
        if (purchasesResult != null) {
            for (Purchase purchase : purchasesResult) {
                ArrayList skusInPurchase = purchase.a();
                JSONObject purchaseJson = purchase.c;
                int size = skusInPurchase.size();
                for (int i = 0; i < size; i++) {
                    String productId = (String) skusInPurchase.get(i);
                    D_2 liveData = (D_2) states.get(productId);
                    if (liveData == null) {
                        // An unknown id is logged and skipped; the purchase itself is still
                        // processed below.
                        Timber.e(StringUtils2.concat("Unknown SKU ", productId, ". Check to make sure SKU matches SKUS in the Play developer console."));
                        continue;
                    }
                    set.add(productId);
                }
                // purchaseState 4 is treated as pending, and a missing state counts as 1. Only
                // non-pending purchases with "acknowledged" false (missing counts as true) go to
                // pendingAcknowledgements.
                if (purchaseJson.optInt("purchaseState", 1) != 4) {
                    processPurchase(purchase);
                    if (!purchaseJson.optBoolean("acknowledged", true)) {
                        this.pendingAcknowledgements.i(purchase);
                    }
                    continue;
                }
                processPurchase(purchase);
            }
        }
        if (skuList != null) {
            int size = skuList.size();
            for (int i = 0; i < size; i++) {
                ProductRequest product = (ProductRequest) skuList.get(i);
                if (!set.contains(product)) {
                    ProductState productState = ProductState.PRODUCT_STATE_UNPURCHASED;
                    D_2 liveData2 = (D_2) states.get(product);
                    if (liveData2 == null) {
                        Timber.e("Unknown SKU " + product + ". Check to make sure SKU matches SKUS in the Play developer console.");
                        continue;
                    }
                    liveData2.i(productState);
                }
            }
        }
    }

    public final void queryProductDetails() {
        // Does nothing when no products are configured.
        if (this.productList != null && !this.productList.isEmpty()) {
            ProductQuery query = new ProductQuery();
            if (this.productList.isEmpty()) {
                throw new IllegalArgumentException("Product list cannot be empty.");
            }
            HashSet validatedProductTypes = new HashSet();
            int length = this.productList.size();
            for (int i = 0; i < length; i++) {
                // every requested product is a subscription
                validatedProductTypes.add("subs");
            }
            // Every product is added as "subs", so the set has one element and this check passes.
            if (validatedProductTypes.size() > 1) {
                throw new IllegalArgumentException("All products should be of the same product type.");
            }
            if ((query.products = zzco.zzk(this.productList)) == null) {
                throw new IllegalArgumentException("Product list must be set to a non empty list.");
            }
            ProductQuery params = new ProductQuery();
            params.products = query.products;
            this.billingClient.queryProductDetails(params, this);
            return;
        }
    }

    /**
     * The delay is used first and then doubled: 1,000, 2,000, ... 512,000 ms, then 900,000 ms,
     * since 1,024,000 is capped. It returns to 1,000 after a successful setup.
     */
    public final void retryConnection() {
        mainHandler.postDelayed(new TaskRunnable(this, 8), this.retryDelay);
        this.retryDelay = Math.min(this.retryDelay * 2, RETRY_LIMIT_MILLIS);
    }

    /**
     * purchaseState 4 maps to PENDING. Any other state maps to PURCHASED_AND_ACKNOWLEDGED when
     * "acknowledged" is true or missing, and to PURCHASED otherwise.
     */
    public final void processPurchase(Purchase purchase) {
        JSONObject json = purchase.c;
        ArrayList products = purchase.a();
        int size = products.size();
        for (int i = 0; i < size; i++) {
            String productId = (String) products.get(i);
            D_2 stateLiveData = (D_2) this.productStates.get(productId);
            if (stateLiveData == null) {
                Timber.e(StringUtils2.concat("Unknown SKU ", productId, ". Check to make sure SKU matches SKUS in the Play developer console."));
                continue;
            }
            int optInt;
            if (json.optInt("purchaseState", 1) != 4) {
                optInt = 1;
            } else {
                optInt = 2;
            }
            if (optInt != 1) {
                if (optInt != 2) {
                    Timber.e("Purchase in unknown state: %s", new Object[]{Integer.valueOf(json.optInt("purchaseState", 1) != 4 ? 1 : 2)});
                } else {
                    stateLiveData.i(ProductState.PRODUCT_STATE_PENDING);
                }
            } else if (json.optBoolean("acknowledged", true)) {
                stateLiveData.i(ProductState.PRODUCT_STATE_PURCHASED_AND_ACKNOWLEDGED);
            } else {
                stateLiveData.i(ProductState.PRODUCT_STATE_PURCHASED);
            }
        }
    }
}
