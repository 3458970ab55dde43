/*
 * Feeds a RecyclerView with one diet plan summary row per entry in plans. onCreateViewHolder
 * inflates the row layout and caches its five child views in a DietPlanItemViewHolder.
 * onBindViewHolder copies the adapter's color and category strings onto the plan, then fills the
 * title, picture, tinted icons and premium badge, and attaches a click handler. plans must be set
 * before the list asks for its size, since getItemCount reads it without a null check.
 */
package app.plans;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrolor.ixdato.R;
import com.pelrolor.ixdato.api.model.plans.DietPlan;
import com.bumptech.glide.Glide;

import java.util.List;

import app.callbacks.CallbackDispatcher;
import app.diet.DietSettings;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import app.util.StringUtils2;

public final class DietPlanAdapter extends RecyclerView.Adapter {

    public List plans;
    public CallbackDispatcher listener;
    public String primaryColor;
    public String secondaryColor;
    public String category;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = StringUtils2.inflate(parent, R.layout.diet_plan_summary_item, parent, false);
        DietPlanItemViewHolder vh = new DietPlanItemViewHolder(view);
        vh.title = view.findViewById(R.id.diet_plan_summary_title);
        vh.picture = view.findViewById(R.id.diet_plan_summary_picture);
        vh.primaryIcon = view.findViewById(R.id.diet_plan_summary_primary_icon);
        vh.secondaryIcon = view.findViewById(R.id.diet_plan_summary_secondary_icon);
        vh.premiumBadge = view.findViewById(R.id.diet_plan_summary_premium_badge);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        DietPlanItemViewHolder vh = ((DietPlanItemViewHolder) holder);
        // The plan object from the list is changed in place, so the colors and category set here
        // stay on it and reach the click handler built below.
        DietPlan plan = (DietPlan)plans.get(position);
        plan.setColorCode(primaryColor);
        plan.setSecondaryColorCode(secondaryColor);
        plan.setCategory(category);

        vh.title.setText(plan.getTitle());

        Glide.with(vh.picture).load(plan.getPicture()).transition(DrawableTransitionOptions.withCrossFade()).into(vh.picture);

        // secondary starts at -1 because the catch only resets primary; -1 is 0xFFFFFFFF, opaque
        // white.
        int primary;
        int secondary = -1;
        try {
            primary = Color.parseColor(primaryColor);
            secondary = Color.parseColor(secondaryColor);
        } catch (Exception ex) {
            // If primaryColor fails to parse, both colors end up -1, since the second parse never
            // runs. If only secondaryColor fails, primary keeps its parsed value: "#00FF00" and
            // "bad" give green and white.
            primary = -1;
        }
        // mutate() gives this row its own drawable state, so the tint does not spread to other
        // views loaded from the same resource.
        vh.primaryIcon.getDrawable().mutate().setTint(primary);
        vh.secondaryIcon.getDrawable().mutate().setTint(secondary);
        // A null flag, or any value other than 1, hides the badge; both branches set visibility
        // because recycled rows keep the previous row's state.
        if (plan.getIsPremiumOnly() != null && plan.getIsPremiumOnly().intValue() == 1) {
            vh.premiumBadge.setVisibility(View.VISIBLE);
        }
        else {
            vh.premiumBadge.setVisibility(View.GONE);
        }

        // A new listener is made on each bind so it holds this row's plan, not the plan the
        // recycled view showed earlier.
        vh.itemView.setOnClickListener(new DietSettings(14, this, plan));
    }

    @Override
    public int getItemCount() {
        // Throws if plans was never assigned.
        return plans.size();
    }

}
