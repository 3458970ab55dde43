/*
 * Single shared LoginType value passed to UserSession when a Google login succeeds.
 */
package app.base;

public final class GoogleLoginType extends LoginType {
    public static final GoogleLoginType INSTANCE = new GoogleLoginType(13);

    public GoogleLoginType(int i) {
    }
}
