/*
 * Immutable record of a data class, a resource class and the Glide ResourceTranscoder stored with
 * them; all three fields are fixed at construction and the entry holds no logic.
 */
package app.loader;

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

public final class TranscoderEntry {
    public final Class<?> dataClass;
    public final Class<?> resourceClass;
    public final ResourceTranscoder transcoder;

    public TranscoderEntry(Class<?> dataClass, Class<?> resourceClass, ResourceTranscoder transcoder) {
        this.dataClass = dataClass;
        this.resourceClass = resourceClass;
        this.transcoder = transcoder;
    }
}
