/*
 * Wraps a ChatFragment so it can be passed wherever a ChatAdapterListener is expected.
 */
package app.chat;

import app.messages.ChatAdapterListener;

public final class ChatFragmentRef implements ChatAdapterListener {
    public final ChatFragment ixdatoNative;

    public ChatFragmentRef(ChatFragment ixdatoNative) {
        this.ixdatoNative = ixdatoNative;
    }
}
