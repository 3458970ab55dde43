/*
 * Drives one RecyclerView whose rows are all of a single kind chosen at construction: example
 * recipes, two chart rows, plan groups with nested lists, recipe steps, or shopping ingredients.
 * The viewType field picks the layout in onCreateViewHolder, the binding in onBindViewHolder and
 * the row count in getItemCount, so the three always agree on the holder class. data holds the
 * list for the kind, and host supplies what the kind needs, a Context, an Activity or a
 * CallbackDispatcher. Chart rows start server requests on each bind, and ingredient rows hand
 * clicks to an ActionClickListener built with this adapter.
 */
package app.cards;

import app.ixdato.ui.ActionCallback;
import app.ixdato.ui.DeepLinkTask;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.a2t.a2tlib.tools.DisplayUtils;
import com.a2t.a2tlib.views.text.HtmlTextViewWrapper;
import com.pelrolor.ixdato.R;
import com.pelrolor.ixdato.api.APIHelper;
import com.pelrolor.ixdato.api.model.Ingredient;
import com.pelrolor.ixdato.api.model.User;
import com.pelrolor.ixdato.api.model.plans.PlansGroup;
import com.pelrolor.ixdato.api.model.recipes.Step;

import java.util.ArrayList;
import java.util.List;

import shoplist.IngredientViewHolder;
import app.mealdetail.RecipeCardViewHolder;

import app.callbacks.ActionClickListener;
import app.callbacks.CallbackDispatcher;
import app.base.UserSession;
import app.branch.TaggedWrapper;
import app.util.CategoryItem;
import app.plans.DietPlanAdapter;
import app.plans.PlanHeaderViewHolder;
import weight.ui.HistoryLoadCallback;
import weight.ui.ProgramChartViewHolder;
import weight.ui.WeightUiHelper;
import weight.ui.WeightsLoadCallback;
import app.util.StringUtils2;

public final class MixedListAdapter extends RecyclerView.Adapter {

    // Selects which kind of list this adapter shows
    public final int viewType;

    /**
     * data and host are not final, so they can be assigned after construction; they must be set
     * before the RecyclerView asks for a count or binds a row, since every kind but 1 calls size()
     * on data.
     */
    public Object data;
    /**
     * Cast per kind: Context for 0, Activity for 1, CallbackDispatcher for 2; kind 3 and the
     * default never read it.
     */
    public Object host;

    @Override
    public final int getItemCount() {
        // Every kind but 1 counts the rows in data, which must be a List (an ArrayList for kinds 0
        // and 2), or the cast throws ClassCastException.
        switch (viewType) {
            case 0:
                return ((ArrayList)data).size();
            case 1:
                // Kind 1 always shows exactly two chart rows, whatever data holds.
                return 2;
            case 2:
                return ((ArrayList)data).size();
            case 3:
                return ((List)data).size();
            default:
                return ((List)data).size();
        }
    }

    /**
     * Chooses the binding by the adapter's viewType, not by a per-row type, so the holder must be
     * the one onCreateViewHolder built for the same kind.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        switch (viewType) {

            case 0:

                ExampleRecipeViewHolder exampleRecipeViewHolder = (ExampleRecipeViewHolder) holder;
                // Kind 0 expects data to be an ArrayList of CategoryItem.
                CategoryItem item = ((ArrayList<CategoryItem>) data).get(position);

                exampleRecipeViewHolder.difficultyView.setImageResource(item.iconRes);
                exampleRecipeViewHolder.timeView.setText(item.subtitle);
                exampleRecipeViewHolder.nameView.setText(item.title);

                // mutate() gives this row its own copy of the circle drawable's state, so setting
                // its colour does not repaint other views that share the drawable.
                GradientDrawable background = (GradientDrawable) ContextCompat.getDrawable((Context) host, R.drawable.circle).mutate();
                // Color.parseColor throws IllegalArgumentException when fillColor or strokeColor
                // is not a colour string it accepts, such as "#RRGGBB".
                background.setColor(Color.parseColor(item.fillColor));
                // The stroke is 1.5 dp converted to pixels, then truncated to an int by the cast.
                background.setStroke((int) DisplayUtils.dpToPx(1.5f), Color.parseColor(item.strokeColor));
                exampleRecipeViewHolder.imageView.setBackground(background);

                // Posted to the view's message queue, so the task runs on the UI thread after this
                // bind returns rather than during it.
                exampleRecipeViewHolder.difficultyView.post(new DeepLinkTask(exampleRecipeViewHolder, 2));

                break;

            case 1:

                // Kind 1 ignores data; each row's content comes from a server request started
                // here.
                ProgramChartViewHolder chartViewHolder = (ProgramChartViewHolder) holder;

                // Only positions 0 and 1 exist, because getItemCount() returns 2 for this kind.
                switch (position) {
                    case 0:
                        chartViewHolder.imageView.setVisibility(View.VISIBLE);
                        chartViewHolder.labelText.setText(R.string.registerPrepGrams);
                        chartViewHolder.unitText.setText(R.string.registerPrepUnit);

                        // WeightUiHelper is created lazily on first use and shared by both chart
                        // rows through its static instance.
                        if (WeightUiHelper.instance == null) {
                            WeightUiHelper.instance = new WeightUiHelper();
                        }
                        WeightUiHelper weightsHelper = WeightUiHelper.instance;

                        // A new request starts every time row 0 is bound, including rebinds after
                        // scrolling or notifyDataSetChanged; the holder's chart, text and button
                        // views are handed to the callback.
                        APIHelper.getInstance().getWeights(new WeightsLoadCallback(weightsHelper, (Activity) host,
                                chartViewHolder.dividerView, chartViewHolder.lineChart, chartViewHolder.footerView, null,
                                chartViewHolder.dateText, chartViewHolder.valueText, chartViewHolder.actionButton, null));
                        break;

                    case 1:

                        chartViewHolder.imageView.setVisibility(View.GONE);
                        chartViewHolder.labelText.setText(R.string.foodTracker);
                        chartViewHolder.unitText.setText(R.string.recommendedUnit);

                        if (WeightUiHelper.instance == null) {
                            WeightUiHelper.instance = new WeightUiHelper();
                        }
                        WeightUiHelper historyHelper = WeightUiHelper.instance;

                        // UserSession.instance and its user must be non-null here, since user_id
                        // is read without a check.
                        User user = UserSession.instance.user;
                        // Row 1 asks for the user's history under the key "potassium", again on
                        // every bind.
                        APIHelper.getInstance().getBiometricsHistory(user.user_id, "potassium",
                                new HistoryLoadCallback(historyHelper, (Activity) host, chartViewHolder.dividerView,
                                        chartViewHolder.lineChart, chartViewHolder.footerView, chartViewHolder.dateText,
                                        chartViewHolder.actionButton));
                        break;
                }

                break;

            case 2:

                PlanHeaderViewHolder planHeaderViewHolder = (PlanHeaderViewHolder) holder;
                // Kind 2 expects an ArrayList of PlansGroup; each group becomes a titled row
                // holding its own nested list.
                PlansGroup plansGroup = ((ArrayList<PlansGroup>) data).get(position);

                planHeaderViewHolder.title.setText(plansGroup.getName());
                CallbackDispatcher callback = (CallbackDispatcher) host;
                // A fresh DietPlanAdapter is built on each bind and filled before setAdapter, so
                // the nested list sees the group's plans, colours, id and callback from its first
                // layout.
                DietPlanAdapter dietPlanAdapter = new DietPlanAdapter();
                dietPlanAdapter.plans = plansGroup.getDietPlans();
                dietPlanAdapter.primaryColor = plansGroup.getColorCode();
                dietPlanAdapter.secondaryColor = plansGroup.getSecondaryColorCode();
                dietPlanAdapter.category = plansGroup.getId();
                dietPlanAdapter.listener = callback;

                planHeaderViewHolder.recipeList.setAdapter(dietPlanAdapter);

                break;

            case 3:

                RecipeCardViewHolder recipeCardViewHolder = (RecipeCardViewHolder) holder;
                // Kind 3 expects a List of Step.
                Step step = ((List<Step>) data).get(position);

                // A step numbered 3 shows "3. ".
                recipeCardViewHolder.subtitleView.setText(step.getNumber() + ". ");

                HtmlTextViewWrapper.loadHtml(recipeCardViewHolder.titleView, step.getDescription(), true,
                        new ActionCallback(this, 18));

                // Ordered steps show their number and hide the bullet image; unordered steps do
                // the reverse, so exactly one of the two is visible.
                recipeCardViewHolder.subtitleView.setVisibility(step.isOrdered() ? View.VISIBLE : View.GONE);
                recipeCardViewHolder.imageView.setVisibility(!step.isOrdered() ? View.VISIBLE : View.GONE);
                break;

            default:

                // The default kind, reached through viewType 4 from the ArrayList and
                // TaggedWrapper constructor, expects a List of Ingredient.
                IngredientViewHolder ingredientViewHolder = (IngredientViewHolder) holder;
                Ingredient ingredient = ((List<Ingredient>) data).get(position);

                ingredientViewHolder.nameView.setText(ingredient.item_name);

                // The icon name picks a category drawable; "ic_misc" and any unlisted name both
                // fall back to ic_default, and a null icon throws NullPointerException from the
                // String switch.
                switch (ingredient.icon) {
                    case "ic_misc":
                        ingredientViewHolder.checkIcon.setImageResource(R.drawable.ic_default);
                        break;
                    case "ic_meat":
                        ingredientViewHolder.checkIcon.setImageResource(R.drawable.ic_meat);
                        break;
                    case "ic_frozen":
                        ingredientViewHolder.checkIcon.setImageResource(R.drawable.ic_frozen);
                        break;
                    case "ic_pantry":
                        ingredientViewHolder.checkIcon.setImageResource(R.drawable.ic_pantry);
                        break;
                    case "ic_preserves":
                        ingredientViewHolder.checkIcon.setImageResource(R.drawable.ic_preserves);
                        break;
                    case "ic_fruit":
                        ingredientViewHolder.checkIcon.setImageResource(R.drawable.ic_fruit);
                        break;
                    case "ic_legumes":
                        ingredientViewHolder.checkIcon.setImageResource(R.drawable.ic_legumes);
                        break;
                    case "ic_milk":
                        ingredientViewHolder.checkIcon.setImageResource(R.drawable.ic_milk);
                        break;
                    case "ic_organic":
                        ingredientViewHolder.checkIcon.setImageResource(R.drawable.ic_organic);
                        break;
                    case "ic_bakery":
                        ingredientViewHolder.checkIcon.setImageResource(R.drawable.ic_bakery);
                        break;
                    case "ic_fish":
                        ingredientViewHolder.checkIcon.setImageResource(R.drawable.ic_fish);
                        break;
                    case "ic_veggie":
                        ingredientViewHolder.checkIcon.setImageResource(R.drawable.ic_veggie);
                        break;
                    case "ic_cheese":
                        ingredientViewHolder.checkIcon.setImageResource(R.drawable.ic_cheese);
                        break;
                    case "ic_ready":
                        ingredientViewHolder.checkIcon.setImageResource(R.drawable.ic_ready);
                        break;
                    default:
                        ingredientViewHolder.checkIcon.setImageResource(R.drawable.ic_default);
                }

                // A new click listener per bind carries this row's ingredient, so a recycled view
                // reports the ingredient it now shows.
                ingredientViewHolder.itemView.setOnClickListener(new ActionClickListener(18, this, ingredient));

                break;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;

        // The viewType parameter is ignored and the field decides, so every row of one adapter
        // gets the layout and holder class that onBindViewHolder casts to.
        switch (this.viewType) {

            case 0:

                view = StringUtils2.inflate(parent, R.layout.demo_recipe_item, parent, false);

                // Kind 0 holder fields are filled here rather than in the holder's constructor, so
                // the layout must contain these ids or binding meets null views.
                ExampleRecipeViewHolder viewHolder = new ExampleRecipeViewHolder(view);
                viewHolder.nameView = view.findViewById(R.id.recipeTitle);
                viewHolder.timeView = view.findViewById(R.id.cookTime);
                viewHolder.imageView = view.findViewById(R.id.image);
                viewHolder.difficultyView = view.findViewById(R.id.imageType);

                return viewHolder;

            case 1:

                view = StringUtils2.inflate(parent, R.layout.fragment_simple_line_chart, parent, false);
                return new ProgramChartViewHolder(this, view);


            case 2:

                view = StringUtils2.inflate(parent, R.layout.plan_scroller_row, parent, false);

                PlanHeaderViewHolder planHeaderViewHolder = new PlanHeaderViewHolder(view);
                planHeaderViewHolder.title = view.findViewById(R.id.title);
                planHeaderViewHolder.recipeList = view.findViewById(R.id.list);

                return planHeaderViewHolder;

            case 3:

                view = StringUtils2.inflate(parent, R.layout.ingredients_recipe_row, parent, false);

                // Step rows reuse RecipeCardViewHolder, with recipeName holding the step text,
                // ingredientCount the step number and stepBullet the bullet image.
                RecipeCardViewHolder recipeCardViewHolder = new RecipeCardViewHolder(view);
                recipeCardViewHolder.titleView = view.findViewById(R.id.recipeName);
                recipeCardViewHolder.subtitleView = view.findViewById(R.id.ingredientCount);
                recipeCardViewHolder.imageView = view.findViewById(R.id.stepBullet);

                return recipeCardViewHolder;

            default:

                view = StringUtils2.inflate(parent, R.layout.ingredients_recipe_list_item, parent, false);

                IngredientViewHolder ingredientViewHolder = new IngredientViewHolder(view);
                ingredientViewHolder.nameView = view.findViewById(R.id.ingredientName);
                ingredientViewHolder.checkIcon = view.findViewById(R.id.icon);

                return ingredientViewHolder;
        }
    }

    /**
     * The caller chooses the kind; for kind 2 the activity must also implement CallbackDispatcher,
     * because onBindViewHolder casts host to it.
     */
    public MixedListAdapter(FragmentActivity host, Object data, int viewType) {
        this.viewType = viewType;
        this.data = data;
        this.host = host;
    }

    /**
     * Fixes the kind at 4, which matches no numbered case and so selects the ingredient branches;
     * those branches never read host.
     */
    public MixedListAdapter(ArrayList data, TaggedWrapper host) {
        this.viewType = 4;
        this.data = data;
        this.host = host;
    }

    public MixedListAdapter() {
        // data and host stay null here, so both must be assigned before the list is attached.
        viewType = 2;
    }
}
