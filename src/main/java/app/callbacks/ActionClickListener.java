package app.callbacks;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.pelrolor.ixdato.IxdatoApplication;
import com.pelrolor.ixdato.R;
import com.pelrolor.ixdato.api.APIResponses;
import com.pelrolor.ixdato.api.model.Ingredient;
import com.pelrolor.ixdato.api.model.Notification;

import app.base.DietManager;
import app.base.LoginOrNotificationCallback;
import app.branch.TaggedWrapper;
import app.cards.DialogActionListener;
import app.cards.FileListAdapter;
import app.cards.FollowUpAdapter;
import app.cards.FollowUpListener;
import app.cards.MixedListAdapter;
import app.config.EnvironmentConfig;
import app.home.DietWeekChecker;
import app.home.HomeFragment;
import app.ixdato.ui.DialogButtonListener;
import app.ixdato.ui.PlansFragment;
import app.ixdato.ui.PurchaseFailedClickListener;
import app.mealdetail.RecipeSearchFragment;
import app.recipes.PurchaseErrorListener;

/**
 * One listener for several roles; type picks the behaviour and how adapter and element are cast.
 * View clicks: 2 opens the menu of a file row (adapter a FileListAdapter, element its
 * FileElement), 3 the menu of a follow-up row (a FollowUpAdapter and its FollowUpElement), 7
 * shows a date picker (adapter the MaterialDatePicker, element the FragmentManager), 10 opens the
 * form of the home notification card (a LoginOrNotificationCallback and the Notification), 11
 * starts configuring the assigned diet week (a DietWeekChecker and the MyDietDay), 18 searches
 * recipes by a tapped ingredient (a MixedListAdapter and the Ingredient), 20 taps a shop-list row
 * (the row's IngredientClickListener and its shop-list Ingredient). Menu item clicks: 6 for
 * a file row, any other type for a follow-up row. Purchase errors: 5 (adapter the PlansFragment,
 * element its progress view).
 */
public final class ActionClickListener implements View.OnClickListener, PopupMenu.OnMenuItemClickListener, PurchaseErrorListener {

    public final int type;
    public final Object adapter;
    public final Object element;

    public ActionClickListener(int type, Object adapter, Object element) {
        this.type = type;
        this.adapter = adapter;
        this.element = element;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 2: {
                PopupMenu popupMenu = new PopupMenu(view.getContext(), view);
                popupMenu.inflate(R.menu.menu_file_row);
                popupMenu.setOnMenuItemClickListener(new ActionClickListener(6, this.adapter, this.element));
                popupMenu.show();
                return;
            }
            case 3: {
                PopupMenu popupMenu = new PopupMenu(view.getContext(), view);
                popupMenu.inflate(R.menu.menu_follow_up_row);
                popupMenu.setOnMenuItemClickListener(new ActionClickListener(4, this.adapter, this.element));
                popupMenu.show();
                return;
            }
            case 10: {
                HomeFragment homeFragment = (HomeFragment) ((LoginOrNotificationCallback) this.adapter).owner;
                Notification notification = (Notification) this.element;
                // The card opens the same form page as the form alert's OK button.
                IxdatoApplication.openUrl(homeFragment.requireActivity(), EnvironmentConfig.getInstance().getBaseUrl() + "/forms/" + notification.url);
                return;
            }
            case 11: {
                DietWeekChecker checker = (DietWeekChecker) this.adapter;
                APIResponses.MyDietDay day = (APIResponses.MyDietDay) this.element;
                // Only a custom value equal to 1 counts as custom.
                boolean custom = day.custom != null && day.custom.equals(1);
                DietManager.startConfigureDiet(checker.fragment.getActivity(), day.base_diet_id, day.week_number, custom);
                return;
            }
            case 18: {
                RecipeSearchFragment fragment = (RecipeSearchFragment) ((TaggedWrapper) ((MixedListAdapter) this.adapter).host).value;
                String name = ((Ingredient) this.element).item_name;
                // The tapped ingredient becomes a search filter with its chip, and the recipes
                // are searched again from the first page.
                if (!fragment.ingredients.contains(name)) {
                    fragment.ingredients.add(name);
                }
                fragment.addChip(name, "ingredient");
                fragment.loadRecipes(true);
                return;
            }
            case 20: {
                // A tapped shop-list row: the adapter's click listener (a CallbackDispatcher)
                // toggles the ingredient.
                ((com.pelrolor.ixdato.api.model.shoplist.IngredientClickListener) this.adapter).onItemClick(view, (com.pelrolor.ixdato.api.model.shoplist.Ingredient) this.element);
                return;
            }
            default: {
                MaterialDatePicker picker = (MaterialDatePicker) this.adapter;
                picker.show((FragmentManager) this.element, picker.toString());
                return;
            }
        }
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        // Type 6 is the file list; every other type is treated as the follow-up list.
        // Returning true marks the click as consumed.
        switch (this.type) {
            case 6:
                FileListAdapter fileListAdapter = (FileListAdapter) this.adapter;
                APIResponses.FileElement fileElement = (APIResponses.FileElement) this.element;
                // Only this item id is handled here: it asks for confirmation, and the
                // yes button hands the file element to DialogActionListener.
                if (menuItem.getItemId() == 2131296324) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(fileListAdapter.getContext());
                    builder.setTitle(2131886232);
                    builder.setMessage(2131886231);
                    builder.setPositiveButton(android.R.string.yes, new DialogActionListener(0, fileListAdapter, fileElement));
                    builder.setNegativeButton(android.R.string.no, new DialogButtonListener(5));
                    builder.setIcon(android.R.drawable.ic_dialog_alert);
                    builder.show();
                    return true;
                }
                return false;
            default:
                FollowUpAdapter followUpAdapter = (FollowUpAdapter) this.adapter;
                APIResponses.FollowUpElement followUpElement = (APIResponses.FollowUpElement) this.element;
                int itemId = menuItem.getItemId();
                // 2131296327 opens the follow-up through the listener, still consuming
                // the click if none is set; 2131296324 asks for confirmation first.
                if (itemId != 2131296324) {
                    if (itemId != 2131296327) {
                        return false;
                    }
                    FollowUpListener followUpListener = followUpAdapter.listener;
                    if (followUpListener != null) {
                        followUpListener.onFollowUpOpen(followUpElement);
                    }
                    return true;
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(followUpAdapter.getContext());
                    builder.setTitle(2131886865);
                    builder.setMessage(2131886864);
                    builder.setPositiveButton(android.R.string.yes, new DialogActionListener(1, followUpAdapter, followUpElement));
                    builder.setNegativeButton(android.R.string.no, new DialogButtonListener(6));
                    builder.setIcon(android.R.drawable.ic_dialog_alert);
                    builder.show();
                    return true;
                }
        }
    }

    /**
     * The subscription failed after the store purchase: the progress view is hidden and the user
     * is offered to contact support.
     */
    @Override
    public final void onError(Throwable error) {
        PlansFragment fragment = (PlansFragment) this.adapter;
        ((View) this.element).setVisibility(View.GONE);
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(fragment.requireActivity());
        builder.setTitle(fragment.getString(R.string.purchase_in_progress_error_title));
        builder.setMessage(fragment.getString(R.string.purchase_in_progress_error_description));
        builder.setPositiveButton(R.string.Contact_Support, new PurchaseFailedClickListener(fragment, error, 0));
        builder.setNegativeButton(android.R.string.cancel, new DialogButtonListener(2));
        builder.show();
    }
}
