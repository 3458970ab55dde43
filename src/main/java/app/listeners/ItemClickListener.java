package app.listeners;

import android.content.Intent;
import android.view.View;

import com.pelrolor.ixdato.ReplaceShopListNotificationActivity;
import com.pelrolor.ixdato.api.model.shoplist.ShopList;

import shoplist.ShopListFragment;

/**
 * Kind 9 is the meal gallery's listener, which the meal adapters hold. Kind 21 is the shop list's
 * diet label: it keeps the list on the fragment and asks, through
 * ReplaceShopListNotificationActivity (request 13), whether to replace it.
 */
public final class ItemClickListener implements View.OnClickListener
{
    public final int kind;
    public final Object target;
    public final Object value;

    public ItemClickListener(int kind)
    {
        this(kind, null, null);
    }

    public ItemClickListener(int kind, Object target, Object value)
    {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void onClick(View view)
    {
        switch (this.kind) {
            case 21:
                {
                    ShopListFragment fragment = (ShopListFragment) this.target;
                    // The label is enabled again when the result of request 13 arrives.
                    fragment.dietLabel.setEnabled(false);
                    fragment.shopList = (ShopList) this.value;
                    fragment.startActivityForResult(new Intent(fragment.getContext(), ReplaceShopListNotificationActivity.class), 13);
                    return;
                }
            default:
                return;
        }
    }
}
