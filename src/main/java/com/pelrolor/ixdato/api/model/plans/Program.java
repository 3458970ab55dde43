package com.pelrolor.ixdato.api.model.plans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One subscription program with the payment plans it can be bought with.
 */
public class Program {

    @SerializedName("plans")
    @Expose
    private List<Plan> plans = null;

    public List<Plan> getPlans() {
        return plans;
    }

    @Override
    public String toString() {
        return "Program{" +
                "plans=" + plans +
                '}';
    }
}
