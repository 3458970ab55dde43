// Stands in for Google Play Billing's ProductDetails (com.android.billingclient.api), which can't reach Google Play
// here: a product as the store offers it, with its subscription offers and each offer's pricing phases (formatted
// price, price in micros, currency, billing period). BillingClient makes them from the subscriptions it offers.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public final class ProductDetails {
    private final String productId;
    private final String productType;
    private final List<SubscriptionOfferDetails> subscriptionOfferDetails;

    ProductDetails(String productId, String productType, List<SubscriptionOfferDetails> subscriptionOfferDetails) {
        this.productId = productId;
        this.productType = productType;
        this.subscriptionOfferDetails = subscriptionOfferDetails;
    }

    public String getProductId() {
        return productId;
    }

    String getProductType() {
        return productType;
    }

    /** The offers of a subscription; null for other product types. */
    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return subscriptionOfferDetails;
    }

    @Override
    public String toString() {
        return "ProductDetails{productId='" + productId + "', productType='" + productType + "', subscriptionOfferDetails=" + subscriptionOfferDetails + "}";
    }

    public static final class SubscriptionOfferDetails {
        private final String offerToken;
        private final PricingPhases pricingPhases;

        SubscriptionOfferDetails(String offerToken, List<PricingPhase> pricingPhases) {
            this.offerToken = offerToken;
            this.pricingPhases = new PricingPhases(pricingPhases);
        }

        /** The token a purchase flow names this offer by. */
        public String getOfferToken() {
            return offerToken;
        }

        public PricingPhases getPricingPhases() {
            return pricingPhases;
        }

        @Override
        public String toString() {
            return "{offerToken=" + offerToken + ", pricingPhases=" + pricingPhases.getPricingPhaseList() + "}";
        }
    }

    public static final class PricingPhases {
        private final List<PricingPhase> pricingPhaseList;

        PricingPhases(List<PricingPhase> pricingPhaseList) {
            this.pricingPhaseList = Collections.unmodifiableList(pricingPhaseList);
        }

        public List<PricingPhase> getPricingPhaseList() {
            return pricingPhaseList;
        }
    }

    public static final class PricingPhase {
        private final String formattedPrice;
        private final long priceAmountMicros;
        private final String priceCurrencyCode;
        private final String billingPeriod;

        PricingPhase(String formattedPrice, long priceAmountMicros, String priceCurrencyCode, String billingPeriod) {
            this.formattedPrice = formattedPrice;
            this.priceAmountMicros = priceAmountMicros;
            this.priceCurrencyCode = priceCurrencyCode;
            this.billingPeriod = billingPeriod;
        }

        /** The price as the store shows it, with the currency sign. */
        public String getFormattedPrice() {
            return formattedPrice;
        }

        /** The price in millionths of the currency unit (9.99 is 9990000). */
        public long getPriceAmountMicros() {
            return priceAmountMicros;
        }

        /** The ISO 4217 code of the price's currency. */
        public String getPriceCurrencyCode() {
            return priceCurrencyCode;
        }

        /** The ISO 8601 period each payment covers (P1M is one month). */
        public String getBillingPeriod() {
            return billingPeriod;
        }

        @Override
        public String toString() {
            return formattedPrice + " per " + billingPeriod;
        }
    }
}
