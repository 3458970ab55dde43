/*
 * Declares the plain data holders for API responses as nested classes of one outer class, with no
 * logic beyond accessors and one constructor. Several holders nest others: a diet payload holds
 * day details, which hold meal lists, and MyDietDay holds a next-week summary. DietsResponse is
 * the shared base for the single, personal and last-diet shapes, and UserRecipeMealBase is the
 * shared base for the two meal shapes. Boxed fields stay null when unset, while primitive fields
 * default to zero or false.
 */
package com.pelrolor.ixdato.api;

import com.pelrolor.ixdato.api.model.Testimonial;
import com.pelrolor.ixdato.api.model.recipes.Recipe;
import com.pelrolor.ixdato.api.model.surveys.NutritionalQuestion;

import java.util.Date;
import java.util.List;

public class APIResponses {

    /**
     * Non-static inner class, like AccessTokenResponse, NutritionalForm and SearchRecipesResponse,
     * so an instance can only be created through an enclosing APIResponses instance and keeps a
     * reference to it.
     */
    public class GroupPrivacy {
        public String data_exchange_conditions;
    }

    public class AccessTokenResponse {
        public String access_token;
    }

    /**
     * error is a boxed Boolean, so it reads null rather than false when never set.
     */
    public static class NutritionalFormResponse {
        public Boolean error;
        public NutritionalFormAnswer result_answers;
    }

    /**
     * Fields are reachable both directly and through accessors; only form_id uses camel-case
     * accessors (getFormId, setFormId), while the rest keep the snake_case field names.
     */
    public class NutritionalForm {
        // Defined in API
        public Integer form_id;
        public String form_name;
        public String initial_screen_text;
        public String initial_screen_button;
        public String final_screen_text;
        public String final_screen_button;
        public String final_redirect_url;

        public String getFinal_redirect_url() {
            return final_redirect_url;
        }

        public String getFinal_screen_button() {
            return final_screen_button;
        }

        public String getFinal_screen_text() {
            return final_screen_text;
        }

        public Integer getFormId() {
            return form_id;
        }

        public String getInitial_screen_button() {
            return initial_screen_button;
        }

        public String getInitial_screen_text() {
            return initial_screen_text;
        }

        public void setFinal_redirect_url(String final_redirect_url) {
            this.final_redirect_url = final_redirect_url;
        }

        public void setFinal_screen_button(String final_screen_button) {
            this.final_screen_button = final_screen_button;
        }

        public void setFinal_screen_text(String final_screen_text) {
            this.final_screen_text = final_screen_text;
        }


        public void setFormId(Integer form_id) {
            this.form_id = form_id;
        }

        public void setInitial_screen_button(String initial_screen_button) {
            this.initial_screen_button = initial_screen_button;
        }


        public void setInitial_screen_text(String initial_screen_text) {
            this.initial_screen_text = initial_screen_text;
        }

        /**
         * questions has no getter or setter and is reached only through the public field.
         */
        public List<NutritionalQuestion> questions;
    }

    /**
     * These fields have no access modifier, so only code in this package can read them, even
     * though the object is exposed through result_answers.
     */
    public static class NutritionalFormAnswer {
        Integer completed;
        Integer total;
        String type;
        Integer uncompleted;
    }


    public class SearchRecipesResponse {
        public int total;
        public int offset;
        public int limit;
        public List<Recipe> result;
    }


    public static class Registered {
        public Integer id;
        public String message;
        public String status;
        public Boolean is_eu_user;
    }


    public static class StartFreeWeek {
        public Integer base_diet_id;
    }


    /**
     * timestamp is kept as a String, not a Date, and value is a primitive double that reads 0.0
     * when unset, so a missing reading looks the same as zero.
     */
    public static class BiometricsHistoryElement {
        public String timestamp;
        public String source;
        public String unit;
        public double value;
    }

    public static class BiometricsHistory {
        public int user_id;
        public String measurement_type;
        public List<BiometricsHistoryElement> history;
    }


    public static class BiometricsTypesResponse {
        public int user_id;
        public List<String> available_types;

    }

    public static class NotificationsConfig {
        public int meals;
        public int weight;
        public int progress;
    }

    public static class ConditionsConfig {
        public String title;
        public String conditions;
    }

    /**
     * Base of SingleDietRespone, PersonalDietResponse and LastDietResponse, which inherit every
     * field here. premiumLink is the only primitive and starts false; daily_kcal, duration_days
     * and first_week_diet_id are held as Strings.
     */
    public static class DietsResponse {
        public Integer id;
        public String diet_title;
        public Integer recommended;
        public String comment;
        public String code;
        public Integer custom;
        public Integer week_number;
        public Integer total_weeks;
        public Integer total_weeks_available;
        public String daily_kcal;
        public String duration_days;
        public String diet_description;
        public String diet_reviews;
        public String diet_more_info;
        public String first_week_diet_id;
        public String plan_link;
        public String image_url;
        public String shop_list_id;
        public Integer base_diet_id;
        public boolean premiumLink = false;
    }

    /**
     * Declares its own days list, separate from the one in PersonalDietResponse, since the two
     * share only DietsResponse.
     */
    public static class SingleDietRespone extends DietsResponse{
        public List<UserDayDietDetail> days;

        /**
         * Sets premiumLink to false, the same value the DietsResponse field initializer already
         * gives it.
         */
        public SingleDietRespone(){
            premiumLink = false;
        }
    }

    /**
     * diet_id here is a String, while the inherited id is an Integer.
     */
    public static class PersonalDietResponse extends DietsResponse{
        public String diet_id;
        public Date init_date;
        public Date finish_date;
        public Integer done;
        public Integer in_progress;

        public List<UserDayDietDetail> days;
    }

    public static class LastDietResponse extends PersonalDietResponse {
        public String first_week_diet_title;
    }

    public static class UserDayDietDetail {
        public String id;
        public String personal_diet_id;
        public Integer day_number;
        public Date day_date;
        public String diet_id;
        public String advice_of_the_day;
        public List<UserRecipeMeal> meals;
    }

    /**
     * Shared fields of UserRecipeMeal and UserMealRaw, which differ only in how picture_urls is
     * typed. id and promo are primitives and read 0 and false when unset.
     */
    public static class UserRecipeMealBase {

        public int id;
        public Integer user_id;
        public Integer personaldietday_id;
        public Integer personalmeal_id;
        public Integer recipe_id;
        public boolean promo;
        public String picture;
        public String title;
        public String subtitle;
        public Date meal_time;
        public String meal_description;
        public String comment;
        public String promo_url;
        public String promo_image;
        public String promo_title;
        public String promo_title_card;
        public String promo_description;
        public String conflicting_recipe;
        public Integer done;
        public Integer meal_type; //0-> Desayuno, 1-> Almuerzo, 2-> Comida, 3-> Merienda, 4-> Cena
        public Integer rating;
    }


    public static class UserRecipeMeal extends UserRecipeMealBase {
        public List<String> picture_urls;
    }

    /**
     * Same fields as UserRecipeMeal, except that picture_urls is one String rather than a list.
     */
    public static class UserMealRaw extends UserRecipeMealBase {
        public String picture_urls;
    }

    /**
     * Repeats diet-level fields like those of DietsResponse without extending it, and nests the
     * day as UserDayDietDetail and the following week as MyDietDayNextWeek.
     */
    public static class MyDietDay {
        public String id;
        public Integer custom;
        public String diet_id;
        public String diet_title;
        public String diet_description;
        public String image_url;
        public String plan_link;
        public String status;
        public Integer week_number;
        public Integer total_weeks;
        public Integer start_by_week;
        public String comment;
        public UserDayDietDetail day;
        public Date init_date;
        public Date finish_date;
        public Integer done;
        public Integer total_weeks_available;
        public MyDietDayNextWeek next_week;
        public Integer base_diet_id;

    }

    /**
     * base_diet_id is a String here, whereas MyDietDay and DietsResponse declare it as an Integer.
     */
    public static class MyDietDayNextWeek {
        public String diet_id;
        public String diet_title;
        public String diet_description;
        public String image_url;
        public String plan_link;
        public String status;
        public Integer week_number;
        public Integer custom;
        public String base_diet_id;
    }


    public static class RegisterConfig {
        public String id;
        public String screen;
        public Integer position;
    }

    public static class FollowUpElement {
        public String id;
        public String user_id;
        public Integer reference;
        public String weight;
        public Date date;
    }

    public static class FollowUp {
        public List<FollowUpElement> elements;
    }

    public static class FileElement {
        public String id;
        public String user_id;
        public String link;
        public String source_id;
        public String source_type;
        public String source_type_text;
        public String source_fullname;
        public String filename;
        public Date upload_date;
    }

    public static class FileListElement{
        public List<FileElement> result;
    }

    /**
     * start, to, total and totalpages are primitive ints and default to 0.
     */
    public static class Testimonies {
        public int start;
        public int to;
        public int total;
        public int totalpages;
        public List<Testimonial> result;
    }
}
