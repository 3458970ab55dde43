/*
 * Holds the fixed product ids sent to billing, as a list that callers cannot modify.
 */
package app.recipes;

import java.util.Collections;
import java.util.List;

public abstract class ProductConstants {
    public static final List<String> PRODUCT_IDS;

    static {
        ProductIdList productIds = new ProductIdList();
        productIds.add("premium_1");
        productIds.add("premium_6");
        PRODUCT_IDS = Collections.unmodifiableList(productIds);
    }
}
