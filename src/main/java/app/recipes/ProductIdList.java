/*
 * A list of product id strings with no behaviour beyond ArrayList.
 */
package app.recipes;

import java.util.ArrayList;

public final class ProductIdList extends ArrayList<String> {}
