package app.base;

public final class ImageRequestOptions extends LoginType {
    /**
     * Shared instance for reuse; the argument is not used.
     */
    public static final ImageRequestOptions defaults = new ImageRequestOptions(13);

    public ImageRequestOptions(int i) { }
}
