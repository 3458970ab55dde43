/*
 * Holds a row's label, allergen icon and selected marker; AllergenAdapter assigns these fields
 * after constructing it.
 */
package app.survey2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class AllergenViewHolder extends RecyclerView.ViewHolder {
    public ImageView selectedIcon;
    public ImageView iconView;
    public TextView labelView;

    public AllergenViewHolder(View view) {
        super(view);
    }
}
