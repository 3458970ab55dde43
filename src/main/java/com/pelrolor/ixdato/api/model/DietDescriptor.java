/*
 * Describes one diet for display; its primitive booleans such as recommended, custom and isMyDiet
 * default to false, while id and week_number stay null.
 */
package com.pelrolor.ixdato.api.model;

public class DietDescriptor {
    public Integer id;
    public String title;
    public String description;

    public String image_url;
    public boolean recommended;
    public boolean custom;
    public String startsSection;
    public boolean isFirst;

    public Integer week_number;

    public boolean premiumLink;

    public boolean isMyDiet;
}
