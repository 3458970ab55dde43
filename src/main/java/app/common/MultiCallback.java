package app.common;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.pelrolor.ixdato.R;

import com.stfalcon.chatkit.commons.ImageLoader;
import timber.log.Timber;

/**
 * The small callbacks of the chat, chosen by kind: 11 and 14 load the avatars of the chat list
 * (ImageLoader of ChatMessagesAdapter), 15 reports the subscription to the channel's push topic
 * (ChannelSubscriber).
 */
public final class MultiCallback implements ImageLoader, OnCompleteListener {
    public final int kind;

    public MultiCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final void loadImage(ImageView imageView, String url, Object payload) {
        // A missing picture shows the default avatar.
        Glide.with(imageView).load(url).placeholder(R.drawable.avatar).error(R.drawable.avatar).into(imageView);
    }

    @Override
    public final void onComplete(@NonNull Task task) {
        if (task.isSuccessful()) {
            Timber.d("Subscribed to the chat channel topic");
        } else {
            Timber.e(task.getException(), "Could not subscribe to the chat channel topic");
        }
    }
}
