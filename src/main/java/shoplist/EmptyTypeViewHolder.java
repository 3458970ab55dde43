package shoplist;

import android.view.View;
import android.widget.TextView;

import app.recycler.RecyclerViewHolder;

public final class EmptyTypeViewHolder extends RecyclerViewHolder {
    public static final int $r8$clinit;
    /**
     * onCreateViewHolder assigns this right after construction. The constructor does not.
     */
    public TextView titleView;

    static {
        $r8$clinit = 0;
    }

    public EmptyTypeViewHolder(View view) {
        super(view);
    }
}
