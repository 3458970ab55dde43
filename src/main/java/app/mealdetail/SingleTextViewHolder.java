package app.mealdetail;

import android.view.View;
import android.widget.TextView;

import app.list.RecyclerViewHolder;

/**
 * textView is not set by the constructor and stays null until assigned.
 */
public final class SingleTextViewHolder extends RecyclerViewHolder {
    
    public TextView textView;
    
    public SingleTextViewHolder(View itemView) {
        super(itemView);
    }
}
