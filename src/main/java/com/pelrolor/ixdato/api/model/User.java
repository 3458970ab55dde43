/*
 * Holds an account with its profile, settings, group data and body measurements as public fields,
 * with weight, height, age and is_premium held as Strings. isRegistered checks that six profile
 * fields are present, and toString lists the fields with the password masked. program nests a
 * UserProgram.
 */
package com.pelrolor.ixdato.api.model;

import java.util.Date;

public class User {


    /**
     * Every field is a reference type, so each stays null until set, and isRegistered relies on
     * that null to spot missing data.
     */
    public Integer user_id;
    public String password;
    public String email;

    public Date registered_date;

    public String profile_image;
    public String first_name;
    public String last_name;

    public String gender;
    public Date dob;
    public String contact_no;
    public String user_type;
    public String firebase_id;
    public String physical_activity;
    public String objective;
    public String weight;
    public String height;
    public String age;
    public String is_premium;
    public Boolean has_chat;
    public String unit_system;

    /**
     * is_email_verified and is_email_consented are Strings, while has_study and is_eu_user are
     * Booleans, so checks on them must match each type.
     */
    public String is_email_verified;
    public String is_email_consented;
    public Boolean has_study;
    public Integer guest;

    public String test_ab;
    public String status;
    public String mode;
    public Integer diet_plan_id;
    public String diet_plan_name;
    public String payment_plan_sku;

    public UserProgram program;

    public Integer group_id;
    public String group_name;

    public Integer group_data_exchange;

    public Integer conditions_accepted;

    public String user_country;
    public String app_country;
    public String timezone;
    public String language;
    public String user_level;
    public String currency;
    public String source;

    public String reference_weight;
    public Date reference_date;
    public String reference_imc;
    public Date current_date;
    public String current_imc;

    public String group_insurance_num;
    public String group_postal_code;
    public String group_referral_name;
    public String group_partner_id;
    public String group_identity_card;
    public String email_marketing_consented;

    public Boolean is_eu_user;

    /**
     * Returns true only when gender, height, weight, reference_weight, objective and age are all
     * non-null, and false if any one is null. It tests presence only, so an empty string counts as
     * set, and fields such as email or user_id play no part. A user with every field but age
     * filled returns false.
     */
    public boolean isRegistered() {

        return !(gender == null
                || height == null
                || weight == null
                || reference_weight == null
                || objective == null
                || age == null);
    }

    /**
     * Writes password as '****' when set and as null otherwise, so its real value is never
     * written. String fields are wrapped in single quotes, while other fields print bare; program
     * uses UserProgram, which declares no toString, so it shows the default class-and-hash form.
     * email_marketing_consented and is_eu_user are left out, and a new field appears here only if
     * a line is added for it.
     */
    @Override
    public String toString() {
        return "User{" +
                "user_id=" + user_id +
                ", password=" + (password == null ? "null" : "'****'") +
                ", email='" + email + '\'' +
                ", registered_date=" + registered_date +
                ", profile_image='" + profile_image + '\'' +
                ", first_name='" + first_name + '\'' +
                ", last_name='" + last_name + '\'' +
                ", gender='" + gender + '\'' +
                ", dob=" + dob +
                ", contact_no='" + contact_no + '\'' +
                ", user_type='" + user_type + '\'' +
                ", firebase_id='" + firebase_id + '\'' +
                ", physical_activity='" + physical_activity + '\'' +
                ", objective='" + objective + '\'' +
                ", weight='" + weight + '\'' +
                ", height='" + height + '\'' +
                ", age='" + age + '\'' +
                ", is_premium='" + is_premium + '\'' +
                ", has_chat=" + has_chat +
                ", unit_system='" + unit_system + '\'' +
                ", is_email_verified='" + is_email_verified + '\'' +
                ", is_email_consented='" + is_email_consented + '\'' +
                ", has_study=" + has_study +
                ", guest=" + guest +
                ", test_ab='" + test_ab + '\'' +
                ", status='" + status + '\'' +
                ", mode='" + mode + '\'' +
                ", diet_plan_id=" + diet_plan_id +
                ", diet_plan_name='" + diet_plan_name + '\'' +
                ", payment_plan_sku='" + payment_plan_sku + '\'' +
                ", program=" + program +
                ", group_id=" + group_id +
                ", group_name='" + group_name + '\'' +
                ", group_data_exchange=" + group_data_exchange +
                ", conditions_accepted=" + conditions_accepted +
                ", user_country='" + user_country + '\'' +
                ", app_country='" + app_country + '\'' +
                ", timezone='" + timezone + '\'' +
                ", language='" + language + '\'' +
                ", user_level='" + user_level + '\'' +
                ", currency='" + currency + '\'' +
                ", source='" + source + '\'' +
                ", reference_weight='" + reference_weight + '\'' +
                ", reference_date=" + reference_date +
                ", reference_imc='" + reference_imc + '\'' +
                ", current_date=" + current_date +
                ", current_imc='" + current_imc + '\'' +
                ", group_insurance_num='" + group_insurance_num + '\'' +
                ", group_postal_code='" + group_postal_code + '\'' +
                ", group_referral_name='" + group_referral_name + '\'' +
                ", group_partner_id='" + group_partner_id + '\'' +
                ", group_identity_card='" + group_identity_card + '\'' +
                '}';
    }
}
