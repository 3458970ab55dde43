/*
 * Models one ingredient line of a recipe as read from JSON and turns it into display text. Most
 * fields are kept as the strings they arrive as, while dQuantity is a double so it can be scaled.
 * getFormattedString multiplies it by personMultiplicator and renders common fractions as glyphs.
 * It then picks the singular or plural unit abbreviation and, for items not measured in "g", may
 * append a scaled extra quantity. Set personMultiplicator before formatting.
 */
package com.pelrolor.ixdato.api.model.recipes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class ShopItem {

    @SerializedName("d_quantity")
    @Expose
    private double dQuantity;
    @SerializedName("item_name")
    @Expose
    private String itemName;
    @SerializedName("extra_measurement_unit")
    @Expose
    private String extraMeasurementUnit;
    @SerializedName("measurement_abbrev")
    @Expose
    private String measurementAbbrev;
    @SerializedName("measurement_abbrev_plural")
    @Expose
    private String measurementAbbrevPlural;
    @SerializedName("type_id")
    @Expose
    private String typeId;
    /**
     * These nutrition values are strings, unlike the Integer fields of NutritionalInfo, so any
     * arithmetic on them needs parsing first.
     */
    @SerializedName("carb")
    @Expose
    private String carb;
    @SerializedName("fat")
    @Expose
    private String fat;
    @SerializedName("fiber")
    @Expose
    private String fiber;
    @SerializedName("kcal")
    @Expose
    private String kcal;
    @SerializedName("protein")
    @Expose
    private String protein;
    @SerializedName("shop_item_id")
    @Expose
    private String shopItemId;
    @SerializedName("recipes_id")
    @Expose
    private String recipesId;
    @SerializedName("item_id")
    @Expose
    private String itemId;
    @SerializedName("quantity")
    @Expose
    private String quantity;
    @SerializedName("extra_measurement_abbrev")
    @Expose
    private String extraMeasurementAbbrev;
    @SerializedName("extra_measurement_abbrev_plural")
    @Expose
    private String extraMeasurementAbbrevPlural;
    @SerializedName("extra_quantity")
    @Expose
    private String extraQuantity;
    @SerializedName("gr_per_meas_unit")
    @Expose
    private String grPerMeasUnit;
    @SerializedName("meas_unit_id")
    @Expose
    private String measUnitId;
    @SerializedName("measurement_unit")
    @Expose
    private String measurementUnit;
    public double personMultiplicator = 1;

    public String getCarb() {
        return carb;
    }

    public double getDQuantity() {
        return dQuantity;
    }

    public String getExtraMeasurementAbbrev() {
        return extraMeasurementAbbrev;
    }

    public String getExtraMeasurementAbbrevPlural() {
        return extraMeasurementAbbrevPlural;
    }

    public String getExtraMeasurementUnit() {
        return extraMeasurementUnit;
    }

    public String getExtraQuantity() {
        return extraQuantity;
    }

    public String getFat() {
        return fat;
    }

    public String getFiber() {
        return fiber;
    }

    public String getFormattedString() {
        // "name, quantity unit", with common fractions shown as glyphs and an optional extra measurement
        double i = dQuantity * personMultiplicator;
        // d is the fractional part of the scaled amount i. Rounding it to two decimals lets the
        // exact == tests below match, e.g. 0.125 becomes 0.13 because Math.round(12.5) is 13.
        double d = i - (int)i;
        d = Math.round(d * 100) / 100D;
        boolean plural = false;


        // Plural only when the scaled amount is strictly above 1, so exactly 1 and amounts such as
        // 0.5 keep the singular abbreviation.
        if (i > 1) plural = true;
        String plq_s;
        // "#.##" with default-locale symbols gives the fallback text: at most two decimals, no
        // trailing zeros, and the locale's separator. For example, 2.4 prints as "2.4" or "2,4",
        // and 1.999 prints as "2" because its d rounds to 1.0 and so matches no glyph.
        DecimalFormatSymbols dfs = new DecimalFormatSymbols(Locale.getDefault());
        final DecimalFormat newFormat = new DecimalFormat("#.##", dfs);
        plq_s = newFormat.format(i);
        int integerValue = (int) i;
        // A matching fraction replaces the fallback with the whole part plus a glyph, dropping the
        // whole part when it is 0: 1.5 gives "1 ¹/₂" and 0.25 gives "¹/₄". Accepting both
        // 0.33/0.34 and 0.66/0.67 lets a value such as 0.335, which rounds to 0.34, still show a
        // third.
        if (d == 0.25)   plq_s = (integerValue == 0 ? "" : integerValue + " ") + "¹/₄";
        else if (d == 0.5) plq_s = (integerValue == 0 ? "" : integerValue + " ") + "¹/₂";
        else if (d == 0.75)   plq_s = (integerValue == 0 ? "" : integerValue + " ") +  "³/₄";
        else if (d == 0.13)   plq_s =  (integerValue == 0 ? "" : integerValue + " ") + "¹/₈";
        else if (d == 0.33 || d == 0.34)   plq_s = (integerValue == 0 ? "" : integerValue + " ") + "¹/₃";
        else if (d == 0.66 || d == 0.67)   plq_s = (integerValue == 0 ? "" : integerValue + " ") +  "²/₃";

        // A null measurementUnit passes the "g" test, so the extra part can still be appended.
        if (extraQuantity != null && extraMeasurementUnit != null && !"g".equals(measurementUnit)) {
            // A non-numeric extraQuantity makes Double.valueOf throw NumberFormatException.
            // Otherwise the value is scaled and rounded to a whole number, e.g. "150" with
            // multiplier 1.5 gives "225".
            String sx = newFormat.format(Integer.valueOf((int) Math.round(personMultiplicator * (double) Double.valueOf(extraQuantity))));
            String ms_unit = plural ? measurementAbbrevPlural : measurementAbbrev;
            // This result ends with a trailing space and shows extraMeasurementUnit in full rather
            // than as an abbreviation.
            return  itemName + ", " + plq_s + " " + ms_unit + " (" + sx + " " + extraMeasurementUnit + ")" + " ";
        }

        // A null name or abbreviation is concatenated as the text "null".
        String ms_unit = plural ? measurementAbbrevPlural : measurementAbbrev;
        return  itemName + ", " + plq_s + " " + ms_unit;

    }

    public String getGrPerMeasUnit() {
        return grPerMeasUnit;
    }

    public String getItemId() {
        return itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public String getKcal() {
        return kcal;
    }

    public String getMeasUnitId() {
        return measUnitId;
    }

    public String getMeasurementAbbrev() {
        return measurementAbbrev;
    }

    public String getMeasurementAbbrevPlural() {
        return measurementAbbrevPlural;
    }

    public String getMeasurementUnit() {
        return measurementUnit;
    }

    public double getPersonMultiplicator() {
        return personMultiplicator;
    }

    public String getProtein() {
        return protein;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getRecipesId() {
        return recipesId;
    }

    public String getShopItemId() {
        return shopItemId;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setCarb(String carb) {
        this.carb = carb;
    }

    public void setDQuantity(double dQuantity) {
        this.dQuantity = dQuantity;
    }

    public void setExtraMeasurementAbbrev(String extraMeasurementAbbrev) {
        this.extraMeasurementAbbrev = extraMeasurementAbbrev;
    }

    public void setExtraMeasurementAbbrevPlural(String extraMeasurementAbbrevPlural) {
        this.extraMeasurementAbbrevPlural = extraMeasurementAbbrevPlural;
    }

    public void setExtraMeasurementUnit(String extraMeasurementUnit) {
        this.extraMeasurementUnit = extraMeasurementUnit;
    }

    public void setExtraQuantity(String extraQuantity) {
        this.extraQuantity = extraQuantity;
    }

    public void setFat(String fat) {
        this.fat = fat;
    }

    public void setFiber(String fiber) {
        this.fiber = fiber;
    }

    public void setGrPerMeasUnit(String grPerMeasUnit) {
        this.grPerMeasUnit = grPerMeasUnit;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setKcal(String kcal) {
        this.kcal = kcal;
    }

    public void setMeasUnitId(String measUnitId) {
        this.measUnitId = measUnitId;
    }

    public void setMeasurementAbbrev(String measurementAbbrev) {
        this.measurementAbbrev = measurementAbbrev;
    }

    public void setMeasurementAbbrevPlural(String measurementAbbrevPlural) {
        this.measurementAbbrevPlural = measurementAbbrevPlural;
    }

    public void setMeasurementUnit(String measurementUnit) {
        this.measurementUnit = measurementUnit;
    }

    public void setPersonMultiplicator(double personMultiplicator) {
        this.personMultiplicator = personMultiplicator;
    }

    public void setProtein(String protein) {
        this.protein = protein;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setRecipesId(String recipesId) {
        this.recipesId = recipesId;
    }

    public void setShopItemId(String shopItemId) {
        this.shopItemId = shopItemId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

}
