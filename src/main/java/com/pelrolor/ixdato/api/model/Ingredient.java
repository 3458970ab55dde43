/*
 * Holds one ingredient's item_name and icon, both as strings.
 */
package com.pelrolor.ixdato.api.model;

public class Ingredient {
    public String item_name;
    public String icon;
}
