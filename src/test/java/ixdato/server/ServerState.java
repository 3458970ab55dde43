package ixdato.server;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Test code: what the stub server holds that no endpoint answers (a user's push tokens, the app ratings), a week
 * a user started earlier, a recipe's ingredients and the sessions.
 */
public final class ServerState {
    private ServerState() {
    }

    public static Set<String> pushTokens(Store store, int userId) {
        return store.users.get(userId).pushTokens;
    }

    public static List<Map<String, Object>> ratings(Store store) {
        return store.ratings;
    }

    /** The user started the week of the free plan 10 the given days ago (v2/basediet/{id}/week/{n}/start). */
    public static void startedWeek(Store store, int userId, int week, int daysAgo) {
        JsonObject body = new JsonObject();
        body.addProperty("init_date", LocalDate.now().minusDays(daysAgo).toString());
        store.startWeek(store.users.get(userId), String.valueOf(store.plan("10").base_diet.id), String.valueOf(week), body);
    }

    /** The answers the user sent for a nutritional form (null: none). */
    public static JsonObject formAnswers(Store store, int userId, int formId) {
        return store.users.get(userId).formAnswers.get(formId);
    }

    /** The latest app version the server names (common/androidversion). */
    public static void androidVersion(Store store, int version) {
        store.cat.android_version = version;
    }

    /** Replaces a recipe's ingredients, which make the descriptions of its meals; returns the ones it had. */
    @SuppressWarnings("unchecked")
    public static Object ingredients(Store store, int recipeId, Object items) {
        Store.Recipe recipe = store.recipe(recipeId);
        Object had = recipe.items;
        recipe.items = (List<Store.Item>) items;
        return had;
    }

    /** The server forgets every session, as when they expire. */
    public static void expireSessions(Store store) {
        store.sessions.clear();
    }
}
