package app.lists;

import com.pelrolor.ixdato.chat.model.ChatProfUser;

import java.util.Comparator;

/**
 * Orders the professionals of a chat channel for the chat header (kind 2): by name, ignoring case;
 * a missing name sorts first.
 */
public final class ModeComparator implements Comparator<ChatProfUser> {
    public final int kind;

    public ModeComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(ChatProfUser a, ChatProfUser b) {
        String first = a.name != null ? a.getName() : "";
        String second = b.name != null ? b.getName() : "";
        return first.compareToIgnoreCase(second);
    }
}
