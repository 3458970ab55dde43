/*
 * Holds a row's title, number, dot and two connector views; ProgramStepAdapter.onCreateViewHolder
 * sets these after construction.
 */
package app.program.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class GuideViewHolder extends RecyclerView.ViewHolder {
    public TextView numberView;
    public View dotView;
    public TextView titleView;
    public View bottomConnector;
    public View topConnector;

    public GuideViewHolder(View view) {
        super(view);
    }
}
