package com.pelrolor.ixdato.api.model.shoplist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * A kind of ingredient (fruit, legumes ...) that heads its group in the shop list. The types come
 * from the API and are kept in ingredient_type_table.
 */
public class IngredientType implements ShopListItem {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * Icon name such as "ic_fruit"; the shop list maps it to a drawable.
     */
    @SerializedName("icon")
    @Expose
    private String icon;

    public IngredientType(String id, String description, String icon) {
        this.id = id;
        this.description = description;
        this.icon = icon;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        IngredientType that = (IngredientType) o;
        return Objects.equals(id, that.id) &&
               Objects.equals(description, that.description) &&
               Objects.equals(icon, that.icon);
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, description, icon);
    }

    @Override
    public String toString() {
        return "IngredientType{" +
               "id='" + id + '\'' +
               ", description='" + description + '\'' +
               ", icon='" + icon + '\'' +
               '}';
    }
}
