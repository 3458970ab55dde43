/*
 * Immutable pairing of a data class with the Glide Encoder held in factory.
 */
package app.loader;

import com.bumptech.glide.load.Encoder;

public final class DataClassPair {
    public final Class<?> dataClass;
    public final Encoder factory;

    public DataClassPair(Class<?> dataClass, Encoder factory) {
        this.dataClass = dataClass;
        this.factory = factory;
    }
}
