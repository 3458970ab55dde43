/*
 * Shows the user's weight history. It records the screen visit, inflates a list layout, starts
 * loading the weights and sets the screen title. The list is filled later, when
 * WeightsLoadCallback receives the weights and sets the adapter on the ListView passed to it here.
 */
package app.ixdato.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.pelrolor.ixdato.IxdatoApplication;
import com.pelrolor.ixdato.R;
import com.pelrolor.ixdato.api.APIHelper;

import app.base.StackedFragment;
import app.home2.FragmentNavigator;

public class WeightHistoryFragment extends StackedFragment {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs once per fragment creation, not each time the view is rebuilt.
        IxdatoApplication.trackScreen("HistoryWeight");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.profile_page_history_weight, container, false);
        ListView listFollowUps = (ListView) rootView.findViewById(R.id.followup_list);
        // Retrieve weights from API and populate the listview
        APIHelper.getInstance().getWeights(new WeightsLoadCallback(this, listFollowUps));

        String title = getString(R.string.weight_evolution);
        FragmentNavigator.instance.updateTitle(title);
        return rootView;
    }

}
