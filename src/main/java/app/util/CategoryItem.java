package app.util;

/**
 * One recipe category shown on the meal plan info screen: its icon, name and description (string
 * resources) and the fill and stroke colours ("#rrggbb") of its badge.
 */
public final class CategoryItem {
    public final int iconRes;
    public final int title;
    public final int subtitle;
    public final String fillColor;
    public final String strokeColor;

    public CategoryItem(int iconRes, int title, int subtitle, String fillColor, String strokeColor) {
        this.iconRes = iconRes;
        this.title = title;
        this.subtitle = subtitle;
        this.fillColor = fillColor;
        this.strokeColor = strokeColor;
    }
}
