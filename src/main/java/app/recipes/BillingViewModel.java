package app.recipes;

import android.text.TextUtils;

import androidx.fragment.app.K_2;
import androidx.lifecycle.B_2;
import androidx.lifecycle.D_2;
import androidx.lifecycle.P_2;
import androidx.lifecycle.W_2;

import app.base.UserSession;
import app.db.schema.UserDao;
import app.db.schema.UserQuery;
import app.db.schema.UserStore;
import app.model.ViewModelProviderHelper;

import billing.BillingClientCore;
import billing.BillingResponse;
import billing.PricePhase;
import billing.ProductInfo;
import billing.ProductParams;
import billing.SubscriptionOffer;

import chips.ValidationResult;

import com.pelrolor.ixdato.IxdatoApplication;
import com.pelrolor.ixdato.userdb.UserDatabase;
import com.google.android.gms.internal.play_billing.zzbe;

import config.EnvironmentConfig;

import app.continuation.DatabaseTask;

import immutable.ArrayBackedList;
import immutable.FixedList;
import immutable.FixedListView;

import params.ProductParamsBuilder;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class BillingViewModel extends W_2 {
    public final BillingClientManager billingClientManager;
    public final UserStore dao;

    public BillingViewModel() {
        IxdatoApplication application = IxdatoApplication.instance;
        List PRODUCT_IDS = ProductConstants.PRODUCT_IDS;
        // Double-checked locking: only the first view model creates the shared manager, and later
        // ones reuse it with its original product ids.
        if (BillingClientManager.instance == null) {
            synchronized (BillingClientManager.class) {
                if (BillingClientManager.instance == null) {
                    BillingClientManager.instance = new BillingClientManager(application, PRODUCT_IDS);
                }
            }
        }
        billingClientManager = BillingClientManager.instance;
        dao = UserDatabase.getInstance(IxdatoApplication.instance).userDao();
    }

    public final void launchPurchaseFlow(K_2 host, String accountId, String profileId, String productId, String oldSkuToUpgrade) {
        BillingResponse responseCode;
        // A null oldSkuToUpgrade means a new purchase rather than an upgrade.
        String[] oldIds = {oldSkuToUpgrade};
        BillingClientManager manager = this.billingClientManager;
        BillingClientCore billingClient = manager.billingClient;
        ProductInfo productDetails;
        // productId must be one of PRODUCT_IDS, because any other id gets no mediator entry.
        // Details are null until a product-details response has been posted, and a null is only
        // logged below.
        productDetails = (ProductInfo) ((B_2) manager.productMediators.get(productId)).d();
        if (productDetails != null) {
            if (oldIds[0] != null) {
                // an upgrade first looks up the current subscription purchases
                EnvironmentConfig listOfSkus = new EnvironmentConfig(3);
                listOfSkus.value = "subs";
                EnvironmentConfig queryParams = new EnvironmentConfig(listOfSkus);
                // The listener builds the same flow params plus the old purchase token once the
                // purchases arrive.
                billingClient.queryPurchases(queryParams, new SubscriptionUpgradeListener(manager, oldIds, productDetails, accountId, profileId, host));
                return;
            }
            // A new purchase keeps the default update params with initial = true.
            ViewModelProviderHelper oldSkuPurchaseToken = new ViewModelProviderHelper();
            ValidationResult builder = new ValidationResult();
            builder.initial = true;
            oldSkuPurchaseToken.updateParams = builder;
            ProductParamsBuilder paramsBuilder = new ProductParamsBuilder(5);
            paramsBuilder.productDetails = productDetails;
            if (productDetails.oneTimeOffer() != null) {
                String oneTimeToken = productDetails.oneTimeOffer().offerToken;
                if (oneTimeToken != null) {
                    paramsBuilder.offerToken = oneTimeToken;
                }
            }
            // Only the first subscription offer is used; an empty offer list or an empty token
            // throws.
            String offerToken = ((SubscriptionOffer) productDetails.subscriptionOffers.get(0)).offerToken;
            if (TextUtils.isEmpty(offerToken)) {
                throw new IllegalArgumentException("offerToken can not be empty");
            }
            paramsBuilder.offerToken = offerToken;
            zzbe.zzc((ProductInfo) paramsBuilder.productDetails, "ProductDetails is required for constructing ProductDetailsParams.");
            if (((ProductInfo) paramsBuilder.productDetails).subscriptionOffers != null) {
                zzbe.zzc((String) paramsBuilder.offerToken,
                        "offerToken is required for constructing ProductDetailsParams for subscriptions.");
            }
            Object[] productDetailsParams = {new ProductParams(paramsBuilder)};
            FixedListView emptyView = FixedList.emptyView;
            com.bumptech.glide.f_2.e(1, productDetailsParams);
            ArrayBackedList productDetailsParamsList = FixedList.fromArray(1, productDetailsParams);
            oldSkuPurchaseToken.productParams = new ArrayList<>(productDetailsParamsList);
            oldSkuPurchaseToken.accountId = accountId;
            oldSkuPurchaseToken.profileId = profileId;
            responseCode = billingClient.launchBillingFlow(host, oldSkuPurchaseToken.build());
            if (responseCode.responseCode == 0) {
                return;
            }
            Timber.e("Billing failed: + %s", new Object[]{responseCode.debugMessage});
            return;
        }
        Timber.e("SkuDetails not found for: %s", new Object[]{productId});
    }

    /**
     * Requires loaded details with at least one offer and one pricing phase; otherwise this
     * throws. Only the first phase of the first offer is exposed.
     */
    public final ProductMediatorLiveData getProductState(String productId) {
        List offers = ((ProductInfo) ((B_2) this.billingClientManager.productMediators.get(productId)).d()).subscriptionOffers;
        return P_2.f(new D_2((PricePhase) ((SubscriptionOffer) offers.get(0)).pricingPhases.phases.get(0)), new DatabaseTask(6));
    }

    public final ProductMediatorLiveData getPurchasedProductsLiveData() {
        // The user id is read once, so the returned LiveData keeps following user_table for that
        // id even if the session changes.
        int userId = UserSession.getUserId();
        return P_2.f(((UserDao) dao).database.g().a(new String[]{"user_table"}, new UserQuery(userId, 1)), new DatabaseTask(7));
    }
}
