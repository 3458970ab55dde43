/*
 * Row holder for a type header. ShopListAdapter.onCreateViewHolder fills titleView right after
 * construction, so the field is null until then.
 */
package shoplist;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class EmptyTypeViewHolder extends RecyclerView.ViewHolder {
    public static final int $r8$clinit;
    public TextView titleView;

    static {
        $r8$clinit = 0;
    }

    public EmptyTypeViewHolder(View view) {
        super(view);
    }
}
