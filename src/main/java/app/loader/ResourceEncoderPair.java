/*
 * Immutable pairing of a resource class with a Glide ResourceEncoder; both fields are set once in
 * the constructor.
 */
package app.loader;

import com.bumptech.glide.load.ResourceEncoder;

public final class ResourceEncoderPair<T> {
    public final Class<T> resourceClass;
    public final ResourceEncoder encoder;

    public ResourceEncoderPair(Class<T> resourceClass, ResourceEncoder encoder) {
        this.resourceClass = resourceClass;
        this.encoder = encoder;
    }
}
