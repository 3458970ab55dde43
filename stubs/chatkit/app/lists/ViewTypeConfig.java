package app.lists;

import app.messages.HolderTypes;

/**
 * Stands in for ChatKit's MessageHolders.HolderConfig (the app names it app.lists.ViewTypeConfig):
 * the view holder class of one kind of chat row and the layout it is inflated from (0: a plain
 * text view).
 */
public final class ViewTypeConfig {
    public Class<? extends HolderTypes.BaseMessageViewHolder> holderClass;
    public int layoutRes;

    public ViewTypeConfig(Class<? extends HolderTypes.BaseMessageViewHolder> holderClass, int layoutRes) {
        this.holderClass = holderClass;
        this.layoutRes = layoutRes;
    }
}
