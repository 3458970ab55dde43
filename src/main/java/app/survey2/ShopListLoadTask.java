package app.survey2;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrolor.ixdato.R;

/**
 * Category header row of AnswerAdapter (view type 0): the category's icon, set when it is bound.
 */
public final class ShopListLoadTask extends RecyclerView.ViewHolder {
    public final AnswerAdapter adapter;
    public final ImageView iconView;

    public ShopListLoadTask(AnswerAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.iconView = view.findViewById(R.id.category_icon);
    }
}
