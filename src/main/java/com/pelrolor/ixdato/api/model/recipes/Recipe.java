/*
 * Holds one recipe as mapped from JSON through Gson's @SerializedName keys, together with three
 * unannotated fields that are changed through setters: a database id, a favourite flag and a
 * current person count. Nested data lives in FormattedPreparation and NutritionalInfo and in lists
 * of ShopItem, PlateType and Tag. getCurrentPersons falls back to numPeople until a non-zero count
 * is stored, and toString prints the mapped fields.
 */
package com.pelrolor.ixdato.api.model.recipes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Recipe {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("img_url")
    @Expose
    private String imgUrl;
    @SerializedName("duration_minutes")
    @Expose
    private int durationMinutes;
    @SerializedName("dificulty")
    @Expose
    private String dificulty;
    @SerializedName("preparation")
    @Expose
    private String preparation;
    @SerializedName("access_level_id")
    @Expose
    private int accessLevelId;
    @SerializedName("num_people")
    @Expose
    private double numPeople;
    @SerializedName("formatted_preparation")
    @Expose
    private FormattedPreparation formattedPreparation;
    /**
     * The three lists start as null, so getShopItems, getPlateTypes and getTags return null until
     * a list is set or deserialized; check before iterating.
     */
    @SerializedName("shop_items")
    @Expose
    private List<ShopItem> shopItems = null;
    @SerializedName("plate_types")
    @Expose
    private List<PlateType> plateTypes = null;
    @SerializedName("tags")
    @Expose
    private List<Tag> tags = null;
    @SerializedName("promo")
    @Expose
    private boolean promo;
    @SerializedName("nutritional_info")
    @Expose
    private NutritionalInfo nutritionalInfo;
    @SerializedName("slug")
    @Expose
    private String slug;
    private int recipeDatabaseId;
    private boolean favourite;
    private double currentPersons;

    public int getAccessLevelId() {
        return accessLevelId;
    }

    /**
     * A stored 0 counts as unset, so numPeople is copied in and kept. For example, with numPeople
     * 4 and no setter call this returns 4. setCurrentPersons(0) makes the next call fall back to
     * numPeople again, and if numPeople is also 0 the result stays 0 on every call.
     */
    public double getCurrentPersons() {
        if(currentPersons == 0) currentPersons = numPeople;
        return currentPersons;
    }

    public String getDificulty() {
        return dificulty;
    }

    public int getDurationMinutes() {
        return durationMinutes;
    }

    public FormattedPreparation getFormattedPreparation() {
        return formattedPreparation;
    }

    public int getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public double getNumPeople() { return numPeople; }

    public NutritionalInfo getNutritionalInfo() {
        return nutritionalInfo;
    }

    public List<PlateType> getPlateTypes() {
        return plateTypes;
    }

    public String getPreparation() {
        return preparation;
    }

    public int getRecipeDatabaseId() {
        return recipeDatabaseId;
    }

    public List<ShopItem> getShopItems() {
        return shopItems;
    }

    public String getSlug() {
        return slug;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public String getTitle() {
        return title;
    }

    public boolean isFavourite() {
        return favourite;
    }

    public boolean isPromo() {
        return promo;
    }

    public void setAccessLevelId(int accessLevelId) {
        this.accessLevelId = accessLevelId;
    }

    public void setCurrentPersons(double currentPersons) {
        this.currentPersons = currentPersons;
    }

    public void setDificulty(String dificulty) {
        this.dificulty = dificulty;
    }

    public void setDurationMinutes(int durationMinutes) {
        this.durationMinutes = durationMinutes;
    }

    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }

    public void setFormattedPreparation(FormattedPreparation formattedPreparation) {
        this.formattedPreparation = formattedPreparation;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setNumPeople(double numPeople) { this.numPeople = numPeople; }

    public void setNutritionalInfo(NutritionalInfo nutritionalInfo) {
        this.nutritionalInfo = nutritionalInfo;
    }

    public void setPlateTypes(List<PlateType> plateTypes) {
        this.plateTypes = plateTypes;
    }

    public void setPreparation(String preparation) {
        this.preparation = preparation;
    }

    public void setPromo(boolean promo) {
        this.promo = promo;
    }

    public void setRecipeDatabaseId(int recipeDatabaseId) {
        this.recipeDatabaseId = recipeDatabaseId;
    }

    public void setShopItems(List<ShopItem> shopItems) {
        this.shopItems = shopItems;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Lists the mapped fields plus favourite, leaving out recipeDatabaseId and currentPersons.
     * FormattedPreparation, NutritionalInfo and each ShopItem print in Object's default class@hash
     * form, because none of them overrides toString.
     */
    @Override
    public String toString() {
        return "Recipe{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", durationMinutes=" + durationMinutes +
                ", dificulty='" + dificulty + '\'' +
                ", preparation='" + preparation + '\'' +
                ", accessLevelId=" + accessLevelId +
                ", numPeople=" + numPeople +
                ", formattedPreparation=" + formattedPreparation +
                ", shopItems=" + shopItems +
                ", plateTypes=" + plateTypes +
                ", tags=" + tags +
                ", promo=" + promo +
                ", nutritionalInfo=" + nutritionalInfo +
                ", slug=" + slug +
                ", favourite=" + favourite +
                '}';
    }
}
