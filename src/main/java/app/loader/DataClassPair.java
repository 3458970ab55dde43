package app.loader;

/**
 * Pairs a data class with its factory. Both fields are fixed at construction.
 */
public final class DataClassPair {
    public final Class<?> dataClass;
    public final G1.d_2 factory;

    public DataClassPair(Class<?> dataClass, G1.d_2 factory) {
        this.dataClass = dataClass;
        this.factory = factory;
    }
}
