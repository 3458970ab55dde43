/*
 * Lists the user's past base diets in a RecyclerView. Unless a request is already running,
 * onCreateView clears the diets list, shows the progress bar and requests the history with a
 * DietsHistoryCallback. That callback appends to diets, notifies the adapter, clears loading and
 * swaps the progress bar for the list. The adapter wraps the same diets list, so the callback's
 * additions appear through it.
 */
package app.diet.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.StackedFragment;
import app.base.UserSession;
import app.cards.MultiTypeAdapter;
import app.home2.FragmentNavigator;
import com.pelrolor.ixdato.api.APIHelper;
import androidx.recyclerview.widget.DefaultItemAnimator;

import java.util.ArrayList;

public class DietHistoryFragment extends StackedFragment {
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public MultiTypeAdapter adapter;
    /**
     * True from sending the history request until DietsHistoryCallback finishes; it stops a
     * recreated view from sending a second request.
     */
    public boolean loading;
    /**
     * Shared with the adapter and DietsHistoryCallback; it is never reassigned, only cleared and
     * appended to.
     */
    public final ArrayList diets;

    public DietHistoryFragment() {
        this.loading = false;
        this.diets = new ArrayList();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(2131492958, container, false);
        this.recyclerView = (RecyclerView)rootView.findViewById(2131296588);
        this.progressBar = (ProgressBar)rootView.findViewById(2131296582);
        if (!this.loading) {
            // Old rows are removed and reported before reloading; for example, 5 old rows give
            // notifyItemRangeRemoved(0, 5) on the adapter from the previous view.
            int previousRowsCount = this.diets.size();
            this.diets.clear();
            if (previousRowsCount > 0) {
                this.adapter.notifyItemRangeRemoved(0, previousRowsCount);
            }
            this.loading = true;
            if (this.progressBar != null) {
                this.progressBar.setVisibility(View.VISIBLE);
            }
            if (this.recyclerView != null) {
                this.recyclerView.setVisibility(View.GONE);
            }
            // The request is sent only while the fragment is attached to an activity.
            if (this.getActivity() != null) {
                APIHelper.getInstance().getHistoryBaseDiets(UserSession.getUserId(), new DietsHistoryCallback(this));
            }
        }
        // A new adapter is built on every view creation, over the same list.
        this.adapter = new MultiTypeAdapter(this.diets, 0);
        this.getActivity();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getActivity());
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.recyclerView.setAdapter(this.adapter);
        String title = this.getString(2131886662);
        FragmentNavigator.instance.updateTitle(title);
        return rootView;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar home button acts as back.
        if (menuItem.getItemId() == android.R.id.home) {
            this.requireActivity().onBackPressed();
            return true;
        }
        return false;
    }


}
