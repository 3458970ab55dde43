package app.chat;

import I1.o;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrolor.ixdato.R;
import com.pelrolor.ixdato.chat.model.ChatProfUser;
import com.pelrolor.ixdato.chat.model.ChatUser;
import com.google.android.material.imageview.ShapeableImageView;

import java.util.ArrayList;

import r0.P_2;
import r0.o0_2;

/**
 * Lists the profiles first, then the current user as the last row.
 */
public final class ProfileListAdapter extends P_2 {
    public ArrayList<ChatProfUser> profiles;
    public ChatUser currentUser;
    public Context context;

    @Override
    public int c() {
        // profiles must be non-null. For example, 3 profiles plus a user gives 4 rows, with the
        // user at position 3.
        return (currentUser == null ? 0 : 1) + profiles.size();
    }

    @Override
    public void j(o0_2 viewHolder_, int position) {
        ProfileRowViewHolder viewHolder = (ProfileRowViewHolder) viewHolder_;

        TextView titleView = viewHolder.titleView;
        ShapeableImageView iconUserView = viewHolder.avatarView;
        TextView textUserNameView = viewHolder.nameView;

        ChatUser user = this.currentUser;
        Context appContext = this.context;

        // This colour resource id is used only for the current user's row.
        int defaultColor = ChatManager.getAvatarResource(null, true);

        ArrayList<ChatProfUser> users = this.profiles;

        // Positions below profiles.size() are profiles. Every later position is the current user.
        if (position < users.size()) {
            // Profile users
            textUserNameView.setText(users.get(position).getName());
            textUserNameView.setTextColor(
                    appContext.getResources().getColor(ChatManager.getAvatarResource(users.get(position).type, true)));

            // type must be non-null. An empty type shows " - " instead of the profile title.
            if (!users.get(position).type.equals("")) {
                titleView.setText(users.get(position).title);
            } else {
                titleView.setText(" - ");
            }

            titleView.setTextColor( appContext.getResources().getColor(ChatManager.getAvatarResource(users.get(position).type, true)) );

            com.bumptech.glide.m_2 request = com.bumptech.glide.b_2.d(iconUserView)
                    .k(users.get(position).picture)
                    .e(R.drawable.avatar)
                    .d(o.d)
                    .o(false);
            request.y(iconUserView);

            iconUserView.setStrokeColorResource(ChatManager.getAvatarResource(users.get(position).type, true));
        } else {
            // User profile
            textUserNameView.setText(user.getName());
            // The current user's row always uses the default colour, whatever the user's data.
            textUserNameView.setTextColor(A.i_2.getColor(appContext, defaultColor));

            titleView.setText("");
            titleView.setTextColor(A.i_2.getColor(appContext, defaultColor));

            com.bumptech.glide.m_2 request = com.bumptech.glide.b_2.d(iconUserView)
                    .k(user.picture)
                    .e(R.drawable.avatar)
                    .d(o.d)
                    .o(false);
            request.y(iconUserView);

            iconUserView.setStrokeColorResource(defaultColor);
        }
    }

    @Override
    public o0_2 k(ViewGroup parent, int viewType) {
        View rowView = A.a_2.c(parent, R.layout.chat_profile_user_row, parent, false);

        ProfileRowViewHolder viewHolder = new ProfileRowViewHolder(rowView);
        // Views are looked up once here, so binding does not search the row each time.
        viewHolder.nameView = rowView.findViewById(R.id.textUserName);
        viewHolder.titleView = rowView.findViewById(R.id.textUserId);
        viewHolder.avatarView = rowView.findViewById(R.id.iconUserView);

        Context appContext = rowView.getContext();

        String nutritionist_type = appContext.getString(R.string.profile_nutritionist);
        String bot_type = appContext.getString(R.string.profile_bot);
        String external_type = appContext.getString(R.string.profile_external);

        return viewHolder;
    }
}
