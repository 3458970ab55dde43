/*
 * Pager adapter backed by a public fragment list that callers fill; the page count and each page
 * come straight from that list, so pager positions equal list indexes.
 */
package app.ixdato.ui;

import java.util.ArrayList;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public final class FragmentTabAdapter extends FragmentPagerAdapter {

	public final ArrayList<Fragment> fragments = new ArrayList<>();

	public FragmentTabAdapter(FragmentManager fragmentManager) {
		super(fragmentManager);
	}

	@Override
	public final int getCount() {
		return this.fragments.size();
	}

	@Override
	public final Fragment getItem(int position) {
		return this.fragments.get(position);
	}
}
