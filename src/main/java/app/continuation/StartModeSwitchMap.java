package app.continuation;

public abstract class StartModeSwitchMap {
    public static final int[] $SwitchMap$app$continuation$StartMode;

    static {
        // Case numbers 1 to 4 are keyed by StartMode ordinal. The array is filled locally and
        // published only once complete; missing constants leave their slot 0.
        int[] ordinals = new int[StartMode.values().length];
        try {
            ordinals[StartMode.DEFAULT.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            ordinals[StartMode.ATOMIC.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            ordinals[StartMode.UNDISPATCHED.ordinal()] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            ordinals[StartMode.LAZY.ordinal()] = 4;
        } catch (NoSuchFieldError unused) {
        }
        $SwitchMap$app$continuation$StartMode = ordinals;
    }
}
