/*
 * Receives a loaded Recipe for the meal detail screen and stores it on the fragment. It then sends
 * view events through three analytics calls and fills the fragment's views with the image, title,
 * duration, difficulty, servings, ingredients, preparation, button listeners and nutrition. The
 * view work runs only while the fragment's activity is alive, but the analytics always run and a
 * ViewUpdateRunnable is always posted 500 ms later. limitedAccess decides whether the
 * restricted-recipe divider can appear and which nutrition layout is shown.
 */
package app.mealdetail;

import app.ixdato.ui.ActionCallback;
import app.ixdato.ui.ViewUpdateRunnable;

import android.view.View;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import com.a2t.a2tlib.tools.ArgumentCallback;
import com.a2t.a2tlib.tools.StringUtils;
import com.a2t.a2tlib.views.text.HtmlTextViewWrapper;
import com.pelrolor.ixdato.IxdatoApplication;
import com.pelrolor.ixdato.R;
import com.pelrolor.ixdato.api.model.recipes.FormattedPreparation;
import com.pelrolor.ixdato.api.model.recipes.NutritionalInfo;
import com.pelrolor.ixdato.api.model.recipes.Recipe;
import com.pelrolor.ixdato.api.model.recipes.Step;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.cards.MixedListAdapter;
import app.cards.MultiTypeAdapter;
import app.core.AppUtils;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import app.analytics.Analytics;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public final class RecipeLoadCallback extends ArgumentCallback<Recipe> {
    public final MealDetailFragment fragment;
    /**
     * When true, it suppresses the divider for recipes above access level 1 and selects the
     * nutrition layout with per-nutrient percentages. It is also handed to the delayed
     * ViewUpdateRunnable.
     */
    public final boolean            limitedAccess;
    
    public RecipeLoadCallback(MealDetailFragment fragment, boolean limitedAccess) {
        this.fragment = fragment;
        this.limitedAccess = limitedAccess;
    }
    
    @Override
    public final void done(Recipe arg0) {
        
        Recipe recipe = arg0;
        // Stored first because the rendering below reads the recipe back from the fragment rather
        // than from the argument.
        this.fragment.recipe = recipe;
        final HashMap analyticsAttrs = new HashMap();
        Bundle firebaseParams = new Bundle();
        analyticsAttrs.put("Recipe ID", this.fragment.recipeId);
        firebaseParams.putInt("recipe_id", this.fragment.recipeId);
        analyticsAttrs.put("Recipe Title", recipe.getTitle());
        firebaseParams.putString("recipe_title", recipe.getTitle());
        // personalMealId can be null, so its two attributes are added only when it is set; putInt
        // unboxes it.
        if (this.fragment.personalMealId != null) {
            analyticsAttrs.put("Personal Meal ID", this.fragment.personalMealId);
            firebaseParams.putInt("personal_meal_id", this.fragment.personalMealId);
        }
        Analytics.trackEvent("View Recipe", analyticsAttrs);
        FirebaseAnalytics.getInstance(IxdatoApplication.instance).logEvent("view_recipe", firebaseParams);
        final String recipeTitle = recipe.getTitle();
        final int    recipeId    = this.fragment.recipeId;
        final HashMap params     = new HashMap();
        
        params.put("recipe_title", recipeTitle);
        params.put("recipe_id", Integer.valueOf(recipeId));
        // A third analytics call, with category "recipe" and action "open", carries the title and
        // id as a map.
        AppUtils.sendAnalyticsEvent("recipe", "open", params);
        Recipe mRecipe = this.fragment.recipe;
        FragmentActivity activity = this.fragment.getActivity();
        // The flag drives the rendering choices below and is also passed to the ViewUpdateRunnable
        // posted at the end, which is posted whether or not the views were updated.
        boolean arg = this.limitedAccess;
        
        // A finishing or destroyed activity skips every view update, although the events above
        // have already been sent.
        if (activity != null && !activity.isFinishing()
            && !activity.isDestroyed()) {
            this.fragment.emptyGroup.setVisibility(View.VISIBLE);
            // An access level above 1 without limitedAccess shows the divider, wires its save
            // button to MealActionClickListener action 2, and logs "View Recipe Not Allowed".
            // Levels 0 and 1, or any level with limitedAccess, hide the divider.
            if (mRecipe.getAccessLevelId() > 1 && !arg) {
                this.fragment.divider.setVisibility(View.VISIBLE);
                ((Button)this.fragment.divider.findViewById(R.id.buttonSaveMeal))
                    .setOnClickListener(new MealActionClickListener(this.fragment, 2));
                final int    id    = this.fragment.recipe.getId();
                final String title = this.fragment.recipe.getTitle();
                final HashMap attrs = new HashMap();
                
                attrs.put("Recipe id", Integer.valueOf(id));
                attrs.put("Recipe Title", title);
                Analytics.trackEvent("View Recipe Not Allowed", attrs);
            } else {
                this.fragment.divider.setVisibility(View.GONE);
            }
            // An empty image URL skips loading and leaves backButton's current drawable; otherwise
            // Glide cross-fades the image in.
            if (StringUtils.isNotEmpty(mRecipe.getImgUrl()))
                com.bumptech.glide.Glide
                    .with(this.fragment.backButton)
                    .load(mRecipe.getImgUrl())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(this.fragment.backButton);
            this.fragment.titleView.setText(mRecipe.getTitle());
            this.fragment.pictureUrl = mRecipe.getTitle();
            // The subtitle is a formatted resource string filled with the duration in minutes.
            this.fragment.subtitleView.setText(this.fragment.getString(
                2131886422,
                Integer.valueOf(mRecipe.getDurationMinutes())));
            String dificulty2 = mRecipe.getDificulty();
            
            // A null difficulty is treated as an unknown value. Unknown values
            // leave detailView unchanged.
            switch (dificulty2 == null ? "" : dificulty2) {
                
                case "medium":
                    this.fragment.detailView.setText(R.string.level_medium);
                    break;
                case "easy":
                    this.fragment.detailView.setText(R.string.level_easy);
                    break;
                case "hard":
                    this.fragment.detailView.setText(R.string.level_hard);
                    break;
                default:
                    break;
            }
            // The plural form uses the serving count rounded up, while the text keeps up to two
            // decimals in the default locale. For example, 2.5 people picks the plural form for 3
            // and shows 2.5 (or 2,5 where a comma is the decimal separator), and 4.0 picks 4 and
            // shows 4.
            this.fragment.servingsView.setText(this.fragment.getResources().
                getQuantityString(R.plurals.serves_count,
                    (int)Math.ceil(mRecipe.getNumPeople()),
                    new Object[] {
                        new DecimalFormat("#.##",
                            new DecimalFormatSymbols(Locale.getDefault())).format(mRecipe.getNumPeople())
                    }));
            // Without a shop-item list, the ingredient count text and the ingredients adapter are
            // left as they were.
            if (mRecipe.getShopItems() != null) {
                this.fragment.descriptionView.setText(this.fragment.getString(R.string.meals_ingredients_count,
                    mRecipe.getShopItems().size()));
                this.fragment.ingredientsList.setAdapter(
                    new MultiTypeAdapter(mRecipe.getShopItems(),
                        2));
            }
            this.fragment.selectTab();
            // One ActionCallback with code 17 is shared by both HTML loads below.
            ActionCallback callback = new ActionCallback(activity, 17);
            
            // A recipe without formatted preparation leaves both labels and the steps list
            // untouched. With one, each empty part hides its own view instead.
            if (recipe.getFormattedPreparation() != null) {
                FormattedPreparation formattedPreparation = recipe.getFormattedPreparation();
                List<Step> steps = formattedPreparation.getSteps();
                String preSteps = formattedPreparation.getPreSteps();
                String postSteps = formattedPreparation.getPostSteps();
                if (preSteps != null && !preSteps.isEmpty()) {
                    HtmlTextViewWrapper
                        .loadHtml(this.fragment.titleLabel, preSteps, true, callback);
                } else {
                    this.fragment.titleLabel.setVisibility(View.GONE);
                }
                if (postSteps != null && !postSteps.isEmpty()) {
                    HtmlTextViewWrapper
                        .loadHtml(this.fragment.subtitleLabel, postSteps, true, callback);
                } else {
                    this.fragment.subtitleLabel.setVisibility(View.GONE);
                }
                if (steps != null && steps.size() > 0) {
                    this.fragment.stepsList.setAdapter(new MixedListAdapter(activity, steps, 3));
                } else {
                    this.fragment.stepsList.setVisibility(View.GONE);
                }
            }
            // Save and rate both use MealDoneClickListener and are told apart by modes 0 and 1;
            // the photo button uses MealActionClickListener action 3.
            this.fragment.saveButton.setOnClickListener(new MealDoneClickListener(
                this.fragment,
                mRecipe,
                0));
            this.fragment.rateButton.setOnClickListener(new MealDoneClickListener(
                this.fragment,
                mRecipe,
                1));
            this.fragment.photoButton.setOnClickListener(new MealActionClickListener(
                this.fragment,
                3));
            // Without nutritional info, servingsGroup and both nutrition groups keep their prior
            // visibility.
            if (mRecipe.getNutritionalInfo() != null) {
                this.fragment.servingsGroup.setVisibility(View.VISIBLE);
                NutritionalInfo nutritionalInfo = mRecipe.getNutritionalInfo();
                // Each percentage multiplies the amount's intValue by 100 and divides by its
                // reference using integer division. For example, 500 kcal gives 500 * 100 / 2000 =
                // 25, and 80 g of carbs gives 8000 / 250 = 32.
                if (arg) {
                    // Percentages are relative to fixed daily reference amounts per nutrient
                    this.fragment.nutritionLabelOne
                        .setText(this.fragment.getString(R.string.energy_kcal_macros,
                            nutritionalInfo.getKcal()));
                    this.fragment.nutritionLabelTwo.setText(this.fragment.getString(R.string.perc_energy_macros,
                        new Object[] { Integer.valueOf((nutritionalInfo.getKcal().intValue()
                            * 100)
                            / 2000) }));
                    this.fragment.nutritionLabelThree
                        .setText(this.fragment.getString(2131886722,
                            nutritionalInfo.getProtein()));
                    this.fragment.nutritionLabelFour.setText(this.fragment.getString(R.string.perc_energy_macros,
                        Integer.valueOf((nutritionalInfo.getProtein().intValue()
                            * 100)
                            / 100)));
                    this.fragment.nutritionValueOne
                        .setText(this.fragment.getString(2131886722,
                            nutritionalInfo.getCarb()));
                    this.fragment.nutritionValueTwo.setText(this.fragment.getString(R.string.perc_energy_macros,
                        Integer.valueOf((nutritionalInfo.getCarb().intValue()
                            * 100)
                            / 250)));
                    this.fragment.nutritionValueThree
                        .setText(this.fragment.getString(2131886722,
                            nutritionalInfo.getFat()));
                    this.fragment.nutritionValueFour.setText(this.fragment.getString(R.string.perc_energy_macros,
                        Integer.valueOf((nutritionalInfo.getFat().intValue()
                            * 100)
                            / 65)));
                    this.fragment.servingsLabel
                        .setText(this.fragment.getString(2131886722,
                            nutritionalInfo.getFiber()));
                    this.fragment.servingsValue.setText(this.fragment.getString(R.string.perc_energy_macros,
                        Integer.valueOf((nutritionalInfo.getFiber()
                            .intValue()
                            * 100)
                            / 35)));
                    // This layout ends by showing ingredientsGroup and hiding nutritionGroup;
                    // without limitedAccess the two are swapped and these labels are not set.
                    this.fragment.ingredientsGroup.setVisibility(View.VISIBLE);
                    this.fragment.nutritionGroup.setVisibility(View.GONE);
                } else {
                    this.fragment.ingredientsGroup.setVisibility(View.GONE);
                    this.fragment.nutritionGroup.setVisibility(View.VISIBLE);
                }
            }
        }
        (new Handler()).postDelayed(new ViewUpdateRunnable(this, arg,
            2), 500L);
    }
}
