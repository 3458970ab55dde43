/*
 * Public-field recipe category; recipeList starts as an empty ArrayList, so callers can add
 * recipes without a null check.
 */
package com.pelrolor.ixdato.api.model.recipes;

import java.util.ArrayList;
import java.util.List;

public class RecipeCategory {
    public int id;
    public String title;
    public String tags;
    public Integer plate_type;
    public String difficulty;
    public Integer duration;
    public List<Recipe> recipeList = new ArrayList<>();
}
