/*
 * Shows one base diet: a header with image, title and description, a week pager with previous,
 * current and next labels, and more-info and reviews buttons. The first onCreateView inflates the
 * layout, keeps it in rootView, wires week navigation through PageNavListener and sends
 * getBaseDietDetail with a DietDetailCallback2, which fills the public fields when the response
 * arrives. Later calls reuse rootView, restore the stored title and log a screen view.
 * updateWeekLabels keeps the label texts and arrow visibility in step with the pager position.
 */
package app.diet.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.base.DietCache;
import app.base.StackedFragment;
import app.home2.FragmentNavigator;
import com.a2t.a2tlib.tools.StringUtils;
import com.pelrolor.ixdato.IxdatoApplication;
import com.pelrolor.ixdato.api.APIHelper;

public class DietDetailFragment extends StackedFragment {
    public View rootView;
    public TextView prevWeekLabel;
    public TextView currentWeekLabel;
    public TextView nextWeekLabel;
    public View prevButton;
    public View nextButton;
    public ViewPager weekPager;
    public Button retryButton;
    public View weekNavBar;
    /**
     * Page count for the week pager, set by DietDetailCallback2 from total_weeks_available or else
     * total_weeks.
     */
    public int totalWeeks;
    public View loadingView;
    /**
     * Read from the isMine argument; it decides the default week and whether a non-custom diet
     * gets the pager.
     */
    public boolean mine;
    public TextView emptyLabel;
    public View reviewsButton;
    public View moreInfoButton;
    /**
     * Stored so that a reused view can restore the navigator title without a new request.
     */
    public String dietTitle;

    public DietDetailFragment() {
    }

    /**
     * position is the 0-based pager index, so the labels show week numbers position, position + 1
     * and position + 2; at position 2 they read weeks 2, 3 and 4. Everything is made visible
     * first, then the ends are hidden: the previous label and button on page 0, the next ones on
     * the last page. The adapter must already be set.
     */
    public static void updateWeekLabels(DietDetailFragment holder, int position) {
        holder.prevWeekLabel.setVisibility(View.VISIBLE);
        holder.nextWeekLabel.setVisibility(View.VISIBLE);
        holder.currentWeekLabel.setVisibility(View.VISIBLE);
        holder.prevButton.setVisibility(View.VISIBLE);
        holder.nextButton.setVisibility(View.VISIBLE);
        if (position == 0) {
            holder.prevWeekLabel.setVisibility(View.INVISIBLE);
            holder.prevButton.setVisibility(View.INVISIBLE);
        }
        if (position == holder.weekPager.getAdapter().getCount() - 1) {
            // The next label uses GONE and the previous label uses INVISIBLE, so only the previous
            // label keeps its space when hidden.
            holder.nextWeekLabel.setVisibility(View.GONE);
            holder.nextButton.setVisibility(View.INVISIBLE);
        }
        holder.prevWeekLabel.setText(holder.getString(2131886901) + " " + position);
        holder.currentWeekLabel.setText(holder.getString(2131886901) + " " + (position + 1));
        holder.nextWeekLabel.setText(holder.getString(2131886901) + " " + (position + 2));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Get base diet id from arguments
        Integer baseDietId = this.getArguments().getInt("dietBaseId", -1);

        // rootView lives as long as this fragment instance does, so inflation, listener wiring and
        // the detail request happen once. Coming back to the fragment only reapplies the title and
        // logs.
        if (this.rootView == null) {
            this.rootView = inflater.inflate(2131492956, container, false);
            ImageView imageView = (ImageView)this.rootView.findViewById(2131296562);
            TextView descriptionTextView = (TextView)this.rootView.findViewById(2131296561);
            TextView titleTextView = (TextView)this.rootView.findViewById(2131296573);
            Button refreshButton = (Button)this.rootView.findViewById(2131296571);
            this.mine = this.getArguments().getBoolean("isMine", false);
            int weekNumber = this.getArguments().getInt("weekNumber", -1);
            // Only the user's own diets replace a missing week (-1): they take the cached last
            // diet's week_number when present, otherwise week 1.
            if (weekNumber == -1 && this.mine) {
                if (DietCache.lastDietResponse != null && DietCache.lastDietResponse.week_number != null) {
                    weekNumber = DietCache.lastDietResponse.week_number;
                } else {
                    weekNumber = 1;
                }
            }
            View weekPagerContainer = this.rootView.findViewById(2131296566);
            this.moreInfoButton = this.rootView.findViewById(2131296559);
            this.reviewsButton = this.rootView.findViewById(2131296560);
            this.rootView.findViewById(2131296558);
            this.retryButton = (Button)this.rootView.findViewById(2131296564);
            this.retryButton.setVisibility(View.GONE);
            LinearLayout errorContainer = (LinearLayout)this.rootView.findViewById(2131296563);
            // This view is shown only for the user's own diets.
            if (this.mine) {
                this.rootView.findViewById(2131296565).setVisibility(View.VISIBLE);
            } else {
                this.rootView.findViewById(2131296565).setVisibility(View.GONE);
            }
            this.loadingView = this.rootView.findViewById(2131296572);
            refreshButton.setVisibility(View.GONE);
            this.weekPager = (ViewPager)this.rootView.findViewById(2131296580);
            this.weekNavBar = this.rootView.findViewById(2131296570);
            this.currentWeekLabel = (TextView)this.rootView.findViewById(2131296583);
            this.prevWeekLabel = (TextView)this.rootView.findViewById(2131296586);
            this.nextWeekLabel = (TextView)this.rootView.findViewById(2131296584);
            // All three labels share mode 0; the listener compares the clicked view's id to move
            // one page forward, back, or stay.
            PageNavListener pageNavListener = new PageNavListener(this, 0);
            this.currentWeekLabel.setOnClickListener(pageNavListener);
            this.prevWeekLabel.setOnClickListener(pageNavListener);
            this.nextWeekLabel.setOnClickListener(pageNavListener);
            this.nextButton = this.rootView.findViewById(2131296587);
            // Mode 1 steps forward one page; mode 2 steps back one page.
            PageNavListener nextPageNavListener = new PageNavListener(this, 1);
            this.nextButton.setOnClickListener(nextPageNavListener);
            this.prevButton = this.rootView.findViewById(2131296585);
            PageNavListener prevPageNavErrorListener = new PageNavListener(this, 2);
            this.prevButton.setOnClickListener(prevPageNavErrorListener);
            this.emptyLabel = (TextView)this.rootView.findViewById(2131296574);
            this.emptyLabel.setVisibility(View.GONE);
            this.loadingView.setVisibility(View.GONE);
            this.weekPager.setVisibility(View.VISIBLE);
            weekPagerContainer.setVisibility(View.VISIBLE);
            // baseDietId is -1 when the argument is missing, because that is the getInt default
            // above.
            DietDetailCallback2 respCallback = new DietDetailCallback2(this, baseDietId, weekNumber, imageView, titleTextView, descriptionTextView);
            APIHelper.getInstance().getBaseDietDetail(baseDietId, respCallback);
            // The loading view is shown only after the request has been queued.
            this.loadingView.setVisibility(View.VISIBLE);
        } else {
            // Reuse path: restores the title DietDetailCallback2 stored, if there is one. The
            // screen-tracking call runs only here, not on first creation.
            if (StringUtils.isNotEmpty(this.dietTitle)) {
                FragmentNavigator.instance.updateTitle(this.dietTitle);
            }
            IxdatoApplication.trackScreenDetail("DietDetail", String.valueOf(baseDietId), false);
        }
        return this.rootView;
    }

}
