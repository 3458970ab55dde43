/*
 * Declares a source contract: resolve maps an InputSession to a SettingValue, read takes an
 * EventContext, and the getters report status and metrics.
 */
package app.core.bridge;

import app.core.session.InputSession;

import app.core.setting.SettingValue;

import app.core.event.EventContext;

public interface ConfigSource {
    SettingValue resolve(InputSession session);
    boolean isReady();
    Object read(EventContext context);
    int getCount();
    String getName();
    long getTimestamp();
    boolean isActive();
    double getScale();
}
