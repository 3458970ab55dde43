/*
 * An abstract strict-mode Violation base for the tag subtypes; it forwards the fragment, and the
 * tag string as the Violation message, unchanged.
 */
package fragment.tags;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.strictmode.Violation;

public abstract class FragmentTagBase extends Violation {
    public FragmentTagBase(Fragment fragmentManager, String containerTag) {
        super(fragmentManager, containerTag);
    }
}
