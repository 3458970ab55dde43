package app.ixdato.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.a2t.a2tlib.tools.StringUtils;
import com.pelrolor.ixdato.R;
import com.bumptech.glide.d_2;

import f.J_2;
import f.h;
import l.d1_2;

/**
 * Base for activities whose action bar shows a custom title view.
 */
public abstract class ToolbarActivity extends h {

	/**
	 * Does nothing when there is no action bar.
	 */
	public final void setupToolbar() {
		J_2 actionBar = this.f();
		if (actionBar != null) {
			actionBar.a0(16, 16);
			View view = LayoutInflater.from(actionBar.X()).inflate(R.layout.toolbar_title, ((d1_2) actionBar.l).a, false);
			d1_2 toolbarWrapper = (d1_2)actionBar.l;
			toolbarWrapper.a(view);
			actionBar.Z(true);
			d1_2 toolbarWrapper2 = (d1_2)actionBar.l;
			toolbarWrapper2.f = d_2.v(toolbarWrapper2.a.getContext(), R.drawable.ic_chevron_left_white_24dp);
			if ((toolbarWrapper2.b & 4) != 0) {
				Toolbar toolbar = toolbarWrapper2.a;
				Drawable drawable = toolbarWrapper2.f != null ? toolbarWrapper2.f : toolbarWrapper2.o;
				toolbar.setNavigationIcon(drawable);
			} else {
				Toolbar toolbar = toolbarWrapper2.a;
				toolbar.setNavigationIcon(null);
			}
		}
	}

	public final void setTitle(String title) {
		if (StringUtils.isNotEmpty(title)) {
			J_2 actionBar = this.f();
			if (actionBar != null) {
				// Titles longer than 31 characters are cut to 31 plus an ellipsis, so a
				// 40-character title shows as 32 characters. An empty title leaves the current one
				// unchanged.
				String value = title.length() > 31 ? title.substring(0, 31) + "\u2026" : title;
				TextView textView = (TextView) ((d1_2) actionBar.l).c.findViewById(R.id.title);
				textView.setText(value);
			}
		}
	}

	/**
	 * Empty override: no state is saved and the superclass is not called.
	 */
	@Override
	public final void onSaveInstanceState(Bundle bundle) {
	}
}
