/*
 * Common type for shop list entries; it restates only Object's equals and toString.
 */
package com.pelrolor.ixdato.api.model.shoplist;

public interface ShopListItem {
    @Override
    boolean equals(Object o);
    @Override
    String toString();
}
