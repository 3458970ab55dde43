// Stands in for Google Play Billing's QueryProductDetailsParams (com.android.billingclient.api): the products (id and
// type) whose details BillingClient.queryProductDetailsAsync answers.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class QueryProductDetailsParams {
    final List<Product> products;

    private QueryProductDetailsParams(List<Product> products) {
        this.products = products;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private List<Product> products;

        private Builder() {
        }

        public Builder setProductList(List<Product> productList) {
            this.products = productList;
            return this;
        }

        public QueryProductDetailsParams build() {
            if (products == null || products.isEmpty()) {
                throw new IllegalArgumentException("Product list cannot be empty.");
            }
            String type = null;
            for (Product product : products) {
                if (type != null && !type.equals(product.productType)) {
                    throw new IllegalArgumentException("All products should be of the same product type.");
                }
                type = product.productType;
            }
            return new QueryProductDetailsParams(Collections.unmodifiableList(new ArrayList<>(products)));
        }
    }

    public static final class Product {
        final String productId;
        final String productType;

        private Product(String productId, String productType) {
            this.productId = productId;
            this.productType = productType;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private String productId;
            private String productType;

            private Builder() {
            }

            public Builder setProductId(String productId) {
                this.productId = productId;
                return this;
            }

            public Builder setProductType(String productType) {
                this.productType = productType;
                return this;
            }

            public Product build() {
                if (productId == null) {
                    throw new IllegalArgumentException("Product id must be provided.");
                }
                if (productType == null) {
                    throw new IllegalArgumentException("Product type must be provided.");
                }
                return new Product(productId, productType);
            }
        }
    }
}
