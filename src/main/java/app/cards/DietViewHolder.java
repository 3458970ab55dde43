/*
 * Caches a diet card's title, description, image and action views; MultiTypeAdapter assigns them
 * after inflating in mode 0.
 */
package app.cards;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class DietViewHolder extends RecyclerView.ViewHolder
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
