package app.continuation;

import kotlinx.coroutines.CoroutineStart;

public abstract class StartModeSwitchMap {
    public static final int[] $SwitchMap$app$continuation$StartMode;

    static {
        // Case numbers 1 to 4 are keyed by CoroutineStart ordinal. The array is filled locally and
        // published only once complete; missing constants leave their slot 0.
        int[] ordinals = new int[CoroutineStart.values().length];
        try {
            ordinals[CoroutineStart.DEFAULT.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            ordinals[CoroutineStart.ATOMIC.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            ordinals[CoroutineStart.UNDISPATCHED.ordinal()] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            ordinals[CoroutineStart.LAZY.ordinal()] = 4;
        } catch (NoSuchFieldError unused) {
        }
        $SwitchMap$app$continuation$StartMode = ordinals;
    }
}
