/*
 * Groups the request and response bodies sent to and received from the API as small nested classes
 * with public or package fields. Fields marked with @SerializedName map camelCase names to the
 * server's keys; the others use their own field names, such as meal_id, as the JSON keys. Most
 * constructors only copy arguments and fix a few constant values such as "android" or "1". The
 * exception is GenericUserRegister, whose constructor reads the stored country, device locale and
 * time zone and also sends an analytics event each time it is built, which Register and
 * GoogleRegister inherit through super.
 */
package com.pelrolor.ixdato.api;

import app.config.EnvironmentConfig;

import app.base.UserSession;

import com.pelrolor.ixdato.api.model.UserProgram;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

import app.prefs.AppPreferences;

import app.analytics.CountryDetector;
import app.analytics.Analytics;

public class APIBodies {

    /**
     * Response holding three day buckets of workouts; a list stays null when its key is absent.
     */
    public static class HomeWorkouts {

        @SerializedName("yesterday")
        public List<HomeWorkout> yesterday = null;
        @SerializedName("today")
        public List<HomeWorkout> today = null;
        @SerializedName("tomorrow")
        public List<HomeWorkout> tomorrow = null;

    }
    /**
     * One workout entry from the home response; tag has no annotation and is not set by the server
     * mapping shown, so it starts null.
     */
    public static class HomeWorkout {

        @SerializedName("date_done")
        public Date dateDone;
        @SerializedName("id")
        public String id;
        @SerializedName("user_workout_id")
        public String userWorkoutId;
        @SerializedName("gender")
        public String gender;
        @SerializedName("description")
        public String description;
        @SerializedName("name")
        public String name;
        @SerializedName("botcate_id")
        public Object botcateId;
        @SerializedName("picture_url")
        public String pictureUrl;
        public String tag = null;

    }

    public static class MarketingBody {

        public String campaign;
        public String source;

        /**
         * Argument order is source then campaign, the reverse of the field order.
         */
        public MarketingBody(String source, String campaign) {
            this.source = source;
            this.campaign = campaign;
        }
    }

    public static class WeightBody {

        /**
         * Both values are sent as strings, so callers format date and weight themselves.
         */
        public String date;
        public String weight;

        public WeightBody(String date, String weight) {
            this.date = date;
            this.weight = weight;
        }
    }

    /**
     * Body for swapping a meal: only the id is given, and rating "0" and an empty comment are sent
     * as defaults.
     */
    public static class ChangeMeal {
        public Integer meal_id = null;
        public String rating = "0";
        public String comment = "";
        public ChangeMeal(Integer id) {
            this.meal_id = id;
        }

    }

    public static class UpdateMeal {

        /**
         * Filled from the picturePaths argument, so whatever the caller passes as paths goes out
         * under picture_urls.
         */
        public List<String> picture_urls;
        public String comment;
        public Integer rating;
        public String done;

        public UpdateMeal(String comment, Integer rating, List<String> picturePaths, String done) {
            this.comment = comment;
            this.rating = rating;
            this.picture_urls = picturePaths;
            this.done = done;
        }
    }

    /**
     * One meal slot pairing a numeric meal type with its time string; toString is for logging
     * only.
     */
    public static class MealTime {

        public MealTime(int meal_type, String meal_time) {
            this.meal_type = meal_type;
            this.meal_time = meal_time;
        }

        public int meal_type;
        public String meal_time;

        @Override
        public String toString() {
            return "MealTime{" +
                    "meal_type=" + meal_type +
                    ", meal_time='" + meal_time + '\'' +
                    '}';
        }

    }

    /**
     * Start-of-diet body with a date and meal times; receive_notifications is fixed to the string
     * "false".
     */
    public static class StartDiet {

        public Date init_date;
        public List<MealTime> meal_times;
        public String receive_notifications;

        public StartDiet(Date init_date, List<MealTime> meal_times) {
            this.init_date = init_date;
            this.meal_times = meal_times;
            this.receive_notifications = "false";
        }
    }

    /**
     * Same as StartDiet without a start date, again sending receive_notifications as "false".
     */
    public static class StartDietV2 {

        public List<MealTime> meal_times;
        public String receive_notifications;

        public StartDietV2(List<MealTime> meal_times) {
            this.meal_times = meal_times;
            this.receive_notifications = "false";
        }
    }

    public static class UserUpdate {
        public String first_name;
        public String last_name;
        public String gender;
        public String user_type;
        public String email;
        public String password;
        public String profile_image;
        public String height;
        public String weight;
        public String comment;
        public Integer age;
        public String objective;
        public Date dob;

        /**
         * Thirteen positional arguments whose order differs from the field order, so callers must
         * match this signature exactly, for example dob comes fifth and objective twelfth.
         */
        public UserUpdate(String email, String firstName, String lastName, String gender, Date dob, Integer age, String userType, String password, String height, String weight, String comment, String objective, String profile_image) {
            this.email = email;
            this.first_name = firstName;
            this.last_name = lastName;
            this.gender = gender;
            this.age = age;
            this.user_type = userType;
            this.password = password;
            this.height = height;
            this.weight = weight;
            this.comment = comment;
            this.objective = objective;
            this.profile_image = profile_image;
            this.dob = dob;

        }

    }

    public static class UserDetails {
        public String weight;
        public String height;
        public String comment;
        public String objective;
        public String unit_system;
        /**
         * A primitive int, so age is always present in the body, with 0 if a caller passes 0.
         */
        public int age;

        public UserDetails(String weight, String height, String comment, int age, String objective, String unit_system) {
            this.weight = weight;
            this.height = height;
            this.comment = comment;
            this.objective = objective;
            this.unit_system = unit_system;
            this.age = age;
        }

    }

    /**
     * Shared registration body; Register and GoogleRegister add credentials on top. Fields are
     * package-private but still serialized by name.
     */
    public static class GenericUserRegister {
        String email;
        String device;
        String gender;
        String first_name;
        String last_name;
        String is_email_consented;
        String email_marketing_consented;
        String country;
        String language;
        String user_country;
        String timezone;

        public GenericUserRegister(String email, String gender, String firstName, String lastName, String emailMarketingConsented) {
            this.email = email;
            // Device is always "android" and email consent always "1"; only marketing consent
            // comes from the caller.
            this.device = "android";
            this.gender = gender;
            this.first_name = firstName;
            this.last_name = lastName;
            this.is_email_consented = "1";
            this.email_marketing_consented = emailMarketingConsented;

            String detectedCountry = UserSession.getStoredCountry();
            // The stored country is upper-cased, for example "es" becomes "ES"; when none is
            // stored an error with the detector's values is logged and "GB" is used.
            if (detectedCountry != null) {
                this.country = detectedCountry.toUpperCase();
            } else {
                Timber.e(new Throwable("Country Was Null DetectedLanguage " + CountryDetector.languageCountry + " DetectedLocation" + null +  " DetectedRegion" + CountryDetector.deviceCountry + " FinalCountry" + CountryDetector.finalCountry));
                this.country = "GB";
            }

            // Taken from the device defaults at construction time, for example "en", "US" and
            // "Europe/London".
            language = Locale.getDefault().getLanguage();
            user_country = Locale.getDefault().getCountry();
            timezone = TimeZone.getDefault().getID();

            // Runs on every construction, whichever country branch was taken, logging detection
            // details under the event name "Error".
            JSONObject eventData = new JSONObject();

            try {
                eventData.put("Error type", "CountryDetection");
                eventData.put("detectionMethod", AppPreferences.getString("detection_method", null));
                eventData.put("sharedPreferenceCountry", AppPreferences.getString("international_country", null));
                eventData.put("currentCountry", EnvironmentConfig.getInstance().countryCode);
                eventData.put("initialCountry", AppPreferences.getString("initial_country", null));
                Analytics.logEvent(eventData, "Error");
            } catch (JSONException e) {
                // A JSON failure is only printed, so the body is still built and returned.
                e.printStackTrace();
            }
        }

    }

    public static class Register extends GenericUserRegister {
        /**
         * Adds the password for email sign-up on top of the shared fields.
         */
        String password;

        public Register(String email, String password, String gender, String firstName, String lastName, String emailMarketingConsented) {
            super(email, gender, firstName, lastName, emailMarketingConsented);
            this.password = password;
        }

    }

    public static class GoogleRegister extends GenericUserRegister {

        /**
         * Google sign-up sends the account id and token alongside the shared fields.
         */
        String google_id;
        String google_token;

        public GoogleRegister(String email, String googleId, String googleToken, String gender, String firstName, String lastName, String emailMarketingConsented) {
            super(email, gender, firstName, lastName, emailMarketingConsented);
            this.google_id = googleId;
            this.google_token = googleToken;
        }

    }


    /**
     * Login through an outside provider; group and token come from the caller and device is fixed
     * to "android".
     */
    public static class ExternalLogin {
        String group;
        String token;
        String country;
        String device;
        String language;

        public ExternalLogin(String inputGroup, String inputToken, String country, String language) {
            this.group = inputGroup;
            this.token = inputToken;
            this.country = country;
            this.device = "android";
            this.language = language;
        }

    }

    public static class LoginBody {
        String email;
        String password;

        public LoginBody(String email, String password) {
            this.email = email;
            this.password = password;
        }

    }

    public static class GoogleLogin {
        String google_id;
        String google_token;

        public GoogleLogin(String googleId, String googleToken) {
            this.google_id = googleId;
            this.google_token = googleToken;
        }

    }

    /**
     * Purchase body; the annotations turn productId, token and dietPlanId into product_id, token
     * and diet_plan_id.
     */
    public static class Subscription {
        @SerializedName("product_id")
        public String productId;

        @SerializedName("token")
        public String token;

        @SerializedName("diet_plan_id")
        public String dietPlanId;

        public Subscription(String productId, String token, String dietPlanId) {
            this.productId = productId;
            this.token = token;
            this.dietPlanId = dietPlanId;
        }
    }

    /**
     * Response describing the user's subscription; is_premium and status arrive as strings, not
     * booleans.
     */
    public static class SubscriptionData {
        public String user_id;
        public String is_premium;
        public String status;
        public String mode;
        public String payment_plan_sku;
        public String diet_plan_name;
        public String diet_plan_id;
        public UserProgram program;
    }

    public static class RegisterPushToken {
        public String token;
        /**
         * Device and version are constants, so only the token varies between calls.
         */
        public String device = "android";
        public String version = "fcm";

        public RegisterPushToken(String token) {
            this.token = token;
        }

    }

    public static class NotificationConfiguration {
        public String meals;
        public String weight;
        public String progress;

        /**
         * The parameter names differ from the fields: welcome sets meals and preregistered sets
         * weight, each turned into "1" or "0", so (true, false, true) sends meals "1", weight "0",
         * progress "1".
         */
        public NotificationConfiguration(boolean welcome, boolean preregistered, boolean progress) {
            this.meals = welcome ? "1" : "0";
            this.weight = preregistered ? "1" : "0";
            this.progress = progress ? "1" : "0";
        }

    }

    public static class RateApp {
        public Integer user_id;
        public String comment;
        public Integer rating;

        /**
         * Argument order is user id, rating, comment.
         */
        public RateApp(Integer userId, Integer rating, String comment) {
            this.user_id = userId;
            this.comment = comment;
            this.rating = rating;
        }

    }

    public static class StartFreeWeek {
        public Integer diet_plan_id;

        public StartFreeWeek(Integer dietPlanId) {
            this.diet_plan_id = dietPlanId;
        }

    }

    public static class GroupConsent {
        public Integer group_id;
        public Integer accepted;

        /**
         * Takes accepted before the group id, the reverse of the field order.
         */
        public GroupConsent(Integer accepted, Integer groupId) {
            this.accepted = accepted;
            this.group_id = groupId;
        }
    }

    public static class MakeConsent {
        /**
         * Always sends "1", so this body can only grant email consent.
         */
        public String is_email_consented = "1";
    }

    public static class Answer {
        public String answer_key;
        public String free_text;
        public Answer(String answerKey, String freeText) {
            this.answer_key = answerKey;
            this.free_text = freeText;
        }
    }

    public static class Question {
        public String question_key;
        public List<Answer> answers;
        public Question(String questionKey, List<Answer> answers) {
            this.question_key = questionKey;
            this.answers = answers;
        }
    }

    /**
     * Survey answers nest as Survey, then a list of Question, each holding a list of Answer with
     * an optional free_text.
     */
    public static class Survey {
        public List<Question> questions;
        public Survey(List<Question> questions) {
            this.questions = questions;
        }
    }

    public static class SendFile {
        public String filename;
        public SendFile(String filename) {
            this.filename = filename;
        }
    }

    /**
     * Same shape as SendFile but sends an id under file_id instead of a name.
     */
    public static class SendFileId {
        public String file_id;

        public SendFileId(String fileId) {
            this.file_id = fileId;
        }
    }

    /**
     * The objective goes out as a number here, unlike the string objective in UserUpdate.
     */
    public static class ObjectiveUpdate {
        public int objective;

        public ObjectiveUpdate(int objective) {
            this.objective = objective;
        }

    }

    public static class NameUpdate {
        public String first_name;
        public String last_name;

        public NameUpdate(String firstName, String lastName) {
            this.first_name = firstName;
            this.last_name = lastName;
        }

    }

    public static class HeightUpdate {
        public int height;

        public HeightUpdate(int height) {
            this.height = height;
        }
    }

    public static class GenderUpdate {
        public String gender;

        public GenderUpdate(String gender) {
            this.gender = gender;
        }
    }

    /**
     * Sends a message to the named channel.
     */
    public static class ChatMessage {
        public String channel;
        public String message;

        public ChatMessage(String channel, String message) {
            this.channel = channel;
            this.message = message;
        }
    }

    public static class ResetPassword {
        public String email;

        public ResetPassword(String email) {
            this.email = email;
        }
    }
}
