/*
 * A strict-mode Violation subclass that extends Violation directly and hands its fragment and tag
 * string unchanged to Violation's constructor.
 */
package fragment.tags;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.strictmode.Violation;

public final class ActivityFragmentTag extends Violation {
    public ActivityFragmentTag(Fragment fragmentManager, String containerTag) {
        super(fragmentManager, containerTag);
    }
}
