/*
 * Wraps a ProfileInstallAdapter as a SessionCallback and exposes it unchanged through the public
 * final session field.
 */
package app.sqlite;

import app.profile.install.ProfileInstallAdapter;
import util.SessionCallback;

public final class SessionHolder implements SessionCallback {

    public final ProfileInstallAdapter session;

    public SessionHolder(ProfileInstallAdapter profileInstaller) {
        this.session = profileInstaller;
    }
}
