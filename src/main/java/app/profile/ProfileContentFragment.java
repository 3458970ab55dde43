/*
 * Profile screen content. onCreateView inflates the layout once, binds its text, image, row,
 * button and chart views into public fields, then writes the app version line. Other classes work
 * through those fields: ProfileFragment builds the diet row with createRow and sets dataLoaded,
 * and ProfileMenuClickListener stores a progress dialog in progressDialog, which onDestroyView
 * later dismisses. createRow and createTextRow inflate rows against rowContainer without attaching
 * them, so callers must add the rows themselves. The view fields stay null until the first
 * onCreateView.
 */
package app.profile;

import app.premium.PremiumManager;

import app.base.StackedFragment;
import app.base.UserSession;

import android.app.ProgressDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.pelrolor.ixdato.R;
import com.github.mikephil.charting.charts.LineChart;

public class ProfileContentFragment extends StackedFragment {

    public TextView firstInfoText;
    public TextView secondInfoText;
    public TextView thirdInfoText;
    public ImageView avatarImage;
    public View headerView;
    public TextView versionText;
    public LineChart chart;
    public View chartContainer;
    /**
     * Kept across view recreations: once dataLoaded is true, onCreateView returns this same
     * instance instead of inflating again.
     */
    public View rootView;
    /**
     * Built lazily by ProfileFragment.onStackChanged, which creates it only while this is null;
     * its visibility follows whether a diet is stored.
     */
    public View dietRow;
    public Button actionButton;
    /**
     * Set by ProfileMenuClickListener when it restarts the entry point, and held here so
     * onDestroyView can dismiss it.
     */
    public ProgressDialog progressDialog;
    public TextView fourthInfoText;
    public TextView fifthInfoText;
    public TextView sixthInfoText;
    public View firstRowView;
    public View secondRowView;
    public View thirdRowView;
    public LinearLayout rowContainer;
    /**
     * Set true by ProfileFragment after it registers its user callback; from then on onCreateView
     * skips inflation and view lookups.
     */
    public boolean dataLoaded;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation and lookups run only until dataLoaded is set, so later calls reuse the fields
        // bound against the first inflated layout.
        if (!this.dataLoaded) {
            this.rootView = inflater.inflate(R.layout.profile_main_fragment, container, false);
            this.firstInfoText = this.rootView.findViewById(R.id.first_info_text);
            this.secondInfoText = this.rootView.findViewById(R.id.second_info_text);
            this.thirdInfoText = this.rootView.findViewById(R.id.third_info_text);
            this.avatarImage = this.rootView.findViewById(R.id.profile_avatar);
            this.headerView = this.rootView.findViewById(R.id.profile_header);
            this.versionText = this.rootView.findViewById(R.id.profile_application_version);
            this.thirdRowView = this.rootView.findViewById(R.id.third_row);
            this.fifthInfoText = this.rootView.findViewById(R.id.fifth_info_text);
            this.fourthInfoText = this.rootView.findViewById(R.id.fourth_info_text);
            this.sixthInfoText = this.rootView.findViewById(R.id.sixth_info_text);
            this.firstRowView = this.rootView.findViewById(R.id.first_row);
            this.secondRowView = this.rootView.findViewById(R.id.second_row);
            this.actionButton = this.rootView.findViewById(R.id.profile_action_button);
            this.rowContainer = this.rootView.findViewById(R.id.row_container);
            this.chart = this.rootView.findViewById(R.id.profile_widget_weightfatratio_chart);
            this.chartContainer = this.rootView.findViewById(R.id.profile_widget_container);
            // Runs after versionText is bound, because updateVersion writes into it.
            this.updateVersion();
        }
        return this.rootView;
    }

    @Override
    public final void onDestroyView() {
        // Only a dialog that is showing is dismissed, and the reference is then dropped, so a
        // later view destruction finds null and does nothing.
        if (this.progressDialog != null) {
            if (this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
            this.progressDialog = null;
        }
        super.onDestroyView();
    }

    /**
     * Builds one option row. icon is required and premiumIcon is the row's action icon. A null
     * text keeps the layout's default label, and a null valueText hides the value view.
     */
    public final View createRow(Integer icon, Integer premiumIcon, String text, String valueText, View.OnClickListener onClickListener) {
        // attachToRoot is false: rowContainer only supplies layout parameters, and the caller must
        // add the returned row to a parent.
        View row = this.getLayoutInflater().inflate(R.layout.profile_option_row, this.rowContainer, false);
        ((ImageView) row.findViewById(R.id.profile_action_row_icon)).setImageResource(icon);
        if (premiumIcon != null) {
            ((ImageView) row.findViewById(R.id.profile_action_row_action_icon)).setImageResource(premiumIcon);
        } else {
            // INVISIBLE keeps the icon's space in the layout, whereas GONE on the value view below
            // removes that view's space.
            row.findViewById(R.id.profile_action_row_action_icon).setVisibility(View.INVISIBLE);
        }
        if (text != null) {
            ((TextView) row.findViewById(R.id.profile_action_row_text)).setText(text);
        }
        if (valueText != null) {
            ((TextView) row.findViewById(R.id.profile_action_row_extra)).setText(valueText);
        } else {
            row.findViewById(R.id.profile_action_row_extra).setVisibility(View.GONE);
        }
        // Connectivity is looked up only for rows that carry an action icon.
        boolean isPremiumUser = false;
        if (premiumIcon != null) {
            PremiumManager manager = PremiumManager.getInstance();
            FragmentActivity activity = this.getActivity();
            manager.getClass();
            isPremiumUser = PremiumManager.isOnline(activity);
        }
        // action rows stay disabled while offline
        if (premiumIcon == null || isPremiumUser) {
            if (onClickListener != null) {
                row.setOnClickListener(onClickListener);
            }
        } else {
            row.setAlpha(0.5f);
        }
        return row;
    }

    /**
     * message is unboxed, so it must be non-null; it is used as a string resource id.
     */
    public final View createTextRow(Integer message) {
        View row = this.getLayoutInflater().inflate(R.layout.profile_text_row, this.rowContainer, false);
        ((TextView) row.findViewById(R.id.profile_text_row_label)).setText(message.intValue());
        return row;
    }

    /**
     * Writes "ixdato v<versionName> - <label>" into versionText, where the label is the string
     * resource whose id is the second element of UserSession.getCountryLabel(). Nothing happens
     * while the fragment has no activity. A missing package only prints the stack trace and leaves
     * the previous text.
     */
    public final void updateVersion() {
        try {
            if (this.getActivity() != null) {
                PackageManager pm = this.getActivity().getPackageManager();
                PackageInfo packageInfo = pm.getPackageInfo(this.getActivity().getPackageName(), 0);
                String versionName = packageInfo.versionName;
                UserSession.INSTANCE.getClass();
                Pair countryInfo = UserSession.getCountryLabel();
                this.versionText.setText("ixdato v" + versionName + " - " + this.getString(((Integer) countryInfo.second).intValue()));
            }
        } catch (PackageManager.NameNotFoundException nameNotFoundException) {
            nameNotFoundException.printStackTrace();
        }
    }
}
