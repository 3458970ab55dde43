/*
 * Data holder for one diet plan, filled by Gson from JSON whose snake_case keys are mapped to
 * camelCase fields by @SerializedName. Besides text and colour fields it nests a list of objective
 * strings, a list of ExampleRecipe objects and a NutritionistComment, and PlansGroup in turn holds
 * lists of these plans. Being Serializable, it can go through Java serialization, which also
 * writes every nested object, so each of those must be serializable as well.
 */
package com.pelrolor.ixdato.api.model.plans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DietPlan implements Serializable {

    @SerializedName("color_code")
    @Expose
    private String colorCode;
    @SerializedName("duration")
    @Expose
    private String duration;
    @SerializedName("id")
    @Expose
    private String id;
    /**
     * Integer rather than int, so a missing key leaves null, and unboxing it in a condition would
     * throw a NullPointerException.
     */
    @SerializedName("is_premium_only")
    @Expose
    private Integer isPremiumOnly;
    @SerializedName("picture")
    @Expose
    private String picture;
    @SerializedName("secondary_color_code")
    @Expose
    private String secondaryColorCode;
    @SerializedName("short_description")
    @Expose
    private String shortDescription;
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * The null initializer means an absent key yields null, not an empty list, so callers of
     * getObjectives and getExampleRecipes need a null check.
     */
    @SerializedName("objectives")
    @Expose
    private List<String> objectives = null;
    @SerializedName("example_recipes")
    @Expose
    private List<ExampleRecipe> exampleRecipes = null;
    @SerializedName("nutritionist_comment")
    @Expose
    private NutritionistComment nutritionistComment;
    private String category;

    public String getCategory() {
        return category;
    }

    public String getColorCode() {
        return colorCode;
    }

    public String getDuration() {
        return duration;
    }

    public List<ExampleRecipe> getExampleRecipes() {
        return exampleRecipes;
    }

    public String getId() {
        return id;
    }

    public Integer getIsPremiumOnly() {
        return isPremiumOnly;
    }

    public NutritionistComment getNutritionistComment() {
        return nutritionistComment;
    }

    public List<String> getObjectives() {
        return objectives;
    }

    public String getPicture() {
        return picture;
    }

    public String getSecondaryColorCode() {
        return secondaryColorCode;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public String getTitle() {
        return title;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    /**
     * Stores the caller's list reference without copying, so later changes to that list show
     * through getExampleRecipes.
     */
    public void setExampleRecipes(List<ExampleRecipe> exampleRecipes) {
        this.exampleRecipes = exampleRecipes;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsPremiumOnly(Integer isPremiumOnly) {
        this.isPremiumOnly = isPremiumOnly;
    }

    public void setNutritionistComment(NutritionistComment nutritionistComment) {
        this.nutritionistComment = nutritionistComment;
    }

    public void setObjectives(List<String> objectives) {
        this.objectives = objectives;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setSecondaryColorCode(String secondaryColorCode) {
        this.secondaryColorCode = secondaryColorCode;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // Lists and the nested comment print through their own toString, so a plan with two
        // recipes expands into two ExampleRecipe{...} blocks, while a null list prints as null.
        return "DietPlan{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", picture='" + picture + '\'' +
                ", duration='" + duration + '\'' +
                ", shortDescription='" + shortDescription + '\'' +
                ", colorCode='" + colorCode + '\'' +
                ", secondaryColorCode='" + secondaryColorCode + '\'' +
                ", objectives=" + objectives +
                ", nutritionistComment=" + nutritionistComment +
                ", isPremiumOnly=" + isPremiumOnly +
                ", exampleRecipes=" + exampleRecipes +
                ", category=" + category +
                '}';
    }
}
