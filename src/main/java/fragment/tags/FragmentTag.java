package fragment.tags;

import androidx.fragment.app.F_2;

/**
 * Binds a fragment manager to a container tag and adds no behaviour.
 */
public final class FragmentTag extends FragmentTagBase {
    public FragmentTag(F_2 fragmentManager, String containerTag) {
        super(fragmentManager, containerTag);
    }
}
