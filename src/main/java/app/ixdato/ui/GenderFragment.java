/*
 * Reuses the onboarding gender screen. After the parent builds the views, both cards get listeners
 * that save the chosen gender and close the host activity, and the labels are set from string
 * resources.
 */
package app.ixdato.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.pelrolor.ixdato.R;

public class GenderFragment extends onboarding.GenderFragment {
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        // super has to run first because it creates the cards and labels used below.
        View onCreateView = super.onCreateView(inflater, group, bundle);
        FragmentActivity activity = getActivity();

        this.maleCard.setOnClickListener(new GenderClickListener(this, activity, 0));
        this.femaleCard.setOnClickListener(new GenderClickListener(this, activity, 1));

        this.maleLabel.setText(R.string.male);
        this.femaleLabel.setText(R.string.female);

        return onCreateView;
    }
}
