/*
 * Holds one shopping list deserialized by Gson: its id, its name and the items array mapped to
 * Ingredient objects.
 */
package com.pelrolor.ixdato.api.model.shoplist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShopList {

    @SerializedName("list_id")
    @Expose
    private String listId;
    @SerializedName("list_name")
    @Expose
    private String listName;
    @SerializedName("items")
    @Expose
    private List<Ingredient> items = null;

    public List<Ingredient> getItems() {
        return items;
    }

    public String getListId() {
        return listId;
    }

    public String getListName() {
        return listName;
    }

    public void setItems(List<Ingredient> items) {
        this.items = items;
    }

    public void setListId(String listId) {
        this.listId = listId;
    }

    public void setListName(String listName) {
        this.listName = listName;
    }
}
