/*
 * Runs one of three follow-up actions when done() is called, chosen by kind. Kind 0 refreshes a
 * points fragment if it can still apply changes. Kind 1 measures the menu pager, a done-button
 * area inside it and a week anchor view, builds a tip for each one not yet shown, shows them
 * together and then marks all three. Any other kind passes a fragment, view and pager to
 * HomeFragment.showMyMenuTip. Each branch casts the payload, so its type must match the kind.
 */
package app.ui.points;

import android.graphics.Point;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.a2t.a2tlib.tools.DisplayUtils;
import com.a2t.a2tlib.tools.DoneCallback;

import app.home.DietDayRenderTask;
import app.home.HomeFragment;
import app.home.PagerDoneCallback;
import app.logging.MealLogger;

import deferred.DeferredViewAction;

import java.util.ArrayList;

/**
 * A single done callback whose kind picks the payload type: 0 is a PointsProgressFragment, 1 is a
 * DeferredViewAction, and anything else is a PagerDoneCallback.
 */
public final class TourStepCallback implements DoneCallback {
    public final int kind;
    public final Object payload;

    /**
     * Takes the payload first and the kind second, the reverse of the field order.
     */
    public TourStepCallback(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void done() {
        switch (kind) {
            case 0: {
                PointsProgressFragment fragment = (PointsProgressFragment) this.payload;
                // Skips the refresh when the fragment reports it cannot apply changes, since
                // updateProgress writes to its views.
                if (fragment.canApplyChanges()) {
                    fragment.updateProgress();
                }
                return;
            }

            case 1: {
                // Builds the showcase steps for the menu pager, the meal-done button and the full-week view
                DeferredViewAction anchors = (DeferredViewAction) this.payload;
                Fragment fragment = ((DietDayRenderTask) anchors.host).fragment.fragment;
                ViewPager pager = (ViewPager) anchors.pager;
                View anchor = (View) anchors.anchor;
                ArrayList list = new ArrayList<>();
                Point windowSize = DisplayUtils.getWindowSize(fragment.getActivity());
                int y = windowSize.y;
                // The window height is enlarged by a dimension resource, and each pointer's bottom
                // margin below is measured from this taller height.
                windowSize.y = fragment.getResources().getDimensionPixelSize(2131100555) + y;
                int margin = fragment.getResources().getDimensionPixelSize(2131099731);
                int[] pagerLocation = new int[2];
                pager.getLocationInWindow(pagerLocation);
                View menuView = fragment.getLayoutInflater().inflate(2131493158, null);
                View menuPointer = menuView.findViewById(2131297470);
                RelativeLayout.LayoutParams menuParams = (RelativeLayout.LayoutParams) menuPointer.getLayoutParams();
                // Places the pointer above the pager. For a 2100 pixel reference height, a pager
                // top of 600 and a margin of 20, bottomMargin is 2*20 + 1500 = 1540.
                menuParams.bottomMargin = margin * 2 + (windowSize.y - pagerLocation[1]);
                menuPointer.setLayoutParams(menuParams);
                // Each tip is added only when MealLogger has no record of it being shown, so the
                // list can hold zero to three tips.
                if (!MealLogger.wasShown("My Menu")) {
                    list.add(MealLogger.createTip("My Menu", fragment.getActivity(), pagerLocation[0],
                            pagerLocation[1] - margin, pager.getMeasuredWidth(), pager.getMeasuredHeight() + margin,
                            menuView, 1.0F, 1.0F, 10.0F, null));
                }
                int buttonsWidth = fragment.getResources().getDimensionPixelSize(2131099855) * 3;
                // The done area is one dimension plus three times another wide, and that second
                // dimension alone high.
                int doneWidth = fragment.getResources().getDimensionPixelSize(2131099854) + buttonsWidth;
                int doneHeight = fragment.getResources().getDimensionPixelSize(2131099855);
                int pagerLeft = pagerLocation[0];
                // Aligns the done area to the pager's right edge, inset by twice a further
                // dimension. A pager at x 0 that is 1080 wide, with an area width of 400 and an
                // inset of 16, gives 1080 - 400 - 32 = 648.
                int doneX = pager.getMeasuredWidth() + pagerLeft - doneWidth
                        - fragment.getResources().getDimensionPixelSize(2131099729) * 2;
                int pagerTop = pagerLocation[1];
                // The top of the done area is the pager top plus a dimension, minus the area
                // height and one margin.
                int doneY = fragment.getResources().getDimensionPixelSize(2131099856) + pagerTop - doneHeight
                        - margin;
                View doneView = fragment.getLayoutInflater().inflate(2131493156, null);
                View donePointer = doneView.findViewById(2131297470);
                RelativeLayout.LayoutParams doneParams = (RelativeLayout.LayoutParams) donePointer.getLayoutParams();
                doneParams.bottomMargin = windowSize.y - doneY + margin;
                donePointer.setLayoutParams(doneParams);
                if (!MealLogger.wasShown("Meal Done")) {
                    list.add(MealLogger.createTip("Meal Done", fragment.getActivity(), doneX, doneY, doneWidth,
                            doneHeight, doneView, 1.25F, 1.7F, 10.0F, null));
                }
                int[] anchorLocation = new int[2];
                anchor.getLocationInWindow(anchorLocation);
                View weekView = fragment.getLayoutInflater().inflate(2131493165, null);
                View weekPointer = weekView.findViewById(2131297470);
                RelativeLayout.LayoutParams weekParams = (RelativeLayout.LayoutParams) weekPointer.getLayoutParams();
                // Puts the week pointer one margin above the anchor's top edge, measured in window
                // coordinates.
                weekParams.bottomMargin = windowSize.y - anchorLocation[1] + margin;
                weekPointer.setLayoutParams(weekParams);
                if (!MealLogger.wasShown("View Full Week")) {
                    list.add(MealLogger.createTip("View Full Week", fragment.getActivity(), anchorLocation[0],
                            anchorLocation[1], anchor.getMeasuredWidth(), anchor.getMeasuredHeight(), weekView,
                            1.0F, 1.0F, 0.0F, null));
                }
                MealLogger.showTips(fragment.getActivity(), list);
                // All three tips are marked as shown once the list is handed over, whether or not
                // each one was in it.
                MealLogger.markTipShown("My Menu");
                MealLogger.markTipShown("Meal Done");
                MealLogger.markTipShown("View Full Week");
                return;
            }

            default: {
                // A payload that is not a PagerDoneCallback makes this cast throw
                // ClassCastException.
                PagerDoneCallback request = (PagerDoneCallback) this.payload;
                // Kinds other than 0 and 1 all show the My Activity tip over the points pager.
                HomeFragment.showMyMenuTip(request.fragment, request.view, request.pager);
                return;
            }
        }
    }
}
