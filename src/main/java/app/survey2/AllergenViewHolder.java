package app.survey2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import r0.o0_2;

/**
 * AllergenAdapter fills these fields after construction.
 */
public final class AllergenViewHolder extends o0_2 {
    public ImageView selectedIcon;
    public ImageView iconView;
    public TextView labelView;

    public AllergenViewHolder(View view) {
        super(view);
    }
}
