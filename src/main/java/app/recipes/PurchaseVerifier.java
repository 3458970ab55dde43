package app.recipes;

import com.android.billingclient.api.AccountIdentifiers;
import com.android.billingclient.api.Purchase;
import com.pelrolor.ixdato.api.APIHelper;

// Sends a Google Play purchase to the API to subscribe the user
public abstract class PurchaseVerifier {

    public static void subscribeWithPurchase(Purchase purchase, PurchaseErrorListener purchaseErrorListener) {

        String skuName = purchase.getProducts().get(0);

        // Uses "token" when that key is present and falls back to "purchaseToken".
        String token = purchase.getPurchaseToken();

        // Null when the purchase carries neither an obfuscated account id nor a profile id.
        AccountIdentifiers purchaseIds = purchase.getAccountIdentifiers();

        if (purchaseIds != null) {
            // parseInt throws NumberFormatException when the account id is empty or not a number.
            APIHelper.getInstance().subscribe(Integer.parseInt(purchaseIds.getObfuscatedAccountId()), skuName, token, purchaseIds.getObfuscatedProfileId(), new SubscriptionCallback(purchaseErrorListener));
        }
    }
}
