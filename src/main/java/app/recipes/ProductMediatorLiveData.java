package app.recipes;

import android.os.SystemClock;

import androidx.lifecycle.MediatorLiveData;

/**
 * The constructor that takes a BillingClientManager gives mode 0. The other constructors give mode
 * 1, a mediator whose sources MediatorLiveData keeps in insertion order.
 */
public class ProductMediatorLiveData extends MediatorLiveData<Object> {
    // 0: refreshes product details of a BillingClientManager; 1: mediator over added sources
    public final int mode;
    public final Object sources;

    public ProductMediatorLiveData(BillingClientManager billingClientManager) {
        super();
        this.mode = 0;
        this.sources = billingClientManager;
    }

    @Override
    public final void onActive() {
        switch (this.mode) {
            case 0:
                long elapsedRealtime = SystemClock.elapsedRealtime();
                BillingClientManager billingClientManager = (BillingClientManager) this.sources;
                // The starting lastSuccessTime is -14,400,000, so elapsed + 14,400,000 exceeds the
                // limit and the very first call queries.
                if (elapsedRealtime - billingClientManager.lastSuccessTime > BillingClientManager.ERROR_LIMIT_MILLIS) {
                    // The time is stamped before querying, so calls made before the response
                    // arrives do not query again. A failed response resets it so the next call
                    // retries.
                    billingClientManager.lastSuccessTime = SystemClock.elapsedRealtime();
                    billingClientManager.queryProductDetails();
                    return;
                }
                return;
            default:
                // Sources are visited in the order they were added.
                super.onActive();
        }
    }

    @Override
    public void onInactive() {
        // Mode 0 has nothing to detach, so only mode 1 stops its sources.
        switch (this.mode) {
            case 1:
                super.onInactive();
                return;
            default:
                return;
        }
    }

    public ProductMediatorLiveData() {
        this.mode = 1;
        this.sources = null;
    }

    public ProductMediatorLiveData(Object value) {
        super(value);
        this.mode = 1;
        this.sources = null;
    }
}
