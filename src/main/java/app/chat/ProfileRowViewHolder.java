package app.chat;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.imageview.ShapeableImageView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the views of a single profile row.
 */
public final class ProfileRowViewHolder extends RecyclerView.ViewHolder {
    /**
     * These are set by ProfileListAdapter.onCreateViewHolder right after construction and are null until then.
     */
    public TextView nameView;
    public TextView titleView;
    public ShapeableImageView avatarView;

    public ProfileRowViewHolder(View rowView) {
        super(rowView);
    }
}
