package app.cards;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import r0.o0_2;

/**
 * Holder with name, time and difficulty views. The picture is kept as a plain View.
 */
public final class ExampleRecipeViewHolder extends o0_2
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
