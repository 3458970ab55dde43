package com.pelrolor.ixdato.api.model.recipes;

/**
 * One element of Recipe.tags.
 */
public class Tag {
    public int id;
    public String name;
}
