package app.ixdato.ui;

import java.util.ArrayList;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.f0_2;
import androidx.fragment.app.p0_2;

/**
 * Pages are the fragments list in order, and the count follows its size.
 */
public final class FragmentTabAdapter extends p0_2 {

	public final ArrayList<Fragment> fragments = new ArrayList<>();

	public FragmentTabAdapter(f0_2 fragmentManager) {
		super(fragmentManager);
	}

	@Override
	public final int c() {
		return this.fragments.size();
	}

	@Override
	public final Fragment j(int position) {
		// Throws for a position outside the list.
		return this.fragments.get(position);
	}
}
