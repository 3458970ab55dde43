/*
 * Shows one diet plan. The plan given to newInstance is stored in the arguments bundle, and
 * onViewCreated reads it back to fill the title, picture, tag tints and premium badge at once. It
 * then wires the apply button and starts a detail request whose callback receives the fragment and
 * the views left empty here. setLoading switches between the apply button and the progress bar,
 * and relies on both fields being assigned in onViewCreated first.
 */
package app.plans;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.base.StackedFragment;

import com.pelrolor.ixdato.R;
import com.pelrolor.ixdato.api.APIHelper;
import com.pelrolor.ixdato.api.model.plans.DietPlan;
import com.bumptech.glide.Glide;

public class DietPlanDetailFragment extends StackedFragment {
    /**
     * Assigned in onViewCreated; setLoading dereferences both fields, so it throws a
     * NullPointerException if called before the view exists.
     */
    public ProgressBar progressBar;
    public Button actionButton;

    public static DietPlanDetailFragment newInstance(
            DietPlan dietPlan
    ) {
        DietPlanDetailFragment fragment = new DietPlanDetailFragment();
        Bundle arguments = new Bundle();

        // The key must match the one read in onViewCreated; a fragment built without this bundle
        // gets null from getArguments and fails there.
        arguments.putSerializable("diet_plan", dietPlan);
        fragment.setArguments(arguments);

        return fragment;
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_diet_plan_details, container, false);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        DietPlan dietPlan = (DietPlan) getArguments().getSerializable("diet_plan");

        // affichage
        TextView title = view.findViewById(R.id.diet_plan_title);
        TextView description = view.findViewById(R.id.diet_plan_description);
        ImageView picture = view.findViewById(R.id.diet_plan_picture);
        ImageView premiumLabel = view.findViewById(R.id.diet_plan_premium_label);
        ImageView tagOneImage = view.findViewById(R.id.diet_plan_tag_image);
        ImageView tagTwoImage = view.findViewById(R.id.diet_plan_tag_image_2);
        TextView tagOne = view.findViewById(R.id.diet_plan_tag_1);
        TextView tagTwo = view.findViewById(R.id.diet_plan_tag_2);
        TextView tagThree = view.findViewById(R.id.diet_plan_tag_3);
        TextView tagFour = view.findViewById(R.id.diet_plan_tag_4);
        TextView extra = view.findViewById(R.id.diet_plan_objectives);
        TextView commenterName = view.findViewById(R.id.diet_plan_commenter_name);
        TextView commenterLabel = view.findViewById(R.id.diet_plan_commenter_label);
        ImageView commenterAvatar = view.findViewById(R.id.diet_plan_commenter_avatar);
        RecyclerView detailRoutine = view.findViewById(R.id.diet_plan_routine_list);

        progressBar = view.findViewById(R.id.diet_plan_loader);
        actionButton = view.findViewById(R.id.diet_plan_apply_button);
        boolean isPremiumOnly = false;

        // Starts in the idle state, with the button visible and the progress bar gone.
        setLoading(false);

        title.setText(dietPlan.getTitle());

        Glide.with(picture)
                .load(dietPlan.getPicture())
                .into(picture);

        int primaryColor;
        int secondaryColor;
        // If either code fails to parse, both tints fall back to white, so a valid primary
        // "#FF0000" with an invalid secondary still gives two white tags.
        try {
            primaryColor = Color.parseColor(dietPlan.getColorCode());
            secondaryColor = Color.parseColor(dietPlan.getSecondaryColorCode());
        } catch (Exception e) {
            primaryColor = Color.WHITE;
            secondaryColor = Color.WHITE;
        }
        // mutate gives this image its own drawable state, so the tint does not carry over to other
        // views drawn from the same drawable resource.
        tagOneImage.getDrawable().mutate().setTint(primaryColor);
        tagTwoImage.getDrawable().mutate()
                .setTint(secondaryColor);

        // Only an explicit value of 1 marks the plan as premium; null or any other number hides
        // the badge and leaves the flag false.
        if (dietPlan.getIsPremiumOnly() != null && dietPlan.getIsPremiumOnly() == 1) {
            premiumLabel.setVisibility(View.VISIBLE);
            isPremiumOnly = true;
        } else {
            premiumLabel.setVisibility(View.GONE);
        }

        actionButton.setOnClickListener(new DietPlanClickListener(this, isPremiumOnly, dietPlan));

        // The detail request uses the plan's id and category; the fragment and the views not yet
        // filled go to PlanDetailCallback for the response.
        APIHelper.getInstance().getPlan(dietPlan.getId(), dietPlan.getCategory(), new PlanDetailCallback(
                this,
                description,
                tagOne,
                detailRoutine,
                tagTwo,
                tagThree,
                tagFour,
                extra,
                commenterName,
                commenterLabel,
                commenterAvatar,
                tagOneImage,
                tagTwoImage
        ));
    }

    public final void setLoading(boolean isLoading) {
        // The locals shadow the fields, hence the this prefixes below; exactly one of the two
        // views is visible at a time.
        int actionButton = (isLoading ? View.GONE : View.VISIBLE);
        int progressBar = (isLoading ? View.VISIBLE : View.GONE);

        this.actionButton.setVisibility(actionButton);
        this.progressBar.setVisibility(progressBar);
    }
}
