package app.branch;

/**
 * Only trackShare does work in TaggedWrapper; the other callbacks are empty there.
 */
public interface RecipeActionCallback {
    void onDestroy();

    void onReset();

    void onResult(String text, String label, N0.g detail);

    void trackShare(String str);
}
