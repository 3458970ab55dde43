/*
 * Toggles a day row in a week view between collapsed and expanded. In mealContainer, each row
 * listed in mealViews is followed by its inserted meal rows, if there are any. A click compares
 * the row's child index with the index of the next day row, or with the child count for the last
 * row, to find out whether anything is inserted. Expanding inserts one view per meal that has a
 * description, directly after the clicked row; collapsing removes that range. Either way the arrow
 * rotates 180 degrees and keeps its end state.
 */
package app.diet.ui;

import app.ixdato.ui.ActionCallback;

import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.a2t.a2tlib.tools.StringUtils;
import com.a2t.a2tlib.views.text.HtmlTextViewWrapper;
import com.pelrolor.ixdato.api.APIResponses;
import com.pelrolor.ixdato.api.model.TYPES;

import java.util.ArrayList;
import java.util.Iterator;

public final class MealExpandListener implements View.OnClickListener {
    public final APIResponses.UserDayDietDetail dayDetail;
    public final LayoutInflater inflater;
    public final ArrayList mealViews;
    public final LinearLayout mealContainer;
    public final DietWeekFragment fragment;

    public MealExpandListener(DietWeekFragment fragment, LinearLayout mealContainer, ArrayList mealViews, APIResponses.UserDayDietDetail dayDetail, LayoutInflater inflater) {
        this.fragment = fragment;
        this.mealContainer = mealContainer;
        this.mealViews = mealViews;
        this.dayDetail = dayDetail;
        this.inflater = inflater;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        View arrowView = view.findViewById(2131297244);
        // Example: the clicked row is child 2 and the next day row is child 5, so meals at 3 and 4
        // are showing; the click collapses them with removeViews(3, 2).
        int indexOfChild = this.mealContainer.indexOfChild(view);
        ArrayList arrayList = this.mealViews;
        int indexOf = arrayList.indexOf(view);
        // For the last row in mealViews, the boundary is the container's child count.
        int indexOfChild2 = indexOf < arrayList.size() + (-1) ? this.mealContainer.indexOfChild((View)arrayList.get(indexOf + 1)) : this.mealContainer.getChildCount();
        // Nothing between this row and the boundary means collapsed, so the click expands; both
        // equalities are treated as collapsed.
        if (indexOfChild2 == indexOfChild + 1 || indexOfChild2 == indexOfChild) {
            Iterator mealIterator = this.dayDetail.meals.iterator();
            while (mealIterator.hasNext()) {
                APIResponses.UserRecipeMealBase mealEntry = (APIResponses.UserRecipeMealBase)mealIterator.next();
                // A view is inflated for every meal but added only when its description is
                // non-empty; indexOfChild advances per added view so meals keep their list order.
                View inflatedView = this.inflater.inflate(2131493139, this.mealContainer, false);
                ((TextView)inflatedView.findViewById(2131297243)).setText(TYPES.MEAL.getText(this.fragment.getActivity(), mealEntry.meal_type));
                if (StringUtils.isNotEmpty(mealEntry.meal_description)) {
                    TextView textView = (TextView)inflatedView.findViewById(2131297242);
                    // ActionCallback with mode 5 is the callback given to loadHtml for this meal's
                    // text.
                    ActionCallback actionCallback = new ActionCallback(this, 5);
                    HtmlTextViewWrapper.loadHtml(textView, mealEntry.meal_description, true, actionCallback);
                    this.mealContainer.addView(inflatedView, indexOfChild + 1);
                    indexOfChild++;
                }
            }
            // Rotates about the arrow's centre; setFillAfter holds it at 180, and the collapse
            // animation then starts from -180, which looks the same, and ends at 0.
            RotateAnimation rotate = new RotateAnimation(0, 180, arrowView.getWidth() / 2.0f, arrowView.getHeight() / 2.0f);
            rotate.setStartTime(0L);
            rotate.setDuration(100L);
            rotate.setRepeatCount(0);
            rotate.setFillAfter(true);
            arrowView.startAnimation(rotate);
            return;
        }
        this.mealContainer.removeViews(indexOfChild + 1, indexOfChild2 - indexOfChild - 1);
        RotateAnimation rotate = new RotateAnimation(-180, 0, arrowView.getWidth() / 2.0f, arrowView.getHeight() / 2.0f);
        rotate.setStartTime(0L);
        rotate.setDuration(100L);
        rotate.setRepeatCount(0);
        rotate.setFillAfter(true);
        arrowView.startAnimation(rotate);
    }
}
