package app.home;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.ixdato.ui.ActionCallback;

import com.pelrolor.ixdato.IxdatoApplication;

public final class HomeWebViewClient extends WebViewClient {
    public final ActionCallback holder;
    public final WebView webView;

    public HomeWebViewClient(ActionCallback holder, WebView browser) {
        this.holder = holder;
        this.webView = browser;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (url.startsWith("dietapp://")) {
            webView.stopLoading();
            // The holder's target must be a HomeFragment, or the cast throws ClassCastException.
            IxdatoApplication.handleDeepLink(((HomeFragment) holder.target).getActivity(), Uri.parse(url), false);
        }
    }
}
