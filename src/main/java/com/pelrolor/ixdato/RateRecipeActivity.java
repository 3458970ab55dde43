/*
 * Shows a comment box that slides up from the bottom, prefilled from the launching intent's
 * "comment" extra, and returns the edited text to the caller as an activity result. The send menu
 * item shows a loading view, writes the text back into the launching intent under "comment" and
 * finishes with RESULT_OK. Back and the home button leave without returning the text. The send
 * branch reads optionsMenu, so onCreateOptionsMenu must have run before a menu item can be
 * handled.
 */
package com.pelrolor.ixdato;

import app.ixdato.ui.MultiTextWatcher;
import app.ixdato.ui.ToolbarActivity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.a2t.a2tlib.tools.StringUtils;

public class RateRecipeActivity extends ToolbarActivity {
    /**
     * Assigned in onCreate and read again when send is pressed.
     */
    public EditText commentField;
    /**
     * Kept from onCreateOptionsMenu so the send handler can find its own item and swap in the
     * loading view.
     */
    public Menu optionsMenu;

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        setResult(Activity.RESULT_CANCELED);
        // Plays the slide-down exit that mirrors the slide-in set up in onCreate.
        overridePendingTransition(R.anim.no_animation, R.anim.slide_out_bottom);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_rate_recipe);
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.stay);

        this.setupToolbar();

        this.setTitle("");

        IxdatoApplication.trackScreen("RateRecipe");

        commentField = (EditText) findViewById(R.id.comments_field);

        // Absent when the caller passed no previous comment, in which case the field keeps its
        // layout default.
        String comment = getIntent().getStringExtra("comment");

        if (StringUtils.isNotEmpty(comment)) {
            commentField.setText(comment);
        }

        commentField.addTextChangedListener(new MultiTextWatcher(this, 2));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        this.optionsMenu = menu;
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_rate_recipe, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.action_send) {
            // Read before the menu item is changed, so the returned text is exactly what the field
            // held on tap.
            String comment = commentField.getText().toString();

            MenuItem loadingItem = optionsMenu.findItem(R.id.action_send);
            LayoutInflater inflateSave = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View saveItem = inflateSave.inflate(R.layout.item_loading, null);
            // Replaces the send icon with the loading layout so the item cannot look ready while
            // the screen closes.
            loadingItem.setActionView(saveItem);

            // The launching intent is reused as result data, so any other extras it carried go
            // back to the caller as well.
            getIntent().putExtra("comment", comment);
            setResult(Activity.RESULT_OK, getIntent());
            finish();
        }
        return true;
    }
}
