package app.recipes;

import app.billing.PurchaseIds;

import com.android.billingclient.api.Purchase;
import com.pelrolor.ixdato.api.APIHelper;

import org.json.JSONObject;

// Sends a Google Play purchase to the API to subscribe the user
public abstract class PurchaseVerifier {

    public static void subscribeWithPurchase(Purchase purchase, PurchaseErrorListener purchaseErrorListener) {

        String skuName = (String) purchase.a().get(0);

        JSONObject purchaseJson = purchase.c;
        // Uses "token" when that key is present and falls back to "purchaseToken".
        String token = purchaseJson.optString("token", purchaseJson.optString("purchaseToken"));

        PurchaseIds purchaseIds = null;
        String accountId = purchaseJson.optString("obfuscatedAccountId");
        String profileId = purchaseJson.optString("obfuscatedProfileId");
        if (accountId != null || profileId != null) {
            purchaseIds = new PurchaseIds();
            purchaseIds.accountId = accountId;
            purchaseIds.profileId = profileId;
        }

        if (purchaseIds != null) {
            // parseInt throws NumberFormatException when the account id is empty or not a number.
            APIHelper.getInstance().subscribe(Integer.parseInt(purchaseIds.accountId), skuName, token, purchaseIds.profileId, new SubscriptionCallback(purchaseErrorListener));
        }
    }
}
