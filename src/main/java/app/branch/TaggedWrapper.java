/*
 * A single class whose behaviour is chosen by the integer kind, while the value field holds the
 * object that kind works on. The load callbacks read value as SearchViewCallbacks for kind 26 or
 * as an ActionTask for any other kind. trackShare reads value as a Recipe. loadConfig builds the
 * kind-1 wrapper, whose value is the parsed branch.json JSONObject read by hasKey and
 * getBooleanValue, and keeps it in the static instance. The no-argument, boolean and Serializable
 * constructors fix kind at 2, 8 and 11 and fill value with an AtomicInteger, an AtomicBoolean or
 * the given object.
 */
package app.branch;

import android.util.Log;

import com.pelrolor.ixdato.IxdatoApplication;
import com.pelrolor.ixdato.api.model.recipes.Recipe;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import app.mealdetail.CategoryViewHolder;
import app.mealdetail.LoadStateListener;
import app.mealdetail.SearchViewCallbacks;
import app.ixdato.ui.ActionTask;
import app.analytics.Analytics;

import io.branch.referral.BranchError;

import org.json.JSONException;
import org.json.JSONObject;

public class TaggedWrapper implements RecipeActionCallback, LoadStateListener {

    public static TaggedWrapper instance = null;

    // Selects which behaviour the shared callback methods use.
    public final int kind;

    // The object the selected behaviour works on.
    public Object value;

    public TaggedWrapper(int kind) {
        this.kind = kind;
    }

    @Override // LoadStateListener
    public void onLoadStarted() {
        // For kind 26 the CategoryViewHolder is reached through SearchViewCallbacks.presenter; any
        // other kind assumes value is an ActionTask whose target is a CategoryViewHolder, and a
        // value of a different type throws ClassCastException.
        switch (this.kind) {
            case 26:
                CategoryViewHolder.handleLoadStarted(((SearchViewCallbacks) this.value).presenter);
                return;
            default:
                CategoryViewHolder.handleLoadStarted((CategoryViewHolder) ((ActionTask) this.value).target);
                return;
        }
    }

    @Override // LoadStateListener
    public void onLoadFinished() {
        // Both branches clear the search field text on the same holder that onLoadStarted uses.
        switch (this.kind) {
            case 26:
                SearchViewCallbacks searchViewCallbacks = (SearchViewCallbacks) this.value;
                searchViewCallbacks.presenter.searchField.setText("");
                return;
            default:
                CategoryViewHolder categoryViewHolder = (CategoryViewHolder) ((ActionTask) this.value).target;
                categoryViewHolder.searchField.setText("");
                return;
        }
    }

    @Override // RecipeActionCallback
    public void onDestroy() {
    }

    @Override // RecipeActionCallback
    public void onReset() {
    }

    @Override // RecipeActionCallback
    public void onResult(String text, String label, BranchError detail) {
    }

    @Override // RecipeActionCallback
    public void trackShare(String str) {
        HashMap hashMap = new HashMap();
        // This only works when value is a Recipe; share events send its id and title under "Share
        // Recipe".
        Recipe recipe = (Recipe) this.value;
        hashMap.put("Recipe ID", recipe.getId());
        hashMap.put("Recipe Title", recipe.getTitle());
        Analytics.track("Share Recipe", hashMap);
    }

    public TaggedWrapper(Object value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    public TaggedWrapper() {
        this.kind = 2;
        this.value = new AtomicInteger(0);
    }

    public TaggedWrapper(boolean initial) {
        this.kind = 8;
        this.value = new AtomicBoolean(initial);
    }

    public TaggedWrapper(Serializable serializable) {
        this.kind = 11;
        this.value = (Serializable) serializable;
    }

    public static TaggedWrapper loadConfig(IxdatoApplication ixdatoApplication) {
        if (instance == null) {
            TaggedWrapper taggedWrapper = new TaggedWrapper(1);
            // Value stays null unless parsing succeeds, so a missing, unreadable or malformed file
            // makes hasKey false for every key.
            taggedWrapper.value = null;
            try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(ixdatoApplication.getAssets().open("branch.json")))) {
                StringBuilder sb = new StringBuilder();
                while (true) {
                    String line = bufferedReader.readLine();
                    if (line == null) {
                        break;
                    }
                    sb.append(line);
                }
                taggedWrapper.value = new JSONObject(sb.toString());
            } catch (FileNotFoundException unused) {
            } catch (IOException e) {
                Log.e("BranchJsonConfig", "Error loading branch.json: " + e.getMessage());
            } catch (JSONException e) {
                Log.e("BranchJsonConfig", "Error parsing branch.json: " + e.getMessage());
            }
            // The wrapper is cached even when loading failed, so later calls never retry reading
            // the file.
            instance = taggedWrapper;
        }
        return instance;
    }

    /**
     * Reads only useTestInstance. It returns null when the key or the config is absent and FALSE
     * when the value cannot be read as a boolean; for example, {"useTestInstance":"yes"} gives
     * FALSE.
     */
    public Boolean getBooleanValue() {
        ConfigKey configKey = ConfigKey.useTestInstance;
        if (!hasKey(configKey)) {
            return null;
        }
        try {
            return ((JSONObject) this.value).getBoolean(configKey.toString());
        } catch (JSONException e) {
            Log.e("BranchJsonConfig", "Error parsing branch.json: " + e.getMessage());
            return Boolean.FALSE;
        }
    }

    public boolean hasKey(ConfigKey configKey) {
        JSONObject jSONObject = (JSONObject) this.value;
        // A null config, as left by a failed load, makes every lookup false.
        return jSONObject != null && jSONObject.has(configKey.toString());
    }

}
