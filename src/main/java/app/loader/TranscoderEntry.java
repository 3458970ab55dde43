package app.loader;

import G1.m_2;

/**
 * Ties a data class and a resource class to one transcoder. All fields are fixed at construction.
 */
public final class TranscoderEntry {
    public final Class<?> dataClass;
    public final Class<?> resourceClass;
    public final m_2 transcoder;

    public TranscoderEntry(Class<?> dataClass, Class<?> resourceClass, m_2 transcoder) {
        this.dataClass = dataClass;
        this.resourceClass = resourceClass;
        this.transcoder = transcoder;
    }
}
