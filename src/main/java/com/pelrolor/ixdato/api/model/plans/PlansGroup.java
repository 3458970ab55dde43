/*
 * Named, coloured group of DietPlan objects that Gson builds from one entry of the categories list
 * in PlansGroupsWithPersonalizedFlag. Data flows top-down: the response holds groups, each group
 * holds diet plans, each plan holds example recipes.
 */
package com.pelrolor.ixdato.api.model.plans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PlansGroup implements Serializable {

    @SerializedName("color_code")
    @Expose
    private String colorCode;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("secondary_color_code")
    @Expose
    private String secondaryColorCode;
    /**
     * Null, not empty, when diet_plans is absent; setDietPlans stores the given list without
     * copying, so changes to it show through getDietPlans.
     */
    @SerializedName("diet_plans")
    @Expose
    private List<DietPlan> dietPlans = null;

    public String getColorCode() {
        return colorCode;
    }

    public List<DietPlan> getDietPlans() {
        return dietPlans;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSecondaryColorCode() {
        return secondaryColorCode;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public void setDietPlans(List<DietPlan> dietPlans) {
        this.dietPlans = dietPlans;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSecondaryColorCode(String secondaryColorCode) {
        this.secondaryColorCode = secondaryColorCode;
    }

    @Override
    public String toString() {
        // Id prints without quotes unlike the other strings, and dietPlans expands each DietPlan's
        // own toString, so the output grows with the number of plans.
        return "PlansGroup{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", colorCode='" + colorCode + '\'' +
                ", secondaryColorCode='" + secondaryColorCode + '\'' +
                ", dietPlans=" + dietPlans +
                '}';
    }
}
