/*
 * Shows the list inherited from ObjectiveFragment as cards by swapping in a CardListAdapter built
 * over the inherited items list and a CompatWrapper of the host activity with kind 26.
 */
package app.ixdato.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import app.cards.CardListAdapter;
import app.sqlite.CompatWrapper;
import onboarding.ObjectiveFragment;

public class RecipesFragment extends ObjectiveFragment {
    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View onCreateView = super.onCreateView(layoutInflater, viewGroup, bundle);
        FragmentActivity activity = getActivity();
        CardListAdapter cardListAdapter = new CardListAdapter(this.items, new CompatWrapper(activity, 26));
        this.adapter = cardListAdapter;
        this.recyclerView.setAdapter(cardListAdapter);
        // Redraws at once so items already in the list appear with the new adapter.
        this.adapter.notifyDataSetChanged();
        return onCreateView;
    }
}
