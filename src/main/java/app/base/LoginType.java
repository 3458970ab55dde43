package app.base;

/**
 * How the user logged in: with e-mail and password (ImageRequestOptions.defaults), with Google
 * (GoogleLoginType.INSTANCE) or through a partner group's external login (ExternalLogin).
 */
public abstract class LoginType {

    /**
     * The "login_via" value of a login type: "email", "google" or "external-" followed by the
     * group code, the form FirebaseSession.ensureFirebaseLogin parses back.
     */
    public static String loginVia(LoginType loginType) {
        if (loginType instanceof ImageRequestOptions) {
            return "email";
        }
        if (loginType instanceof GoogleLoginType) {
            return "google";
        }
        if (loginType instanceof ExternalLogin) {
            return "external-" + ((ExternalLogin) loginType).getGroupCode();
        }
        throw new IllegalArgumentException("Unknown login type: " + loginType);
    }
}
