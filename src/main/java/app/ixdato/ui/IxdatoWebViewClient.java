/*
 * Decides how each link in SimpleWebViewActivity's WebView is handled and tracks page loads.
 * handleUrl sorts URLs into three groups. App deep links go to the app's deep-link handler. Links
 * on the service's own hosts are matched against path markers that change preferences, the user
 * session or the home tabs. All other URLs open outside through IxdatoApplication.openUrl. A true
 * return keeps the WebView from loading the URL, and false lets it load. onPageStarted and
 * onPageFinished swap a progress bar and the WebView, and onPageStarted starts a five-second timer
 * that runs a DeepLinkTask unless another page starts first.
 */
package app.ixdato.ui;

import android.view.View;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.viewpager.widget.ViewPager;

import com.a2t.a2tlib.tools.StringUtils;
import com.pelrolor.ixdato.IxdatoApplication;
import com.pelrolor.ixdato.R;
import com.pelrolor.ixdato.SimpleWebViewActivity;
import com.pelrolor.ixdato.api.model.plans.Plan;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import timber.log.Timber;

import app.analytics.Analytics;
import app.base.DietCache;
import app.base.UserSession;
import androidx.appcompat.app.ActionBar;
import app.config.EnvironmentConfig;
import app.home2.HomeTabController;
import app.prefs.AppPreferences;

public final class IxdatoWebViewClient extends WebViewClient {
    public final SimpleWebViewActivity activity;
    /**
     * Holds the timer of the most recent page start, so a new start can cancel the pending one.
     */
    private Timer timer;

    public IxdatoWebViewClient(SimpleWebViewActivity simpleWebViewActivity) {
        this.activity = simpleWebViewActivity;
    }

    /**
     * Accepts configured server hosts with any scheme, the first fixed host over http or https,
     * and the second fixed host over https only; a URL without a scheme or host is rejected. For
     * example, the second host over http returns false, so handleUrl opens it externally.
     */
    private static boolean isVendorUrl(String str) {
        Uri uri = Uri.parse(str);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (scheme == null || host == null) {
            return false;
        }
        if (EnvironmentConfig.getInstance().isServerHost(host)) {
            return true;
        }
        if ("www.vendor.example".equalsIgnoreCase(host)) {
            return "https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme);
        }
        return "pre.vendor.example".equalsIgnoreCase(host) && "https".equalsIgnoreCase(scheme);
    }

    public final boolean handleUrl(String str) {
        try {
            // The app's own scheme is tested first, so such links never reach the host checks;
            // after the URI is handed over, the activity finishes with a fade.
            if (str.startsWith("ixdato://")) {
                SimpleWebViewActivity simpleWebViewActivity = this.activity;
                IxdatoApplication.handleDeepLink(simpleWebViewActivity, Uri.parse(str), false);
                simpleWebViewActivity.finish();
                simpleWebViewActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                return true;
            } else if (isVendorUrl(str)) {
                if (str.startsWith("tel:") || str.startsWith("sms:") || str.startsWith("smsto:") || str.startsWith("mailto:") || str.startsWith("mms:") || str.startsWith("mmsto:")) {
                    SimpleWebViewActivity simpleWebViewActivity2 = this.activity;
                    simpleWebViewActivity2.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(str)));
                    simpleWebViewActivity2.finish();
                    return true;
                } else if (str.contains("ir-a-chat")) {
                    ViewPager viewPager = HomeTabController.instance.pager;
                    // The pager may not exist yet; the activity finishes either way.
                    if (viewPager != null) {
                        viewPager.setCurrentItem(HomeTabController.chatTab, true);
                    }
                    this.activity.finish();
                    return true;
                } else if (str.contains("/payment_ok")) {
                    AppPreferences.putBoolean("is_premium_0", true);
                    AppPreferences.putBoolean("user_has_to_select_plan", false);
                    // Premium flags are stored and the session refreshed before analytics;
                    // is_premium mirrors the activity's premium flag, not a value from the URL.
                    UserSession.instance.user.is_premium = this.activity.premium ? "1" : "0";
                    UserSession.refreshUser();
                    AppPreferences.putBoolean("reload_home", true);
                    AppPreferences.putBoolean("reload_recipe", true);
                    Plan plan = DietCache.currentPlan;
                    // Without a current plan no purchase event is sent; false in this branch lets
                    // the WebView still load the confirmation page.
                    if (plan == null) {
                        return false;
                    }
                    // Prices use a decimal comma, so "9,99" becomes 9.99f. A price that still
                    // fails to parse throws into the outer catch, which returns false after the
                    // flags above are already saved.
                    float parseFloat = Float.parseFloat(plan.getPeriodPrice().replace(",", "."));
                    HashMap newHashMap = new HashMap<>();
                    Bundle bundle = new Bundle();
                    newHashMap.put("Currency", DietCache.currentPlan.getCurrency());
                    newHashMap.put("Value", Float.valueOf(parseFloat));
                    bundle.putDouble("value", parseFloat);
                    bundle.putString("currency", DietCache.currentPlan.getCurrency());
                    // The same amount and currency go to Firebase as the standard purchase event
                    // and to the app's own Analytics as Purchase.
                    FirebaseAnalytics.getInstance(IxdatoApplication.instance).logEvent("purchase", bundle);
                    Analytics.trackEvent("Purchase", newHashMap);
                    return false;
                } else if (str.contains("calculate")) {
                    // Marks the study as done and reloads the home and recipe tabs; false lets the
                    // page load.
                    AppPreferences.putBoolean("has_study", true);
                    UserSession.instance.user.has_study = Boolean.TRUE;
                    UserSession.refreshUser();
                    AppPreferences.putBoolean("reload_home", true);
                    AppPreferences.putBoolean("reload_recipe", true);
                    HomeTabController.instance.reloadTabs();
                    return false;
                } else if (str.contains("change_diet_plan")) {
                    UserSession.instance.getClass();
                    UserSession.refreshUser();
                    AppPreferences.putBoolean("reload_home", true);
                    AppPreferences.putBoolean("reload_recipe", true);
                    HomeTabController.instance.reloadTabs();
                    return false;
                } else if (str.endsWith("close-webview")) {
                    this.activity.finish();
                    return true;
                } else if (str.contains("/interval_program_plans")) {
                    IxdatoApplication.startFragmentContainer(this.activity, "PlansFragment", null);
                    // Timber.e with a new Throwable records that this route was taken, without any
                    // exception being thrown.
                    Timber.e(new Throwable("Interval_programs_plans triggered"));
                    this.activity.finish();
                    return true;
                } else if (!str.contains("/webview/plans")) {
                    return false;
                } else {
                    Timber.d("PLANS PLANS PLANS", new Object[0]);
                    IxdatoApplication.startFragmentContainer(this.activity, "PlansFragment", null);
                    this.activity.finish();
                    return true;
                }
            } else {
                // Any URL off the service's hosts, including ones whose host or scheme is missing,
                // leaves the WebView.
                IxdatoApplication.openUrl(this.activity, str);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override // android.webkit.WebViewClient
    public final void onPageFinished(WebView webView, String str) {
        SimpleWebViewActivity simpleWebViewActivity = this.activity;
        try {
            // The path is taken by cutting off as many characters as the base URL has: a
            // 30-character URL under a 20-character base yields its last 10 characters. A URL
            // shorter than the base throws, and the catch only logs it.
            String substring = str.substring(EnvironmentConfig.getInstance().getBaseUrl().length());
            // Pages opened as premium or from the diet are tracked as Premium; others are tracked
            // as WebView, flagged when the path holds plan or marketplace.
            if (!simpleWebViewActivity.premium && !simpleWebViewActivity.fromDiet) {
                Timber.v("WEBVIEWPATH %s", substring);
                IxdatoApplication.trackScreenDetail("WebView", substring, substring.contains("plan") || substring.contains("marketplace"));
            } else {
                Timber.v("PREMIUMPATH %s", substring);
                IxdatoApplication.trackScreenDetail("Premium", substring, substring.contains("plan"));
            }
        } catch (Exception e) {
            Timber.e(e, "Error tracking page");
        }
        String title = webView.getTitle();
        if (StringUtils.isNotEmpty(title)) {
            simpleWebViewActivity.setTitle(title);
        }
        // Only in diet mode does the up arrow follow the WebView's back history.
        if (simpleWebViewActivity.fromDiet) {
            boolean canGoBack = simpleWebViewActivity.webView.canGoBack();
            ActionBar actionBar = simpleWebViewActivity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(canGoBack);
            }
        }
        // Undoes onPageStarted: the spinner hides and the page shows.
        simpleWebViewActivity.progressBar.setVisibility(View.GONE);
        simpleWebViewActivity.webView.setVisibility(View.VISIBLE);
    }

    @Override // android.webkit.WebViewClient
    public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        SimpleWebViewActivity simpleWebViewActivity = this.activity;
        simpleWebViewActivity.progressBar.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the WebView's layout space while loading, unlike GONE.
        simpleWebViewActivity.webView.setVisibility(View.INVISIBLE);
        // Each start cancels the previous timer, so only the latest page's task can fire.
        // onPageFinished does not cancel it, so it fires five seconds after the start even when
        // the page has already loaded.
        if (this.timer != null) {
            this.timer.cancel();
        }
        final Timer newTimer = new Timer();
        this.timer = newTimer;
        final DeepLinkTask deepLinkTask = new DeepLinkTask(simpleWebViewActivity, 1);
        newTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The task cancels its own Timer, ending the timer thread, and runs DeepLinkTask
                // on that background thread only while the activity is neither finishing nor
                // destroyed.
                newTimer.cancel();
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    deepLinkTask.run();
                }
            }
        }, 5000L);
        Timber.d("STARTING PAGE %s", str);
    }

    @Override // android.webkit.WebViewClient
    public final boolean shouldOverrideUrlLoading(WebView webView, String str) {
        // Both overloads route through handleUrl: the String one for older platform versions and
        // the request one for newer ones.
        return handleUrl(str);
    }

    @Override // android.webkit.WebViewClient
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        return handleUrl(webResourceRequest.getUrl().toString());
    }
}
