/*
 * Answers HTTP requests on the JDK server by matching each one against a list of routes that the
 * constructor registers once, in order, where the first route with the same method and matching
 * path segments wins. For each request, serve decodes the path, query, session cookie and JSON
 * body, then, while holding the store's lock, looks up the session user and runs the route's
 * handler, so handlers never run concurrently against the shared Store. The handler's return type
 * picks the reply: a Redirect gives a 302, Html gives a page, Png gives an image, and anything
 * else is serialised to JSON. A Store.Fail becomes its status code with a JSON error, or with an
 * HTML page for web routes and for unknown paths outside /api/ and /gaming/.
 */
package ixdato.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Stands in for the app's backend server, on the JDK's HTTP server: the REST API the app's
 * APIHelper calls under "/api/" (IxdatoAPIInterface), the gaming host's "operations" under
 * "/gaming/v1/" (GamingInterface) and the small web pages the app opens in its web view (premium
 * area, checkout, plans, guides, FAQ, privacy and terms...). The answers come from a {@link Store}.
 *
 * <p>Sessions: the logins answer with "Set-Cookie: ci_session=...; Path=/", the app sends that
 * value back in its Cookie header, and every other API call without a valid session is answered
 * 401 (the app's interceptor then logs in again and repeats the call).
 *
 * <p>{@link #start()} runs it in-process on a free port of 127.0.0.1 and sets the system properties
 * the app reads: ixdato.baseUrl and ixdato.webUrl (app.config.EnvironmentConfig) and
 * ixdato.gamingUrl (APIHelper). {@link #main} runs it on its own.
 */
public final class StubServer {

    public static final String COOKIE = "ci_session";

    /** What a route answers besides JSON. */
    private static final class Html {
        final String text;

        Html(String text) {
            this.text = text;
        }
    }

    private static final class Png {
        final byte[] bytes;

        Png(byte[] bytes) {
            this.bytes = bytes;
        }
    }

    private static final class Redirect {
        final String location;

        Redirect(String location) {
            this.location = location;
        }
    }

    /** One request: path parameters, query, JSON body, the session's user and token. */
    private static final class Call {
        final Map<String, String> path = new HashMap<>();
        Map<String, String> query;
        JsonObject body;
        Store.User user;
        String token;
        /** Set by a login: the new session's token, sent back as the ci_session cookie. */
        String newToken;

        String p(String name) {
            return path.get(name);
        }
    }

    private interface Handler {
        Object handle(Call c);
    }

    private static final class Route {
        String method;
        String[] parts;
        boolean session;
        boolean web;
        Handler handler;
    }

    private final HttpServer http;
    private final ExecutorService executor;
    private final Store store;
    private final List<Route> routes = new ArrayList<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    /** Prints each request and its status (main turns it on). */
    public volatile boolean log;

    private StubServer(HttpServer http, Store store) {
        this.http = http;
        this.store = store;
        this.executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        apiRoutes();
        webRoutes();
    }

    /** Starts a server on a free port of 127.0.0.1 and points the app's settings at it. */
    public static StubServer start() throws IOException {
        return start(0);
    }

    /** Starts a server on that port of 127.0.0.1 (0: a free one) and points the app's settings at it. */
    public static StubServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        String base = "http://127.0.0.1:" + http.getAddress().getPort();
        StubServer server = new StubServer(http, new Store(Store.loadCatalogue(), base));
        http.start();
        System.setProperty("ixdato.baseUrl", base);
        System.setProperty("ixdato.webUrl", base);
        System.setProperty("ixdato.gamingUrl", base + "/gaming/v1/");
        return server;
    }

    public String baseUrl() {
        return store.baseUrl;
    }

    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Runs the server on its own: {@code StubServer [port]} (no port: a free one). */
    public static void main(String[] args) throws Exception {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        server.log = true;
        System.out.println("Stub server at " + server.baseUrl());
        System.out.println("  -Dixdato.baseUrl=" + System.getProperty("ixdato.baseUrl")
                + " -Dixdato.webUrl=" + System.getProperty("ixdato.webUrl")
                + " -Dixdato.gamingUrl=" + System.getProperty("ixdato.gamingUrl"));
        new CountDownLatch(1).await();
    }

    // ---------------------------------------------------------------- routes

    private void apiRoutes() {
        Store s = store;
        // Accounts and sessions
        pub("POST", "user", c -> s.register(c.body));
        pub("POST", "user/login", c -> login(c, s.login(c.body)));
        pub("POST", "user/googlelogin", c -> login(c, s.googleLogin(c.body)));
        pub("POST", "user/externallogin", c -> {
            Map<String, Object> user = s.externalLogin(c.body);
            c.newToken = s.openSession(s.users.get((Integer) user.get("user_id")));
            return user;
        });
        pub("POST", "user/resetpassword", c -> s.resetPassword(c.body));
        // A logout needs no live session: it closes the one the cookie names, if any.
        pub("GET", "user/logout", c -> s.logout(c.token));
        api("GET", "user/{user}", c -> s.getUser(c.user, c.p("user")));
        api("PUT", "user/{user}", c -> s.updateUser(c.user, c.p("user"), c.body));
        api("POST", "user/{user}/detail", c -> s.setUserDetail(c.user, c.p("user"), c.body));
        api("DELETE", "v2/user/{user}", c -> s.deleteUser(c.user, c.p("user")));
        // Weights, achievements, biometrics, files
        api("POST", "followup", c -> s.addWeight(c.user, c.body));
        api("GET", "followup", c -> s.weights(c.user));
        api("DELETE", "followup/{id}", c -> s.deleteWeight(c.user, c.p("id")));
        api("GET", "followup/{id}/reference", c -> s.markReference(c.user, c.p("id")));
        api("GET", "v2/achievement/{user}/current", c -> s.achievements(c.user, c.p("user")));
        api("POST", "v2/biometrics", c -> s.sendBiometrics(c.user, c.body));
        api("GET", "v2/biometrics/types", c -> s.biometricsTypes(c.user, c.query.get("user_id")));
        api("GET", "v2/biometrics", c -> s.biometricsHistory(c.user, c.query.get("user_id"), c.query.get("type")));
        api("POST", "v2/user/file/{user}", c -> s.addFile(c.user, c.p("user"), c.body));
        api("GET", "v2/user/files/{user}", c -> s.files(c.user, c.p("user")));
        api("POST", "v2/user/delete_file/{user}", c -> s.deleteFile(c.user, c.p("user"), c.body));
        // Plans, diets, meals, shopping list, recipes
        api("GET", "v2/dietplan/categories", c -> s.categories(c.user));
        api("GET", "v2/dietplan/{plan}/select", c -> s.selectPlan(c.user, c.p("plan")));
        api("GET", "v2/dietplan/{plan}", c -> s.getPlan(c.p("plan"), c.query.get("category")));
        api("GET", "v2/basediet/{base}", c -> s.baseDiet(c.p("base")));
        api("GET", "v2/basediet/{base}/week/{week}", c -> s.dietWeek(c.p("base"), c.p("week")));
        api("PUT", "v2/basediet/{base}/week/{week}", c -> s.updateWeek(c.user, c.p("base"), c.p("week"), c.body));
        api("POST", "v2/basediet/{base}/week/{week}/start", c -> s.startWeek(c.user, c.p("base"), c.p("week"), c.body));
        api("GET", "v2/basediet/{base}/week/{week}/meals/{type}", c -> s.mealOptions(c.p("base"), c.p("week"), c.p("type")));
        api("GET", "v2/basediet/{base}/week/{week}/shoplist", c -> s.shopList(c.user, c.p("base"), c.p("week")));
        api("GET", "v2/shoplist/types", c -> s.shopListTypes());
        api("GET", "v2/user/{user}/dietday", c -> s.dietDay(c.user, c.p("user"), c.query.get("date")));
        api("GET", "v2/user/{user}/lastbasediet", c -> s.userLastDiet(c.user, c.p("user")));
        api("GET", "v2/user/{user}/basediets", c -> s.historyDiets(c.user, c.p("user")));
        api("GET", "v2/user/{user}/basediet/{base}/lastweek", c -> s.userLastWeek(c.user, c.p("user"), c.p("base")));
        api("GET", "v2/user/{user}/basediet/{base}/week/{week}", c -> s.userWeek(c.user, c.p("user"), c.p("base"), c.p("week"), false));
        api("GET", "v2/user/{user}/basediet/{base}/week/{week}/days", c -> s.userWeek(c.user, c.p("user"), c.p("base"), c.p("week"), true));
        api("GET", "meal/all", c -> s.allMeals(c.user));
        api("GET", "meal/{meal}", c -> s.getMeal(c.user, c.p("meal")));
        api("PUT", "meal/{meal}", c -> s.putMeal(c.user, c.p("meal"), c.body));
        api("GET", "v2/recipe/ingredients", c -> s.searchIngredients(c.query.get("search_term")));
        api("GET", "v2/recipe/{id}/details", c -> s.recipeDetails(c.p("id"), "true".equals(c.query.get("show_nutritional_info"))));
        api("GET", "v2/recipe", c -> s.searchRecipes(c.query));
        // Programs, subscriptions, content
        api("GET", "v2/user/{user}/subscription/programs/list", c -> s.programs(c.user, c.p("user"), c.query.get("program_code")));
        api("POST", "v2/user/{user}/subscription/subscribe_android_user", c -> s.subscribe(c.user, c.p("user"), c.body));
        api("POST", "v2/program/start_free_user", c -> s.startFreeWeek(c.user, c.body));
        api("GET", "v2/user/{user}/program", c -> s.myProgram(c.user, c.p("user")));
        api("GET", "v2/user/{user}/program/details", c -> s.programDetails(c.user, c.p("user")));
        api("GET", "v2/user/{user}/workoutday", c -> s.workoutDay(c.user, c.p("user")));
        api("GET", "v2/guides", c -> s.guides(c.user));
        api("GET", "v2/challenges", c -> s.challenges(c.user));
        api("GET", "v2/testimonies", c -> s.testimonies(c.query.get("limit"), c.query.get("page")));
        api("GET", "v2/nutritional_form", c -> s.nutritionalForm(c.query.get("form_id")));
        api("POST", "v2/nutritional_form/answers/{user}/{form}", c -> s.answerForm(c.user, c.p("user"), c.p("form"), c.body));
        api("GET", "v2/user/{user}/notification/form", c -> s.formNotification(c.user, c.p("user")));
        api("GET", "v2/user/{user}/notification/advert", c -> s.adverts(c.user, c.p("user")));
        api("GET", "v2/user/{user}/notification/bot", c -> s.notificationSettings(c.user, c.p("user"), null));
        api("PUT", "v2/user/{user}/notification/bot", c -> s.notificationSettings(c.user, c.p("user"), c.body));
        api("POST", "v2/user/{user}/notification/push", c -> s.pushToken(c.user, c.p("user"), c.body, true));
        api("POST", "v2/user/{user}/notification/unregister", c -> s.pushToken(c.user, c.p("user"), c.body, false));
        api("POST", "v2/user/{user}/marketing", c -> s.marketing(c.user, c.p("user"), c.body));
        api("POST", "v2/rate", c -> s.rate(c.user, c.body));
        api("GET", "v2/group/conditions_text/{user}", c -> s.groupConditions(c.user, c.p("user")));
        api("POST", "v2/group/conditions_accepted/{user}", c -> s.groupConsent(c.user, c.p("user"), c.body));
        api("GET", "v2/chat/token/android", c -> s.chatToken(c.user));
        pub("GET", "v2/appconfig/register", c -> s.registerConfig());
        pub("GET", "v2/appconfig/conditions", c -> s.conditions(c.query.get("language")));
        pub("GET", "common/androidversion", c -> s.androidVersion());
        // The gaming host (GamingInterface): the points each action earns
        route("GET", "/gaming/v1/operations", false, false, c -> s.gamingOperations());
    }

    private Object login(Call c, Store.User user) {
        c.newToken = store.openSession(user);
        return store.userJson(user);
    }

    /** An API route that needs a session. */
    private void api(String method, String pattern, Handler handler) {
        route(method, "/api/" + pattern, true, false, handler);
    }

    /** An API route open without a session. */
    private void pub(String method, String pattern, Handler handler) {
        route(method, "/api/" + pattern, false, false, handler);
    }

    private void route(String method, String pattern, boolean session, boolean web, Handler handler) {
        Route r = new Route();
        r.method = method;
        r.parts = pattern.substring(1).split("/");
        r.session = session;
        r.web = web;
        r.handler = handler;
        routes.add(r);
    }

    // ---------------------------------------------------------------- web pages

    private void webRoutes() {
        Store s = store;
        web("/", c -> premiumArea(c, "Premium area"));
        web("/webview/premium_area/**", c -> premiumArea(c, "Your subscription"));
        web("/webview/plans/payment_stripe_interval/{program}/{plan}/{diet_plan}", this::checkout);
        web("/webview/marketplace/v2", this::plansPage);
        web("/webview/plans", this::plansPage);
        web("/webview/dietplan/{plan}", this::planPage);
        web("/webview/faq", c -> {
            StringBuilder sb = new StringBuilder();
            for (JsonElement e : s.cat.pages.getAsJsonArray("faq")) {
                JsonObject qa = e.getAsJsonObject();
                sb.append("<h3>").append(esc(Store.str(qa, "q"))).append("</h3><p>").append(esc(Store.str(qa, "a"))).append("</p>");
            }
            return page("Frequently asked questions", sb.toString());
        });
        web("/about-us", c -> page("About us", "<p>" + esc(Store.str(s.cat.pages, "about")) + "</p>"));
        web("/webview/privacy/{country}", c -> page("Privacy policy", "<p>" + esc(Store.str(s.cat.pages, "privacy")) + "</p>"
                + "<p>" + esc(s.conditions(c.p("country")).get("conditions")) + "</p>"));
        web("/webview/terms/{country}", c -> page("Terms of use", "<p>" + esc(Store.str(s.cat.pages, "terms")) + "</p>"));
        web("/webview/guides/{slug}", c -> {
            Store.GuideDef g = s.readGuide(c.user, c.p("slug"));
            if (g == null) throw new Store.Fail(404, "No such guide");
            return page(g.title, g.body + back());
        });
        web("/webview/challenges/{id}", c -> challengePage(c, false));
        web("/webview/challenges/{id}/done", c -> challengePage(c, true));
        web("/exercises", this::exercisesPage);
        web("/webview/nutritional_study/redirect_to_form", c -> {
            JsonObject form = s.cat.forms.get(0);
            for (JsonObject f : s.cat.forms) {
                if (c.user != null && !c.user.formAnswers.containsKey(f.get("form_id").getAsInt())) form = f;
            }
            return new Redirect("/forms/" + form.get("form_id").getAsString());
        });
        web("/forms/{form}", this::formPage);
        web("/recipe/{slug}", this::recipePage);
        web("/webview/adverts/{name}", this::advertPage);
        web("/files/{owner}/{name}", c -> {
            Store.FileEntry f = s.file(c.p("owner"), c.p("name"));
            if (f == null) throw new Store.Fail(404, "No such file");
            return page(f.filename, "<p>Uploaded on " + Store.STAMP.format(f.uploaded) + ".</p>"
                    + "<p>The file itself is kept in the app's cloud storage.</p>");
        });
        web("/images/{name}", c -> new Png(png(c.p("name"))));
    }

    private void web(String pattern, Handler handler) {
        route("GET", pattern, false, true, handler);
    }

    /** The web area's front page and the premium area: the signed-in user's subscription and the offer. */
    private Html premiumArea(Call c, String title) {
        StringBuilder sb = new StringBuilder();
        Store.User u = c.user;
        if (u == null) {
            sb.append("<p>You are not signed in.</p>");
        } else if (u.premium) {
            Store.Program pr = store.programOf(u);
            sb.append("<p>").append(esc(Store.fullName(u))).append(", you are premium since ")
                    .append(Store.DAY.format(u.premiumSince)).append(" (").append(esc(u.sku)).append(").</p>");
            if (pr != null) {
                sb.append("<p>").append(esc(pr.program_name)).append(": week ").append(store.programWeek(u)).append(".</p>");
            }
        } else {
            sb.append("<p>").append(esc(Store.fullName(u))).append(", you have no subscription.</p>");
        }
        for (Store.Program pr : store.cat.programs) {
            sb.append("<h2>").append(esc(pr.program_name)).append("</h2><p>").append(esc(pr.program_description)).append("</p><ul>");
            for (Store.ProgramPlan pp : pr.plans) {
                sb.append("<li>").append(esc(pp.name)).append(": ").append(String.format(Locale.ROOT, "%.2f", pp.interval_price))
                        .append(" ").append(esc(pp.currency)).append(" a month</li>");
            }
            sb.append("</ul>");
        }
        sb.append("<p><a href=\"/webview/marketplace/v2\">All diet plans</a></p>");
        return page(title, sb.toString() + back());
    }

    /** The web checkout: the chosen plan and price. Card payments are not taken by this server. */
    private Html checkout(Call c) {
        Store.Program pr = store.program(Store.intOf(c.p("program")));
        if (pr == null) throw new Store.Fail(404, "No such program");
        Store.ProgramPlan plan = null;
        for (Store.ProgramPlan pp : pr.plans) {
            if (pp.code.equals(c.p("plan"))) plan = pp;
        }
        if (plan == null) throw new Store.Fail(404, "No such plan");
        Store.DietPlan diet = store.plan(c.p("diet_plan"));
        return page("Checkout", "<p>" + esc(pr.program_name) + ", " + esc(plan.name) + ": "
                + String.format(Locale.ROOT, "%.2f", plan.interval_price * plan.interval_count) + " " + esc(plan.currency) + "</p>"
                + (diet == null ? "" : "<p>Diet plan: " + esc(diet.title) + "</p>")
                + "<p>Card payments are not taken here: subscribe from the app with Google Play.</p>" + back());
    }

    private Html plansPage(Call c) {
        StringBuilder sb = new StringBuilder();
        for (Store.Category cat : store.cat.categories) {
            sb.append("<h2>").append(esc(cat.name)).append("</h2><ul>");
            for (String id : cat.plans) {
                Store.DietPlan p = store.plan(id);
                sb.append("<li><a href=\"/webview/dietplan/").append(p.id).append("\">").append(esc(p.title)).append("</a>")
                        .append(p.is_premium_only == 1 ? " (premium)" : "").append("</li>");
            }
            sb.append("</ul>");
        }
        return page("Diet plans", sb.toString() + back());
    }

    private Html planPage(Call c) {
        Store.DietPlan p = store.plan(c.p("plan"));
        if (p == null) throw new Store.Fail(404, "No such plan");
        StringBuilder sb = new StringBuilder("<p>" + esc(p.short_description) + "</p><p>" + esc(p.base_diet.description)
                + "</p><p>" + esc(p.duration) + (p.is_premium_only == 1 ? ", premium" : "") + ".</p><ul>");
        for (String o : p.objectives) sb.append("<li>").append(esc(o)).append("</li>");
        sb.append("</ul><p><a href=\"ixdato://dietplandetail/").append(p.id).append("\">Open in the app</a></p>");
        return page(p.title, sb.toString() + back());
    }

    private Html challengePage(Call c, boolean done) {
        Store.ChallengeDef ch = store.challenge(c.user, c.p("id"), done);
        if (ch == null) throw new Store.Fail(404, "No such challenge");
        boolean isDone = c.user != null && c.user.challengesDone.contains(ch.id);
        return page(ch.title, "<h2>" + esc(ch.name) + "</h2>" + ch.body
                + (isDone ? "<p>Done. Well done!</p>" : c.user == null ? ""
                : "<p><a href=\"/webview/challenges/" + ch.id + "/done\">I did it</a></p>") + back());
    }

    private Html exercisesPage(Call c) {
        Store.Program pr = store.programOf(c.user);
        StringBuilder sb = new StringBuilder();
        if (pr == null) {
            sb.append("<p>Workouts come with the premium programme.</p>");
        } else {
            for (Store.WorkoutDef w : pr.workouts) {
                sb.append("<h3>").append(esc(w.name)).append("</h3><p>").append(esc(w.description)).append("</p>");
            }
        }
        return page("Workouts", sb.toString() + back());
    }

    private Html formPage(Call c) {
        JsonObject form = store.form(c.p("form"));
        if (form == null) throw new Store.Fail(404, "No such form");
        StringBuilder sb = new StringBuilder("<p>" + esc(Store.str(form, "initial_screen_text")) + "</p><ol>");
        for (JsonElement q : form.getAsJsonArray("questions")) sb.append("<li>").append(esc(Store.str(q.getAsJsonObject(), "title"))).append("</li>");
        boolean answered = c.user != null && c.user.formAnswers.containsKey(form.get("form_id").getAsInt());
        sb.append("</ol><p>").append(answered ? "You have answered this form." : "Answer it in the app's survey.").append("</p>");
        return page(Store.str(form, "form_name"), sb.toString() + back());
    }

    private Html recipePage(Call c) {
        Store.Recipe r = store.recipeBySlug(c.p("slug"));
        if (r == null) throw new Store.Fail(404, "No such recipe");
        StringBuilder sb = new StringBuilder("<p>" + r.duration_minutes + " min, " + esc(r.dificulty) + "</p><h2>Ingredients</h2><ul>");
        for (Store.Item item : r.items) {
            Store.Ingredient i = store.ingredient(item.ingredient);
            sb.append("<li>").append(esc(i.name)).append(", ").append(Store.trim(item.quantity)).append(" ")
                    .append(esc(item.quantity > 1 ? i.unit_plural : i.unit)).append("</li>");
        }
        sb.append("</ul><h2>Steps</h2><ol>");
        for (String step : r.steps) sb.append("<li>").append(esc(step)).append("</li>");
        sb.append("</ol><p><a href=\"ixdato://recipes?recipe_id=").append(r.id).append("\">Open in the app</a></p>");
        return page(r.title, sb.toString());
    }

    private Html advertPage(Call c) {
        if (!"premium".equals(c.p("name"))) throw new Store.Fail(404, "No such advert");
        double cheapest = Double.MAX_VALUE;
        String currency = "";
        for (Store.Program pr : store.cat.programs) {
            for (Store.ProgramPlan pp : pr.plans) {
                if (pp.interval_price < cheapest) {
                    cheapest = pp.interval_price;
                    currency = pp.currency;
                }
            }
        }
        return page("Go premium", "<p>Every plan, the nutritionist chat and weekly challenges from "
                + String.format(Locale.ROOT, "%.2f", cheapest) + " " + esc(currency) + " a month.</p>");
    }

    private static String back() {
        return "<p><a href=\"ixdato://home\">Back to the app</a></p>";
    }

    private static Html page(String title, String body) {
        return new Html("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>" + esc(title) + "</title>"
                + "<style>body{font-family:sans-serif;margin:16px;color:#222}h1{color:#2E7D32}a{color:#1565C0}</style>"
                + "</head><body><h1>" + esc(title) + "</h1>" + body + "</body></html>");
    }

    private static String esc(String s) {
        return Store.nz(s).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A plain 96 x 96 PNG in a colour worked out from the name, as a stand-in picture. */
    static byte[] png(String name) {
        int size = 96, hash = name.hashCode();
        byte[] rgb = {(byte) (96 + (hash & 0x7f)), (byte) (96 + ((hash >> 8) & 0x7f)), (byte) (96 + ((hash >> 16) & 0x7f))};
        try {
            ByteArrayOutputStream pixels = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
                for (int y = 0; y < size; y++) {
                    z.write(0);
                    for (int x = 0; x < size; x++) z.write(rgb);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            DataOutputStream h = new DataOutputStream(header);
            h.writeInt(size);
            h.writeInt(size);
            h.write(new byte[]{8, 2, 0, 0, 0});
            chunk(out, "IHDR", header.toByteArray());
            chunk(out, "IDAT", pixels.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        d.writeInt(data.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String rawPath = ex.getRequestURI().getRawPath();
        Route route = null;
        Call c = new Call();
        int status = 200;
        Object result;
        try {
            List<String> segments = new ArrayList<>();
            for (String part : rawPath.split("/")) {
                if (!part.isEmpty()) segments.add(URLDecoder.decode(part, StandardCharsets.UTF_8));
            }
            for (Route r : routes) {
                c.path.clear();
                if (r.method.equals(method) && matches(r.parts, segments, c.path)) {
                    route = r;
                    break;
                }
            }
            if (route == null) throw new Store.Fail(404, "No such endpoint: " + method + " " + rawPath);
            c.query = query(ex.getRequestURI().getRawQuery());
            c.token = sessionToken(ex.getRequestHeaders().getFirst("Cookie"));
            c.body = body(ex);
            synchronized (store) {
                c.user = store.sessionUser(c.token);
                if (route.session && c.user == null) throw new Store.Fail(401, "Unauthorized");
                result = route.handler.handle(c);
            }
        } catch (Store.Fail f) {
            status = f.code;
            result = Store.obj("error", f.getMessage());
            if (route == null ? !rawPath.startsWith("/api/") && !rawPath.startsWith("/gaming/") : route.web) {
                result = page("Not available", "<p>" + esc(f.getMessage()) + "</p>");
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            result = Store.obj("error", String.valueOf(e));
        }
        if (log) System.out.println(method + " " + ex.getRequestURI() + " -> " + status);
        if (c.newToken != null) ex.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + c.newToken + "; Path=/");
        byte[] bytes;
        String type;
        if (result instanceof Redirect) {
            ex.getResponseHeaders().add("Location", ((Redirect) result).location);
            status = 302;
            bytes = new byte[0];
            type = "text/plain";
        } else if (result instanceof Html) {
            bytes = ((Html) result).text.getBytes(StandardCharsets.UTF_8);
            type = "text/html; charset=utf-8";
        } else if (result instanceof Png) {
            bytes = ((Png) result).bytes;
            type = "image/png";
        } else {
            bytes = gson.toJson(result).getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        }
        ex.getResponseHeaders().add("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Matches path segments against a pattern: "{name}" takes one segment, a last "**" the rest. */
    private static boolean matches(String[] parts, List<String> segments, Map<String, String> params) {
        boolean rest = parts.length > 0 && parts[parts.length - 1].equals("**");
        int fixed = rest ? parts.length - 1 : parts.length;
        if (parts.length == 1 && parts[0].isEmpty()) return segments.isEmpty();
        if (rest ? segments.size() < fixed : segments.size() != fixed) return false;
        for (int i = 0; i < fixed; i++) {
            if (parts[i].startsWith("{")) params.put(parts[i].substring(1, parts[i].length() - 1), segments.get(i));
            else if (!parts[i].equals(segments.get(i))) return false;
        }
        return true;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            map.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    /** The ci_session value of a Cookie header (the app echoes the whole Set-Cookie value). */
    private static String sessionToken(String cookie) {
        if (cookie == null) return null;
        for (String part : cookie.split(";")) {
            String p = part.trim();
            if (p.startsWith(COOKIE + "=")) return p.substring(COOKIE.length() + 1);
        }
        return null;
    }

    /** The request's JSON object (an empty one without a body); the app's Content-Type is not relied on. */
    private static JsonObject body(HttpExchange ex) throws IOException {
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) return new JsonObject();
        try {
            JsonElement e = JsonParser.parseString(text);
            if (!e.isJsonObject()) throw new Store.Fail(400, "The body must be a JSON object");
            return e.getAsJsonObject();
        } catch (com.google.gson.JsonParseException e) {
            throw new Store.Fail(400, "The body is not JSON");
        }
    }
}
