/*
 * Keeps one connection to the billing library and turns its callbacks into LiveData for each
 * subscription product. The constructor checks the ids, builds the client and starts connecting. A
 * successful setup queries product details and current subscription purchases, while a failed
 * setup or a disconnect reconnects after a doubling delay. Product details go to productMediators
 * and purchase states to productStates; purchase response codes and unacknowledged purchases go to
 * the two SingleEventLiveData fields. ProductMediatorLiveData reads and writes lastSuccessTime,
 * which decides when an active observer starts a fresh details query.
 */
package app.recipes;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.lifecycle.MutableLiveData;

import app.callbacks.CallbackDispatcher;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import app.util.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import timber.log.Timber;

public final class BillingClientManager implements PurchasesUpdatedListener, BillingClientStateListener, ProductDetailsResponseListener {
    /**
     * Four hours in milliseconds. ProductMediatorLiveData queries details again when more than
     * this has passed since lastSuccessTime.
     */
    static final long ERROR_LIMIT_MILLIS = 14400000;
    /**
     * Upper bound on the reconnect delay, 15 minutes. Doubling from 1000 ms reaches 512000 ms, and
     * the next step is clamped from 1024000 to 900000.
     */
    private static final long RETRY_LIMIT_MILLIS = 900000;
    /**
     * Created lazily by BillingViewModel under a class lock; volatile so the double-checked read
     * sees a fully built manager.
     */
    public static volatile BillingClientManager instance = null;
    /**
     * Reconnect attempts are scheduled on the main thread through this handler.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final BillingClient billingClient;
    public final MutableLiveData connectionState;
    /**
     * The elapsedRealtime of the last OK details response, or a negative value that makes a
     * refresh due.
     */
    public long lastSuccessTime;
    public final ArrayList productList;
    public final HashMap productMediators;
    public final HashMap productStates;
    /**
     * Delay in milliseconds before the next reconnect attempt; set back to 1000 on a successful
     * setup.
     */
    public long retryDelay;
    /**
     * Gets the response code of each purchase update, and gets -2 from SubscriptionUpgradeListener
     * when no single matching subscription is found.
     */
    public final SingleEventLiveData purchaseResult = new SingleEventLiveData();
    /**
     * Gets each purchase that is not pending and not yet acknowledged, one post per purchase.
     */
    public final SingleEventLiveData pendingAcknowledgements = new SingleEventLiveData();

    /**
     * The ids are copied into productList, so later changes to the caller's list do not affect
     * this manager.
     */
    public BillingClientManager(Application application, List<String> list) {
        this.retryDelay = 1000L;
        // Starting at minus the limit makes the first onActive check pass. For example, at
        // elapsedRealtime 5000 the gap is 14405000, which is over the limit, so the first active
        // observer triggers a query.
        this.lastSuccessTime = -14400000L;
        ArrayList arrayList = new ArrayList();
        this.productList = arrayList;
        this.productStates = new HashMap();
        this.productMediators = new HashMap();
        this.connectionState = new MutableLiveData(Boolean.FALSE);
        // A null id throws before any client is built or any connection is started.
        for (String str : list) {
            if (str != null) {
                arrayList.add(str);
            } else {
                throw new IllegalArgumentException("Product id must be provided.");
            }
        }
        // Pending one-time purchases are enabled, and purchase updates arrive in
        // onPurchasesUpdated because this manager is the listener.
        BillingClient billingClient = BillingClient.newBuilder(application)
                .setListener(this)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .build();
        this.billingClient = billingClient;
        // The outcome of setup arrives in onBillingSetupFinished or in
        // onBillingServiceDisconnected.
        this.billingClient.startConnection(this);
        // Duplicate ids stay in productList and are queried twice, but they map to a single pair
        // of map entries, with the later pair replacing the earlier one.
        ArrayList productIds = new ArrayList();
        int size = this.productList.size();
        for (int i = 0; i < size; i++) {
            productIds.add((String) this.productList.get(i));
        }
        int idCount = productIds.size();
        // Each state LiveData starts with no value, so observers see nothing until a purchase
        // result posts a ProductState.
        for (int i = 0; i < idCount; i++) {
            String productId = (String) productIds.get(i);
            MutableLiveData liveData = new MutableLiveData();
            ProductMediatorLiveData mediatorLiveData = new ProductMediatorLiveData(this);
            this.productStates.put(productId, liveData);
            this.productMediators.put(productId, mediatorLiveData);
        }
    }

    @Override // BillingClientStateListener
    public final void onBillingSetupFinished(BillingResult billingResult) {
        // Response code 0 means OK.
        if (billingResult.getResponseCode() == 0) {
            // Resets the backoff so that a later disconnect starts again at one second.
            this.retryDelay = 1000L;
            queryProductDetails();
            QueryPurchasesParams params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build();
            CallbackDispatcher callbackDispatcher = new CallbackDispatcher(this, 10);
            // Current subscription purchases are queried on every successful setup, including
            // reconnects; the result goes to a CallbackDispatcher built with this manager.
            this.billingClient.queryPurchasesAsync(params, callbackDispatcher);
            return;
        }
        // Any setup result other than OK schedules another startConnection after the current
        // delay.
        retryConnection();
    }

    @Override // BillingClientStateListener
    public final void onBillingServiceDisconnected() {
        // A lost connection is reopened with the same backoff as a failed setup.
        retryConnection();
    }

    @Override // ProductDetailsResponseListener
    public final void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {
        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        switch (responseCode) {
            case 0:
                // An OK response with no details still counts as a success below, so the next
                // refresh waits the full limit.
                if (productDetailsList.isEmpty()) {
                    Timber.e("onProductDetailsResponse: Found null or empty SkuDetails. Check to see if the SKUs you requested are correctly published in the Google Play Console.");
                    break;
                }
                int i2 = 0;
                int size = productDetailsList.size();
                while (i2 < size) {
                    Object obj = productDetailsList.get(i2);
                    i2++;
                    ProductDetails productDetails = (ProductDetails) obj;
                    String productId = productDetails.getProductId();
                    // Details are matched to mediators by product id; ids not registered in the
                    // constructor are skipped.
                    MutableLiveData liveData = (MutableLiveData) this.productMediators.get(productId);
                    if (liveData != null) {
                        // postValue allows this to run off the main thread; observers receive the
                        // value on the main thread.
                        liveData.postValue(productDetails);
                    }
                }
                // In this class, connectionState turns true only after a non-empty details list
                // arrives, not when setup finishes.
                this.connectionState.postValue(true);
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
        // Any code other than OK, including codes not logged above, sets lastSuccessTime back so
        // the next active mediator queries again.
        switch (responseCode) {
            case 0:
                this.lastSuccessTime = SystemClock.elapsedRealtime();
                break;
            default:
                this.lastSuccessTime = -ERROR_LIMIT_MILLIS;
                break;
        }
    }

    @Override // PurchasesUpdatedListener
    public final void onPurchasesUpdated(BillingResult billingResult, List purchasesList) {
        Integer valueOf;
        int responseCode = billingResult.getResponseCode();
        switch (responseCode) {
            case 0:
                // A success with a null list posts only the response code.
                if (purchasesList != null) {
                    // A null sku list means products missing from this update keep their current
                    // state rather than becoming unpurchased.
                    processPurchases(purchasesList, null);
                }
                break;
            case 1:
            case 5:
            case 7:
                Timber.e("onPurchasesUpdated: Developer error means that Google Play does not recognize the configuration. If you are just getting started, make sure you have configured the application correctly in the Google Play Console. The SKU product ID must match and the APK you are using must be signed with release keys.");
                break;
        }
        // Every update, including cancellations and errors, posts its response code.
        valueOf = Integer.valueOf(billingResult.getResponseCode());
        this.purchaseResult.postValue(valueOf);
    }

    public final void processPurchases(List<Purchase> purchasesResult, List skuList) {
        // Holds the known product ids found in any purchase, pending or not, so the loop below can
        // find the requested ids that are absent.
        HashSet set = new HashSet();
        HashMap states = this.productStates;
        if (purchasesResult != null) {
            for (Purchase purchase : purchasesResult) {
                List<String> skusInPurchase = purchase.getProducts();
                int size = skusInPurchase.size();
                for (int i = 0; i < size; i++) {
                    String productId = (String) skusInPurchase.get(i);
                    MutableLiveData liveData = (MutableLiveData) states.get(productId);
                    if (liveData == null) {
                        Timber.e(StringUtils2.concat("Unknown SKU ", productId, ". Check to make sure SKU matches SKUS in the Play developer console."));
                        continue;
                    }
                    set.add(productId);
                }
                // Only non-pending purchases that are not acknowledged yet go to
                // pendingAcknowledgements.
                if (purchase.getPurchaseState() != Purchase.PurchaseState.PENDING) {
                    processPurchase(purchase);
                    if (!purchase.isAcknowledged()) {
                        this.pendingAcknowledgements.postValue(purchase);
                    }
                    continue;
                }
                // A pending purchase still updates its product state, to PENDING, but never
                // reaches pendingAcknowledgements.
                processPurchase(purchase);
            }
        }
        // Each requested id absent from every purchase is marked unpurchased. For example, with
        // skuList [premium_1, premium_6] and one purchase of premium_1, only premium_6 gets
        // PRODUCT_STATE_UNPURCHASED.
        if (skuList != null) {
            int size = skuList.size();
            for (int i = 0; i < size; i++) {
                String product = (String) skuList.get(i);
                if (!set.contains(product)) {
                    ProductState productState = ProductState.PRODUCT_STATE_UNPURCHASED;
                    MutableLiveData liveData2 = (MutableLiveData) states.get(product);
                    if (liveData2 == null) {
                        Timber.e("Unknown SKU " + product + ". Check to make sure SKU matches SKUS in the Play developer console.");
                        continue;
                    }
                    liveData2.postValue(productState);
                }
            }
        }
    }

    public final void queryProductDetails() {
        // An empty product list sends no query, so no details response and no lastSuccessTime
        // update follow.
        if (this.productList != null && !this.productList.isEmpty()) {
            ArrayList products = new ArrayList();
            int length = this.productList.size();
            for (int i = 0; i < length; i++) {
                // every requested product is a subscription
                products.add(QueryProductDetailsParams.Product.newBuilder()
                        .setProductId((String) this.productList.get(i))
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build());
            }
            QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(products).build();
            // The response arrives in onProductDetailsResponse because this manager is the
            // listener.
            this.billingClient.queryProductDetailsAsync(params, this);
            return;
        }
    }

    public final void retryConnection() {
        // The current delay is used before it doubles, so attempts wait 1000, 2000, 4000 ms and so
        // on up to the cap.
        mainHandler.postDelayed(() -> this.billingClient.startConnection(this), this.retryDelay);
        this.retryDelay = Math.min(this.retryDelay * 2, RETRY_LIMIT_MILLIS);
    }

    /**
     * A pending purchase maps to PENDING. Any other maps to PURCHASED_AND_ACKNOWLEDGED when it is
     * acknowledged, and to PURCHASED otherwise.
     */
    public final void processPurchase(Purchase purchase) {
        // A purchase that holds several products updates the state of each known one; unknown ids
        // are logged and skipped.
        List<String> products = purchase.getProducts();
        int size = products.size();
        for (int i = 0; i < size; i++) {
            String productId = (String) products.get(i);
            MutableLiveData stateLiveData = (MutableLiveData) this.productStates.get(productId);
            if (stateLiveData == null) {
                Timber.e(StringUtils2.concat("Unknown SKU ", productId, ". Check to make sure SKU matches SKUS in the Play developer console."));
                continue;
            }
            int optInt = purchase.getPurchaseState();
            if (optInt != Purchase.PurchaseState.PURCHASED) {
                if (optInt != Purchase.PurchaseState.PENDING) {
                    // Any state other than PURCHASED or PENDING leaves the product's state
                    // unchanged.
                    Timber.e("Purchase in unknown state: %s", new Object[]{Integer.valueOf(optInt)});
                } else {
                    stateLiveData.postValue(ProductState.PRODUCT_STATE_PENDING);
                }
            } else if (purchase.isAcknowledged()) {
                stateLiveData.postValue(ProductState.PRODUCT_STATE_PURCHASED_AND_ACKNOWLEDGED);
            } else {
                stateLiveData.postValue(ProductState.PRODUCT_STATE_PURCHASED);
            }
        }
    }
}
