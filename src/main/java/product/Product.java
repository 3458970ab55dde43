/*
 * A product record of optional fields with two serialized forms. toJson builds a JSONObject
 * holding only the fields that are set. writeToParcel flattens every field in a fixed order.
 * Enum-typed fields travel as names, and the captions list and extra map as serializable objects.
 * Extra fields merge into the top level of the JSON rather than sitting under a key of their own.
 */
package product;

import branch.JsonKey;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import parcel.ParcelCreator;

public final class Product implements Parcelable {
    public ContentSchema contentSchema;
    public Double quantity;
    public Double price;
    public CurrencyCode priceCurrency;
    public String sku; // StockKeepingUnit (SKU)
    public String productName;
    public String productBrand;
    public Category productCategory;
    public ItemCondition condition;
    public String productVariant;
    public Double rating;
    public Double ratingAverage;
    public Integer ratingCount;
    public Double ratingMax;
    public String addressStreet;
    public String addressCity;
    public String addressRegion;
    public String addressCountry;
    public String addressPostalCode;
    public Double latitude;
    public Double longitude;
    /**
     * Raw list; toJson copies each element into a JSON array in list order.
     */
    public final ArrayList imageCaptions = new ArrayList<>();
    // Each entry is written as its own top-level key in toJson()
    public final HashMap extraFields = new HashMap<String, Object>();

    /**
     * Absent means null for numbers and enums, and null or empty for strings; such fields get no
     * key at all.
     */
    public final JSONObject toJson() {
        Double ratingMax = this.ratingMax;
        Integer ratingCount = this.ratingCount;
        Double ratingAverage = this.ratingAverage;
        Double rating = this.rating;
        String productVariant = this.productVariant;
        ItemCondition condition = this.condition;
        Category productCategory = this.productCategory;
        String productBrand = this.productBrand;
        String productName = this.productName;
        String sku = this.sku;
        CurrencyCode priceCurrency = this.priceCurrency;
        Double price = this.price;
        Double quantity = this.quantity;
        ContentSchema contentSchema = this.contentSchema;
        HashMap extraFields = this.extraFields;
        JSONObject jsonField = new JSONObject();

        // A JSONException from any put skips all remaining puts; the catch logs it and the partly
        // built object is returned. For example, a NaN price makes put throw, so price and every
        // later key are missing.
        try {
            if (contentSchema != null) jsonField.put(JsonKey.ContentSchema.getKey(), contentSchema.name());
            if (quantity != null) jsonField.put(JsonKey.Quantity.getKey(), quantity);
            if (price != null) jsonField.put(JsonKey.Price.getKey(), price);
            // Uses toString() here but name() in writeToParcel, so the two forms agree only if
            // CurrencyCode does not override toString.
            if (priceCurrency != null) jsonField.put(JsonKey.PriceCurrency.getKey(), priceCurrency.toString());
            if (!TextUtils.isEmpty(sku)) jsonField.put(JsonKey.SKU.getKey(), sku);
            if (!TextUtils.isEmpty(productName)) jsonField.put(JsonKey.ProductName.getKey(), productName);
            if (!TextUtils.isEmpty(productBrand)) jsonField.put(JsonKey.ProductBrand.getKey(), productBrand);
            if (productCategory != null) jsonField.put(JsonKey.ProductCategory.getKey(), productCategory.getName());
            if (condition != null) jsonField.put(JsonKey.Condition.getKey(), condition.name());
            if (!TextUtils.isEmpty(productVariant)) jsonField.put(JsonKey.ProductVariant.getKey(), productVariant);
            if (rating != null) jsonField.put(JsonKey.Rating.getKey(), rating);
            if (ratingAverage != null) jsonField.put(JsonKey.RatingAverage.getKey(), ratingAverage);
            if (ratingCount != null) jsonField.put(JsonKey.RatingCount.getKey(), ratingCount);
            if (ratingMax != null) jsonField.put(JsonKey.RatingMax.getKey(), ratingMax);
            if (!TextUtils.isEmpty(addressStreet)) jsonField.put(JsonKey.AddressStreet.getKey(), addressStreet);
            if (!TextUtils.isEmpty(addressCity)) jsonField.put(JsonKey.AddressCity.getKey(), addressCity);
            if (!TextUtils.isEmpty(addressRegion)) jsonField.put(JsonKey.AddressRegion.getKey(), addressRegion);
            if (!TextUtils.isEmpty(addressCountry)) jsonField.put(JsonKey.AddressCountry.getKey(), addressCountry);
            if (!TextUtils.isEmpty(addressPostalCode)) jsonField.put(JsonKey.AddressPostalCode.getKey(), addressPostalCode);
            if (latitude != null) jsonField.put(JsonKey.Latitude.getKey(), latitude);
            if (longitude != null) jsonField.put(JsonKey.Longitude.getKey(), longitude);
            if (imageCaptions.size() > 0) {
                final JSONArray captions = new JSONArray();
                // The array is attached before it is filled; JSONObject keeps the reference, so
                // captions added in the loop still appear in the output.
                jsonField.put(JsonKey.ImageCaptions.getKey(), captions);
                for (final Object caption : imageCaptions) captions.put(caption);
            }
            // Extras are written last, so an extra key equal to any key written above replaces
            // that value.
            if (extraFields.size() > 0) {
                final Set<String> extraKeys = extraFields.keySet();
                // Every key in extraFields must be a String: the loop casts each one, and a
                // ClassCastException is not caught by the JSONException handler.
                for (final String key : extraKeys) jsonField.put(key, extraFields.get(key));
            }
        }
        catch (JSONException e) { e.printStackTrace(); }
        return jsonField;
    }


    @Override
    public final int describeContents() { return 0; }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // A null enum is written as an empty string rather than null, so "" marks absence in the
        // enum and category slots.
        dest.writeString(contentSchema != null ? contentSchema.name() : "");
        // writeSerializable accepts null, so an absent number stays null in the parcel.
        dest.writeSerializable(quantity);
        dest.writeSerializable(price);
        dest.writeString(priceCurrency != null ? priceCurrency.name() : "");
        // Plain strings are written as they are, null included, unlike the enum slots.
        dest.writeString(sku);
        dest.writeString(productName);
        dest.writeString(productBrand);
        // Category is stored by getName(), the same form toJson uses.
        dest.writeString(productCategory != null ? productCategory.getName() : "");
        dest.writeString(condition != null ? condition.name() : "");
        dest.writeString(productVariant);
        dest.writeSerializable(rating);
        dest.writeSerializable(ratingAverage);
        dest.writeSerializable(ratingCount);
        dest.writeSerializable(ratingMax);
        dest.writeString(addressStreet);
        dest.writeString(addressCity);
        dest.writeString(addressRegion);
        dest.writeString(addressCountry);
        dest.writeString(addressPostalCode);
        dest.writeSerializable(latitude);
        dest.writeSerializable(longitude);
        // The list and map go through Java serialization, so every element must be Serializable or
        // the write throws.
        dest.writeSerializable(imageCaptions);
        dest.writeSerializable(extraFields);
    }

    /**
     * Parcelable requires a public static CREATOR; the framework uses it to rebuild instances from
     * parcels.
     */
    public static final Parcelable.Creator CREATOR = new ParcelCreator(10);
}
