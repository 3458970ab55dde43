/*
 * Opens the image detail for a tapped meal. The meal is serialized to JSON with Gson and passed as
 * the "meal" argument of a MealImageDetailFragment. That fragment is then pushed onto the
 * navigator's current nested fragment under the tag "imagedetail".
 */
package app.cards;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.base.NestedStepFragment;
import app.base.StackedFragment;
import app.listeners.ItemClickListener;
import app.home2.FragmentNavigator;
import app.gallery.MealPhoto;
import app.ixdato.ui.MealImageDetailFragment;

import com.pelrolor.ixdato.api.APIResponses;
import com.google.gson.GsonBuilder;

public final class MealClickListener implements View.OnClickListener
{
    public final MealAdapter owner;
    public final MealPhoto meal;

    @Override
    public final void onClick(View view)
    {
        ItemClickListener listenerHolder = owner.listener;
        APIResponses.UserRecipeMeal recipeMeal = meal.meal;

        ((ItemClickListener)listenerHolder).getClass();
        // The adapter's listener must be non-null, since calling getClass on it throws otherwise.
        // When the navigator has no current fragment, the tap does nothing.
        NestedStepFragment fragment = FragmentNavigator.instance.fragment;
        if (fragment != null)
        {
            Bundle bundle = new Bundle();
            String jsonMeal = (new GsonBuilder()).create().toJson(recipeMeal, APIResponses.UserRecipeMeal.class);
            bundle.putString("meal", jsonMeal);

            Object detailFragment = new MealImageDetailFragment();
            ((MealImageDetailFragment)detailFragment).setArguments(bundle);
            fragment.pushFragment((StackedFragment)detailFragment, "imagedetail");
        }
    }

    public MealClickListener(MealAdapter owner, MealPhoto meal)
    {
        this.owner = owner;
        this.meal = meal;
    }
}
