/*
 * Holds a recipe row's name, time, difficulty and image views; the constructor only passes the row
 * view to RecyclerView.ViewHolder.
 */
package app.cards;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ExampleRecipeViewHolder extends RecyclerView.ViewHolder
{
    public TextView nameView;
    public TextView timeView;
    public ImageView difficultyView;
    public View imageView;

    public ExampleRecipeViewHolder(View itemView)
    {
        super(itemView);
    }
}
