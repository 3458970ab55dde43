/*
 * Base for screens in a NestedStepFragment stack, with empty hooks for being covered or revealed.
 */
package app.base;

import com.a2t.a2tlib.content.compat.A2TFragment;

public abstract class StackedFragment extends A2TFragment {

    public void onStackCovered() {
    }

    public void onStackRevealed() {
    }
}
