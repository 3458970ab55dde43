package app.recipes;

// Purchase error listener
public interface PurchaseErrorListener {

    /**
     * Receives the failure from the subscribe request.
     */
    void onError(Throwable error);
}
