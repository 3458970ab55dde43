/*
 * One preparation step with its text, a number and an ordered flag, all boxed so absent keys stay
 * null. isOrdered returns a Boolean, so using it directly as a condition throws
 * NullPointerException when the flag is missing.
 */
package com.pelrolor.ixdato.api.model.recipes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Step {

    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("ordered")
    @Expose
    private Boolean ordered;
    @SerializedName("number")
    @Expose
    private Integer number;

    public String getDescription() {
        return description;
    }

    public Integer getNumber() {
        return number;
    }

    public Boolean isOrdered() {
        return ordered;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    public void setOrdered(Boolean ordered) {
        this.ordered = ordered;
    }

}
