/*
 * Lists meal groups newest-first, each row a label above a grid. getView builds a fresh
 * MealAdapter for the grid every time, from the group's items and the shared listener.
 */
package app.cards;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import app.listeners.ItemClickListener;
import app.gallery.MealGroup;

import com.a2t.a2tlib.content.adapter.CustomArrayAdapter;

import java.util.List;

public final class MealGroupAdapter extends CustomArrayAdapter
{
    /**
     * Read on every getView, so it should be set before rows are drawn; MealClickListener needs it
     * to be non-null.
     */
    public ItemClickListener listener;

    @Override
    public final Object getItem(int position)
    {
        // Reverse order: with 4 groups, position 0 returns index 3 and position 3 returns index 0.
        return (MealGroup)getElements().get(getCount() - 1 - position);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
            convertView = ((LayoutInflater)getContext().getSystemService("layout_inflater")).inflate(2131493141, parent, false);

        MealGroup mealGroup = (MealGroup)getElements().get(getCount() - 1 - position);
        ((TextView)convertView.findViewById(2131297247)).setText(mealGroup.label);
        ((GridView)convertView.findViewById(2131297246)).setAdapter(new MealAdapter(getContext(), mealGroup.items, listener));
        return convertView;
    }

    public MealGroupAdapter(Context context, List<MealGroup> objects)
    {
        super(context, objects);
    }
}
