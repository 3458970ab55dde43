package com.pelrolor.ixdato.api.model.recipes;

/**
 * One element of Recipe.plate_types.
 */
public class PlateType {
    public int id;
    public String name;
}
