/*
 * Shows one ingredient group in a RecyclerView: position 0 is a header built from the group's
 * IngredientType, and every later position is an ingredient. The list lives in an AsyncListDiffer,
 * which diffs each submitted list on a background pool and reports the changes through the
 * ProfileInstallAdapter callback. showItems switches between the whole list and the header alone.
 * A click on an ingredient row goes to the CallbackDispatcher with that ingredient. A click on the
 * header goes to one DispatchClickListener, shared by every bind.
 */
package shoplist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.ActionClickListener;
import app.mealdetail.CallbackDispatcher;
import app.ixdato.ui.DispatchClickListener;
import app.profile.install.ProfileInstallAdapter;
import app.util.StringUtils2;

import com.pelrolor.ixdato.api.model.shoplist.Ingredient;
import com.pelrolor.ixdato.api.model.shoplist.IngredientType;

public final class ShopListAdapter extends RecyclerView.Adapter {
    /**
     * Built once and reused on every header bind, so binding the header never creates a new
     * listener.
     */
    public final DispatchClickListener clickHandler;
    public final CallbackDispatcher shopList;
    /**
     * Holds the current list: index 0 is cast to IngredientType and later indexes to Ingredient.
     * Submitted lists must therefore keep the type-first layout of a group from
     * ShopListViewModel.groupIngredients.
     */
    public final AsyncListDiffer listState;
    /**
     * When false, only the header row is counted. It starts true, so a new adapter shows every
     * item.
     */
    public boolean showItems;

    public ShopListAdapter(CallbackDispatcher acornTabbedBar) {
        // Item callback the differ uses to compare old and new entries whenever a list is
        // submitted.
        ShopListItemCallback loggerConfig = new ShopListItemCallback();
        ProfileInstallAdapter profileInstallAdapter = new ProfileInstallAdapter(this, 1);
        // The config builder creates the shared background executor lazily, under its lock, so
        // adapters created at the same time share one two-thread pool instead of each making its
        // own.
        AsyncDifferConfig executorDispatcher = new AsyncDifferConfig.Builder(loggerConfig).build();
        // The differ reports each diff result to profileInstallAdapter, its ListUpdateCallback,
        // and not straight to this adapter.
        this.listState = new AsyncListDiffer(profileInstallAdapter, executorDispatcher);
        this.showItems = true;
        this.clickHandler = new DispatchClickListener(this, 26);
        this.shopList = acornTabbedBar;
    }

    @Override
    public final int getItemCount() {
        // For example, a type with three ingredients counts 4 rows when expanded and 1 when
        // collapsed. Even collapsed, the header is bound and reads index 0, so the list must hold
        // at least the type.
        if (this.showItems) {
            return this.listState.getCurrentList().size();
        }
        return 1;
    }

    @Override
    public final int getItemViewType(int i) {
        // Position 0 gets view type 0 (the header) and every other position gets 1 (an
        // ingredient); onCreateViewHolder branches on exactly these values.
        return i != 0 ? 1 : 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder recyclerViewHolder, int i) {
        if (recyclerViewHolder instanceof EmptyTypeViewHolder) {
            // The header always reads entry 0 whatever position is passed, since only position 0
            // has view type 0.
            IngredientType ingredientType = (IngredientType) this.listState.getCurrentList().get(0);
            EmptyTypeViewHolder emptyTypeViewHolder = (EmptyTypeViewHolder) recyclerViewHolder;
            boolean expanded = this.showItems;
            TextView textView = (TextView) emptyTypeViewHolder.titleView;
            textView.setText(ingredientType.getDescription());
            String icon = ingredientType.getIcon();
            // Fallback icon, also used for ic_misc, ic_default and any name not matched below.
            int iconRes = 2131165515;
            // The hash selects a case and equals confirms it; if the hash matches but the string
            // differs, iconRes keeps the fallback set above.
            switch (icon.hashCode()) {
                case -1202476881:
                    if (icon.equals("ic_fruit")) {
                        iconRes = 2131165508;
                    }
                    break;
                case -1191801282:
                    if (icon.equals("ic_ready")) {
                        iconRes = 2131165535;
                    }
                    break;
                case -849651514:
                    if (icon.equals("ic_organic")) {
                        iconRes = 2131165527;
                    }
                    break;
                case 411220527:
                    if (icon.equals("ic_legumes")) {
                        iconRes = 2131165511;
                    }
                    break;
                case 748489410:
                    if (icon.equals("ic_preserves")) {
                        iconRes = 2131165506;
                    }
                    break;
                case 1247404197:
                    if (icon.equals("ic_bakery")) {
                        iconRes = 2131165528;
                    }
                    break;
                case 1282319260:
                    if (icon.equals("ic_cheese")) {
                        iconRes = 2131165534;
                    }
                    break;
                case 1377759589:
                    if (icon.equals("ic_frozen")) {
                        iconRes = 2131165505;
                    }
                    break;
                case 1623769693:
                    if (icon.equals("ic_fish")) {
                        iconRes = 2131165529;
                    }
                    break;
                case 1623973840:
                    if (icon.equals("ic_meat")) {
                        iconRes = 2131165504;
                    }
                    break;
                case 1623978016:
                    if (icon.equals("ic_milk")) {
                        iconRes = 2131165510;
                    }
                    break;
                case 1623978225:
                    if (icon.equals("ic_misc")) {
                        iconRes = 2131165515;
                    }
                    break;
                case 1648316099:
                    if (icon.equals("ic_pantry")) {
                        iconRes = 2131165507;
                    }
                    break;
                case 1823563760:
                    if (icon.equals("ic_veggie")) {
                        iconRes = 2131165539;
                    }
                    break;
                case 1899614236:
                    if (icon.equals("ic_default")) {
                        iconRes = 2131165515;
                    }
                    break;
                default:
                    iconRes = 2131165515;
                    break;
            }
            // The start drawable is the type icon and the end drawable follows showItems, so the
            // header must be rebound after showItems changes before its end icon updates.
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(iconRes, 0, expanded ? 2131165478 : 2131165477, 0);
            textView.setOnClickListener(this.clickHandler);
            return;
        }
        // For ingredient rows the position indexes the list directly, so every entry after index 0
        // must be an Ingredient.
        final Ingredient ingredient = (Ingredient) this.listState.getCurrentList().get(i);
        IngredientViewHolder ingredientViewHolder = (IngredientViewHolder) recyclerViewHolder;
        TextView nameView = (TextView) ingredientViewHolder.nameView;
        nameView.setText(ingredient.getItemName());
        ((TextView) ingredientViewHolder.detailsView).setText(ingredient.getItemDetails());
        // Check icon for an open item, replaced below when the ingredient is done.
        int checkRes = 2131165581;
        // Strike through ingredients that are already done
        if (ingredient.done) {
            // The OR with 16 adds the flag and keeps the other paint flags already on the view.
            nameView.setPaintFlags(nameView.getPaintFlags() | 16);
            checkRes = 2131165582;
        } else {
            // The AND with -17 (every bit except 16) clears only that flag, so a recycled view
            // that last showed a done item loses the strike-through.
            nameView.setPaintFlags(nameView.getPaintFlags() & (-17));
        }
        ((ImageView) ingredientViewHolder.checkIcon).setImageResource(checkRes);
        ((View) ingredientViewHolder.itemView).setOnClickListener(new ActionClickListener(20, this.shopList, ingredient));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Any view type other than 0 is treated as an ingredient row.
        if (i != 0) {
            int holderInit = IngredientViewHolder.$r8$clinit;
            View inflate = StringUtils2.inflate(viewGroup, 2131493050, viewGroup, false);
            IngredientViewHolder ingredientViewHolder = new IngredientViewHolder(inflate);
            // Child views are looked up once here and cached in the holder, so onBindViewHolder
            // makes no findViewById calls.
            ingredientViewHolder.nameView = (TextView) inflate.findViewById(2131297492);
            ingredientViewHolder.detailsView = (TextView) inflate.findViewById(2131297547);
            ingredientViewHolder.checkIcon = (ImageView) inflate.findViewById(2131296809);
            return ingredientViewHolder;
        }
        int headerInit = EmptyTypeViewHolder.$r8$clinit;
        View headerView = StringUtils2.inflate(viewGroup, 2131493051, viewGroup, false);
        EmptyTypeViewHolder emptyTypeViewHolder = new EmptyTypeViewHolder(headerView);
        // The header holder caches its title view the same way, for onBindViewHolder to set text,
        // icons and the click handler.
        emptyTypeViewHolder.titleView = (TextView) headerView.findViewById(2131297488);
        return emptyTypeViewHolder;
    }
}
