/*
 * BasicJob attached to the given parent whose handles returns false for every throwable.
 */
package app.continuation;

public final class NonHandlingChildFailure extends BasicJob {
    @Override
    public boolean handles(Throwable th) {
        return false;
    }

    public NonHandlingChildFailure(Job parent) {
        super(parent);
    }
}
