/*
 * Models one shopping-list ingredient that Gson fills from JSON, with each annotated field bound
 * to the snake_case key named in its @SerializedName. The done flag carries no Gson annotation and
 * is set by callers through setDone or directly. getItemDetails is the only derived accessor: it
 * builds display text from quantity and unit when no details were sent. equals and hashCode both
 * cover the eight JSON fields plus done, so two instances match only when their tick state matches
 * too.
 */
package com.pelrolor.ixdato.api.model.shoplist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class Ingredient implements ShopListItem {

    @SerializedName("item_id")
    @Expose
    private String itemId;
    @SerializedName("item_name")
    @Expose
    private String itemName;
    @SerializedName("item_details")
    @Expose
    private String itemDetails;
    @SerializedName("type_id")
    @Expose
    private String typeId;
    @SerializedName("item_quantity")
    @Expose
    private String itemQuantity;
    @SerializedName("measurement_unit")
    @Expose
    private String measurementUnit;
    @SerializedName("measurement_unit_plural")
    @Expose
    private String measurementUnitPlural;
    @SerializedName("k_measurement_unit")
    @Expose
    private String kMeasurementUnit;

    /**
     * Public and also reachable through isDone and setDone; because equals and hashCode include
     * it, toggling an instance held in a HashSet or used as a HashMap key changes its hash and
     * makes it unfindable there.
     */
    public boolean done;


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Ingredient that = (Ingredient) o;
        // itemId is compared by a direct call, so this object's itemId must be non-null; every
        // other field goes through Objects.equals, which accepts null on either side.
        return done == that.done &&
               itemId.equals(that.itemId) &&
               Objects.equals(itemName, that.itemName) &&
               Objects.equals(itemDetails, that.itemDetails) &&
               Objects.equals(typeId, that.typeId) &&
               Objects.equals(itemQuantity, that.itemQuantity) &&
               Objects.equals(measurementUnit, that.measurementUnit) &&
               Objects.equals(measurementUnitPlural, that.measurementUnitPlural) &&
               Objects.equals(kMeasurementUnit, that.kMeasurementUnit);
    }

    public String getItemDetails() {
        // Parsing is used only to spot a zero quantity; a null or non-numeric quantity makes
        // parseFloat throw, the catch swallows it and the flag stays false.
        boolean itemQuantityIsZero = false;
        try {
            float itemQuantityFl = Float.parseFloat(this.itemQuantity);
            // 0, 0.0 and -0 all compare equal to zero here, so any of them suppresses the
            // fallback.
            if (itemQuantityFl == 0) {
                itemQuantityIsZero = true;
            }
        } catch (Exception ignored) {}
        // Without details, fall back to "<quantity> <unit>" when a non-zero quantity and a unit are given
        if ((this.itemDetails == null || this.itemDetails.isEmpty())
            && ((this.itemQuantity != null && !this.itemQuantity.isEmpty()) && !itemQuantityIsZero)
            && (this.measurementUnit != null && !this.measurementUnit.isEmpty())
        ) {
            // With details null, quantity 2 and unit kg this returns 2 kg; with quantity 0 it
            // returns the null details instead; the singular unit is used whatever the amount.
            return this.itemQuantity + " " + this.measurementUnit;
        } else {
            // Returns the details as sent, which may be null or empty when the fallback conditions
            // fail.
            return this.itemDetails;
        }
    }

    public String getItemId() {
        return itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public String getItemQuantity() {
        return itemQuantity;
    }

    public String getKMeasurementUnit() {
        return kMeasurementUnit;
    }

    public String getMeasurementUnit() {
        return measurementUnit;
    }

    public String getMeasurementUnitPlural() {
        return measurementUnitPlural;
    }

    public String getTypeId() {
        return typeId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(itemId, itemName, itemDetails, typeId, itemQuantity, measurementUnit, measurementUnitPlural, kMeasurementUnit, done);
    }

    public boolean isDone() {
        return done;
    }

    public void setDone(boolean done) {
        this.done = done;
    }

    public void setItemDetails(String itemDetails) {
        this.itemDetails = itemDetails;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setItemQuantity(String itemQuantity) {
        this.itemQuantity = itemQuantity;
    }

    public void setKMeasurementUnit(String kMeasurementUnit) {
        this.kMeasurementUnit = kMeasurementUnit;
    }

    public void setMeasurementUnit(String measurementUnit) {
        this.measurementUnit = measurementUnit;
    }

    public void setMeasurementUnitPlural(String measurementUnitPlural) {
        this.measurementUnitPlural = measurementUnitPlural;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    @Override
    public String toString() {
        return "Ingredient{" +
               "itemId='" + itemId + '\'' +
               ", itemName='" + itemName + '\'' +
               ", itemDetails='" + itemDetails + '\'' +
               ", typeId='" + typeId + '\'' +
               ", itemQuantity='" + itemQuantity + '\'' +
               ", measurementUnit='" + measurementUnit + '\'' +
               ", measurementUnitPlural='" + measurementUnitPlural + '\'' +
               ", kMeasurementUnit='" + kMeasurementUnit + '\'' +
               ", done=" + done +
               '}';
    }
}
