package app.gallery;

import com.pelrolor.ixdato.api.APIResponses;

import java.util.Date;

/**
 * One gallery entry: a meal with its first picture (null when the meal has only a rating or a
 * comment) and the time of the meal.
 */
public final class MealPhoto {
    public String url;
    public Date time;
    public APIResponses.UserRecipeMeal meal;
}
