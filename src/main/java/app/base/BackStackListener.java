package app.base;

public final class BackStackListener {
    public final NestedStepFragment fragment;

    public BackStackListener(NestedStepFragment nestedStepFragment) {
        this.fragment = nestedStepFragment;
    }
}
