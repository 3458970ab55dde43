/*
 * Immutable holder for a single SourceInfo reference.
 */
package app.model;

public final class Endpoint {
    public final SourceInfo source;

    public Endpoint(SourceInfo source) {
        this.source = source;
    }
}
