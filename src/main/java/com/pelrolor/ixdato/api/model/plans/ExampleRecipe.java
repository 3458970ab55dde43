/*
 * Holds one example recipe nested inside a DietPlan, with title, picture, dificulty and time all
 * kept as strings that Gson fills from the matching JSON keys.
 */
package com.pelrolor.ixdato.api.model.plans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ExampleRecipe implements Serializable {

    /**
     * The key is exactly dificulty; the Java field can be renamed freely, but the annotation value
     * must keep matching the payload key.
     */
    @SerializedName("dificulty")
    @Expose
    private String dificulty;
    @SerializedName("picture")
    @Expose
    private String picture;
    /**
     * Time is free text, not a number, so any duration arithmetic needs parsing first.
     */
    @SerializedName("time")
    @Expose
    private String time;
    @SerializedName("title")
    @Expose
    private String title;

    public String getDificulty() {
        return dificulty;
    }

    public String getPicture() {
        return picture;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public void setDificulty(String dificulty) {
        this.dificulty = dificulty;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "ExampleRecipe{" +
                "title='" + title + '\'' +
                ", picture='" + picture + '\'' +
                ", dificulty='" + dificulty + '\'' +
                ", time='" + time + '\'' +
                '}';
    }
}
