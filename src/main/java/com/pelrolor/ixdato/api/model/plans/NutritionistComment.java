/*
 * Holds a nutritionist's comment as Gson reads it from JSON; Gson fills the private fields by
 * reflection, since no setter or constructor takes them, and the getters only read them back.
 */
package com.pelrolor.ixdato.api.model.plans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The nutritionist's comment on a DietPlan; Serializable because DietPlan is.
 */
public class NutritionistComment implements Serializable {

    /**
     * Each field is read from the JSON key named in SerializedName; Expose keeps it when Gson is
     * set to skip fields without that annotation.
     */
    @SerializedName("comment")
    @Expose
    private String comment;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("picture")
    @Expose
    private String picture;

    public String getComment() {
        return comment;
    }

    public String getName() {
        return name;
    }

    public String getPicture() {
        return picture;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        return "NutritionistComment{" +
                "name='" + name + '\'' +
                ", title='" + title + '\'' +
                ", comment='" + comment + '\'' +
                ", picture='" + picture + '\'' +
                '}';
    }
}
