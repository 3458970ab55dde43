/*
 * Shows one gallery meal in detail: its date, its description as HTML, its meal type, its comment,
 * its first picture and a highlighted rating icon. The meal arrives as JSON in the "meal" argument
 * and is decoded with Gson in onCreateView, so the fragment must be created with that argument.
 * The meal type text is also set as the toolbar title through the shared navigator.
 */
package app.ixdato.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.a2t.a2tlib.views.text.HtmlTextViewWrapper;
import com.pelrolor.ixdato.IxdatoApplication;
import com.pelrolor.ixdato.R;
import com.pelrolor.ixdato.api.APIResponses;
import com.pelrolor.ixdato.api.model.TYPES;
import com.bumptech.glide.Glide;
import com.google.gson.GsonBuilder;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import app.base.StackedFragment;
import app.home2.FragmentNavigator;

import timber.log.Timber;

public class MealImageDetailFragment extends StackedFragment {
    /**
     * Set from the arguments on each onCreateView, and null before the view is first created.
     */
    public APIResponses.UserRecipeMeal meal;
    public ImageView pictureView;
    public View root;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        IxdatoApplication.trackScreen("ImageDetail");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        root = inflater.inflate(R.layout.fragment_gallery_detail, container, false);
        // The meal is decoded and assigned inside the log call. A missing "meal" argument makes
        // fromJson return null, and reading .id then throws.
        Timber.d("meal - %s",
                Integer.valueOf((meal = new GsonBuilder().create()
                        .fromJson(getArguments().getString("meal"), APIResponses.UserRecipeMeal.class)).id));
        Calendar instance = Calendar.getInstance();
        instance.setTime(meal.meal_time);
        // The displayed date uses dd/MM/yyyy with US digits, whatever the device locale.
        DateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        TextView mealDate = (TextView) root.findViewById(R.id.mealDate);
        mealDate.setText(format.format(instance.getTime()));
        String meal_description = meal.meal_description;
        TextView mealTitle = (TextView) root.findViewById(R.id.mealTitle);
        HtmlTextViewWrapper.loadHtml(mealTitle, meal_description, true, new ActionCallback(this, 0));
        String text = TYPES.MEAL.getText(getActivity(), meal.meal_type);
        TextView mealTime = (TextView) root.findViewById(R.id.mealTime);
        mealTime.setText(text);
        String comment = meal.comment;
        TextView mealInfo = (TextView) root.findViewById(R.id.mealInfo);
        mealInfo.setText(comment);
        pictureView = (ImageView) root.findViewById(R.id.mealPicture);
        // With at least one url, Glide loads only the first one over a placeholder. Otherwise the
        // placeholder is shown centered inside, without scaling up.
        if (meal.picture_urls.size() > 0) {
            Glide.with(pictureView).load(meal.picture_urls.get(0)).placeholder(ContextCompat.getDrawable(requireContext(), R.drawable.placeholder)).into(pictureView);
        } else {
            pictureView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            pictureView.setImageResource(R.drawable.placeholder);
        }
        // Highlight the icon that matches the meal's rating
        Integer rating = meal.rating;
        // Ratings 1 to 4 each swap the drawable of the matching icon; null or any other value
        // leaves all four icons as inflated.
        if (rating != null) {
            int intValue = rating;
            if (intValue != 1) {
                if (intValue != 2) {
                    if (intValue != 3) {
                        if (intValue == 4) {
                            ((ImageView) root.findViewById(R.id.imageView4)).setImageResource(2131165391);
                        }
                    } else {
                        ((ImageView) root.findViewById(R.id.imageView3)).setImageResource(2131165389);
                    }
                } else {
                    ((ImageView) root.findViewById(R.id.imageView2)).setImageResource(2131165387);
                }
            } else {
                ((ImageView) root.findViewById(R.id.imageView1)).setImageResource(2131165385);
            }
        }
        String title = TYPES.MEAL.getText(getActivity(), meal.meal_type);
        FragmentNavigator.instance.updateTitle(title);
        return root;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up button acts as a back press; every other item returns false so other
        // handlers may take it.
        if (item.getItemId() == android.R.id.home) {
            requireActivity().onBackPressed();
            return true;
        }
        return false;
    }
}
