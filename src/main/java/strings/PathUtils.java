package strings;

/**
 * URL path helpers.
 */
public final class PathUtils {

    private PathUtils() {
    }

    /**
     * Joins a server URL and a path with exactly one slash between them, e.g.
     * ("https://host/", "/api/") gives "https://host/api/".
     */
    public static String trimToPath(String url, String path) {
        String base = url;
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return path.startsWith("/") ? base + path : base + "/" + path;
    }
}
