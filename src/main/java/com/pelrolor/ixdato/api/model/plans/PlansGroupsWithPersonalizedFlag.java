/*
 * Top-level result pairing the show_personalized_plan flag with the list of plan categories; it
 * has no toString and is not Serializable.
 */
package com.pelrolor.ixdato.api.model.plans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PlansGroupsWithPersonalizedFlag {

    /**
     * Boolean is boxed, so a missing key gives null and unboxing it in a condition throws.
     */
    @SerializedName("show_personalized_plan")
    @Expose
    private Boolean showPersonalizedPlan;
    @SerializedName("categories")
    @Expose
    private List<PlansGroup> categories = null;

    public List<PlansGroup> getCategories() {
        return categories;
    }

    public Boolean getShowPersonalizedPlan() {
        return showPersonalizedPlan;
    }

    public void setCategories(List<PlansGroup> categories) {
        this.categories = categories;
    }

    public void setShowPersonalizedPlan(Boolean showPersonalizedPlan) {
        this.showPersonalizedPlan = showPersonalizedPlan;
    }
}
