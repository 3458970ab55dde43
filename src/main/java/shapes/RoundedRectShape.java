package shapes;

import highlight.Shape;

/**
 * A rectangular highlight of the given width and height in pixels, with corners rounded by
 * cornerRadius.
 */
public final class RoundedRectShape implements Shape {
    public final float width;
    public final float height;
    public final float cornerRadius;

    public RoundedRectShape(float width, float height, float cornerRadius) {
        this.width = width;
        this.height = height;
        this.cornerRadius = cornerRadius;
    }
}
