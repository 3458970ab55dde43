/*
 * Builds a dialog listing EnvironmentConfig.languages. A tapped row goes to
 * LanguageItemClickListener, which stores the language and reports the choice through callback.
 * Cancel uses DialogButtonListener action 0 to dismiss.
 */
package app.ixdato.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;

import app.config.EnvironmentConfig;
import app.cards.SelectedItemAdapter;

public class LanguageDialogFragment extends DialogFragment {
    /**
     * Must be set by whoever shows the dialog before a row is tapped, because the item listener
     * calls it without a null check.
     */
    public ResultCallback callback;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = requireActivity().getLayoutInflater().inflate(2131492944, null);
        ArrayList languageItems = EnvironmentConfig.languages;
        SelectedItemAdapter languageAdapter = new SelectedItemAdapter(getActivity(), languageItems);
        ListView listViewLanguages = (ListView) view.findViewById(2131296909);

        listViewLanguages.setAdapter(languageAdapter);
        listViewLanguages.setOnItemClickListener(new LanguageItemClickListener(this));

        return new AlertDialog.Builder(getActivity()).setView(view).setNegativeButton(android.R.string.cancel, new DialogButtonListener(0)).create();
    }
}
