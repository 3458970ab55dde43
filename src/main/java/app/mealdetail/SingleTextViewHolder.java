/*
 * RecyclerView holder exposing one TextView, which the constructor leaves null for the creating
 * code to assign.
 */
package app.mealdetail;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class SingleTextViewHolder extends RecyclerView.ViewHolder {
    
    public TextView textView;
    
    public SingleTextViewHolder(View itemView) {
        super(itemView);
    }
}
