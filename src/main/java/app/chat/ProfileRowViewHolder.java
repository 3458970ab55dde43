package app.chat;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.imageview.ShapeableImageView;

import r0.o0_2;

/**
 * Holds the views of a single profile row.
 */
public final class ProfileRowViewHolder extends o0_2 {
    /**
     * These are set by ProfileListAdapter.k right after construction and are null until then.
     */
    public TextView nameView;
    public TextView titleView;
    public ShapeableImageView avatarView;

    public ProfileRowViewHolder(View rowView) {
        super(rowView);
    }
}
