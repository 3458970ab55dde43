/*
 * Mutable holder for a single UserRecipeMeal reference.
 */
package app.base;

import com.pelrolor.ixdato.api.APIResponses;

public final class MealHolder
{
    public APIResponses.UserRecipeMeal meal;
}
