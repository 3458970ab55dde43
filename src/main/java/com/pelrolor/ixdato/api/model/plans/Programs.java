package com.pelrolor.ixdato.api.model.plans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of the subscription programs list: the programs offered for a program code.
 */
public class Programs {

    @SerializedName("programs")
    @Expose
    private List<Program> programs = null;

    public List<Program> getPrograms() {
        return programs;
    }

    @Override
    public String toString() {
        return "Programs{" +
                "programs=" + programs +
                '}';
    }
}
