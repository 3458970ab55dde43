/*
 * Saves the tapped language as a locale tag under international_language, passes the tapped
 * EnvironmentConfig.languages entry to the dialog's callback, then dismisses the dialog.
 */
package app.ixdato.ui;

import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;

import app.config.EnvironmentConfig;
import app.prefs.AppPreferences;

public final class LanguageItemClickListener implements AdapterView.OnItemClickListener {
    public final LanguageDialogFragment dialog;

    public LanguageItemClickListener(LanguageDialogFragment languageDialogFragment) {
        this.dialog = languageDialogFragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        Pair pair = (Pair) EnvironmentConfig.languages.get(i);

        // The tag is chosen by row position, not from the Pair, so it depends on the order of
        // EnvironmentConfig.languages. Rows 0 to 3 and 5 have their own tag; row 4 and any row
        // past 5 fall back to en-GB.
        switch (i) {
            case 0:
                AppPreferences.setString("international_language", "es-ES", false);
                break;
            case 1:
                AppPreferences.setString("international_language", "es-MX", false);
                break;
            case 2:
                AppPreferences.setString("international_language", "ca-ES", false);
                break;
            case 3:
                AppPreferences.setString("international_language", "pt-BR", false);
                break;
            case 5:
                AppPreferences.setString("international_language", "ro-RO", false);
                break;
            default:
                AppPreferences.setString("international_language", "en-GB", false);
        }

        // The preference is already written when the callback receives the Pair.
        this.dialog.callback.done(pair);
        this.dialog.dismiss();
    }
}
