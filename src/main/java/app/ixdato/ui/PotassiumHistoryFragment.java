/*
 * Shows the current user's potassium readings. onCreate records a HistoryPotassium screen view.
 * onCreateView requests the user's potassium biometrics history, lets BiometricsHistoryCallback
 * fill the list view when the result comes back, and sets the navigator title.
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
import com.pelrolor.ixdato.api.model.User;

import app.base.StackedFragment;
import app.base.UserSession;
import app.home2.FragmentNavigator;

public class PotassiumHistoryFragment extends StackedFragment
{
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        IxdatoApplication.trackScreen("HistoryPotassium");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState)
    {
        View result;
        User user;
        ListView listView;

        result = inflater.inflate(R.layout.fragment_base_potassium, parent, false);

        // UserSession must already hold a user, because its user_id is read without a null check.
        user = UserSession.instance.user;
        listView = (ListView) result.findViewById(R.id.list_view);
        APIHelper.getInstance().getBiometricsHistory(user.user_id, "potassium", new BiometricsHistoryCallback(this, listView));

        FragmentNavigator.instance.updateTitle(getString(R.string.potassium_history));

        return result;
    }
}
