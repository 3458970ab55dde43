/*
 * Lets a web page's video go fullscreen inside SimpleWebViewActivity by placing the page's custom
 * view in the activity's webContainer and hiding the action bar and status bar. When the page
 * leaves fullscreen, all of it is undone. customView and customViewCallback hold the showing view
 * between the two calls.
 */
package app.ixdato.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

import com.pelrolor.ixdato.R;
import com.pelrolor.ixdato.SimpleWebViewActivity;

import androidx.appcompat.app.ActionBar;

public final class FullscreenChromeClient extends WebChromeClient {
    public final SimpleWebViewActivity activity;
    public View customView;
    public WebChromeClient.CustomViewCallback customViewCallback;

    public FullscreenChromeClient(SimpleWebViewActivity simpleWebViewActivity) {
        this.activity = simpleWebViewActivity;
    }

    @Override // android.webkit.WebChromeClient
    public final Bitmap getDefaultVideoPoster() {
        // Replaces the blank poster the WebView shows before a video plays with the web_default
        // drawable, decoded anew on every call.
        return BitmapFactory.decodeResource(this.activity.getApplicationContext().getResources(), R.drawable.web_default);
    }

    @Override // android.webkit.WebChromeClient
    public final void onHideCustomView() {
        SimpleWebViewActivity simpleWebViewActivity = this.activity;
        simpleWebViewActivity.webContainer.removeView(this.customView);
        simpleWebViewActivity.webContainer.setVisibility(View.GONE);
        this.customView = null;
        ActionBar actionBar = simpleWebViewActivity.getSupportActionBar();
        actionBar.show();
        // 256 is SYSTEM_UI_FLAG_LAYOUT_STABLE, which replaces the fullscreen flag set on show;
        // orientation 1 then locks the screen to portrait.
        simpleWebViewActivity.getWindow().getDecorView().setSystemUiVisibility(256);
        simpleWebViewActivity.setRequestedOrientation(1);
        // Needs a prior onShowCustomView, since the stored callback is called here; it is told the
        // view is hidden, then cleared so a new show can start.
        this.customViewCallback.onCustomViewHidden();
        this.customViewCallback = null;
    }

    @Override // android.webkit.WebChromeClient
    public final void onShowCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback) {
        // A second show while a view is displayed closes the current one instead of stacking.
        if (this.customView != null) {
            onHideCustomView();
            return;
        }
        this.customView = view;
        this.customViewCallback = customViewCallback;
        // -1 is MATCH_PARENT in both directions; system UI flag 4 is SYSTEM_UI_FLAG_FULLSCREEN.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        SimpleWebViewActivity simpleWebViewActivity = this.activity;
        simpleWebViewActivity.webContainer.addView(this.customView, layoutParams);
        simpleWebViewActivity.webContainer.setVisibility(View.VISIBLE);
        simpleWebViewActivity.getWindow().getDecorView().setSystemUiVisibility(4);
        ActionBar actionBar = simpleWebViewActivity.getSupportActionBar();
        actionBar.hide();
    }
}
