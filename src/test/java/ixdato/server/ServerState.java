package ixdato.server;

import java.util.List;
import java.util.Map;
import java.util.Set;

/** Test code: what the stub server holds that no endpoint answers (whether a user is premium, a user's push tokens, the app ratings). */
public final class ServerState {
    private ServerState() {
    }

    public static boolean premium(Store store, int userId) {
        return store.users.get(userId).premium;
    }

    public static Set<String> pushTokens(Store store, int userId) {
        return store.users.get(userId).pushTokens;
    }

    public static List<Map<String, Object>> ratings(Store store) {
        return store.ratings;
    }
}
