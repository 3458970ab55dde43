/*
 * Binds each CardItem's title, subtitle and icon into a CardViewHolder, painting selected items
 * light green with their selected icon and the rest white. Each bind attaches a fresh
 * CardTouchListener, and all of those listeners share this adapter's pressCount and lastAction to
 * decide when a release selects a card. Selecting always runs clearSelections, then the listener
 * callback, then notifyDataSetChanged.
 */
package app.cards;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.pelrolor.ixdato.IxdatoApplication;
import com.pelrolor.ixdato.R;

import java.util.ArrayList;
import java.util.List;

import androidx.recyclerview.widget.RecyclerView;

import app.util.StringUtils2;
import register.CardItem;

public final class CardListAdapter extends RecyclerView.Adapter {

    /**
     * Holds CardItem objects; the constructor keeps the caller's list reference itself, so the
     * caller's later changes show after the next notify.
     */
    public final List items;
    public final OnCardSelectedListener listener;

    /**
     * Counts fingers currently down on this adapter's cards, shared by every CardTouchListener it
     * creates.
     */
    public int pressCount;
    /**
     * Last MotionEvent action a CardTouchListener recorded, read on release to tell a fresh tap
     * from a release that follows another release.
     */
    public int lastAction;

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        CardViewHolder cardViewHolder = (CardViewHolder) holder;
        CardItem item = (CardItem) items.get(position);
        TextView primaryText = cardViewHolder.titleView;
        ImageView icon = cardViewHolder.iconView;
        CardView card = cardViewHolder.cardView;

        primaryText.setText(item.title);
        cardViewHolder.subtitleView.setText(item.subtitle);

        if (item.selected) {
            icon.setImageResource(item.selectedIcon);
            card.setCardBackgroundColor(IxdatoApplication.instance.getResources().getColor(R.color.light_green));
        } else {
            icon.setImageResource(item.icon);
            card.setCardBackgroundColor(Color.WHITE);
        }

        // A new listener per bind captures this row's item, so a recycled holder never selects the
        // item it showed before.
        card.setOnTouchListener(new CardTouchListener(this, item, cardViewHolder));
        card.setOnClickListener(null);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = StringUtils2.inflate(parent, R.layout.card_list_item, parent, false);
        return new CardViewHolder(this, view);
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        CardViewHolder cardViewHolder = (CardViewHolder) holder;
    }

    /**
     * Only the flags change here. The callers shown call notifyDataSetChanged() right afterwards.
     */
    public final void clearSelections() {

        for (CardItem item : (List<CardItem>) items) {
            item.selected = false;
        }
    }

    public CardListAdapter(ArrayList items, OnCardSelectedListener listener) {
        this.items = items;
        this.listener = listener;
        this.pressCount = 0;
        // -1 matches no MotionEvent action, so a release with no recorded press before it cannot
        // select a card.
        this.lastAction = -1;
    }
}
