package app.branch;

import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

/**
 * Mapa concorrente de entradas.
 */
public final class CacheRegistry {
    static {
        // Compila o padrao de IDs hexadecimais; o resultado nao e guardado.
        Pattern.compile("\\p{XDigit}+");
    }

    /**
     * Untyped map. ConcurrentHashMap rejects null keys and null values.
     */
    public final ConcurrentHashMap entries = new ConcurrentHashMap();
}
