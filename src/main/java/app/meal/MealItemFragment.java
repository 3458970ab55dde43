package app.meal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.a2t.a2tlib.content.compat.A2TFragment;
import com.a2t.a2tlib.tools.ArgumentCallback;
import com.a2t.a2tlib.tools.StringUtils;
import com.bumptech.glide.Glide;
import com.pelrolor.ixdato.R;
import com.pelrolor.ixdato.api.APIHelper;
import com.pelrolor.ixdato.api.APIResponses;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.base.DietManager;

/**
 * One page of the meal pager: the meal's card with its done, not-done and change controls. While
 * shown it listens, by personal meal id, for done-status updates (DietManager.callbacks) and for a
 * swapped meal (DietManager.cache).
 */
public final class MealItemFragment extends A2TFragment {
    public APIResponses.UserRecipeMeal item;
    public MealHolder holder;
    public int weekNumber;

    public TextView titleView;
    public TextView descriptionView;
    public ImageView imageView;
    public ImageView changeIcon;
    public ImageView doneButton;
    public ImageView notDoneButton;
    public View progressView;
    // The done and not-done icons; shown again when a save fails
    public View errorView;
    // Faded while a replacement loads
    public View fadedView;
    // Dimmed while a replacement loads
    public View dimmedView;

    public final MealUpdateCallback updateCallback = new MealUpdateCallback(this);
    public final MealSwapCallback swapCallback = new MealSwapCallback(this);

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_meal_item, container, false);
        titleView = view.findViewById(R.id.home_my_diet_recipe_card_title);
        descriptionView = view.findViewById(R.id.home_my_diet_recipe_card_description);
        imageView = view.findViewById(R.id.home_my_diet_recipe_card_img);
        changeIcon = view.findViewById(R.id.home_my_diet_recipe_card_change_icon);
        doneButton = view.findViewById(R.id.home_my_diet_recipe_card_done_icon);
        notDoneButton = view.findViewById(R.id.home_my_diet_recipe_card_not_done_icon);
        progressView = view.findViewById(R.id.home_my_diet_recipe_card_done_progress);
        errorView = view.findViewById(R.id.home_my_diet_recipe_card_done_icons_container);
        fadedView = imageView;
        dimmedView = view.findViewById(R.id.home_my_diet_recipe_card_img_mask);

        view.findViewById(R.id.home_my_diet_recipe_card).setOnClickListener(new MealItemClickListener(this, 0));
        doneButton.setOnClickListener(new MealItemClickListener(this, 1));
        notDoneButton.setOnClickListener(new MealItemClickListener(this, 2));
        changeIcon.setOnClickListener(new MealItemClickListener(this, 3));

        if (item != null && item.personalmeal_id != null) {
            register(DietManager.instance.callbacks, updateCallback);
            register(DietManager.instance.cache, swapCallback);
        }
        reloadMeals();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (item != null && item.personalmeal_id != null) {
            unregister(DietManager.instance.callbacks, updateCallback);
            unregister(DietManager.instance.cache, swapCallback);
        }
    }

    private void register(HashMap map, ArgumentCallback callback) {
        List list = (List) map.get(item.personalmeal_id);
        if (list == null) {
            list = new ArrayList();
            map.put(item.personalmeal_id, list);
        }
        if (!list.contains(callback)) {
            list.add(callback);
        }
    }

    private void unregister(HashMap map, ArgumentCallback callback) {
        Object list = map.get(item.personalmeal_id);
        if (list instanceof List) {
            ((List) list).remove(callback);
        }
    }

    /**
     * Shows the page's meal again as it is now: stops the change animation and restores the
     * card.
     */
    public final void reloadMeals() {
        if (changeIcon == null || item == null) {
            return;
        }
        changeIcon.clearAnimation();
        fadedView.clearAnimation();
        dimmedView.clearAnimation();
        changeIcon.setImageResource(R.drawable.ic_icon_cambiar_off);
        titleView.setText(item.promo ? item.promo_title_card : item.title);
        descriptionView.setText(item.meal_description);
        String image = item.promo ? item.promo_image : item.picture;
        if (StringUtils.isNotEmpty(image) && canApplyChanges()) {
            Glide.with(this).load(image).into(imageView);
        }
        // Promo cards are not meals to follow: they can only be opened.
        int mealControls = item.promo ? View.GONE : View.VISIBLE;
        changeIcon.setVisibility(mealControls);
        Integer done = item.done;
        updateDoneState(done != null && done.equals(0), done != null && done.equals(1));
    }

    /**
     * Draws the not-done and done icons as selected or not.
     */
    public final void updateDoneState(boolean notDone, boolean done) {
        progressView.setVisibility(View.GONE);
        errorView.setVisibility(item.promo ? View.GONE : View.VISIBLE);
        notDoneButton.setBackgroundResource(notDone ? R.drawable.bg_recipe_detail_not_done_true : R.drawable.bg_recipe_detail_not_done_false);
        doneButton.setBackgroundResource(done ? R.drawable.bg_recipe_detail_done_true : R.drawable.bg_recipe_detail_done_false);
    }

    /**
     * Saves the meal as done (true) or not done (false), keeping its comment, rating and pictures;
     * MealDoneCallback stores the new status once the server accepts it.
     */
    public final void setEnabledState(boolean done) {
        if (item.personalmeal_id == null) {
            return;
        }
        errorView.setVisibility(View.GONE);
        progressView.setVisibility(View.VISIBLE);
        List<String> pictures = item.picture_urls != null ? item.picture_urls : new ArrayList<String>();
        APIHelper.getInstance().updateMeal(item.personalmeal_id, item.comment, item.rating, pictures, done ? 1 : 0, new MealDoneCallback(this, done));
    }
}
