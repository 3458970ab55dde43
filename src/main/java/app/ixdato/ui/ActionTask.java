/*
 * A TimerTask whose run method does one of three jobs picked by kind. Kind 0 reads token and group
 * from a deep-link URI and starts an external login or registration. Kind 1 fires from a timer
 * after search typing, clears the view holder's pending timer and posts a kind 2 task to the UI
 * thread. Kind 2 shows the term, creating the recipe search fragment on first use and refreshing
 * it afterwards.
 */
package app.ixdato.ui;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.a2t.a2tlib.tools.StringUtils;
import com.pelrolor.ixdato.R;
import com.pelrolor.ixdato.api.APIHelper;
import com.pelrolor.ixdato.home.HomeActivity;

import java.util.Set;
import java.util.TimerTask;

import app.base.UserLoadCallback;
import app.base.UserSession;
import app.prefs.AppPreferences;
import app.mealdetail.RecipeSearchFragment;
import app.mealdetail.TaskRunnable;
import app.home2.FragmentNavigator;
import app.mealdetail.CategoryViewHolder;
import app.base.NestedStepFragment;
import app.branch.TaggedWrapper;

import timber.log.Timber;

public final class ActionTask extends TimerTask {

	// 0: deep-link register/login, 1: pending search fired, 2: show the search on the UI thread
	public final int kind;

	/**
	 * Holds the activity for kind 0, a MultiTextWatcher for kind 1 and the CategoryViewHolder for
	 * kind 2.
	 */
	public final Object target;

	/**
	 * The deep-link Uri for kind 0, and the typed text for kinds 1 and 2, already a String when
	 * kind 2 runs.
	 */
	public final Object payload;

	public ActionTask(Activity activity, Uri uri) {
		this.kind = 0;
		this.target = activity;
		this.payload = uri;
	}

	public ActionTask(CharSequence sequence, Object target, int phase) {
		this.kind = phase;
		this.target = target;
		this.payload = sequence;
	}

	@Override
	public final void run() {
		switch (this.kind) {
		case 0: {
			Uri data = (Uri) this.payload;
			Set<String> set = data.getQueryParameterNames();
			// A URI with no query parameters does nothing.
			if (set.size() > 0) {
				String country = AppPreferences.getString("international_country", null);
				String language = AppPreferences.getString("international_language", null);
				String group = null;
				String token = null;
				// Only token and group are read; other parameters are skipped, and a missing one
				// stays null.
				for (String name : set) {
					switch (name) {
					case "token":
						token = data.getQueryParameter(name);
						break;
					case "group":
						group = data.getQueryParameter(name);
						break;
					}
				}
				Timber.d("Firebase Register Deep Link with group %s", group);
				// A case-insensitive match on this group forces the country to es for this call
				// and also stores it in preferences.
				if ("fiatc".equalsIgnoreCase(group)) {
					country = "es";
					AppPreferences.putString("international_country", "es", false);
				}
				UserSession session = UserSession.instance;
				ResultCallback callback = new ResultCallback(1, this, group);
				Timber.d("External login/register account manager");
				APIHelper.getInstance().externalLogin(
					group,
					token,
					country,
					language,
					new UserLoadCallback(session, group, callback, 0));
			}
			break;
		}
		case 1: {
			CategoryViewHolder viewHolder = (CategoryViewHolder) ((MultiTextWatcher) this.target).target;
			// Clearing searchTimer first marks this scheduled search as fired.
			viewHolder.searchTimer = null;
			String tag = ((CharSequence) this.payload).toString();
			// Empty text posts nothing, but searchTimer stays cleared.
			if (StringUtils.isNotEmpty(tag)) {
				Activity activity = (HomeActivity) viewHolder.getActivity();
				// run executes on the timer thread, so the UI work is posted; if getActivity
				// returns null the search is dropped.
				if (activity != null)
					activity.runOnUiThread(new ActionTask(tag, viewHolder, 2));
			}
			break;
		}
		default: {
			String tag = (String) this.payload;
			CategoryViewHolder viewHolder = (CategoryViewHolder) this.target;
			viewHolder.searching = true;
			// First search: build the fragment with the term argument, keep it on the view holder
			// and commit it through the navigator's current fragment; with no current fragment it
			// is kept but not committed.
			if (viewHolder.searchFragment == null) {
				Bundle bundle = new Bundle();
				bundle.putString("term", tag);
				TaggedWrapper wrapper = new TaggedWrapper(this, 27);
				RecipeSearchFragment fragment = new RecipeSearchFragment();
				fragment.setArguments(bundle);
				fragment.listener = wrapper;
				viewHolder.searchFragment = fragment;
				NestedStepFragment current = FragmentNavigator.instance.fragment;
				if (current != null)
					current.commitFragment(R.id.container, fragment, "recipesearch");
			} else {
				// Later searches reuse the kept fragment, set its term and post a refresh on its
				// activity's UI thread, skipped if it has no activity.
				viewHolder.searchFragment.searchTerm = tag;
				Activity activity = viewHolder.searchFragment.getActivity();
				if (activity != null)
					activity.runOnUiThread(new TaskRunnable(viewHolder.searchFragment, 0));
			}
			break;
		}
		}
	}
}
