/*
 * Holds every account's records in the maps and lists of one instance and answers each endpoint by
 * reading or changing them; ids come from two counters, nextUserId for users and nextId for every
 * other record (weights, diets, days, meals, files). sessionUser maps a token from openSession
 * back to its user, and many endpoint methods then pass that user to own to check any user id in
 * the path, building their answers with obj, which drops null values. Starting a diet week copies
 * the catalogue's week into PersonalDiet, PersonalDay and PersonalMeal records, and the meals map
 * also indexes those meals by id, so removeDiet and deleteUser clear both. baseRecipe rotates each
 * meal type through its recipe list, and a base meal id packs base diet, week, day and type into
 * one number: base 3, week 2, day 4, type 1 gives 300241, which optionRecipe splits back into 3,
 * 2, 4 and 1.
 */
package ixdato.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.ToNumberPolicy;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Stands in for the state and the rules of the app's backend (the REST API under "/api/" and the
 * gaming host): accounts and sessions, diet weeks built from the recipe catalogue, meals, weights,
 * biometrics, files, programs and subscriptions, forms and settings. Everything is kept in memory,
 * so a fresh store knows no users. Read-only data (recipes, ingredients, plans, programs, guides,
 * texts) comes from catalogue.json beside this file. Each public method answers one endpoint from
 * what it was sent before; a refusal is thrown as a {@link Fail} carrying the HTTP code. The
 * methods are called one at a time (StubServer synchronises on the store).
 */
public final class Store {

    /** A refused request, answered with this HTTP code. */
    public static final class Fail extends RuntimeException {
        public final int code;

        public Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** Meal types as the app numbers them (model/TYPES): 0 breakfast .. 5 after dinner. */
    static final String[] MEAL_NAMES = {"Breakfast", "Morning snack", "Lunch", "Afternoon snack", "Dinner", "After dinner"};
    /** Meal times used when a week is started without a valid "HH:mm" for a meal type. */
    static final String[] MEAL_TIMES = {"08:00", "11:00", "14:00", "17:30", "21:00", "23:00"};

    // ---------------------------------------------------------------- catalogue (catalogue.json)

    static final class Catalogue {
        int android_version;
        List<String> eu_countries;
        List<Map<String, String>> ingredient_types;
        List<Ingredient> ingredients;
        List<Named> plate_types;
        List<Named> tags;
        List<Recipe> recipes;
        List<String> advices;
        List<Category> categories;
        List<DietPlan> diet_plans;
        List<Program> programs;
        List<Map<String, Object>> testimonies;
        List<JsonObject> forms;
        List<String> register_screens;
        Map<String, Map<String, String>> conditions;
        JsonObject pages;
        List<Group> groups;
        List<Map<String, Object>> gaming_operations;
        Map<String, Double> potassium_calibration;
    }

    static final class Named {
        int id;
        String name;
    }

    static final class Nutrition {
        double kcal, protein, carb, fat, fiber;
    }

    static final class Ingredient {
        int id;
        String name;
        int type_id;
        String unit, unit_plural;
        double grams_per_unit;
        Nutrition per_100g;
    }

    static final class Item {
        int ingredient;
        double quantity;
    }

    static final class Recipe {
        int id, duration_minutes, access_level_id;
        String title, slug, dificulty, pre_steps, post_steps;
        double num_people;
        boolean featured;
        List<Integer> meal_types, plate_types, tags;
        List<String> steps;
        List<Item> items;
    }

    static final class Category {
        String id, name, color_code, secondary_color_code;
        List<String> plans;
    }

    static final class DietPlan {
        String id, title, duration, short_description;
        List<String> objectives;
        int is_premium_only;
        Map<String, String> nutritionist;
        BaseDiet base_diet;
    }

    static final class BaseDiet {
        int id, total_weeks, recommended;
        String code, title, description, reviews, more_info;
        /** Recipe ids per meal type ("0".."4"); the week's days rotate through them. */
        Map<String, List<Integer>> meals;
    }

    static final class Program {
        int program_id;
        String program_code, program_name, program_description, color_code, secondary_color_code, diet_plan_id;
        List<ProgramPlan> plans;
        List<GuideDef> guides;
        List<ChallengeDef> challenges;
        List<WorkoutDef> workouts;
    }

    static final class ProgramPlan {
        String id, code, name, currency, payment_plan_sku;
        int interval_count, trial_days;
        double interval_price;
    }

    static final class GuideDef {
        int guide_id, week;
        String slug, title, body;
    }

    static final class ChallengeDef {
        int id, week;
        String title, name, body;
    }

    static final class WorkoutDef {
        int id, botcate_id;
        String name, description, gender, tag;
    }

    static final class Group {
        int id;
        String code, name, data_exchange_conditions;
        /** How the group shares data: 1 the member may accept or refuse, 2 the member must accept. */
        Integer data_exchange;
    }

    // ---------------------------------------------------------------- state

    static final class User {
        int id;
        String email, password, googleId, groupToken;
        String firstName, lastName, gender, dob, height, weight, objective, unitSystem, comment, profileImage;
        Integer age, groupId, conditionsAccepted;
        String country, userCountry, language, timezone, isEmailConsented, emailMarketingConsented;
        LocalDateTime registered = LocalDateTime.now();
        boolean premium;
        String sku, mode;
        LocalDate premiumSince, freeWeekSince;
        Integer programId, referenceWeightId;
        String dietPlanId;
        Integer baseDietId;
        int notifyMeals = 1, notifyWeight = 1, notifyProgress = 1;
        final Set<String> pushTokens = new LinkedHashSet<>();
        final Map<Integer, LocalDateTime> guidesRead = new HashMap<>();
        final Set<Integer> challengesDone = new HashSet<>();
        final Map<Integer, JsonObject> formAnswers = new LinkedHashMap<>();
        String chatToken;
        LocalDateTime passwordResetAt;
    }

    static final class Weight {
        int id, userId;
        String weight;
        LocalDateTime date;
    }

    static final class PersonalDiet {
        int id, userId, baseDietId, week;
        LocalDate init;
        final Map<Integer, String> mealTimes = new TreeMap<>();
        final List<PersonalDay> days = new ArrayList<>();

        LocalDate finish() {
            return init.plusDays(6);
        }
    }

    static final class PersonalDay {
        int id, number;
        PersonalDiet diet;
        final List<PersonalMeal> meals = new ArrayList<>();
    }

    static final class PersonalMeal {
        int id, baseMealId, recipeId, mealType;
        Integer done, rating;
        String comment;
        List<String> pictures = new ArrayList<>();
        PersonalDay day;
    }

    static final class FileEntry {
        int id, userId;
        String filename;
        LocalDateTime uploaded;
    }

    static final class Measurement {
        int userId;
        String type, unit, source, timestamp, feedback;
        double value;
    }

    static final class Purchase {
        String token, sku, dietPlanId;
        int userId;
        LocalDateTime at;
    }

    final Catalogue cat;
    /** The server's root URL, for the absolute links (pictures, pages) put in answers. */
    final String baseUrl;

    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Integer> sessions = new HashMap<>();
    final List<Weight> weights = new ArrayList<>();
    final List<PersonalDiet> diets = new ArrayList<>();
    final Map<Integer, PersonalMeal> meals = new HashMap<>();
    final List<FileEntry> files = new ArrayList<>();
    final List<Measurement> measurements = new ArrayList<>();
    final Map<String, Purchase> purchases = new LinkedHashMap<>();
    final List<Map<String, Object>> ratings = new ArrayList<>();
    final List<Map<String, Object>> marketing = new ArrayList<>();
    private int nextId = 1;
    private int nextUserId = 1;
    private final SecureRandom random = new SecureRandom();

    public Store(Catalogue catalogue, String baseUrl) {
        this.cat = catalogue;
        this.baseUrl = baseUrl;
    }

    /**
     * Reads the catalogue from the file the system property "ixdato.catalogue" names, else from the
     * class path (ixdato/server/catalogue.json), else from stubs/server/ixdato/server/catalogue.json
     * under the working directory (the project root).
     */
    public static Catalogue loadCatalogue() throws java.io.IOException {
        String file = System.getProperty("ixdato.catalogue");
        InputStream in = file == null ? Store.class.getResourceAsStream("catalogue.json") : null;
        if (in == null) {
            Path path = Paths.get(file != null ? file : "stubs/server/ixdato/server/catalogue.json");
            in = Files.newInputStream(path);
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            Gson gson = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
            return gson.fromJson(reader, Catalogue.class);
        }
    }

    private int id() {
        return nextId++;
    }

    // ---------------------------------------------------------------- accounts and sessions

    /** POST user: registers with e-mail and password, or with a Google id (GoogleRegister). */
    public Map<String, Object> register(JsonObject b) {
        String email = lower(str(b, "email"));
        boolean google = b.has("google_id");
        if (empty(email) || (google ? empty(str(b, "google_id")) : empty(str(b, "password")))) {
            throw new Fail(400, google ? "email and google_id are required" : "email and password are required");
        }
        if (userByEmail(email) != null || (google && userByGoogleId(str(b, "google_id")) != null)) {
            throw new Fail(409, "A user with this e-mail already exists");
        }
        User u = new User();
        u.id = nextUserId++;
        u.email = email;
        u.password = google ? null : str(b, "password");
        u.googleId = google ? str(b, "google_id") : null;
        u.gender = str(b, "gender");
        u.firstName = str(b, "first_name");
        u.lastName = nz(str(b, "last_name"));
        u.isEmailConsented = str(b, "is_email_consented");
        u.emailMarketingConsented = str(b, "email_marketing_consented");
        u.country = upper(str(b, "country"));
        u.userCountry = str(b, "user_country");
        u.language = str(b, "language");
        u.timezone = str(b, "timezone");
        u.unitSystem = "GB".equals(u.country) ? "english" : "metric";
        users.put(u.id, u);
        return obj("id", u.id, "message", "User registered", "status", "ok", "is_eu_user", isEu(u));
    }

    /** POST user/login. */
    public User login(JsonObject b) {
        User u = userByEmail(lower(str(b, "email")));
        if (u == null || u.password == null || !u.password.equals(str(b, "password"))) {
            throw new Fail(401, "Wrong e-mail or password");
        }
        return u;
    }

    /** POST user/googlelogin: the Google id names the account; any non-empty token is taken. */
    public User googleLogin(JsonObject b) {
        if (empty(str(b, "google_id")) || empty(str(b, "google_token"))) {
            throw new Fail(400, "google_id and google_token are required");
        }
        User u = userByGoogleId(str(b, "google_id"));
        if (u == null) {
            throw new Fail(404, "No account for this Google id");
        }
        return u;
    }

    /**
     * POST user/externallogin: a partner group's member token. The first call makes a
     * pre-registered account (generated e-mail and password, profile to be completed in the app);
     * the answer carries that e-mail and password, which the app keeps for its automatic login.
     */
    public Map<String, Object> externalLogin(JsonObject b) {
        Group group = null;
        for (Group g : cat.groups) {
            if (g.code.equalsIgnoreCase(nz(str(b, "group")))) group = g;
        }
        if (group == null) throw new Fail(404, "Unknown group");
        String token = str(b, "token");
        if (empty(token)) throw new Fail(400, "token is required");
        User u = null;
        for (User x : users.values()) {
            if (group.id == nz(x.groupId) && token.equals(x.groupToken)) u = x;
        }
        if (u == null) {
            u = new User();
            u.id = nextUserId++;
            u.groupId = group.id;
            u.groupToken = token;
            u.email = lower("member-" + token.replaceAll("[^A-Za-z0-9._-]", "") + "@" + group.code + ".example");
            u.password = hex(8);
            u.firstName = "";
            u.lastName = "";
            u.isEmailConsented = "0";
            u.country = upper(str(b, "country"));
            u.language = str(b, "language");
            u.unitSystem = "GB".equals(u.country) ? "english" : "metric";
            users.put(u.id, u);
        }
        Map<String, Object> json = userJson(u);
        json.put("password", u.password);
        return json;
    }

    public String openSession(User u) {
        String token = hex(16);
        sessions.put(token, u.id);
        return token;
    }

    public User sessionUser(String token) {
        Integer id = token == null ? null : sessions.get(token);
        return id == null ? null : users.get(id);
    }

    /** GET user/logout. */
    public Map<String, Object> logout(String token) {
        sessions.remove(token);
        return obj();
    }

    /** GET user/{user}. */
    public Map<String, Object> getUser(User u, String pathUser) {
        own(u, pathUser);
        return userJson(u);
    }

    /** PUT user/{id}: every profile body (UserUpdate, names, height, gender, objective, consent). */
    public Map<String, Object> updateUser(User u, String pathUser, JsonObject b) {
        own(u, pathUser);
        String email = lower(str(b, "email"));
        if (!empty(email) && !email.equals(u.email)) {
            if (userByEmail(email) != null) throw new Fail(409, "A user with this e-mail already exists");
            u.email = email;
        }
        if (b.has("first_name")) u.firstName = str(b, "first_name");
        if (b.has("last_name")) u.lastName = nz(str(b, "last_name"));
        if (b.has("gender")) u.gender = str(b, "gender");
        if (!empty(str(b, "password"))) u.password = str(b, "password");
        if (b.has("profile_image")) u.profileImage = str(b, "profile_image");
        if (b.has("height")) u.height = str(b, "height");
        if (b.has("weight")) u.weight = str(b, "weight");
        if (b.has("comment")) u.comment = str(b, "comment");
        if (num(b, "age") != null && num(b, "age") > 0) u.age = num(b, "age").intValue();
        if (b.has("objective")) u.objective = str(b, "objective");
        if (b.has("dob")) u.dob = day(parseDay(str(b, "dob")));
        if (b.has("unit_system")) u.unitSystem = str(b, "unit_system");
        if (b.has("is_email_consented")) u.isEmailConsented = str(b, "is_email_consented");
        return obj();
    }

    /**
     * POST user/{user}/detail: the onboarding answers. The first weight sent becomes the first
     * weight record and the reference weight. An age gives a date of birth to an account without one.
     */
    public Map<String, Object> setUserDetail(User u, String pathUser, JsonObject b) {
        own(u, pathUser);
        if (!empty(str(b, "height"))) u.height = str(b, "height");
        if (!empty(str(b, "objective"))) u.objective = str(b, "objective");
        if (!empty(str(b, "unit_system"))) u.unitSystem = str(b, "unit_system");
        if (b.has("comment")) u.comment = str(b, "comment");
        if (num(b, "age") != null && num(b, "age") > 0) {
            u.age = num(b, "age").intValue();
            // The app counts a profile complete by its date of birth; the questionnaire sends only the age.
            if (u.dob == null) u.dob = day(LocalDate.now().minusYears(u.age));
        }
        String weight = str(b, "weight");
        if (!empty(weight)) {
            if (weightsOf(u).isEmpty()) {
                JsonObject first = new JsonObject();
                first.addProperty("weight", weight);
                addWeight(u, first);
            }
            u.weight = weight;
        }
        return obj();
    }

    /**
     * POST user/resetpassword: 404 for an unknown e-mail, 400 for an account without a password
     * (made by a partner group or with Google: the app sends it to the pre-registered notice).
     * Mail is not sent; the request is recorded on the account.
     */
    public Map<String, Object> resetPassword(JsonObject b) {
        User u = userByEmail(lower(str(b, "email")));
        if (u == null) throw new Fail(404, "Unknown e-mail");
        if (u.password == null || u.groupToken != null) throw new Fail(400, "Pre-registered account");
        u.passwordResetAt = LocalDateTime.now();
        return obj("status", "ok");
    }

    /** DELETE v2/user/{id}: the account and everything recorded for it. */
    public Map<String, Object> deleteUser(User u, String pathUser) {
        own(u, pathUser);
        users.remove(u.id);
        sessions.values().removeIf(id -> id == u.id);
        weights.removeIf(w -> w.userId == u.id);
        diets.removeIf(d -> d.userId == u.id);
        meals.values().removeIf(m -> m.day.diet.userId == u.id);
        files.removeIf(f -> f.userId == u.id);
        measurements.removeIf(m -> m.userId == u.id);
        purchases.values().removeIf(p -> p.userId == u.id);
        ratings.removeIf(r -> r.get("user_id").equals(u.id));
        marketing.removeIf(m -> m.get("user_id").equals(u.id));
        return obj();
    }

    /** The User model: what GET user/{id} and the logins answer. */
    public Map<String, Object> userJson(User u) {
        Weight ref = referenceWeight(u);
        Weight last = lastWeight(u);
        DietPlan plan = u.dietPlanId == null ? null : plan(u.dietPlanId);
        Group group = u.groupId == null ? null : group(u.groupId);
        return obj("user_id", u.id, "email", u.email, "registered_date", STAMP.format(u.registered),
                "profile_image", u.profileImage, "first_name", u.firstName, "last_name", u.lastName,
                "gender", u.gender, "dob", u.dob, "objective", u.objective,
                "weight", last != null ? last.weight : u.weight, "height", u.height,
                "age", u.age == null ? null : String.valueOf(u.age), "is_premium", u.premium ? "1" : "0",
                "has_chat", u.premium, "unit_system", u.unitSystem, "is_email_consented", u.isEmailConsented,
                "email_marketing_consented", u.emailMarketingConsented, "guest", 0,
                "status", u.premium ? "premium" : "free", "mode", u.premium ? "android" : u.mode,
                "diet_plan_id", plan == null ? null : Integer.valueOf(plan.id),
                "diet_plan_name", plan == null ? null : plan.title, "payment_plan_sku", u.sku,
                "program", programJson(u), "group_id", u.groupId, "group_name", group == null ? null : group.name,
                "group_data_exchange", group == null ? null : group.data_exchange, "conditions_accepted", u.conditionsAccepted,
                "user_country", u.userCountry, "app_country", lower(u.country), "timezone", u.timezone,
                "language", u.language, "reference_weight", ref == null ? null : ref.weight,
                "reference_date", ref == null ? null : STAMP.format(ref.date), "reference_imc", bmi(u, ref),
                "current_date", last == null ? null : STAMP.format(last.date), "current_imc", bmi(u, last),
                "has_study", !u.formAnswers.isEmpty(), "is_eu_user", isEu(u));
    }

    // ---------------------------------------------------------------- weights and achievements

    /** POST followup {date, weight}: the date may carry a time ("yyyy-MM-dd HH:mm"); none means now. */
    public Map<String, Object> addWeight(User u, JsonObject b) {
        String text = nz(str(b, "weight")).replace(',', '.').trim();
        double value;
        try {
            value = Double.parseDouble(text);
        } catch (NumberFormatException e) {
            throw new Fail(400, "weight must be a number");
        }
        if (value <= 0) throw new Fail(400, "weight must be positive");
        Weight w = new Weight();
        w.id = id();
        w.userId = u.id;
        w.weight = text;
        w.date = empty(str(b, "date")) ? LocalDateTime.now().withNano(0) : parseStamp(str(b, "date"));
        weights.add(w);
        if (u.referenceWeightId == null) u.referenceWeightId = w.id;
        Weight last = lastWeight(u);
        u.weight = last.weight;
        return obj();
    }

    /** GET followup: the session user's weights, oldest first (a bare array). */
    public List<Object> weights(User u) {
        List<Object> list = new ArrayList<>();
        for (Weight w : weightsOf(u)) {
            list.add(obj("id", String.valueOf(w.id), "user_id", String.valueOf(u.id),
                    "reference", Integer.valueOf(w.id).equals(u.referenceWeightId) ? 1 : null,
                    "weight", w.weight, "date", STAMP.format(w.date)));
        }
        return list;
    }

    /** DELETE followup/{id}: deleting the reference weight makes the oldest one left the reference. */
    public Map<String, Object> deleteWeight(User u, String weightId) {
        Weight w = weightOf(u, weightId);
        weights.remove(w);
        if (Integer.valueOf(w.id).equals(u.referenceWeightId)) {
            List<Weight> left = weightsOf(u);
            u.referenceWeightId = left.isEmpty() ? null : left.get(0).id;
        }
        Weight last = lastWeight(u);
        if (last != null) u.weight = last.weight;
        return obj();
    }

    /** GET followup/{id}/reference. */
    public Map<String, Object> markReference(User u, String weightId) {
        u.referenceWeightId = weightOf(u, weightId).id;
        return obj();
    }

    /**
     * GET v2/achievement/{id}/current: the weight goal set by the reference weight and the
     * objective (1 lose weight: 5 % less at 0.5 a week; 2 gain muscle: 3 % more at 0.25 a week;
     * otherwise keep it within 1 % for four weeks), achieved by the first later weight that
     * reaches it.
     */
    public List<Object> achievements(User u, String pathUser) {
        own(u, pathUser);
        List<Object> list = new ArrayList<>();
        Weight ref = referenceWeight(u);
        if (ref == null) return list;
        double start = parse(ref.weight);
        String objective = nz(u.objective);
        double goal = objective.equals("1") ? start * 0.95 : objective.equals("2") ? start * 1.03 : start;
        goal = Math.round(goal * 10) / 10.0;
        long weeks = objective.equals("1") ? (long) Math.ceil((start - goal) / 0.5)
                : objective.equals("2") ? (long) Math.ceil((goal - start) / 0.25) : 4;
        LocalDateTime expected = ref.date.plusWeeks(Math.max(weeks, 1));
        Weight reached = null;
        for (Weight w : weightsOf(u)) {
            if (w == ref || w.date.isBefore(ref.date) || reached != null) continue;
            double v = parse(w.weight);
            boolean ok = objective.equals("1") ? v <= goal : objective.equals("2") ? v >= goal
                    : !w.date.isBefore(expected) && Math.abs(v - start) <= start * 0.01;
            if (ok) reached = w;
        }
        list.add(obj("id", ref.id, "user_id", u.id, "type", "weight", "expected_date", STAMP.format(expected),
                "achieved_date", reached == null ? null : STAMP.format(reached.date), "achieved", reached == null ? 0 : 1,
                "value", trim(goal)));
        return list;
    }

    // ---------------------------------------------------------------- biometrics

    /**
     * POST v2/biometrics: each measurement group holds the sensor readings of the sample and of
     * the two calibration solutions (catalogue potassium_calibration, in mmol/L). The concentration
     * follows the electrode's log-linear response: c = c1 * (c2 / c1) ^ ((m - r1) / (r2 - r1)),
     * with r1, r2 and m the mean readings. A failed calibration or a value outside 1..10 mmol/L is
     * answered with status "ko" and a sensor_check text, and not recorded.
     */
    public Map<String, Object> sendBiometrics(User u, JsonObject b) {
        if (b.has("user_id") && num(b, "user_id") != null && num(b, "user_id").intValue() != u.id) {
            throw new Fail(403, "Not your account");
        }
        JsonArray groups = b.has("measurements") && b.get("measurements").isJsonArray()
                ? b.getAsJsonArray("measurements") : new JsonArray();
        if (groups.size() == 0) throw new Fail(400, "measurements are required");
        String stamp = instant(str(b, "timestamp")).truncatedTo(ChronoUnit.SECONDS).toString();
        String status = "ok";
        String check = null;
        List<Object> values = new ArrayList<>();
        for (JsonElement e : groups) {
            JsonObject g = e.getAsJsonObject();
            JsonObject raw = g.has("raw_data") ? g.getAsJsonObject("raw_data") : new JsonObject();
            double m = mean(raw, "measurements"), r1 = mean(raw, "calibration_1"), r2 = mean(raw, "calibration_2");
            double c1 = cat.potassium_calibration.get("solution_1_mmol"), c2 = cat.potassium_calibration.get("solution_2_mmol");
            double value = 0;
            if (Double.isNaN(m)) {
                check = "No sample readings were received: repeat the measurement.";
            } else if (Double.isNaN(r1) || Double.isNaN(r2) || Math.abs(r2 - r1) < 1e-9) {
                check = "The sensor calibration failed: repeat the calibration.";
            } else {
                value = c1 * Math.pow(c2 / c1, (m - r1) / (r2 - r1));
                if (value < 1 || value > 10) check = "The reading is outside the sensor's range: repeat the measurement.";
            }
            String unit = empty(str(g, "unit")) ? "mmol/L" : str(g, "unit");
            String type = empty(str(g, "type")) ? "potassium" : str(g, "type");
            String text = String.format(Locale.ROOT, "%.1f", value);
            values.add(obj("type", type, "value", text, "unit", unit));
            if (check != null) {
                status = "ko";
                continue;
            }
            Measurement record = new Measurement();
            record.userId = u.id;
            record.type = type;
            record.unit = unit;
            record.source = str(g, "source");
            record.feedback = str(g, "patient_feedback");
            record.timestamp = stamp;
            record.value = Double.parseDouble(text);
            measurements.add(record);
        }
        return obj("status", status, "calculated_values", values, "sensor_check", check);
    }

    /** An ISO-8601 instant (now when empty), answered back in UTC to the second: "2026-12-17T10:15:30Z". */
    private static java.time.Instant instant(String text) {
        try {
            return empty(text) ? java.time.Instant.now() : java.time.Instant.parse(text);
        } catch (java.time.format.DateTimeParseException e) {
            throw new Fail(400, "timestamp must be an ISO-8601 instant");
        }
    }

    /** GET v2/biometrics?user_id&type: newest first. */
    public Map<String, Object> biometricsHistory(User u, String userId, String type) {
        own(u, userId);
        List<Object> history = new ArrayList<>();
        List<Measurement> newestFirst = new ArrayList<>(measurements);
        newestFirst.sort(Comparator.comparing((Measurement m) -> m.timestamp).reversed());
        for (Measurement m : newestFirst) {
            if (m.userId == u.id && m.type.equals(type)) {
                history.add(obj("timestamp", m.timestamp, "source", m.source, "unit", m.unit, "value", m.value));
            }
        }
        return obj("user_id", u.id, "measurement_type", type, "history", history);
    }

    /** GET v2/biometrics/types?user_id: the types the user has measured. */
    public Map<String, Object> biometricsTypes(User u, String userId) {
        own(u, userId);
        Set<String> types = new LinkedHashSet<>();
        for (Measurement m : measurements) {
            if (m.userId == u.id) types.add(m.type);
        }
        return obj("user_id", u.id, "available_types", new ArrayList<>(types));
    }

    // ---------------------------------------------------------------- files

    /** POST v2/user/file/{id} {filename}: the file itself went to the app's cloud storage. */
    public Map<String, Object> addFile(User u, String pathUser, JsonObject b) {
        own(u, pathUser);
        if (empty(str(b, "filename"))) throw new Fail(400, "filename is required");
        FileEntry f = new FileEntry();
        f.id = id();
        f.userId = u.id;
        f.filename = str(b, "filename");
        f.uploaded = LocalDateTime.now().withNano(0);
        files.add(f);
        return obj();
    }

    /** GET v2/user/files/{id}: newest first; each link opens the server's page of the file. */
    public Map<String, Object> files(User u, String pathUser) {
        own(u, pathUser);
        List<Object> result = new ArrayList<>();
        for (int i = files.size() - 1; i >= 0; i--) {
            FileEntry f = files.get(i);
            if (f.userId != u.id) continue;
            result.add(obj("id", String.valueOf(f.id), "user_id", String.valueOf(u.id),
                    "link", baseUrl + "/files/" + sha256(String.valueOf(u.id)) + "/"
                            + URLEncoder.encode(f.filename, StandardCharsets.UTF_8).replace("+", "%20"),
                    "source_id", String.valueOf(u.id), "source_type", "user", "source_type_text", "Uploaded by you",
                    "source_fullname", fullName(u), "filename", f.filename, "upload_date", STAMP.format(f.uploaded)));
        }
        return obj("result", result);
    }

    /** POST v2/user/delete_file/{id} {file_id}. */
    public Map<String, Object> deleteFile(User u, String pathUser, JsonObject b) {
        own(u, pathUser);
        String fileId = str(b, "file_id");
        if (!files.removeIf(f -> f.userId == u.id && String.valueOf(f.id).equals(fileId))) {
            throw new Fail(404, "No such file");
        }
        return obj();
    }

    /** The file of the given owner hash and name, for its page; null when there is none. */
    public FileEntry file(String ownerHash, String name) {
        for (FileEntry f : files) {
            if (f.filename.equals(name) && sha256(String.valueOf(f.userId)).equals(ownerHash)) return f;
        }
        return null;
    }

    // ---------------------------------------------------------------- plans

    /** GET v2/dietplan/categories. */
    public Map<String, Object> categories(User u) {
        List<Object> list = new ArrayList<>();
        for (Category c : cat.categories) {
            List<Object> plans = new ArrayList<>();
            for (String id : c.plans) plans.add(planJson(plan(id), c));
            list.add(obj("id", c.id, "name", c.name, "color_code", c.color_code,
                    "secondary_color_code", c.secondary_color_code, "diet_plans", plans));
        }
        return obj("show_personalized_plan", !u.formAnswers.isEmpty(), "categories", list);
    }

    /** GET v2/dietplan/{id}?category. */
    public Map<String, Object> getPlan(String planId, String category) {
        DietPlan p = plan(planId);
        if (p == null) throw new Fail(404, "No such plan");
        Category in = null;
        for (Category c : cat.categories) {
            if (c.plans.contains(p.id) && (in == null || c.id.equals(category) || c.name.equals(category))) in = c;
        }
        return planJson(p, in);
    }

    /** GET v2/dietplan/{id}/select: the user's plan from now on (premium-only plans need premium). */
    public Map<String, Object> selectPlan(User u, String planId) {
        DietPlan p = plan(planId);
        if (p == null) throw new Fail(404, "No such plan");
        if (p.is_premium_only == 1 && !u.premium) throw new Fail(403, "This plan needs a premium subscription");
        u.dietPlanId = p.id;
        u.baseDietId = p.base_diet.id;
        return obj();
    }

    private Map<String, Object> planJson(DietPlan p, Category c) {
        List<Object> examples = new ArrayList<>();
        Set<Integer> seen = new LinkedHashSet<>();
        for (int day = 0; day < 7 && seen.size() < 3; day++) {
            int recipeId = baseRecipe(p.base_diet, 1, day, 2);
            if (seen.add(recipeId)) {
                Recipe r = recipe(recipeId);
                examples.add(obj("title", r.title, "picture", image("recipe", r.id), "dificulty", r.dificulty,
                        "time", r.duration_minutes + " min"));
            }
        }
        Map<String, String> n = p.nutritionist;
        return obj("id", p.id, "title", p.title, "picture", image("plan", Integer.parseInt(p.id)),
                "duration", p.duration, "short_description", p.short_description,
                "color_code", c == null ? null : c.color_code, "secondary_color_code", c == null ? null : c.secondary_color_code,
                "objectives", p.objectives, "is_premium_only", p.is_premium_only, "example_recipes", examples,
                "nutritionist_comment", obj("comment", n.get("comment"), "name", n.get("name"), "title", n.get("title"),
                        "picture", image("nutritionist", Math.abs(n.get("name").hashCode() % 1000))));
    }

    // ---------------------------------------------------------------- base diets and weeks

    /** GET v2/basediet/{id}. */
    public Map<String, Object> baseDiet(String baseId) {
        DietPlan p = planOfBase(baseId);
        return dietFields(p, 1);
    }

    /** GET v2/basediet/{id}/week/{n}: the week's days and meals as the catalogue composes them. */
    public Map<String, Object> dietWeek(String baseId, String weekText) {
        DietPlan p = planOfBase(baseId);
        int week = week(p, weekText);
        Map<String, Object> json = dietFields(p, week);
        List<Object> days = new ArrayList<>();
        for (int d = 0; d < 7; d++) {
            List<Object> dayMeals = new ArrayList<>();
            for (int type : mealTypes(p.base_diet)) dayMeals.add(baseMealJson(p.base_diet, week, d, type));
            days.add(obj("id", String.valueOf(weekDietId(p, week) * 10 + d + 1), "day_number", d + 1,
                    "diet_id", String.valueOf(weekDietId(p, week)), "advice_of_the_day", advice(week, d),
                    "meals", dayMeals));
        }
        json.put("days", days);
        return json;
    }

    /** GET v2/basediet/{id}/week/{n}/meals/{type}: the options of a meal type in that week. */
    public List<Object> mealOptions(String baseId, String weekText, String typeText) {
        DietPlan p = planOfBase(baseId);
        int week = week(p, weekText);
        int type = intOf(typeText);
        List<Object> list = new ArrayList<>();
        if (!p.base_diet.meals.containsKey(String.valueOf(type))) return list;
        Set<Integer> seen = new HashSet<>();
        for (int d = 0; d < 7; d++) {
            if (seen.add(baseRecipe(p.base_diet, week, d, type))) list.add(baseMealJson(p.base_diet, week, d, type));
        }
        return list;
    }

    /**
     * POST v2/basediet/{id}/week/{n}/start {init_date, meal_times}: the user's copy of the week,
     * seven days from init_date (today when absent). Weeks of the user that overlap it, or the same
     * week of the same diet, are replaced. The diet becomes the user's current one.
     */
    public Map<String, Object> startWeek(User u, String baseId, String weekText, JsonObject b) {
        DietPlan p = planOfBase(baseId);
        int week = week(p, weekText);
        if (p.is_premium_only == 1 && !u.premium) throw new Fail(403, "This plan needs a premium subscription");
        LocalDate init = empty(str(b, "init_date")) ? LocalDate.now() : parseDay(str(b, "init_date"));
        List<PersonalDiet> replaced = new ArrayList<>();
        for (PersonalDiet d : diets) {
            boolean overlaps = !d.init.isAfter(init.plusDays(6)) && !d.finish().isBefore(init);
            if (d.userId == u.id && (overlaps || (d.baseDietId == p.base_diet.id && d.week == week))) replaced.add(d);
        }
        for (PersonalDiet d : replaced) removeDiet(d);
        PersonalDiet pd = new PersonalDiet();
        pd.id = id();
        pd.userId = u.id;
        pd.baseDietId = p.base_diet.id;
        pd.week = week;
        pd.init = init;
        setMealTimes(pd, b);
        for (int d = 0; d < 7; d++) {
            PersonalDay day = new PersonalDay();
            day.id = id();
            day.number = d + 1;
            day.diet = pd;
            for (int type : mealTypes(p.base_diet)) {
                PersonalMeal m = new PersonalMeal();
                m.id = id();
                m.mealType = type;
                m.baseMealId = baseMealId(p, week, d, type);
                m.recipeId = baseRecipe(p.base_diet, week, d, type);
                m.day = day;
                day.meals.add(m);
                meals.put(m.id, m);
            }
            pd.days.add(day);
        }
        diets.add(pd);
        u.dietPlanId = p.id;
        u.baseDietId = p.base_diet.id;
        return dietFields(p, week);
    }

    /** PUT v2/basediet/{id}/week/{n} {meal_times}: new meal times for the user's copy of the week. */
    public Map<String, Object> updateWeek(User u, String baseId, String weekText, JsonObject b) {
        DietPlan p = planOfBase(baseId);
        PersonalDiet pd = userWeek(u, p, week(p, weekText));
        if (pd == null) throw new Fail(404, "This week has not been started");
        setMealTimes(pd, b);
        return obj();
    }

    /** GET v2/user/{u}/basediet/{b}/week/{n}[/days]. */
    public Map<String, Object> userWeek(User u, String pathUser, String baseId, String weekText, boolean withDays) {
        own(u, pathUser);
        DietPlan p = planOfBase(baseId);
        PersonalDiet pd = userWeek(u, p, week(p, weekText));
        if (pd == null) throw new Fail(404, "This week has not been started");
        return personalJson(pd, withDays);
    }

    /** GET v2/user/{u}/basediet/{b}/lastweek: the latest week the user started of that diet. */
    public Map<String, Object> userLastWeek(User u, String pathUser, String baseId) {
        own(u, pathUser);
        DietPlan p = planOfBase(baseId);
        PersonalDiet last = null;
        for (PersonalDiet d : dietsOf(u)) {
            if (d.baseDietId == p.base_diet.id) last = d;
        }
        if (last == null) throw new Fail(404, "No week of this diet has been started");
        return personalJson(last, true);
    }

    /** GET v2/user/{u}/lastbasediet: the latest week the user started, with its days. */
    public Map<String, Object> userLastDiet(User u, String pathUser) {
        own(u, pathUser);
        List<PersonalDiet> all = dietsOf(u);
        if (all.isEmpty()) throw new Fail(404, "No diet has been started");
        PersonalDiet last = all.get(all.size() - 1);
        Map<String, Object> json = personalJson(last, true);
        json.put("first_week_diet_title", planOfBase(String.valueOf(last.baseDietId)).base_diet.title);
        return json;
    }

    /** GET v2/user/{u}/basediets: one entry per diet the user has followed, latest first. */
    public List<Object> historyDiets(User u, String pathUser) {
        own(u, pathUser);
        Map<Integer, PersonalDiet> latest = new LinkedHashMap<>();
        List<PersonalDiet> all = dietsOf(u);
        for (int i = all.size() - 1; i >= 0; i--) latest.putIfAbsent(all.get(i).baseDietId, all.get(i));
        List<Object> list = new ArrayList<>();
        for (PersonalDiet d : latest.values()) list.add(personalJson(d, false));
        return list;
    }

    /**
     * GET v2/user/{u}/dietday?date: the state of the user's current diet on that day: "in_progress"
     * (a started week covers it, with the day's meals), "future" (the next started week begins
     * later), "outdated" (every started week has ended; next_week offers the following one) or
     * "assigned" (a plan is chosen but no week started). 404 when the user has no diet.
     */
    public Map<String, Object> dietDay(User u, String pathUser, String dateText) {
        own(u, pathUser);
        if (u.baseDietId == null) throw new Fail(404, "No diet");
        LocalDate date = empty(dateText) ? LocalDate.now() : parseDay(dateText);
        DietPlan p = planOfBase(String.valueOf(u.baseDietId));
        PersonalDiet current = null, future = null, past = null;
        for (PersonalDiet d : dietsOf(u)) {
            if (d.baseDietId != p.base_diet.id) continue;
            if (!d.init.isAfter(date) && !d.finish().isBefore(date)) current = d;
            else if (d.init.isAfter(date) && (future == null || d.init.isBefore(future.init))) future = d;
            else if (d.finish().isBefore(date) && (past == null || d.init.isAfter(past.init))) past = d;
        }
        PersonalDiet shown = current != null ? current : future != null ? future : past;
        String status = current != null ? "in_progress" : future != null ? "future" : past != null ? "outdated" : "assigned";
        int week = shown == null ? 1 : shown.week;
        Map<String, Object> json = obj("id", shown == null ? null : String.valueOf(shown.id), "custom", 0,
                "diet_id", String.valueOf(weekDietId(p, week)), "diet_title", p.base_diet.title,
                "diet_description", p.base_diet.description, "image_url", image("plan", Integer.parseInt(p.id)),
                "plan_link", planLink(p), "status", status, "week_number", week, "total_weeks", p.base_diet.total_weeks,
                "total_weeks_available", p.base_diet.total_weeks,
                "init_date", shown == null ? null : DAY.format(shown.init),
                "finish_date", shown == null ? null : DAY.format(shown.finish()),
                "done", past != null && shown == past ? 1 : null, "base_diet_id", p.base_diet.id);
        if (current != null) {
            json.put("day", personalDayJson(current.days.get((int) ChronoUnit.DAYS.between(current.init, date))));
        }
        if (shown == past && past != null && past.week < p.base_diet.total_weeks) {
            int next = past.week + 1;
            json.put("next_week", obj("diet_id", String.valueOf(weekDietId(p, next)), "diet_title", p.base_diet.title,
                    "diet_description", p.base_diet.description, "image_url", image("plan", Integer.parseInt(p.id)),
                    "plan_link", planLink(p), "status", "available", "week_number", next, "custom", 0,
                    "base_diet_id", String.valueOf(p.base_diet.id)));
        }
        return json;
    }

    /**
     * GET v2/basediet/{id}/week/{n}/shoplist: every ingredient of the week's recipes, summed per
     * ingredient for one person: the user's started copy of the week (with the options chosen)
     * or else the week as the catalogue composes it. type_id is the index of the ingredient's
     * type in the v2/shoplist/types list.
     */
    public Map<String, Object> shopList(User u, String baseId, String weekText) {
        DietPlan p = planOfBase(baseId);
        int week = week(p, weekText);
        PersonalDiet pd = userWeek(u, p, week);
        List<Integer> recipeIds = new ArrayList<>();
        for (int d = 0; d < 7; d++) {
            for (int type : mealTypes(p.base_diet)) {
                recipeIds.add(pd != null ? mealOf(pd, d, type) : baseRecipe(p.base_diet, week, d, type));
            }
        }
        Map<Integer, Double> amounts = new TreeMap<>();
        for (int id : recipeIds) {
            Recipe r = recipe(id);
            for (Item item : r.items) amounts.merge(item.ingredient, item.quantity / r.num_people, Double::sum);
        }
        List<Ingredient> used = new ArrayList<>();
        for (int id : amounts.keySet()) used.add(ingredient(id));
        used.sort(Comparator.comparingInt((Ingredient i) -> i.type_id).thenComparing(i -> i.name));
        List<Object> items = new ArrayList<>();
        for (Ingredient i : used) {
            double q = round(amounts.get(i.id), "g".equals(i.unit) || "ml".equals(i.unit) ? 0 : 2);
            items.add(obj("item_id", String.valueOf(i.id), "item_name", i.name,
                    "item_details", trim(q) + " " + (q > 1 ? i.unit_plural : i.unit), "type_id", String.valueOf(i.type_id),
                    "item_quantity", trim(q), "measurement_unit", i.unit, "measurement_unit_plural", i.unit_plural));
        }
        return obj("list_id", String.valueOf(weekDietId(p, week)),
                "list_name", p.base_diet.title + " - week " + week, "items", items);
    }

    /** GET v2/shoplist/types. */
    public List<Map<String, String>> shopListTypes() {
        return cat.ingredient_types;
    }

    // ---------------------------------------------------------------- meals

    /** GET meal/{id}: one meal of the user's started weeks. */
    public Map<String, Object> getMeal(User u, String mealId) {
        return mealJson(mealOf(u, mealId));
    }

    /**
     * PUT meal/{id}. With meal_id (ChangeMeal) the meal takes the option of that id (an id from
     * the week's meal options, or a recipe id) and starts afresh; otherwise (UpdateMeal) the sent
     * fields are kept: done, rating, comment and the picture list.
     */
    public Map<String, Object> putMeal(User u, String mealId, JsonObject b) {
        PersonalMeal m = mealOf(u, mealId);
        if (b.has("meal_id")) {
            int option = intOf(str(b, "meal_id"));
            Recipe r = optionRecipe(option);
            if (r == null || !r.meal_types.contains(m.mealType)) throw new Fail(400, "Not an option for this meal");
            m.recipeId = r.id;
            m.baseMealId = recipe(option) == r ? m.baseMealId : option;
            m.done = null;
            m.rating = null;
            m.comment = null;
            m.pictures = new ArrayList<>();
            return mealJson(m);
        }
        if (b.has("done") && !empty(str(b, "done"))) m.done = intOf(str(b, "done")) == 1 ? 1 : 0;
        if (b.has("rating") && num(b, "rating") != null) {
            int rating = num(b, "rating").intValue();
            if (rating < 0 || rating > 5) throw new Fail(400, "rating must be 0 to 5");
            m.rating = rating;
        }
        if (b.has("comment")) m.comment = str(b, "comment");
        if (b.has("picture_urls") && b.get("picture_urls").isJsonArray()) {
            List<String> pictures = new ArrayList<>();
            for (JsonElement e : b.getAsJsonArray("picture_urls")) {
                if (!e.isJsonNull() && !e.getAsString().trim().isEmpty()) pictures.add(e.getAsString().trim());
            }
            m.pictures = pictures;
        }
        return obj();
    }

    /** GET meal/all: every meal of the user's started weeks, latest first. */
    public List<Object> allMeals(User u) {
        List<PersonalMeal> list = new ArrayList<>();
        for (PersonalMeal m : meals.values()) {
            if (m.day.diet.userId == u.id) list.add(m);
        }
        list.sort(Comparator.comparing(this::mealTime).reversed().thenComparing(m -> -m.id));
        List<Object> json = new ArrayList<>();
        for (PersonalMeal m : list) json.add(mealJson(m));
        return json;
    }

    // ---------------------------------------------------------------- recipes and ingredients

    /** GET v2/recipe/{id}/details?show_nutritional_info. */
    public Map<String, Object> recipeDetails(String recipeId, boolean nutrition) {
        Recipe r = recipe(intOf(recipeId));
        if (r == null) throw new Fail(404, "No such recipe");
        return recipeJson(r, nutrition);
    }

    /** A recipe by its slug, for its web page; null when there is none. */
    public Recipe recipeBySlug(String slug) {
        for (Recipe r : cat.recipes) {
            if (r.slug.equals(slug)) return r;
        }
        return null;
    }

    /**
     * GET v2/recipe: featured (1 or 0), title (part of the title), duration (at most so many
     * minutes), plate_type (id), tags (comma-separated names or ids: all of them), ids (comma-
     * separated recipe ids), ingredient (comma-separated names: all of them), difficulty (easy,
     * medium, hard; "high" counts as hard), offset and limit.
     */
    public Map<String, Object> searchRecipes(Map<String, String> q) {
        List<Recipe> found = new ArrayList<>();
        for (Recipe r : cat.recipes) {
            if (q.containsKey("featured") && r.featured != "1".equals(q.get("featured"))) continue;
            if (!empty(q.get("title")) && !r.title.toLowerCase(Locale.ROOT).contains(q.get("title").toLowerCase(Locale.ROOT))) continue;
            if (!empty(q.get("duration")) && r.duration_minutes > intOf(q.get("duration"))) continue;
            if (!empty(q.get("plate_type")) && !r.plate_types.contains(intOf(q.get("plate_type")))) continue;
            if (!empty(q.get("difficulty"))) {
                String wanted = q.get("difficulty").equalsIgnoreCase("high") ? "hard" : q.get("difficulty");
                if (!r.dificulty.equalsIgnoreCase(wanted)) continue;
            }
            if (!empty(q.get("ids")) && !split(q.get("ids")).contains(String.valueOf(r.id))) continue;
            if (!hasAllTags(r, split(q.get("tags"))) || !hasAllIngredients(r, split(q.get("ingredient")))) continue;
            found.add(r);
        }
        int offset = Math.max(0, empty(q.get("offset")) ? 0 : intOf(q.get("offset")));
        int limit = empty(q.get("limit")) ? 15 : Math.max(0, intOf(q.get("limit")));
        List<Object> page = new ArrayList<>();
        for (int i = offset; i < found.size() && i < offset + limit; i++) page.add(recipeJson(found.get(i), true));
        return obj("total", found.size(), "offset", offset, "limit", limit, "result", page);
    }

    /** GET v2/recipe/ingredients?search_term: ingredients whose name holds the term. */
    public List<Object> searchIngredients(String term) {
        List<Object> list = new ArrayList<>();
        if (empty(term)) return list;
        for (Ingredient i : cat.ingredients) {
            if (i.name.toLowerCase(Locale.ROOT).contains(term.trim().toLowerCase(Locale.ROOT))) {
                for (Map<String, String> t : cat.ingredient_types) {
                    if (t.get("id").equals(String.valueOf(i.type_id))) list.add(obj("item_name", i.name, "icon", t.get("icon")));
                }
            }
        }
        return list;
    }

    // ---------------------------------------------------------------- programs and subscriptions

    /** GET v2/user/{u}/subscription/programs/list?program_code. */
    public Map<String, Object> programs(User u, String pathUser, String code) {
        own(u, pathUser);
        Program pr = null;
        for (Program x : cat.programs) {
            if (x.program_code.equals(code)) pr = x;
        }
        if (pr == null) throw new Fail(404, "No such program");
        List<Object> plans = new ArrayList<>();
        for (ProgramPlan pp : pr.plans) {
            double period = round(pp.interval_price * pp.interval_count, 2);
            plans.add(obj("id", pp.id, "code", pp.code, "name", pp.name, "country", lower(u.country),
                    "currency", pp.currency, "status", "active", "interval", "MONTH", "interval_count", pp.interval_count,
                    "interval_price", pp.interval_price, "formatted_interval_price", money(pp.interval_price, pp.currency),
                    "default_price", trim(period), "period_price", trim(period),
                    "formatted_period_price", money(period, pp.currency), "allow_coupon", "0",
                    "payment_plan_sku", pp.payment_plan_sku, "program_id", pr.program_id, "program_name", pr.program_name,
                    "program_description", pr.program_description, "trial_days", pp.trial_days));
        }
        return obj("programs", List.of(obj("plans", plans)));
    }

    /**
     * POST v2/user/{u}/subscription/subscribe_android_user {product_id, token, diet_plan_id}:
     * records the store purchase of that token for the user, who is premium from then on. A token
     * already recorded for another user is refused.
     */
    public Map<String, Object> subscribe(User u, String pathUser, JsonObject b) {
        own(u, pathUser);
        String sku = str(b, "product_id"), token = str(b, "token");
        Program program = null;
        for (Program pr : cat.programs) {
            for (ProgramPlan pp : pr.plans) {
                if (pp.payment_plan_sku.equals(sku)) program = pr;
            }
        }
        if (program == null) throw new Fail(400, "Unknown product");
        if (empty(token)) throw new Fail(400, "token is required");
        Purchase known = purchases.get(token);
        if (known != null && known.userId != u.id) throw new Fail(409, "This purchase belongs to another account");
        Purchase purchase = new Purchase();
        purchase.token = token;
        purchase.sku = sku;
        purchase.userId = u.id;
        purchase.dietPlanId = str(b, "diet_plan_id");
        purchase.at = LocalDateTime.now();
        purchases.put(token, purchase);
        if (!u.premium) u.premiumSince = LocalDate.now();
        u.premium = true;
        u.sku = sku;
        u.programId = program.program_id;
        DietPlan chosen = plan(nz(purchase.dietPlanId));
        if (chosen == null && u.dietPlanId == null) chosen = plan(program.diet_plan_id);
        if (chosen != null) {
            u.dietPlanId = chosen.id;
            u.baseDietId = chosen.base_diet.id;
        }
        DietPlan plan = u.dietPlanId == null ? null : plan(u.dietPlanId);
        return obj("user_id", String.valueOf(u.id), "is_premium", "1", "status", "active", "mode", "android",
                "payment_plan_sku", sku, "diet_plan_name", plan == null ? null : plan.title,
                "diet_plan_id", plan == null ? null : plan.id, "program", programJson(u));
    }

    /**
     * POST v2/program/start_free_user {diet_plan_id}: starts the free plan of the given plan, or of
     * the user's plan, or of the first plan open to free users; answers its base diet. It does not
     * make the user premium.
     */
    public Map<String, Object> startFreeWeek(User u, JsonObject b) {
        DietPlan p = plan(nz(str(b, "diet_plan_id")));
        if (p == null && u.dietPlanId != null) p = plan(u.dietPlanId);
        if (p == null || (p.is_premium_only == 1 && !u.premium)) {
            p = null;
            for (DietPlan x : cat.diet_plans) {
                if (p == null && x.is_premium_only == 0) p = x;
            }
        }
        u.mode = "free_week";
        u.freeWeekSince = LocalDate.now();
        u.dietPlanId = p.id;
        u.baseDietId = p.base_diet.id;
        return obj("base_diet_id", p.base_diet.id);
    }

    /** GET v2/user/{u}/program: the user's program content; 404 without a program. */
    public Map<String, Object> myProgram(User u, String pathUser) {
        own(u, pathUser);
        Program pr = programOf(u);
        if (pr == null) throw new Fail(404, "No program");
        List<Object> workouts = new ArrayList<>();
        for (WorkoutDef w : pr.workouts) {
            workouts.add(obj("id", w.id, "workout_id", w.id, "user_id", u.id, "name", w.name, "gender", w.gender,
                    "is_new", false, "description", w.description, "active", 1, "botcate_id", w.botcate_id,
                    "picture_url", image("workout", w.id)));
        }
        return obj("workouts", workouts, "guides", guides(u), "challenges", challenges(u));
    }

    /** GET v2/user/{u}/program/details. */
    public Map<String, Object> programDetails(User u, String pathUser) {
        own(u, pathUser);
        Program pr = programOf(u);
        if (pr == null) throw new Fail(404, "No program");
        DietPlan plan = u.dietPlanId == null ? null : plan(u.dietPlanId);
        return obj("program_id", pr.program_id, "diet_plan_id", plan == null ? null : Integer.valueOf(plan.id),
                "program_code", pr.program_code, "program_name", pr.program_name,
                "diet_plan_name", plan == null ? null : plan.title, "picture", image("program", pr.program_id),
                "color_code", pr.color_code, "secondary_color_code", pr.secondary_color_code,
                "week_number", programWeek(u));
    }

    /** GET v2/guides: the guides of the user's program, one a week; read once its page was opened. */
    public List<Object> guides(User u) {
        List<Object> list = new ArrayList<>();
        Program pr = programOf(u);
        if (pr == null) return list;
        int week = Math.min(programWeek(u), pr.guides.size());
        for (GuideDef g : pr.guides) {
            LocalDateTime read = u.guidesRead.get(g.guide_id);
            list.add(obj("id", g.guide_id, "guide_id", g.guide_id, "slug", g.slug, "title", g.title,
                    "current", g.week == week, "user_id", u.id, "readed", read == null ? 0 : 1,
                    "readed_at", read == null ? null : STAMP.format(read)));
        }
        return list;
    }

    /** GET v2/challenges: one a week: done, not_done (past), assigned (this week) or pending. */
    public List<Object> challenges(User u) {
        List<Object> list = new ArrayList<>();
        Program pr = programOf(u);
        if (pr == null) return list;
        int week = Math.min(programWeek(u), pr.challenges.size());
        for (ChallengeDef c : pr.challenges) {
            String status = u.challengesDone.contains(c.id) ? "done"
                    : c.week < week ? "not_done" : c.week == week ? "assigned" : "pending";
            list.add(obj("id", c.id, "title", c.title, "name", c.name, "current", c.week == week, "status", status,
                    "order", c.week));
        }
        return list;
    }

    /** GET v2/user/{u}/workoutday: the program's workouts in turn, one a day from the subscription. */
    public Map<String, Object> workoutDay(User u, String pathUser) {
        own(u, pathUser);
        Program pr = programOf(u);
        if (pr == null || pr.workouts.isEmpty()) throw new Fail(404, "No program");
        long today = ChronoUnit.DAYS.between(u.premiumSince, LocalDate.now());
        Map<String, Object> json = new LinkedHashMap<>();
        String[] names = {"yesterday", "today", "tomorrow"};
        for (int i = 0; i < 3; i++) {
            long n = today + i - 1;
            WorkoutDef w = pr.workouts.get((int) Math.floorMod(n, (long) pr.workouts.size()));
            json.put(names[i], List.of(obj("id", String.valueOf(w.id), "user_workout_id", u.id + "-" + LocalDate.now().plusDays(i - 1),
                    "gender", w.gender, "description", w.description, "name", w.name, "botcate_id", w.botcate_id,
                    "picture_url", image("workout", w.id), "tag", w.tag)));
        }
        return json;
    }

    /** The guide of that slug in the user's program, marked read (its page was opened). */
    public GuideDef readGuide(User u, String slug) {
        for (Program pr : cat.programs) {
            for (GuideDef g : pr.guides) {
                if (g.slug.equals(slug)) {
                    if (u != null && programOf(u) == pr) u.guidesRead.putIfAbsent(g.guide_id, LocalDateTime.now().withNano(0));
                    return g;
                }
            }
        }
        return null;
    }

    /** The challenge of that id; with done, marked done for the user (from its page). */
    public ChallengeDef challenge(User u, String id, boolean done) {
        for (Program pr : cat.programs) {
            for (ChallengeDef c : pr.challenges) {
                if (String.valueOf(c.id).equals(id)) {
                    if (done && u != null && programOf(u) == pr) u.challengesDone.add(c.id);
                    return c;
                }
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- content, forms, settings

    /** GET v2/testimonies?limit&page (pages from 1). */
    public Map<String, Object> testimonies(String limitText, String pageText) {
        int total = cat.testimonies.size();
        int limit = empty(limitText) ? total : Math.max(1, intOf(limitText));
        int page = empty(pageText) ? 1 : Math.max(1, intOf(pageText));
        int start = (page - 1) * limit;
        List<Object> result = new ArrayList<>();
        for (int i = start; i < total && i < start + limit; i++) {
            Map<String, Object> t = new LinkedHashMap<>(cat.testimonies.get(i));
            t.put("avatar", image("avatar", ((Number) t.get("id")).intValue()));
            result.add(t);
        }
        return obj("start", start, "to", start + result.size(), "total", total,
                "totalpages", (total + limit - 1) / limit, "result", result);
    }

    /** GET v2/nutritional_form?form_id (the first form without an id). */
    public JsonObject nutritionalForm(String formId) {
        JsonObject form = form(formId);
        if (form == null) throw new Fail(404, "No such form");
        return form;
    }

    /**
     * POST v2/nutritional_form/answers/{u}/{form}: keeps the answers; completed counts the form's
     * questions with a known answer (or free text), and type is the category most chosen.
     */
    public Map<String, Object> answerForm(User u, String pathUser, String formId, JsonObject b) {
        own(u, pathUser);
        JsonObject form = form(formId);
        if (form == null) throw new Fail(404, "No such form");
        Map<String, JsonObject> sent = new HashMap<>();
        if (b.has("questions") && b.get("questions").isJsonArray()) {
            for (JsonElement e : b.getAsJsonArray("questions")) sent.put(str(e.getAsJsonObject(), "question_key"), e.getAsJsonObject());
        }
        int total = 0, completed = 0;
        Map<String, Integer> categories = new LinkedHashMap<>();
        for (JsonElement qe : form.getAsJsonArray("questions")) {
            JsonObject question = qe.getAsJsonObject();
            total++;
            JsonObject answer = sent.get(str(question, "question_key"));
            if (answer == null || !answer.has("answers") || !answer.get("answers").isJsonArray()) continue;
            boolean ok = false;
            for (JsonElement ae : answer.getAsJsonArray("answers")) {
                String key = str(ae.getAsJsonObject(), "answer_key");
                for (JsonElement oe : question.getAsJsonArray("answers")) {
                    JsonObject option = oe.getAsJsonObject();
                    if (!str(option, "answer_key").equals(key)) continue;
                    boolean freeText = !empty(str(option, "free_text_type")) && !"none".equals(str(option, "free_text_type"));
                    if (freeText && empty(str(ae.getAsJsonObject(), "free_text"))) continue;
                    ok = true;
                    if (!empty(str(option, "category_key"))) categories.merge(str(option, "category_key"), 1, Integer::sum);
                }
            }
            if (ok) completed++;
        }
        if (completed == 0) throw new Fail(400, "No answer matches the form");
        u.formAnswers.put(form.get("form_id").getAsInt(), b);
        String type = null;
        for (Map.Entry<String, Integer> e : categories.entrySet()) {
            if (type == null || e.getValue() > categories.get(type)) type = e.getKey();
        }
        return obj("error", false, "result_answers", obj("completed", completed, "total", total, "type", type,
                "uncompleted", total - completed));
    }

    /**
     * GET v2/user/{u}/notification/form: the first form the user hasn't answered, with its priority
     * ("1" a card on Home, "2" also an alert the user may put off, "3" an alert to answer); 404 when none.
     */
    public Map<String, Object> formNotification(User u, String pathUser) {
        own(u, pathUser);
        for (JsonObject f : cat.forms) {
            int id = f.get("form_id").getAsInt();
            if (!u.formAnswers.containsKey(id)) {
                return obj("id", id, "title", str(f, "form_name"), "subtitle", str(f, "initial_screen_text"),
                        "url", String.valueOf(id), "priority", str(f, "priority"));
            }
        }
        throw new Fail(404, "No pending form");
    }

    /** GET v2/user/{u}/notification/advert: the premium offer, for users who aren't premium. */
    public List<Object> adverts(User u, String pathUser) {
        own(u, pathUser);
        List<Object> list = new ArrayList<>();
        if (!u.premium) list.add(obj("url", "webview/adverts/premium", "banner_type", "premium"));
        return list;
    }

    /** GET and PUT v2/user/{u}/notification/bot ("1"/"0" for meals, weight, progress). */
    public Map<String, Object> notificationSettings(User u, String pathUser, JsonObject put) {
        own(u, pathUser);
        if (put != null) {
            if (put.has("meals")) u.notifyMeals = intOf(str(put, "meals")) == 1 ? 1 : 0;
            if (put.has("weight")) u.notifyWeight = intOf(str(put, "weight")) == 1 ? 1 : 0;
            if (put.has("progress")) u.notifyProgress = intOf(str(put, "progress")) == 1 ? 1 : 0;
            return obj();
        }
        return obj("meals", u.notifyMeals, "weight", u.notifyWeight, "progress", u.notifyProgress);
    }

    /** POST v2/user/{u}/notification/push and .../unregister {token}. */
    public Map<String, Object> pushToken(User u, String pathUser, JsonObject b, boolean register) {
        own(u, pathUser);
        if (empty(str(b, "token"))) throw new Fail(400, "token is required");
        if (register) u.pushTokens.add(str(b, "token"));
        else u.pushTokens.remove(str(b, "token"));
        return obj();
    }

    /** POST v2/rate {user_id, comment, rating}. */
    public Map<String, Object> rate(User u, JsonObject b) {
        Double rating = num(b, "rating");
        if (rating == null || rating < 1 || rating > 5) throw new Fail(400, "rating must be 1 to 5");
        ratings.add(obj("user_id", u.id, "rating", rating.intValue(), "comment", str(b, "comment"),
                "date", STAMP.format(LocalDateTime.now())));
        return obj();
    }

    /** POST v2/user/{u}/marketing {campaign, source}. */
    public Map<String, Object> marketing(User u, String pathUser, JsonObject b) {
        own(u, pathUser);
        marketing.add(obj("user_id", u.id, "campaign", str(b, "campaign"), "source", str(b, "source")));
        return obj();
    }

    /** GET v2/group/conditions_text/{u}: the data-sharing text of the user's partner group. */
    public Map<String, Object> groupConditions(User u, String pathUser) {
        own(u, pathUser);
        if (u.groupId == null) throw new Fail(404, "Not a member of a group");
        return obj("data_exchange_conditions", group(u.groupId).data_exchange_conditions);
    }

    /** POST v2/group/conditions_accepted/{u} {group_id, accepted}. */
    public Map<String, Object> groupConsent(User u, String pathUser, JsonObject b) {
        own(u, pathUser);
        if (u.groupId == null || num(b, "group_id") == null || num(b, "group_id").intValue() != u.groupId) {
            throw new Fail(400, "Not a member of this group");
        }
        u.conditionsAccepted = intOf(str(b, "accepted")) == 1 ? 1 : 0;
        return obj();
    }

    /** GET v2/appconfig/register: the onboarding screens in order. */
    public List<Object> registerConfig() {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < cat.register_screens.size(); i++) {
            list.add(obj("id", String.valueOf(i + 1), "screen", cat.register_screens.get(i), "position", i + 1));
        }
        return list;
    }

    /** GET v2/appconfig/conditions?language (English when the language has no text). */
    public Map<String, String> conditions(String language) {
        Map<String, String> c = cat.conditions.get(lower(nz(language)));
        return c != null ? c : cat.conditions.get("en");
    }

    /** GET v2/chat/token/android: the user's chat sign-in token, made on first use. */
    public Map<String, Object> chatToken(User u) {
        if (u.chatToken == null) u.chatToken = "chat-" + u.id + "-" + hex(12);
        return obj("access_token", u.chatToken);
    }

    /** GET operations on the gaming host: the points each action earns. */
    public List<Map<String, Object>> gamingOperations() {
        return cat.gaming_operations;
    }

    public int androidVersion() {
        return cat.android_version;
    }

    // ---------------------------------------------------------------- lookups for the web pages

    public DietPlan plan(String id) {
        for (DietPlan p : cat.diet_plans) {
            if (p.id.equals(id)) return p;
        }
        return null;
    }

    public Program program(int id) {
        for (Program p : cat.programs) {
            if (p.program_id == id) return p;
        }
        return null;
    }

    public Program programOf(User u) {
        return u == null || u.programId == null ? null : program(u.programId);
    }

    /** The program week the user is in: 1 in the week of the subscription. */
    public int programWeek(User u) {
        return (int) (ChronoUnit.DAYS.between(u.premiumSince, LocalDate.now()) / 7) + 1;
    }

    public JsonObject form(String formId) {
        for (JsonObject f : cat.forms) {
            if (empty(formId) || f.get("form_id").getAsString().equals(formId)) return f;
        }
        return null;
    }

    public Recipe recipe(int id) {
        for (Recipe r : cat.recipes) {
            if (r.id == id) return r;
        }
        return null;
    }

    public Ingredient ingredient(int id) {
        for (Ingredient i : cat.ingredients) {
            if (i.id == id) return i;
        }
        throw new IllegalStateException("catalogue: no ingredient " + id);
    }

    public String image(String kind, int id) {
        return baseUrl + "/images/" + kind + "-" + id + ".png";
    }

    public static String fullName(User u) {
        return (nz(u.firstName) + " " + nz(u.lastName)).trim();
    }

    // ---------------------------------------------------------------- helpers: diets and meals

    private DietPlan planOfBase(String baseId) {
        for (DietPlan p : cat.diet_plans) {
            if (String.valueOf(p.base_diet.id).equals(baseId)) return p;
        }
        throw new Fail(404, "No such diet");
    }

    private static int week(DietPlan p, String weekText) {
        int week = intOf(weekText);
        if (week < 1 || week > p.base_diet.total_weeks) throw new Fail(404, "No such week");
        return week;
    }

    private static List<Integer> mealTypes(BaseDiet b) {
        List<Integer> types = new ArrayList<>();
        for (String key : b.meals.keySet()) types.add(Integer.parseInt(key));
        Collections.sort(types);
        return types;
    }

    /** The catalogue's recipe for a meal: each meal type rotates through its recipe list. */
    private static int baseRecipe(BaseDiet b, int week, int day, int type) {
        List<Integer> pool = b.meals.get(String.valueOf(type));
        return pool.get(((week - 1) * 7 + day + type) % pool.size());
    }

    /** The id of a meal of a base diet week, which encodes it: base, week, day (0-6), type. */
    private static int baseMealId(DietPlan p, int week, int day, int type) {
        return p.base_diet.id * 100000 + week * 100 + day * 10 + type;
    }

    /** The recipe of an option id (a base meal id) or of a recipe id; null for neither. */
    private Recipe optionRecipe(int option) {
        int base = option / 100000, week = (option / 100) % 1000, day = (option / 10) % 10, type = option % 10;
        for (DietPlan p : cat.diet_plans) {
            if (p.base_diet.id == base && week >= 1 && week <= p.base_diet.total_weeks && day < 7
                    && p.base_diet.meals.containsKey(String.valueOf(type))) {
                return recipe(baseRecipe(p.base_diet, week, day, type));
            }
        }
        return recipe(option);
    }

    private static int weekDietId(DietPlan p, int week) {
        return p.base_diet.id * 100 + week;
    }

    private String planLink(DietPlan p) {
        return baseUrl + "/webview/dietplan/" + p.id;
    }

    private String advice(int week, int day) {
        return cat.advices.get(((week - 1) * 7 + day) % cat.advices.size());
    }

    private List<PersonalDiet> dietsOf(User u) {
        List<PersonalDiet> list = new ArrayList<>();
        for (PersonalDiet d : diets) {
            if (d.userId == u.id) list.add(d);
        }
        list.sort(Comparator.comparing((PersonalDiet d) -> d.init).thenComparingInt(d -> d.id));
        return list;
    }

    private PersonalDiet userWeek(User u, DietPlan p, int week) {
        for (PersonalDiet d : diets) {
            if (d.userId == u.id && d.baseDietId == p.base_diet.id && d.week == week) return d;
        }
        return null;
    }

    private void removeDiet(PersonalDiet d) {
        diets.remove(d);
        meals.values().removeIf(m -> m.day.diet == d);
    }

    private static int mealOf(PersonalDiet pd, int day, int type) {
        for (PersonalMeal m : pd.days.get(day).meals) {
            if (m.mealType == type) return m.recipeId;
        }
        throw new IllegalStateException("no meal of type " + type);
    }

    private PersonalMeal mealOf(User u, String mealId) {
        PersonalMeal m = meals.get(intOf(mealId));
        if (m == null || m.day.diet.userId != u.id) throw new Fail(404, "No such meal");
        return m;
    }

    private static void setMealTimes(PersonalDiet pd, JsonObject b) {
        if (b.has("meal_times") && b.get("meal_times").isJsonArray()) {
            for (JsonElement e : b.getAsJsonArray("meal_times")) {
                JsonObject t = e.getAsJsonObject();
                String time = str(t, "meal_time");
                if (num(t, "meal_type") != null && time != null && time.trim().matches("\\d{1,2}:\\d{2}")) {
                    pd.mealTimes.put(num(t, "meal_type").intValue(), time.trim());
                }
            }
        }
    }

    private LocalDateTime mealTime(PersonalMeal m) {
        PersonalDiet pd = m.day.diet;
        String time = pd.mealTimes.getOrDefault(m.mealType, MEAL_TIMES[Math.min(m.mealType, 5)]);
        String[] hm = time.split(":");
        return pd.init.plusDays(m.day.number - 1).atTime(LocalTime.of(Integer.parseInt(hm[0]) % 24, Integer.parseInt(hm[1]) % 60));
    }

    /** The DietsResponse fields of a base diet's week. */
    private Map<String, Object> dietFields(DietPlan p, int week) {
        BaseDiet b = p.base_diet;
        double kcal = 0;
        for (int d = 0; d < 7; d++) {
            for (int type : mealTypes(b)) kcal += nutrition(recipe(baseRecipe(b, week, d, type))).kcal;
        }
        return obj("id", b.id, "diet_title", b.title, "recommended", b.recommended, "code", b.code, "custom", 0,
                "week_number", week, "total_weeks", b.total_weeks, "total_weeks_available", b.total_weeks,
                "daily_kcal", String.valueOf(Math.round(kcal / 7)), "duration_days", "7",
                "diet_description", b.description, "diet_reviews", b.reviews, "diet_more_info", b.more_info,
                "first_week_diet_id", String.valueOf(weekDietId(p, 1)), "plan_link", planLink(p),
                "image_url", image("plan", Integer.parseInt(p.id)), "shop_list_id", String.valueOf(weekDietId(p, week)),
                "base_diet_id", b.id);
    }

    /** A PersonalDietResponse: the week's fields and the user's copy (dates, state, days). */
    private Map<String, Object> personalJson(PersonalDiet pd, boolean withDays) {
        DietPlan p = planOfBase(String.valueOf(pd.baseDietId));
        Map<String, Object> json = dietFields(p, pd.week);
        LocalDate today = LocalDate.now();
        json.put("diet_id", String.valueOf(pd.id));
        json.put("init_date", DAY.format(pd.init));
        json.put("finish_date", DAY.format(pd.finish()));
        if (pd.finish().isBefore(today)) json.put("done", 1);
        json.put("in_progress", !pd.init.isAfter(today) && !pd.finish().isBefore(today) ? 1 : 0);
        if (withDays) {
            List<Object> days = new ArrayList<>();
            for (PersonalDay day : pd.days) days.add(personalDayJson(day));
            json.put("days", days);
        }
        return json;
    }

    private Map<String, Object> personalDayJson(PersonalDay day) {
        PersonalDiet pd = day.diet;
        DietPlan p = planOfBase(String.valueOf(pd.baseDietId));
        List<Object> list = new ArrayList<>();
        for (PersonalMeal m : day.meals) list.add(mealJson(m));
        return obj("id", String.valueOf(day.id), "personal_diet_id", String.valueOf(pd.id), "day_number", day.number,
                "day_date", DAY.format(pd.init.plusDays(day.number - 1)), "diet_id", String.valueOf(weekDietId(p, pd.week)),
                "advice_of_the_day", advice(pd.week, day.number - 1), "meals", list);
    }

    /** A UserRecipeMeal of the user; picture_urls is one comma-separated text, as the app reads it. */
    private Map<String, Object> mealJson(PersonalMeal m) {
        Recipe r = recipe(m.recipeId);
        return obj("id", m.baseMealId, "user_id", m.day.diet.userId, "personaldietday_id", m.day.id,
                "personalmeal_id", m.id, "recipe_id", r.id, "promo", false, "picture", image("recipe", r.id),
                "title", r.title, "subtitle", MEAL_NAMES[Math.min(m.mealType, 5)],
                "meal_time", STAMP.format(mealTime(m)), "meal_description", ingredientNames(r), "comment", m.comment,
                "done", m.done, "meal_type", m.mealType, "rating", m.rating, "picture_urls", String.join(",", m.pictures));
    }

    private Map<String, Object> baseMealJson(BaseDiet b, int week, int day, int type) {
        Recipe r = recipe(baseRecipe(b, week, day, type));
        return obj("id", b.id * 100000 + week * 100 + day * 10 + type, "recipe_id", r.id, "promo", false,
                "picture", image("recipe", r.id), "title", r.title, "subtitle", MEAL_NAMES[Math.min(type, 5)],
                "meal_description", ingredientNames(r), "meal_type", type);
    }

    private String ingredientNames(Recipe r) {
        List<String> names = new ArrayList<>();
        for (Item i : r.items) names.add(ingredient(i.ingredient).name);
        return String.join(", ", names);
    }

    /** Nutrition of one portion, from the ingredients' values per 100 g. */
    private Nutrition nutrition(Recipe r) {
        Nutrition n = new Nutrition();
        for (Item item : r.items) {
            Ingredient i = ingredient(item.ingredient);
            double grams = item.quantity * i.grams_per_unit / r.num_people;
            n.kcal += grams * i.per_100g.kcal / 100;
            n.protein += grams * i.per_100g.protein / 100;
            n.carb += grams * i.per_100g.carb / 100;
            n.fat += grams * i.per_100g.fat / 100;
            n.fiber += grams * i.per_100g.fiber / 100;
        }
        return n;
    }

    private Map<String, Object> recipeJson(Recipe r, boolean withNutrition) {
        List<Object> steps = new ArrayList<>();
        for (int i = 0; i < r.steps.size(); i++) steps.add(obj("description", r.steps.get(i), "ordered", true, "number", i + 1));
        List<Object> items = new ArrayList<>();
        for (Item item : r.items) {
            Ingredient i = ingredient(item.ingredient);
            double grams = item.quantity * i.grams_per_unit;
            boolean weighed = "g".equals(i.unit) || "ml".equals(i.unit);
            items.add(obj("shop_item_id", r.id + "-" + i.id, "recipes_id", String.valueOf(r.id),
                    "item_id", String.valueOf(i.id), "item_name", i.name, "d_quantity", item.quantity,
                    "quantity", trim(item.quantity), "measurement_unit", i.unit, "measurement_abbrev", i.unit,
                    "measurement_abbrev_plural", i.unit_plural, "meas_unit_id", i.unit,
                    "gr_per_meas_unit", trim(i.grams_per_unit), "type_id", String.valueOf(i.type_id),
                    "extra_quantity", weighed ? null : trim(Math.round(grams)), "extra_measurement_unit", weighed ? null : "g",
                    "extra_measurement_abbrev", weighed ? null : "g", "extra_measurement_abbrev_plural", weighed ? null : "g",
                    "kcal", trim(Math.round(grams * i.per_100g.kcal / 100)),
                    "protein", trim(round(grams * i.per_100g.protein / 100, 1)),
                    "carb", trim(round(grams * i.per_100g.carb / 100, 1)),
                    "fat", trim(round(grams * i.per_100g.fat / 100, 1)),
                    "fiber", trim(round(grams * i.per_100g.fiber / 100, 1))));
        }
        List<Object> plates = new ArrayList<>();
        for (Named n : cat.plate_types) {
            if (r.plate_types.contains(n.id)) plates.add(obj("id", n.id, "name", n.name));
        }
        List<Object> tags = new ArrayList<>();
        for (Named n : cat.tags) {
            if (r.tags.contains(n.id)) tags.add(obj("id", n.id, "name", n.name));
        }
        Nutrition n = nutrition(r);
        return obj("id", r.id, "title", r.title, "img_url", image("recipe", r.id), "duration_minutes", r.duration_minutes,
                "dificulty", r.dificulty, "preparation", String.join("\n", r.steps), "access_level_id", r.access_level_id,
                "num_people", r.num_people,
                "formatted_preparation", obj("pre_steps", r.pre_steps, "steps", steps, "post_steps", r.post_steps),
                "shop_items", items, "plate_types", plates, "tags", tags, "promo", false,
                "nutritional_info", !withNutrition ? null : obj("kcal", Math.round(n.kcal), "protein", Math.round(n.protein),
                        "carb", Math.round(n.carb), "fat", Math.round(n.fat), "fiber", Math.round(n.fiber)),
                "slug", r.slug);
    }

    private boolean hasAllTags(Recipe r, List<String> wanted) {
        for (String w : wanted) {
            boolean found = false;
            for (Named t : cat.tags) {
                if (r.tags.contains(t.id) && (t.name.equalsIgnoreCase(w) || String.valueOf(t.id).equals(w))) found = true;
            }
            if (!found) return false;
        }
        return true;
    }

    private boolean hasAllIngredients(Recipe r, List<String> wanted) {
        for (String w : wanted) {
            boolean found = false;
            for (Item i : r.items) {
                if (ingredient(i.ingredient).name.toLowerCase(Locale.ROOT).contains(w.toLowerCase(Locale.ROOT))) found = true;
            }
            if (!found) return false;
        }
        return true;
    }

    // ---------------------------------------------------------------- helpers: users and weights

    private User userByEmail(String email) {
        for (User u : users.values()) {
            if (u.email != null && u.email.equals(email)) return u;
        }
        return null;
    }

    private User userByGoogleId(String googleId) {
        for (User u : users.values()) {
            if (u.googleId != null && u.googleId.equals(googleId)) return u;
        }
        return null;
    }

    private Group group(int id) {
        for (Group g : cat.groups) {
            if (g.id == id) return g;
        }
        return null;
    }

    /** A user id in a path or query must be the session's user. */
    private static void own(User u, String pathUser) {
        if (!String.valueOf(u.id).equals(pathUser)) throw new Fail(403, "Not your account");
    }

    private boolean isEu(User u) {
        return u.country != null && cat.eu_countries.contains(u.country);
    }

    private Map<String, Object> programJson(User u) {
        Program pr = programOf(u);
        if (pr == null) return null;
        return obj("program_id", pr.program_id, "program_code", pr.program_code, "program_name", pr.program_name,
                "week_number", programWeek(u), "picture", image("program", pr.program_id));
    }

    private List<Weight> weightsOf(User u) {
        List<Weight> list = new ArrayList<>();
        for (Weight w : weights) {
            if (w.userId == u.id) list.add(w);
        }
        list.sort(Comparator.comparing((Weight w) -> w.date).thenComparingInt(w -> w.id));
        return list;
    }

    private Weight weightOf(User u, String weightId) {
        for (Weight w : weights) {
            if (w.userId == u.id && String.valueOf(w.id).equals(weightId)) return w;
        }
        throw new Fail(404, "No such weight");
    }

    private Weight referenceWeight(User u) {
        for (Weight w : weights) {
            if (Integer.valueOf(w.id).equals(u.referenceWeightId)) return w;
        }
        return null;
    }

    private Weight lastWeight(User u) {
        List<Weight> list = weightsOf(u);
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    /** Body mass index as text with one decimal: metric is kg and cm, "english" is lb and inches. */
    private static String bmi(User u, Weight w) {
        if (w == null || empty(u.height)) return null;
        try {
            double kg = parse(w.weight), metres = parse(u.height) / 100;
            if ("english".equals(u.unitSystem)) {
                kg *= 0.453592;
                metres *= 2.54;
            }
            return metres <= 0 ? null : String.format(Locale.ROOT, "%.1f", kg / (metres * metres));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- helpers: values

    /** A JSON object from key, value pairs; null values are left out (as the app's Gson does). */
    static Map<String, Object> obj(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i + 1] != null) map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /** A member as text (numbers and booleans too); null when absent or null. */
    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    /** A member as a number, from a number or a numeric text; null otherwise. */
    static Double num(JsonObject o, String key) {
        try {
            String s = str(o, key);
            return s == null ? null : Double.valueOf(s.trim().replace(',', '.'));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static int intOf(String s) {
        try {
            return (int) Double.parseDouble(nz(s).trim());
        } catch (NumberFormatException e) {
            throw new Fail(400, "Not a number: " + s);
        }
    }

    private static double parse(String s) {
        return Double.parseDouble(nz(s).trim().replace(',', '.'));
    }

    private static double mean(JsonObject raw, String key) {
        if (!raw.has(key) || !raw.get(key).isJsonArray() || raw.getAsJsonArray(key).size() == 0) return Double.NaN;
        double sum = 0;
        for (JsonElement e : raw.getAsJsonArray(key)) sum += e.getAsDouble();
        return sum / raw.getAsJsonArray(key).size();
    }

    /** "yyyy-MM-d" or "yyyy-MM-dd", with anything after the date ignored. */
    static LocalDate parseDay(String text) {
        try {
            // Digits are ASCII ones; parseInt alone would take other scripts' digits too.
            if (!text.matches("\\p{ASCII}*")) throw new NumberFormatException(text);
            String[] p = text.trim().split("[ T]")[0].split("-");
            return LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
        } catch (RuntimeException e) {
            throw new Fail(400, "Not a date: " + text);
        }
    }

    /** A date with an optional "HH:mm[:ss]" time. */
    static LocalDateTime parseStamp(String text) {
        LocalDate day = parseDay(text);
        String[] parts = text.trim().split("[ T]");
        if (parts.length < 2) return day.atStartOfDay();
        try {
            String[] t = parts[1].split(":");
            return day.atTime(Integer.parseInt(t[0]), Integer.parseInt(t[1]), t.length > 2 ? (int) Double.parseDouble(t[2]) : 0);
        } catch (RuntimeException e) {
            throw new Fail(400, "Not a time: " + text);
        }
    }

    private static String day(LocalDate d) {
        return DAY.format(d);
    }

    private static List<String> split(String csv) {
        List<String> list = new ArrayList<>();
        if (csv == null) return list;
        for (String s : csv.split(",")) {
            if (!s.trim().isEmpty()) list.add(s.trim());
        }
        return list;
    }

    private static double round(double v, int decimals) {
        double f = Math.pow(10, decimals);
        return Math.round(v * f) / f;
    }

    /** A number as text without a needless ".0": 2.0 gives "2", 0.25 gives "0.25". */
    static String trim(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(round(v, 2));
    }

    private static String money(double v, String currency) {
        String amount = String.format(Locale.ROOT, "%.2f", v);
        return "EUR".equals(currency) ? amount.replace('.', ',') + " €" : "GBP".equals(currency) ? "£" + amount : amount + " " + currency;
    }

    static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    static String nz(String s) {
        return s == null ? "" : s;
    }

    private static int nz(Integer i) {
        return i == null ? -1 : i;
    }

    private static String lower(String s) {
        return s == null ? null : s.trim().toLowerCase(Locale.ROOT);
    }

    private static String upper(String s) {
        return s == null ? null : s.trim().toUpperCase(Locale.ROOT);
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    /** Hex SHA-256, as the app names each user's file folder. */
    static String sha256(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", x));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
