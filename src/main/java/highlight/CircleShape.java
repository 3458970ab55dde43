package highlight;

/**
 * A round highlight of the given radius in pixels.
 */
public final class CircleShape implements Shape {
    public final float radius;

    public CircleShape(float radius) {
        this.radius = radius;
    }
}
