/*
 * Base activity that gives its action bar a custom title view with a chevron up arrow and writes
 * titles into it.
 */
package app.ixdato.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.a2t.a2tlib.tools.StringUtils;
import com.pelrolor.ixdato.R;

public abstract class ToolbarActivity extends AppCompatActivity {

	public final void setupToolbar() {
		ActionBar actionBar = this.getSupportActionBar();
		if (actionBar != null) {
			// 16 is DISPLAY_SHOW_CUSTOM, passed as value and mask so only that option changes.
			actionBar.setDisplayOptions(16, 16);
			View view = LayoutInflater.from(actionBar.getThemedContext()).inflate(R.layout.toolbar_title, null, false);
			actionBar.setCustomView(view);
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setHomeAsUpIndicator(R.drawable.ic_chevron_left_white_24dp);
		}
	}

	/**
	 * setupToolbar must run first so the custom view holding the title exists. Empty or null
	 * titles are ignored; over 31 characters, the first 31 plus an ellipsis are shown, so 40
	 * characters become 32.
	 */
	public final void setTitle(String title) {
		if (StringUtils.isNotEmpty(title)) {
			ActionBar actionBar = this.getSupportActionBar();
			if (actionBar != null) {
				String value = title.length() > 31 ? title.substring(0, 31) + "\u2026" : title;
				TextView textView = (TextView) actionBar.getCustomView().findViewById(R.id.title);
				textView.setText(value);
			}
		}
	}

	/**
	 * The empty body writes nothing, the superclass's state included, to the bundle.
	 */
	@Override
	public final void onSaveInstanceState(Bundle bundle) {
	}
}
