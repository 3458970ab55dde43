/*
 * Describes one purchasable plan as Gson reads it from JSON: identifiers, country and currency, a
 * billing interval and count, several raw and formatted prices, margins, trial days, a program
 * reference, a test_ab value and a payment SKU. Nearly every value, prices included, is held as a
 * String, so only intervalPrice is numeric and the rest must be parsed before any calculation.
 * Unlike the diet-plan classes it is not Serializable, so it cannot pass through Java
 * serialization as is.
 */
package com.pelrolor.ixdato.api.model.plans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Plan {

    /**
     * Kept as the raw string from the payload rather than a boolean, so checks must compare the
     * text itself.
     */
    @SerializedName("allow_coupon")
    private String allowCoupon;

    @Expose
    private String code;

    @Expose
    private String country;

    @Expose
    private String currency;

    /**
     * Raw price text; like period_price and period1_added_price it must be parsed before use, and
     * a missing key leaves null.
     */
    @SerializedName("default_price")
    private String defaultPrice;

    /**
     * The formatted_* values are display strings held apart from the raw prices, so showing a
     * price needs no number formatting here.
     */
    @SerializedName("formatted_interval_price")
    private String formattedIntervalPrice;

    @SerializedName("formatted_period1_added_price")
    private String formattedPeriod1AddedPrice;

    @SerializedName("formatted_period_price")
    private String formattedPeriodPrice;

    @Expose
    private String id;

    @Expose
    private String interval;

    /**
     * Primitive int: a missing key leaves 0, which cannot be told apart from an explicit 0.
     */
    @SerializedName("interval_count")
    private int intervalCount;

    /**
     * The only numeric price and a boxed Float, so it is null when the key is absent and unboxing
     * it then throws a NullPointerException.
     */
    @SerializedName("interval_price")
    private Float intervalPrice;

    /**
     * Margins are strings too, with no unit or format enforced here.
     */
    @SerializedName("margin_all_periods")
    private String marginAllPeriods;

    @Expose
    private String name;

    @SerializedName("period1_added_margin")
    private String period1AddedMargin;

    @SerializedName("period1_added_price")
    private String period1AddedPrice;

    @SerializedName("period_price")
    private String periodPrice;

    @SerializedName("program_description")
    private String programDescription;

    /**
     * Primitive like intervalCount, so a plan with no program_id reads as program 0.
     */
    @SerializedName("program_id")
    private int programId;

    @SerializedName("program_name")
    private String programName;

    @Expose
    private String status;

    /**
     * Carries the test_ab value exactly as sent; this class attaches no meaning to it.
     */
    @SerializedName("test_ab")
    private String testAb;

    /**
     * Follows the same rule as intervalCount: an absent trial_days yields 0.
     */
    @SerializedName("trial_days")
    private int trialDays;

    @SerializedName("payment_plan_sku")
    private String paymentPlanSku;

    public String getAllowCoupon() {
        return allowCoupon;
    }

    public String getCode() {
        return code;
    }

    public String getCountry() {
        return country;
    }

    public String getCurrency() {
        return currency;
    }

    public String getDefaultPrice() {
        return defaultPrice;
    }

    public String getFormattedIntervalPrice() {
        return formattedIntervalPrice;
    }

    public String getFormattedPeriod1AddedPrice() {
        return formattedPeriod1AddedPrice;
    }

    public String getFormattedPeriodPrice() {
        return formattedPeriodPrice;
    }

    public String getId() {
        return id;
    }

    public String getInterval() {
        return interval;
    }

    public int getIntervalCount() {
        return intervalCount;
    }

    public Float getIntervalPrice() {
        return intervalPrice;
    }

    public String getMarginAllPeriods() {
        return marginAllPeriods;
    }

    public String getName() {
        return name;
    }

    public String getPaymentPlanSku() {
        return paymentPlanSku;
    }

    public String getPeriod1AddedMargin() {
        return period1AddedMargin;
    }

    public String getPeriod1AddedPrice() {
        return period1AddedPrice;
    }

    public String getPeriodPrice() {
        return periodPrice;
    }

    public String getProgramDescription() {
        return programDescription;
    }

    public int getProgramId() {
        return programId;
    }

    public String getProgramName() {
        return programName;
    }

    public String getStatus() {
        return status;
    }

    public String getTestAb() {
        return testAb;
    }

    public int getTrialDays() {
        return trialDays;
    }

    public void setAllowCoupon(String allowCoupon) {
        this.allowCoupon = allowCoupon;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDefaultPrice(String defaultPrice) {
        this.defaultPrice = defaultPrice;
    }

    public void setFormattedIntervalPrice(String formattedIntervalPrice) {
        this.formattedIntervalPrice = formattedIntervalPrice;
    }

    public void setFormattedPeriod1AddedPrice(String formattedPeriod1AddedPrice) {
        this.formattedPeriod1AddedPrice = formattedPeriod1AddedPrice;
    }

    public void setFormattedPeriodPrice(String formattedPeriodPrice) {
        this.formattedPeriodPrice = formattedPeriodPrice;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInterval(String interval) {
        this.interval = interval;
    }

    public void setIntervalCount(int intervalCount) {
        this.intervalCount = intervalCount;
    }

    public void setIntervalPrice(Float intervalPrice) {
        this.intervalPrice = intervalPrice;
    }

    public void setMarginAllPeriods(String marginAllPeriods) {
        this.marginAllPeriods = marginAllPeriods;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPaymentPlanSku(String paymentPlanSku) {
        this.paymentPlanSku = paymentPlanSku;
    }

    public void setPeriod1AddedMargin(String period1AddedMargin) {
        this.period1AddedMargin = period1AddedMargin;
    }

    public void setPeriod1AddedPrice(String period1AddedPrice) {
        this.period1AddedPrice = period1AddedPrice;
    }

    public void setPeriodPrice(String periodPrice) {
        this.periodPrice = periodPrice;
    }

    public void setProgramDescription(String programDescription) {
        this.programDescription = programDescription;
    }

    public void setProgramId(int programId) {
        this.programId = programId;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTestAb(String testAb) {
        this.testAb = testAb;
    }

    public void setTrialDays(int trialDays) {
        this.trialDays = trialDays;
    }

    @Override
    public String toString() {
        // Every value except intervalPrice is wrapped in single quotes, ints included:
        // intervalCount 3 and trialDays 7 print as intervalCount='3' and trialDays='7', while a
        // null intervalPrice prints as intervalPrice=null.
        return "Plan{" +
                "allowCoupon='" + allowCoupon + '\'' +
                ", code='" + code + '\'' +
                ", country='" + country + '\'' +
                ", currency='" + currency + '\'' +
                ", defaultPrice='" + defaultPrice + '\'' +
                ", formattedIntervalPrice='" + formattedIntervalPrice + '\'' +
                ", formattedPeriod1AddedPrice='" + formattedPeriod1AddedPrice + '\'' +
                ", formattedPeriodPrice='" + formattedPeriodPrice + '\'' +
                ", id='" + id + '\'' +
                ", interval='" + interval + '\'' +
                ", intervalCount='" + intervalCount + '\'' +
                ", intervalPrice=" + intervalPrice +
                ", marginAllPeriods='" + marginAllPeriods + '\'' +
                ", name='" + name + '\'' +
                ", period1AddedMargin='" + period1AddedMargin + '\'' +
                ", period1AddedPrice='" + period1AddedPrice + '\'' +
                ", periodPrice='" + periodPrice + '\'' +
                ", programDescription='" + programDescription + '\'' +
                ", programId='" + programId + '\'' +
                ", programName='" + programName + '\'' +
                ", status='" + status + '\'' +
                ", testAb='" + testAb + '\'' +
                ", trialDays='" + trialDays + '\'' +
                ", paymentPlanSku='" + paymentPlanSku + '\'' +
                '}';
    }
}
