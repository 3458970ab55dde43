package fragment.tags;

import androidx.fragment.app.F_2;

/**
 * Shared base for FragmentTag and ExtraFragmentTag that only forwards the constructor arguments.
 */
public abstract class FragmentTagBase extends BaseFragmentTag {
    public FragmentTagBase(F_2 fragmentManager, String containerTag) {
        super(fragmentManager, containerTag);
    }
}
