/*
 * Shows a list of allergen answers in a RecyclerView, one row per NutritionalAnswer in allergens.
 * onCreateViewHolder inflates the row layout, records the parent's context and fills an
 * AllergenViewHolder's view fields. onBindViewHolder then uses that context to load an icon picked
 * from the answer key, shows the title and a selected marker, and passes the adapter and holder to
 * the icon's click listener. The fields are public and set from outside, so allergens and
 * boundHolders must be non-null before the list is laid out.
 */
package app.survey2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrolor.ixdato.R;
import com.pelrolor.ixdato.api.model.surveys.NutritionalAnswer;
import com.pelrolor.ixdato.api.model.surveys.NutritionalQuestion;

import java.util.ArrayList;
import java.util.List;

import app.mealdetail.CallbackDispatcher;
import app.util.StringUtils2;
import links.PlanLinkClickListener;

public final class AllergenAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList holders;
    public CallbackDispatcher listener;
    public Boolean multiAnswer;
    /**
     * Every holder passed to onBindViewHolder is appended here, so a holder rebound to another
     * position appears in the list again.
     */
    public ArrayList boundHolders;
    public NutritionalQuestion question;
    public List<NutritionalAnswer> allergens;

    @Override
    public int getItemCount() {
        return this.allergens.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Drawable drawable;
        AllergenViewHolder allergenViewHolder = (AllergenViewHolder) holder;
        this.boundHolders.add(allergenViewHolder);
        TextView labelView = allergenViewHolder.labelView;
        ImageView iconView = allergenViewHolder.iconView;
        ImageView selectedIcon = allergenViewHolder.selectedIcon;
        labelView.setText(allergens.get(position).getTitle());
        if (allergens.get(position).getSelected()) {
            selectedIcon.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the marker's space, so labels stay aligned whether
            // or not the row is selected.
            selectedIcon.setVisibility(View.INVISIBLE);
        }

        // Nuts is the fallback icon: a key that matches no case, such as "celery", keeps this
        // drawable, while "dairy" replaces it with milk.
        drawable = AppCompatResources.getDrawable(context, R.drawable.nuts);
        // The answer key must be non-null, since a switch on a null String throws
        // NullPointerException.
        switch (allergens.get(position).getAnswerKey()) {
        case "gluten":
            drawable = AppCompatResources.getDrawable(context, R.drawable.wheat_alt);
            break;

        case "egg": {
            drawable = AppCompatResources.getDrawable(context, R.drawable.eggs);
            break;
        }
        case "soy":
            drawable = AppCompatResources.getDrawable(context, R.drawable.soy);
            break;
        case "fish":
            drawable = AppCompatResources.getDrawable(context, R.drawable.fish);
            break;
        case "nuts":
            drawable = AppCompatResources.getDrawable(context, R.drawable.nuts);
            break;
        case "dairy":
            drawable = AppCompatResources.getDrawable(context, R.drawable.milk);
            break;
        case "mustard":
            drawable = AppCompatResources.getDrawable(context, R.drawable.mustard);
            break;
        case "seafood":
            drawable = AppCompatResources.getDrawable(context, R.drawable.prawn);
            break;
        default:
            break;
        }

        iconView.setImageDrawable(drawable);
        // The listener is built with mode 5, this adapter and the holder, and a new one replaces
        // the icon's previous listener on each bind.
        iconView.setOnClickListener(new PlanLinkClickListener(5, this, allergenViewHolder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = StringUtils2.inflate(parent, R.layout.allergen_list_item, parent, false);
        // The context is captured here because onBindViewHolder needs it for drawables, and
        // RecyclerView creates a holder before binding it the first time.
        this.context = parent.getContext();
        this.holders = new ArrayList();
        AllergenViewHolder allergenViewHolder = new AllergenViewHolder(rootView);
        allergenViewHolder.labelView = (TextView) rootView.findViewById(R.id.label);
        allergenViewHolder.iconView = (ImageView) rootView.findViewById(R.id.icon);
        allergenViewHolder.selectedIcon = (ImageView) rootView.findViewById(R.id.selectedIcon);
        return allergenViewHolder;
    }
}
