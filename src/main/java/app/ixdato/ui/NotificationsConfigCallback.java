/*
 * Applies the server's notification settings to NotificationsSettingsFragment's switches: a value
 * of 1 turns a switch on and any other value turns it off. On success it re-enables the switches
 * and marks the fragment loaded; on error it only re-enables them.
 */
package app.ixdato.ui;

import com.a2t.a2tlib.tools.ArgumentCallback;
import com.pelrolor.ixdato.api.APIResponses.NotificationsConfig;

public final class NotificationsConfigCallback extends ArgumentCallback
{
    public final NotificationsSettingsFragment holder;

    public NotificationsConfigCallback(NotificationsSettingsFragment holder)
    {
        super();
        this.holder = holder;
    }

    @Override
    public final void done(Object obj)
    {
        NotificationsConfig notificationsConfig;
        NotificationsSettingsFragment holder;

        notificationsConfig = (NotificationsConfig) obj;
        holder = this.holder;
        holder.mealsSwitch.setChecked(notificationsConfig.meals == 1);
        holder.weightSwitch.setChecked(notificationsConfig.weight == 1);
        holder.progressSwitch.setChecked(notificationsConfig.progress == 1);
        holder.setControlsEnabled(false);
        // Set after the switches change, so CheckedChangeListener ignores those changes. After an
        // error loaded stays false, and toggling a switch saves nothing.
        holder.loaded = true;
    }

    @Override
    public final void error(String message, Throwable thrw)
    {
        super.error(message, thrw);
        holder.setControlsEnabled(false);
    }
}
