package app.base;

public final class ImageRequestOptions extends com.bumptech.glide.f_2 {
    /**
     * Shared instance for reuse. The argument goes straight to the superclass.
     */
    public static final ImageRequestOptions defaults = new ImageRequestOptions(13);

    public ImageRequestOptions(int i) { super(i); }
}
