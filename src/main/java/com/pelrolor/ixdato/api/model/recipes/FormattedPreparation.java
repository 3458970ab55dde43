/*
 * Splits preparation text into an intro string, a list of Step objects and a closing string, each
 * mapped from its JSON key by Gson. Any part may be null when absent, and steps starts as null
 * rather than as an empty list.
 */
package com.pelrolor.ixdato.api.model.recipes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FormattedPreparation {

    @SerializedName("pre_steps")
    @Expose
    private String preSteps;
    @SerializedName("steps")
    @Expose
    private List<Step> steps = null;
    @SerializedName("post_steps")
    @Expose
    private String postSteps;

    public String getPostSteps() {
        return postSteps;
    }

    public String getPreSteps() {
        return preSteps;
    }

    public List<Step> getSteps() {
        return steps;
    }

    public void setPostSteps(String postSteps) {
        this.postSteps = postSteps;
    }

    public void setPreSteps(String preSteps) {
        this.preSteps = preSteps;
    }

    public void setSteps(List<Step> steps) {
        this.steps = steps;
    }

}
