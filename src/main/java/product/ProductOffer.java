/*
 * A MealDetailViewModel subclass that reports API version V2, ignores error and completion
 * callbacks, and adds its settings to the JSON after the parent's fields.
 */
package product;

import branch.ApiVersion;
import branch.MealDetailViewModel;
import branch.RatingCallback;
import branch.ResetPasswordCallback;
import branch.ShopListViewModel;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public final class ProductOffer extends MealDetailViewModel {
    @Override public final ApiVersion getType() { return ApiVersion.V2; }

    @Override public final void onError(int logType, String logMessage) { }
    @Override public final void onCompleted(RatingCallback callback, ShopListViewModel item) { }

    @Override
    public final void populateJson(JSONObject json) throws JSONException {
        // The parent fills json first, so settings.appendTo works on an object that already holds
        // the parent's entries.
        super.populateJson(json);
        settings.appendTo(json);
    }

    public ProductOffer(Context context, ResetPasswordCallback callback) {
        super(context, callback);
    }
}
