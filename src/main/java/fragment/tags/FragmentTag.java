/*
 * Another final FragmentTagBase subtype of the same shape, passing both arguments unchanged to the
 * base constructor.
 */
package fragment.tags;

import androidx.fragment.app.Fragment;

public final class FragmentTag extends FragmentTagBase {
    public FragmentTag(Fragment fragmentManager, String containerTag) {
        super(fragmentManager, containerTag);
    }
}
