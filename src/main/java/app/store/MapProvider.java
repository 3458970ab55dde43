package app.store;

import java.util.Map;

/**
 * Provides its contents as a map.
 */
public abstract class MapProvider {
    /**
     * Subclasses decide what map is returned and whether it is shared.
     */
    public abstract Map values();
}
