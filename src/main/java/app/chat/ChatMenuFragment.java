/*
 * Hosts the chat tab as a nested stack whose root is one ChatFragment, created lazily. When the
 * stack changes, it refreshes that fragment's views only if the fragment is attached to an
 * activity and active. It then prepares the menu again, which clears any non-null menu, so the
 * chat tab shows no options.
 */
package app.chat;

import app.ixdato.ui.ToolbarActivity;

import app.base.NestedStepFragment;
import app.base.StackedFragment;

import android.view.Menu;

import com.pelrolor.ixdato.R;

/**
 * Container da aba de chat.
 *
 * <p>Cria o {@link ChatFragment} na primeira vez e o reutiliza depois.
 */
public class ChatMenuFragment extends NestedStepFragment {

    /**
     * Fragmento de chat, criado sob demanda.
     */
    public ChatFragment chatFragment;
    public Menu menu;

    @Override
    public final int getEmptyTitleRes() {
        return R.string.empty_chat;
    }

    @Override
    public final StackedFragment createRootFragment() {
        // Reusing the same instance keeps its channel, messages and adapters across stack
        // rebuilds.
        if (chatFragment == null) {
            chatFragment = new ChatFragment();
        }
        return chatFragment;
    }

    @Override
    public final String getFragmentTag() {
        return "Chat";
    }

    @Override
    public final boolean isRootScreen() {
        return true;
    }

    @Override
    public final void onStackChanged() {
        if (chatFragment != null) {
            ToolbarActivity tActivity = (ToolbarActivity) chatFragment.getActivity();
            if (tActivity != null) {
                if (chatFragment.active) {
                    chatFragment.refreshViews();
                    // updateChannelViews needs a channel, so it is skipped until ChatObserver has
                    // stored one.
                    if (chatFragment.channel != null) {
                        chatFragment.updateChannelViews();
                    }
                }
            }
            // Called even after a refresh is skipped, so the menu is still cleared when the
            // fragment is detached or inactive.
            onPrepareOptionsMenu(menu);
        }
    }

    @Override
    public final void onStackCovered() {
        // Nothing to do
    }

    @Override
    public final void onPrepareOptionsMenu(Menu menu) {
        // Kept so onStackChanged can prepare it again later; it stays null until the framework
        // first prepares a menu.
        this.menu = menu;
        super.onPrepareOptionsMenu(menu);

        if (menu != null) {
            menu.clear();
        }
    }
}
