/*
 * Holds the card, title, subtitle and icon views of one card row, and selects the row's item when
 * the whole row view is clicked. Selection follows the same sequence as a qualifying release in
 * CardTouchListener.
 */
package app.cards;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.pelrolor.ixdato.R;

import androidx.recyclerview.widget.RecyclerView;

import register.CardItem;

public final class CardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public final CardListAdapter adapter;
    public final CardView cardView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final ImageView iconView;

    @Override
    public final void onClick(View v) {

        // The adapter position indexes adapter.items directly.
        int position = getAdapterPosition();
        CardListAdapter adapter = this.adapter;

        CardItem item = (CardItem) adapter.items.get(position);

        // Clearing first leaves only this item flagged; notifyDataSetChanged then rebinds every
        // row so colours and icons follow the new flags.
        adapter.clearSelections();
        item.selected = true;
        adapter.listener.onCardSelected(item);
        adapter.notifyDataSetChanged();
    }

    public CardViewHolder(CardListAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        // Views are looked up once here and reused on every bind, so the layout must contain these
        // ids.
        cardView = (CardView) itemView.findViewById(R.id.card);
        titleView = (TextView) itemView.findViewById(R.id.primaryText);
        subtitleView = (TextView) itemView.findViewById(R.id.secondaryText);
        iconView = (ImageView) itemView.findViewById(R.id.cardIcon);
        itemView.findViewById(R.id.cardContent);
        itemView.setOnClickListener(this);
    }
}
