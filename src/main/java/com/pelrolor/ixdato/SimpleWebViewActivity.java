/*
 * Opens the page given in the "url" extra inside a full-screen web view that slides up from the
 * bottom. Before loading, it copies the API session cookie onto the environment's base URL so the
 * page is signed in as the app user. Back walks the web view history first and only closes the
 * activity when no earlier page remains. While alive, it registers a SnackbarListener in
 * HomeTabController's shared listener list and removes it in onDestroy.
 */
package com.pelrolor.ixdato;

import app.config.EnvironmentConfig;

import app.home2.HomeTabController;
import app.ixdato.ui.FullscreenChromeClient;
import app.ixdato.ui.IxdatoWebViewClient;
import app.ixdato.ui.SnackbarListener;
import app.ixdato.ui.ToolbarActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.pelrolor.ixdato.api.APIHelper;

import androidx.appcompat.app.ActionBar;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

import timber.log.Timber;

public class SimpleWebViewActivity extends ToolbarActivity {

    /**
     * Created in onCreate and used by back handling, pause and resume, so those rely on onCreate
     * having run.
     */
    public WebView webView;
    public ProgressBar progressBar;
    public FrameLayout webContainer;
    public Snackbar unusedHelper;
    /**
     * The same instance is added to the shared list in onCreate and removed in onDestroy, so it
     * must not be replaced in between.
     */
    public SnackbarListener lifecycleListener;
    public boolean premium;
    public boolean fromDiet;
    public boolean fromPush;
    public String url;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 8 is handled: a canceled result closes this screen, an OK result steps
        // the web view back one page.
        if (requestCode == 8) {

            if (resultCode == Activity.RESULT_CANCELED) {
                this.finish();
            } else if (resultCode == Activity.RESULT_OK) {

                webView.goBack();
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // Lets back move through pages visited inside the web view before leaving the activity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
            overridePendingTransition(R.anim.no_animation, R.anim.slide_out_bottom);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_web_view);
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.stay);

        webView = findViewById(R.id.simple_webview);
        progressBar = findViewById(R.id.simple_progress_bar);
        webContainer = findViewById(R.id.simple_container);

        // Each flag defaults to false when the extra is missing.
        premium = getIntent().getBooleanExtra("premium", false);
        fromDiet = getIntent().getBooleanExtra("from_diet", false);
        fromPush = getIntent().getBooleanExtra("fromPush", false);
        // No fallback here, so a missing extra leaves url null when it is loaded below.
        url = getIntent().getStringExtra("url");

        if (fromPush) {
            IxdatoApplication.trackScreen("AdviceFromPush");
        }

        invalidateOptionsMenu();
        setupToolbar();

        ActionBar actionBar = this.getSupportActionBar();

        if (actionBar != null) {
            if (fromDiet) {
                // From the diet flow the display options are changed through the mask form instead
                // of turning on the up arrow.
                actionBar.setDisplayOptions(0, 2);
            } else {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        }

        WebSettings webSettings = webView.getSettings();
        if (webSettings != null) {
            webSettings.setJavaScriptEnabled(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setBuiltInZoomControls(false);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setDomStorageEnabled(true);
        }
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        // A scale of 0 lets the web view choose its default, working with the wide viewport and
        // overview mode set above.
        webView.setInitialScale(0);

        IxdatoWebViewClient loadedClient = new IxdatoWebViewClient(this);

        webView.setWebViewClient(loadedClient);
        webView.setWebChromeClient(new FullscreenChromeClient(this));

        // Share the API session cookie with the web view before loading the page
        try {
            CookieManager.getInstance().setAcceptCookie(true);
            // Read from the API client's current session.
            String cookie = APIHelper.getInstance().getCookie();

            CookieManager cookieManager = CookieManager.getInstance();
            EnvironmentConfig environmentConfig = EnvironmentConfig.getInstance();
            String baseUrl = environmentConfig.getBaseUrl();
            // Set against the base URL so requests to that host carry the same session as API
            // calls.
            cookieManager.setCookie(baseUrl, cookie);

            // Inside the try, so if reading or setting the cookie throws, the page is not loaded
            // and only an error is logged.
            webView.loadUrl(url);
        } catch (Exception e) {
            Timber.e(e, "Error loading cookies");
        }

        this.lifecycleListener = new SnackbarListener(this);
        ArrayList listeners = HomeTabController.instance.listeners;
        // The contains check stops a second copy of this listener being added to the shared list.
        if (!listeners.contains(this.lifecycleListener)) {
            listeners.add(this.lifecycleListener);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_simple_web_view, menu);
        return true;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in onCreate so the shared list does not keep a listener for
        // a destroyed activity.
        HomeTabController.instance.listeners.remove(lifecycleListener);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        // Close finishes directly, skipping web history, and still falls through to return false.
        if (item.getItemId() == R.id.action_close) {
            finish();
        }

        return false;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Forwarding pause and resume lets the web view suspend and restart its own work together
        // with the activity.
        webView.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        webView.onResume();
    }
}
