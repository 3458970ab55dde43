/*
 * Fills the plan detail screen once a DietPlan has loaded. The fragment passes every target view
 * in through the constructor, and done() writes the plan's text, example recipes, objectives,
 * nutritionist comment and icon tints into them. A result that arrives after the fragment drops
 * below STARTED is discarded, so a late response never touches a stopped screen. Sections whose
 * data is null keep whatever they showed before.
 */
package app.plans;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.a2t.a2tlib.tools.ArgumentCallback;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelrolor.ixdato.api.model.plans.DietPlan;
import com.pelrolor.ixdato.api.model.plans.ExampleRecipe;

import java.util.List;

import app.cards.MultiTypeAdapter;

public final class PlanDetailCallback extends ArgumentCallback {

    public final DietPlanDetailFragment fragment;
    public final TextView description;
    public final TextView duration;
    public final RecyclerView examplesList;
    public final TextView objective1;
    public final TextView objective2;
    public final TextView objective3;
    public final TextView commentText;
    public final TextView commenterName;
    public final TextView commenterTitle;
    public final ImageView commenterPicture;
    public final ImageView primaryIcon;
    public final ImageView secondaryIcon;

    public PlanDetailCallback(DietPlanDetailFragment fragment, TextView description, TextView duration, RecyclerView examplesList, TextView objective1, TextView objective2, TextView objective3, TextView commentText, TextView commenterName, TextView commenterTitle, ImageView commenterPicture, ImageView primaryIcon, ImageView secondaryIcon) {
        this.fragment = fragment;
        this.description = description;
        this.duration = duration;
        this.examplesList = examplesList;
        this.objective1 = objective1;
        this.objective2 = objective2;
        this.objective3 = objective3;
        this.commentText = commentText;
        this.commenterName = commenterName;
        this.commenterTitle = commenterTitle;
        this.commenterPicture = commenterPicture;
        this.primaryIcon = primaryIcon;
        this.secondaryIcon = secondaryIcon;
    }

    @Override
    public final void done(Object obj) {
        DietPlan plan = (DietPlan) obj;
        // The cast runs before this check, so an object of the wrong type still throws even when
        // the screen is gone.
        if (!this.fragment.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            return;
        }
        this.description.setText(plan.getShortDescription());
        this.duration.setText(plan.getDuration());
        if (plan.getExampleRecipes() != null) {
            List<ExampleRecipe> exampleRecipes = plan.getExampleRecipes();

            // A fresh adapter is built on each call, and it holds the plan's own list rather than
            // a copy.
            MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter();
            multiTypeAdapter.items = exampleRecipes;
            this.examplesList.setAdapter(multiTypeAdapter);
        }

        // Exactly three objectives are read by index. A list with fewer than three throws
        // IndexOutOfBoundsException, and entries after the third are ignored.
        if (plan.getObjectives() != null) {
            this.objective1.setText((CharSequence) plan.getObjectives().get(0));
            this.objective2.setText((CharSequence) plan.getObjectives().get(1));
            this.objective3.setText((CharSequence) plan.getObjectives().get(2));
        }

        if (plan.getNutritionistComment() != null) {
            this.commentText.setText(plan.getNutritionistComment().getComment());
            this.commenterName.setText(plan.getNutritionistComment().getName());
            // The picture load is tied to the image view, so Glide can drop it when that view goes
            // away.
            this.commenterTitle.setText(plan.getNutritionistComment().getTitle());

            // The same shared, locked center-crop request options are applied to every commenter
            // picture request.
            Glide.with(this.commenterPicture).load(plan.getNutritionistComment().getPicture())
                    .apply(RequestOptions.centerCropTransform()).into(this.commenterPicture);
        }

        // secondary defaults to -1, opaque white, because the catch only sets primary.
        int primary;
        int secondary = -1;
        try {
            primary = Color.parseColor(plan.getColorCode());
            secondary = Color.parseColor(plan.getSecondaryColorCode());
        } catch (Exception ex) {
            // If the primary code fails, secondary is never parsed and stays white. If only the
            // secondary fails, the parsed primary is kept: "#FF0000" with a bad secondary gives
            // red and white.
            primary = Color.GRAY;
        }
        // mutate() keeps the tint off other users of the same drawable resource.
        this.primaryIcon.getDrawable().mutate().setTint(primary);
        this.secondaryIcon.getDrawable().mutate().setTint(secondary);
    }

}
