/*
 * Callback that receives the card item the user has just selected.
 */
package app.cards;

import register.CardItem;

public interface OnCardSelectedListener {
    void onCardSelected(CardItem cardItem);
}
