/*
 * Callback receiving a clicked View together with a DietPlan for that click.
 */
package com.pelrolor.ixdato.api.model.plans;

import android.view.View;

public interface PlanClickListener {
    void onItemClick(View view, DietPlan plan);
}
