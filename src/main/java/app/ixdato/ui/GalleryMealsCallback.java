/*
 * Turns the all-meals response into month-and-year groups for the gallery list. done() first shows
 * or hides the empty-state message and button. It then keeps only meals that carry a picture, a
 * rating or a comment, and files each one into the group whose label matches its month and year.
 * Finally it sorts each group and installs a MealGroupAdapter on the root view's list.
 * GalleryFragment supplies the groups, date format and views when the request starts; error() only
 * logs.
 */
package app.ixdato.ui;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.a2t.a2tlib.tools.ArgumentCallback;
import com.a2t.a2tlib.tools.StringUtils;
import com.pelrolor.ixdato.IxdatoApplication;
import com.pelrolor.ixdato.R;
import com.pelrolor.ixdato.api.APIResponses;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import app.base.UserSession;
import app.cards.MealGroupAdapter;
import app.gallery.MealGroup;
import app.gallery.MealPhoto;
import app.listeners.ItemClickListener;
import app.sorting.MealTimeComparator;

import timber.log.Timber;

public final class GalleryMealsCallback extends ArgumentCallback {
    public final GalleryFragment fragment;
    public final Button button;
    public final TextView message;
    /**
     * Shared with the creating fragment and appended to in done(). An existing label is reused, so
     * a repeated call would add meals to the same groups.
     */
    public final ArrayList groups;
    public final SimpleDateFormat dateFormat;
    public final View rootView;

    public GalleryMealsCallback(GalleryFragment fragment, Button button, TextView message, ArrayList groups, SimpleDateFormat dateFormat, View rootView) {
        super();
        this.fragment = fragment;
        this.button = button;
        this.message = message;
        this.groups = groups;
        this.dateFormat = dateFormat;
        this.rootView = rootView;
    }

    @Override
    public final void done(Object o) {
        List list = (List) o;
        boolean empty = list.isEmpty();
        View button = this.button;
        TextView message = this.message;
        int i = 0;
        // The click listener is set in both cases, but only non-premium users see the button;
        // premium users get only the empty message.
        if (empty) {
            button.setOnClickListener(new DispatchClickListener(this, 7));
            UserSession.instance.getClass();
            if (UserSession.isPremium()) {
                message.setText(IxdatoApplication.instance.getString(R.string.gallery_empty));
                message.setVisibility(View.VISIBLE);
            } else {
                message.setText(IxdatoApplication.instance.getString(R.string.gallery_empty_non_lite));
                message.setVisibility(View.VISIBLE);
                button.setVisibility(View.VISIBLE);
            }
        } else {
            message.setVisibility(View.GONE);
            button.setVisibility(View.GONE);
        }
        // Group meals that have a picture, a rating or a comment by month and year
        Iterator iterator = list.iterator();
        Fragment fragment;
        ArrayList groups;
        while (true) {
            boolean hasNext = iterator.hasNext();
            fragment = this.fragment;
            groups = this.groups;
            if (!hasNext) {
                break;
            }
            APIResponses.UserRecipeMeal meal = (APIResponses.UserRecipeMeal) iterator.next();
            List<String> picture_urls = meal.picture_urls;
            if (picture_urls != null && picture_urls.size() > 0 || meal.rating != null
                    || StringUtils.isNotEmpty(meal.comment)) {
                // A meal kept only for its rating or comment gets an empty picture list, so the
                // size check below does not meet null.
                if (meal.picture_urls == null) {
                    meal.picture_urls = new ArrayList<>();
                }
                Calendar instance = Calendar.getInstance();
                instance.setTime(meal.meal_time);
                Context activity = fragment.getActivity();
                // Calendar field 2 is MONTH and style 2 is LONG, in the activity's locale, or the
                // default locale when detached. With an English locale, a meal in March gets the
                // key "March" followed by a space and its year.
                String displayName = instance.getDisplayName(2, 2,
                        activity != null ? activity.getResources().getConfiguration().locale : Locale.getDefault());
                int found = 1;
                String key = displayName + " " + instance.get(1);
                int index = 0;
                MealGroup group;
                while (true) {
                    // Linear search by label. Groups keep the order in which their first meal
                    // appears in the response, and a label that is not found creates and appends a
                    // new group.
                    if (index >= groups.size()) {
                        found = 0;
                        group = null;
                        break;
                    }
                    if (((MealGroup) groups.get(index)).label.equals(key)) {
                        group = (MealGroup) groups.get(index);
                        break;
                    }
                    index++;
                }
                if (found == 0) {
                    group = new MealGroup();
                    group.label = key;
                    group.items = new ArrayList<>();
                    groups.add(group);
                }
                Date time = instance.getTime();
                MealPhoto photo = new MealPhoto();
                // The photo uses only the first picture; a meal without pictures keeps a null url.
                if (meal.picture_urls.size() > 0) {
                    photo.url = meal.picture_urls.get(0);
                } else {
                    photo.url = null;
                }
                dateFormat.format(time);
                photo.time = time;
                photo.meal = meal;
                Timber.v("add image to %s", key);
                group.items.add(photo);
            }
        }
        int size = groups.size();
        while (i < size) {
            Object item = groups.get(i);
            i++;
            // Each group is sorted after every meal has been added, with MealTimeComparator(1)
            // deciding the order; the groups themselves are not reordered.
            Collections.sort(((MealGroup) item).items, new MealTimeComparator(1));
        }
        ListView listView = (ListView) rootView.findViewById(R.id.list);
        FragmentActivity activity = fragment.getActivity();
        ItemClickListener listener = new ItemClickListener(9);
        MealGroupAdapter adapter = new MealGroupAdapter(activity, groups);
        adapter.listener = listener;
        listView.setAdapter(adapter);
    }

    @Override
    public final void error(String message, Throwable throwable) {
        // Only logs; no view is changed, so the message and button keep the state the layout gives
        // them.
        Timber.e(throwable, "Error getting all meals");
    }
}
