/*
 * Holds a recipe's macro values, each read from the JSON key of the same name into a boxed
 * Integer. Because the fields are Integer, an absent value stays null instead of 0. Unboxing a
 * null getter result into an int throws NullPointerException, so null-check before doing
 * arithmetic.
 */
package com.pelrolor.ixdato.api.model.recipes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NutritionalInfo {

    @SerializedName("kcal")
    @Expose
    private Integer kcal;
    @SerializedName("protein")
    @Expose
    private Integer protein;
    @SerializedName("carb")
    @Expose
    private Integer carb;
    @SerializedName("fat")
    @Expose
    private Integer fat;
    @SerializedName("fiber")
    @Expose
    private Integer fiber;

    public Integer getCarb() {
        return carb;
    }

    public Integer getFat() {
        return fat;
    }

    public Integer getFiber() {
        return fiber;
    }

    public Integer getKcal() {
        return kcal;
    }

    public Integer getProtein() {
        return protein;
    }

    public void setCarb(Integer carb) {
        this.carb = carb;
    }

    public void setFat(Integer fat) {
        this.fat = fat;
    }

    public void setFiber(Integer fiber) {
        this.fiber = fiber;
    }

    public void setKcal(Integer kcal) {
        this.kcal = kcal;
    }

    public void setProtein(Integer protein) {
        this.protein = protein;
    }

}
