/*
 * Feeds a RecyclerView of chat participants: every entry of profiles in order, followed by one row
 * for currentUser when it is set. The three public fields must be assigned before use, and
 * profiles must be non-null because getItemCount reads its size. onCreateViewHolder inflates a
 * single row layout and wires its views into a ProfileRowViewHolder. onBindViewHolder fills those
 * views with name, title, avatar and the colour chosen for the profile type.
 */
package app.chat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrolor.ixdato.R;
import com.pelrolor.ixdato.chat.model.ChatProfUser;
import com.pelrolor.ixdato.chat.model.ChatUser;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.imageview.ShapeableImageView;

import java.util.ArrayList;

import app.util.StringUtils2;

public final class ProfileListAdapter extends RecyclerView.Adapter {
    public ArrayList<ChatProfUser> profiles;
    public ChatUser currentUser;
    public Context context;

    @Override
    public int getItemCount() {
        // With 3 profiles and a current user this returns 4, and position 3 becomes the
        // current-user row.
        return (currentUser == null ? 0 : 1) + profiles.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder_, int position) {
        ProfileRowViewHolder viewHolder = (ProfileRowViewHolder) viewHolder_;

        TextView titleView = viewHolder.titleView;
        ShapeableImageView iconUserView = viewHolder.avatarView;
        TextView textUserNameView = viewHolder.nameView;

        ChatUser user = this.currentUser;
        Context appContext = this.context;

        // getAvatarResource with a null type gives the colour resource id used for the current
        // user's row.
        int defaultColor = ChatManager.getAvatarResource(null, true);

        ArrayList<ChatProfUser> users = this.profiles;

        // Positions past the last profile go to the current-user branch, which dereferences
        // currentUser; getItemCount only counts that position when it is set.
        if (position < users.size()) {
            // Profile users
            textUserNameView.setText(users.get(position).getName());
            textUserNameView.setTextColor(
                    appContext.getResources().getColor(ChatManager.getAvatarResource(users.get(position).type, true)));

            // type must be non-null here; an empty type shows " - " in place of the title.
            if (!users.get(position).type.equals("")) {
                titleView.setText(users.get(position).title);
            } else {
                titleView.setText(" - ");
            }

            titleView.setTextColor( appContext.getResources().getColor(ChatManager.getAvatarResource(users.get(position).type, true)) );

            // skipMemoryCache(false) keeps Glide's memory cache in use, while the disk cache
            // stores only the transformed image.
            RequestBuilder request = Glide.with(iconUserView)
                    .load(users.get(position).picture)
                    .placeholder(R.drawable.avatar)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .skipMemoryCache(false);
            request.into(iconUserView);

            // setStrokeColorResource takes the resource id itself, whereas the text colours above
            // are first resolved to colour ints.
            iconUserView.setStrokeColorResource(ChatManager.getAvatarResource(users.get(position).type, true));
        } else {
            // User profile
            textUserNameView.setText(user.getName());
            textUserNameView.setTextColor(ContextCompat.getColor(appContext, defaultColor));

            titleView.setText("");
            titleView.setTextColor(ContextCompat.getColor(appContext, defaultColor));

            RequestBuilder request = Glide.with(iconUserView)
                    .load(user.picture)
                    .placeholder(R.drawable.avatar)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .skipMemoryCache(false);
            request.into(iconUserView);

            iconUserView.setStrokeColorResource(defaultColor);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is not used: profile rows and the current-user row share the same layout.
        View rowView = StringUtils2.inflate(parent, R.layout.chat_profile_user_row, parent, false);

        // The holder's view fields are filled right after construction, so onBindViewHolder reads
        // them without further findViewById calls.
        ProfileRowViewHolder viewHolder = new ProfileRowViewHolder(rowView);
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
