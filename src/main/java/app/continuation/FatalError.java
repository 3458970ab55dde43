/*
 * Error subclass whose constructors pass a message and an optional cause to Error.
 */
package app.continuation;

public final class FatalError extends Error {
    public FatalError(String str) {
        super(str);
    }

    public FatalError(String str, Throwable th) {
        super(str, th);
    }
}
