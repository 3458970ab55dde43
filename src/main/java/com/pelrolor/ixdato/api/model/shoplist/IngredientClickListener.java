/*
 * Single-method callback that receives a clicked View along with an Ingredient.
 */
package com.pelrolor.ixdato.api.model.shoplist;

import android.view.View;

public interface IngredientClickListener {
    void onItemClick(View view, Ingredient ingredient);
}
