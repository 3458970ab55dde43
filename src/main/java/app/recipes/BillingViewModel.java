/*
 * Lets screens start subscription purchases and read product pricing and stored purchase data. The
 * constructor makes sure one shared BillingClientManager exists and opens the user DAO.
 * launchPurchaseFlow reads the cached ProductDetails from the manager and then either opens the
 * billing flow directly or, for an upgrade, queries current subscriptions and hands off to
 * SubscriptionUpgradeListener. The two read methods wrap LiveData sources with
 * Transformations.map.
 */
package app.recipes;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import app.base.UserSession;
import app.db.schema.UserDao;
import app.db.schema.UserQuery;
import app.db.schema.UserStore;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.QueryPurchasesParams;

import com.pelrolor.ixdato.IxdatoApplication;
import com.pelrolor.ixdato.userdb.UserDatabase;
import app.continuation.DatabaseTask;

import java.util.Collections;
import java.util.List;

import timber.log.Timber;

public class BillingViewModel extends ViewModel {
    public final BillingClientManager billingClientManager;
    public final UserStore dao;

    public BillingViewModel() {
        IxdatoApplication application = IxdatoApplication.instance;
        List PRODUCT_IDS = ProductConstants.PRODUCT_IDS;
        // Double-checked locking makes every view model share one manager, and so one billing
        // connection, built from the application and PRODUCT_IDS on first use.
        if (BillingClientManager.instance == null) {
            synchronized (BillingClientManager.class) {
                if (BillingClientManager.instance == null) {
                    BillingClientManager.instance = new BillingClientManager(application, PRODUCT_IDS);
                }
            }
        }
        billingClientManager = BillingClientManager.instance;
        // The DAO comes from the user database singleton; getPurchasedProductsLiveData casts it to
        // UserDao to reach its database.
        dao = UserDatabase.getInstance(IxdatoApplication.instance).userDao();
    }

    /**
     * productId must be one of PRODUCT_IDS, because the mediator lookup is dereferenced without a
     * null check.
     */
    public final void launchPurchaseFlow(FragmentActivity host, String accountId, String profileId, String productId, String oldSkuToUpgrade) {
        BillingResult responseCode;
        // The old id is wrapped in an array because SubscriptionUpgradeListener matches purchases
        // against a list of old ids.
        String[] oldIds = {oldSkuToUpgrade};
        BillingClientManager manager = this.billingClientManager;
        BillingClient billingClient = manager.billingClient;
        ProductDetails productDetails;
        productDetails = (ProductDetails) ((LiveData) manager.productMediators.get(productId)).getValue();
        // Details exist only after an OK details response; before that, no purchase starts and
        // only a log follows.
        if (productDetails != null) {
            if (oldIds[0] != null) {
                // an upgrade first looks up the current subscription purchases
                QueryPurchasesParams queryParams = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build();
                // The flow continues asynchronously in SubscriptionUpgradeListener, which keeps
                // the host activity so it can launch billing.
                billingClient.queryPurchasesAsync(queryParams, new SubscriptionUpgradeListener(manager, oldIds, productDetails, accountId, profileId, host));
                return;
            }
            // A new purchase has no old purchase token to replace. Only the first subscription
            // offer is used; an empty offer list throws.
            String offerToken = productDetails.getSubscriptionOfferDetails().get(0).getOfferToken();
            BillingFlowParams.ProductDetailsParams productParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetails).setOfferToken(offerToken).build();
            BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(Collections.singletonList(productParams))
                    .setObfuscatedAccountId(accountId)
                    .setObfuscatedProfileId(profileId)
                    .build();
            responseCode = billingClient.launchBillingFlow(host, flowParams);
            // An OK result only means the billing screen opened; the purchase outcome arrives
            // later in BillingClientManager.onPurchasesUpdated.
            if (responseCode.getResponseCode() == 0) {
                return;
            }
            Timber.e("Billing failed: + %s", new Object[]{responseCode.getDebugMessage()});
            return;
        }
        Timber.e("SkuDetails not found for: %s", new Object[]{productId});
    }

    /**
     * Needs details already loaded for productId. The first pricing phase of the first offer is
     * captured once, so the returned LiveData does not follow later details updates.
     */
    public final LiveData getProductState(String productId) {
        List<ProductDetails.SubscriptionOfferDetails> offers = ((ProductDetails) ((LiveData) this.billingClientManager.productMediators.get(productId)).getValue()).getSubscriptionOfferDetails();
        return Transformations.map(new MutableLiveData(offers.get(0).getPricingPhases().getPricingPhaseList().get(0)), new DatabaseTask(6));
    }

    public final LiveData getPurchasedProductsLiveData() {
        // The user id is read once, so a later change of user needs a new call.
        int userId = UserSession.getUserId();
        // The invalidation tracker reruns the query outside a transaction whenever user_table
        // changes, and each result is mapped by DatabaseTask(7).
        return Transformations.map(((UserDao) dao).database.getInvalidationTracker().createLiveData(new String[]{"user_table"}, false, new UserQuery(userId, 1)), new DatabaseTask(7));
    }
}
