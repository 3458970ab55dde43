package register;

/**
 * One selectable card of a CardListAdapter list (an objective of the onboarding, for example):
 * the value chosen when it is picked, its texts and its two icons.
 */
public class CardItem {
    /** What choosing the card stands for, e.g. the objective id sent to the server. */
    public int value;
    public String title;
    public String subtitle;
    /** Drawable shown while the card is not selected. */
    public int icon;
    /** Drawable shown while the card is selected. */
    public int selectedIcon;
    public boolean selected;
}
