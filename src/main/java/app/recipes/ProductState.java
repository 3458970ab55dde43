/*
 * The states billing posts for each product, from unpurchased to acknowledged.
 */
package app.recipes;

public enum ProductState {
    PRODUCT_STATE_UNPURCHASED,
    PRODUCT_STATE_PENDING,
    PRODUCT_STATE_PURCHASED,
    PRODUCT_STATE_PURCHASED_AND_ACKNOWLEDGED
}
