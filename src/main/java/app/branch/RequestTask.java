/*
 * Runs a request in the background for a ShopListViewModel. It takes the JSON of the first
 * MealDetailViewModel it is given and builds a URL from a base address plus the GetURL path. It
 * then returns what the owner's request client gives back for that JSON, URL, path and the stored
 * "bnc_branch_key" value.
 */
package app.branch;

import android.os.AsyncTask;
import android.webkit.URLUtil;

import org.json.JSONObject;

public final class RequestTask extends AsyncTask {
    public final ShopListViewModel owner;

    public RequestTask(ShopListViewModel shopListViewModel) {
        this.owner = shopListViewModel;
    }

    @Override // android.os.AsyncTask
    public final Object doInBackground(Object[] objects) {
        MealDetailViewModel[] mealDetailViewModelArr = (MealDetailViewModel[]) objects;
        Q2.f_2 requestClient = this.owner.requestClient;
        // Only the first argument is used; if the array is empty, this line throws.
        MealDetailViewModel mealDetailViewModel = mealDetailViewModelArr[0];
        JSONObject jSONObject = mealDetailViewModel.json;
        StringBuilder sb = new StringBuilder();
        ShopListViewModel shopListViewModel = this.owner;
        D2.d_2 prefs = shopListViewModel.prefs;
        prefs.getClass();
        // D2.d_2.o is used only if it is an https URL; any other value falls back to the default
        // base.
        sb.append(URLUtil.isHttpsUrl(D2.d_2.o) ? D2.d_2.o : "https://api2.branch.io/");
        ResetPasswordCallback resetPasswordCallback = ResetPasswordCallback.GetURL;
        sb.append(resetPasswordCallback.getPath());
        String sb2 = sb.toString();
        ResetPasswordCallback resetPasswordCallback2 = ResetPasswordCallback.GetURL;
        return requestClient.e(jSONObject, sb2, resetPasswordCallback2.getPath(), prefs.y("bnc_branch_key"));
    }
}
