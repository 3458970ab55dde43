/*
 * Turns touches on one card into selection changes, keeping the press count and last action on the
 * shared adapter so every card's listener sees the same state. A release selects this card only
 * when it lifts the last finger right after a press or move; a release while other fingers stay
 * down clears every selection instead.
 */
package app.cards;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import register.CardItem;

public final class CardTouchListener implements View.OnTouchListener {

    public final CardListAdapter adapter;
    public final CardViewHolder holder;
    public final CardItem item;

    @Override
    public final boolean onTouch(View v, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_UP) {

            adapter.pressCount -= 1;

            if (!item.selected) {
                holder.cardView.setCardBackgroundColor(Color.WHITE);
            }

            // Single tap: DOWN makes pressCount 1 and lastAction DOWN, then UP brings it to 0 with
            // lastAction still DOWN, so this card becomes the selected one.
            if (adapter.pressCount == 0 && (adapter.lastAction == MotionEvent.ACTION_DOWN
                    || adapter.lastAction == MotionEvent.ACTION_MOVE)) {

                adapter.clearSelections();
                item.selected = true;
                adapter.listener.onCardSelected(item);

                adapter.notifyDataSetChanged();
                adapter.lastAction = event.getAction();

                return true;
            }

            // Two cards pressed: the first UP leaves pressCount at 1, clearing all selections and
            // storing UP, so the second UP fails the check above.
            if (adapter.pressCount > 0) {

                adapter.clearSelections();
                adapter.notifyDataSetChanged();

                adapter.lastAction = event.getAction();

                return true;
            }

        } else
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            adapter.pressCount += 1;
        } else
        if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Returning false leaves the cancel unconsumed and lastAction unchanged.
            adapter.pressCount -= 1;

            return false;
        }

        adapter.lastAction = event.getAction();

        return true;
    }

    public CardTouchListener(CardListAdapter adapter, CardItem item, CardViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }
}
