package app.chat;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelrolor.ixdato.R;
import com.pelrolor.ixdato.chat.model.ChatMessage;
import com.mikhaellopez.circularimageview.CircularImageView;

import app.messages.HolderTypes;

public class ProfMessageViewHolder extends HolderTypes.IncomingTextMessageViewHolder {

    public ProfMessageViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public final void onBind(Object item) {
        // The cast is unchecked, so an item that is not a ChatMessage fails here with a
        // ClassCastException.
        bindMessage((ChatMessage) item);
    }

    @Override
    public final void onBind(ChatMessage message) {
        bindMessage(message);
    }

    public final void bindMessage(ChatMessage message) {
        // The base incoming binding runs first, so every change below is applied on top of what it
        // set.
        super.onBind(message);

        CircularImageView prof_header = itemView.findViewById(R.id.iconView);

        // Both checks guard each dereference of message.prof below; when either is null only the
        // base binding applies.
        if (message != null && message.prof != null) {

            prof_header.setVisibility(View.VISIBLE);

            // set user picture
            prof_header.setBorderColor(itemView.getContext().getResources().
                    getColor(ChatManager.getAvatarResource(message.prof.type, false)));
            // The border colour set above comes from getAvatarResource for the prof's type,
            // resolved from a colour resource id to a colour int. The same lookup tints the bubble
            // and both texts below.
            prof_header.setBorderWidth(2);
            // When getAvatar() is non-null, the picture field is loaded with the bundled avatar as
            // placeholder, and DiskCacheStrategy.RESOURCE keeps only the transformed image on
            // disk. Otherwise the bundled avatar itself is shown.
            if (message.prof.getAvatar() != null) {
                Glide.with(prof_header)
                        .load(message.prof.picture)
                        .placeholder(R.drawable.avatar)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(prof_header);
            } else {
                Glide.with(prof_header)
                        .load(R.drawable.avatar)
                        .into(prof_header);
            }

            TextView nameView = itemView.findViewById(R.id.textName);
            TextView titleView = itemView.findViewById(R.id.textType);
            final TextView messageView = itemView.findViewById(R.id.message);

            LinearLayout messageBox = itemView.findViewById(R.id.container);
            // Clearing the background first, then setting a freshly built drawable, replaces
            // whatever background a previous bind or the base class left.
            messageBox.setBackground(null);
            int colorResource = itemView.getContext().getResources().
                    getColor(ChatManager.getAvatarResource(message.prof.type, false));
            // mutate() gives this drawable its own state, so tinting it does not recolour other
            // views that load the same drawable resource.
            Drawable background = AppCompatResources.getDrawable(itemView.getContext(), R.drawable.original_green_squared_background).mutate();
            DrawableCompat.setTint(background, colorResource);
            messageBox.setBackground(background);
            messageBox.animate();

            nameView.setTextColor(colorResource);
            titleView.setTextColor(colorResource);

            // set user name
            nameView.setText(message.prof.getName());

            String text = message.body;
            SpannableString spannableString = new SpannableString(text);
            // Split the string into words based on non-word characters
            String[] words = text.split("(?![_/&?=#:-])\\W+");

            // Loop through the words and check for URL matches
            int searchFrom = 0;
            for (String word : words) {
                // Any word containing the scheme anywhere is spanned whole, with the word itself
                // used as the URL.
                if (word.contains("ixdato://")) {
                    // The search starts after the previous link, so a link repeated in the body
                    // is spanned at each of its positions.
                    int start = text.indexOf(word, searchFrom);
                    int end = start + word.length();
                    searchFrom = end;
                    URLSpan urlSpan = new URLSpan(word);
                    // This holder passes 0 to LinkSpan, where the outgoing TextMessageViewHolder
                    // passes 1. SPAN_EXCLUSIVE_EXCLUSIVE confines the span to exactly start..end.
                    spannableString.setSpan(new LinkSpan(urlSpan, 0), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            messageView.setText(spannableString);
            // LinkMovementMethod makes the spans respond to taps. The transparent highlight hides
            // the colour a pressed link would otherwise be drawn with.
            messageView.setMovementMethod(LinkMovementMethod.getInstance());
            messageView.setHighlightColor(Color.TRANSPARENT);

            String nutritionist_type = itemView.getContext().getString(R.string.profile_nutritionist);
            String bot_type = itemView.getContext().getString(R.string.profile_bot);
            String external_type = itemView.getContext().getString(R.string.profile_external);

            // Only these three type values set the label, as " - " plus the localized profile
            // name; any other type leaves titleView's text unchanged.
            switch (message.prof.type) {
                case "bot":
                    titleView.setText(" - " + bot_type);
                    break;
                case "nutritionist":
                    titleView.setText(" - " + nutritionist_type);
                    break;
                case "external":
                    titleView.setText(" - " + external_type);
                    break;
                default:
                    break;
            }

        }
    }

}
