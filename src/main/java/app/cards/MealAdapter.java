/*
 * Fills a grid with meal photos. Each cell loads the photo URL with Glide or shows a placeholder,
 * then shows an icon for the meal's rating and its meal-type label. Tapping a cell goes through a
 * MealClickListener, which opens the detail screen for that meal.
 */
package app.cards;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.TaskRunnable;
import app.listeners.ItemClickListener;
import app.gallery.MealPhoto;

import com.a2t.a2tlib.tools.StringUtils;
import com.bumptech.glide.Glide;
import com.pelrolor.ixdato.api.model.TYPES;

import java.util.List;

public final class MealAdapter extends BaseAdapter
{
    public final List items;
    public final Context context;
    public final ItemClickListener listener;

    @Override
    public final int getCount()
    {
        return items.size();
    }

    @Override
    public final long getItemId(int position)
    {
        // Ids are plain positions, so they do not stay attached to a meal if items changes.
        return (long)position;
    }

    @Override
    public final Object getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
            convertView = ((LayoutInflater)context.getSystemService("layout_inflater")).inflate(2131492924, parent, false);

        ImageView mealImage = (ImageView)convertView.findViewById(2131296426);
        MealPhoto meal = (MealPhoto)items.get(position);

        // With a URL, the photo is cropped to fill the cell. Without one, any pending Glide load
        // for this reused view is cleared first so a late result cannot replace the placeholder,
        // which is fitted inside the view.
        if (StringUtils.isNotEmpty(meal.url))
        {
            mealImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(mealImage).load(meal.url).into(mealImage);
        } else
        {
            Glide.with(mealImage).clear(mealImage);
            mealImage.setImageResource(2131165427);
            mealImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }
        // The TaskRunnable is queued on the image view's message queue, so it runs later on the UI
        // thread rather than during this bind.
        mealImage.post(new TaskRunnable(mealImage, 11));

        int statusResourceId = 0;

        int mealStatus;

        // A null rating becomes -1, which, like any value outside 1 to 4, leaves statusResourceId
        // at 0.
        Integer status = meal.meal.rating;
        if (status == null)
        {
            mealStatus = -1;
        } else
        {
            mealStatus = status.intValue();
        }

        switch(mealStatus)
        {
            case 1:
                statusResourceId = 2131165385;
                break;
            case 2:
                statusResourceId = 2131165387;
                break;
            case 3:
                statusResourceId = 2131165389;
                break;
            case 4:
                statusResourceId = 2131165391;
                break;
        }

        // The status image shows the icon for a rating, and is cleared when no rating maps to one.
        if (statusResourceId != 0)
            ((ImageView)convertView.findViewById(2131296427)).setImageResource(statusResourceId);
        else
            ((ImageView)convertView.findViewById(2131296427)).setImageDrawable(null);

        ((TextView)convertView.findViewById(2131296428)).setText(TYPES.MEAL.getText(context, meal.meal.meal_type));
        // A new listener on each bind ties the click to this position's meal, not to the meal a
        // recycled view showed before.
        convertView.setOnClickListener(new MealClickListener(this, meal));
        return convertView;
    }

    public MealAdapter(Context context, List items, ItemClickListener listener)
    {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }
}
