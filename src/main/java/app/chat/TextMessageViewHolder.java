package app.chat;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.pelrolor.ixdato.R;
import com.pelrolor.ixdato.chat.model.ChatMessage;

import app.messages.HolderTypes;

public class TextMessageViewHolder extends HolderTypes.OutcomingTextMessageViewHolder {

    public TextMessageViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public final void onBind(Object item) {
        bindMessage((ChatMessage) item);
    }

    @Override
    public final void onBind(ChatMessage message) {
        bindMessage(message);
    }

    public final void bindMessage(ChatMessage message) {
        // message and its body are dereferenced without a check, so both must be non-null here.
        super.onBind(message);

        final TextView messageView = itemView.findViewById(R.id.message);

        String text = message.body;
        SpannableString spannableString = new SpannableString(text);
        // Split the string into words based on non-word characters
        String[] words = text.split("(?![_/&?=#:-])\\W+");

        // Loop through the words and check for URL matches
        int searchFrom = 0;
        for (String word : words) {
            if (word.contains("ixdato://")) {
                // Searching from the end of the previous link means a link that appears twice is
                // spanned at both places, not twice at the first.
                int start = text.indexOf(word, searchFrom);
                int end = start + word.length();
                searchFrom = end;
                URLSpan urlSpan = new URLSpan(word);
                // This holder passes 1 to LinkSpan, where the incoming ProfMessageViewHolder
                // passes 0.
                spannableString.setSpan(new LinkSpan(urlSpan, 1), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        messageView.setText(spannableString);
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        messageView.setHighlightColor(Color.TRANSPARENT);
    }

}
