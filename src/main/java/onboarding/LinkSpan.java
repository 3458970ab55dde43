/*
 * Clickable span in the privacy screen's text that opens a web page through an ACTION_VIEW intent.
 * Mode 0 links to the privacy page and any other mode to the terms page. Each URL is the settings
 * base URL joined with the path looked up by the settings country code.
 */
package onboarding;

import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import app.config.EnvironmentConfig;

public final class LinkSpan extends ClickableSpan
{
    public final int mode;

    public final PrivacyFragment fragment;

    public LinkSpan(final PrivacyFragment fragment, final int mode)
    {
        super();

        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onClick(@NonNull View view)
    {
        switch (this.mode)
        {
            case 0 ->
            {
                final PrivacyFragment fragment = this.fragment;
                // Both links read the fragment's settingsManager, so it must be set before the
                // span is clicked.
                final String link = fragment.settingsManager.getBaseUrl() + EnvironmentConfig.privacyUrls.get(fragment.settingsManager.countryCode);

                final Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(link));
                fragment.startActivity(intent);
            }
            default ->
            {
                final PrivacyFragment fragment = this.fragment;
                final String link = fragment.settingsManager.getBaseUrl() + EnvironmentConfig.termsUrls.get(fragment.settingsManager.countryCode);

                final Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(link));
                fragment.startActivity(intent);
            }
        }
    }
}
