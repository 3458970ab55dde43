/*
 * Registration step that shows the objectives from ObjectiveRepository as a card list in a
 * RecyclerView. The chosen objective is stored as an integer under reg_objective, which reads as
 * -1 when none is chosen. restore marks the matching card by comparing each item's value with that
 * integer. The list is filled once in onCreateView, and restore changes only the selection flags.
 */
package onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.a2t.a2tlib.tools.DisplayUtils;
import com.pelrolor.ixdato.R;

import java.util.ArrayList;

import app.cards.CardListAdapter;
import app.objectives.ObjectiveRepository;
import app.profile.install.ProfileInstallAdapter;
import app.prefs.AppPreferences;
import app.register.model.RegisterStep;
import register.CardItem;

public class ObjectiveFragment extends RegisterStep
{
    public RecyclerView recyclerView;
    public CardListAdapter adapter;
    public ArrayList items;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.onboarding_objective, container, false);
        this.recyclerView = view.findViewById(R.id.intake_listview);
        // The list is handed to the adapter before it is filled, so notifyDataSetChanged() is
        // called after addAll for the objectives to appear.
        this.items = new ArrayList();

        this.adapter = new CardListAdapter(this.items, new ProfileInstallAdapter(this, 6));
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        this.recyclerView.setAdapter(this.adapter);

        this.items.addAll(ObjectiveRepository.instance.objectives);
        this.adapter.notifyDataSetChanged();

        return view;
    }

    @Override
    public final String getKey()
    {
        return "objective";
    }

    @Override
    public final boolean restore()
    {
        // Each card is set or cleared, so only cards whose value equals the stored id stay
        // selected.
        int id = (Integer) getValue();
        for (Object object : this.items)
        {
            // Items are cast to CardItem, so the repository list must hold only CardItem objects.
            CardItem item = (CardItem) object;
            item.selected = item.value == id;
        }

        this.adapter.notifyDataSetChanged();
        return true;
    }

    @Override
    public final void onStepExit()
    {
        DisplayUtils.hideKeyboard(getActivity());
    }

    @Override
    public final boolean isComplete()
    {
        // Any value of 0 or more counts as chosen, so an objective with value 0 is valid; the -1
        // default is not.
        return (Integer) getValue() > -1;
    }

    @Override
    public final Object getValue()
    {
        return AppPreferences.getInt("reg_objective", -1);
    }
}
