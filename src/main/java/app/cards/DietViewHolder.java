package app.cards;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import r0.o0_2;

/**
 * Holder for a diet card. MultiTypeAdapter fills these fields in mode 0.
 */
public final class DietViewHolder extends o0_2
{
    public View actionView;
    public TextView descriptionView;
    public ImageView imageView;
    public TextView titleView;

    public DietViewHolder(View itemView)
    {
        super(itemView);
    }
}
