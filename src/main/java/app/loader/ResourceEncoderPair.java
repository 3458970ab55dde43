package app.loader;

import G1.n_2;

/**
 * Pairs a resource class with its encoder. T keeps the class and the pairing's type in step.
 */
public final class ResourceEncoderPair<T> {
    public final Class<T> resourceClass;
    public final n_2 encoder;

    public ResourceEncoderPair(Class<T> resourceClass, n_2 encoder) {
        this.resourceClass = resourceClass;
        this.encoder = encoder;
    }
}
