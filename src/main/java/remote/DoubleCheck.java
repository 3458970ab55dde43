/*
 * Lazy, memoizing wrapper around a Provider. get calls the delegate until it first returns, stores
 * that result, and gives it to every later caller, using double-checked locking over volatile
 * fields.
 */
package remote;

public final class DoubleCheck implements Provider {
    public static final Object UNINITIALIZED = new Object();
    public volatile Provider provider;
    public volatile Object instance;

    public DoubleCheck() {
    }

    public static DoubleCheck of(ProviderSource delegate) {
        if ((Object) delegate instanceof DoubleCheck) {
            return (DoubleCheck)(Object)delegate;
        } else {
            DoubleCheck doubleCheck = new DoubleCheck();
            // UNINITIALIZED marks a value not yet computed, so a null result from the delegate can
            // still be cached.
            doubleCheck.instance = UNINITIALIZED;
            doubleCheck.provider = delegate;
            return doubleCheck;
        }
    }

    @Override
    public final Object get() {
        Object result = this.instance;
        // The fast path reads the volatile field without locking; the check is repeated inside the
        // lock because another thread may have stored a result in the meantime.
        if (result == UNINITIALIZED) {
            synchronized(this) {
                result = this.instance;
                if (result == UNINITIALIZED) {
                    result = this.provider.get();
                    // The lock is reentrant, so a delegate that calls back into get on the same
                    // thread may store a value first. A different value arriving here is then
                    // reported as a circular dependency.
                    Object currentInstance = this.instance;
                    if (currentInstance != UNINITIALIZED && currentInstance != result) {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + currentInstance + " & " + result + ". This is likely due to a circular dependency.");
                    }

                    this.instance = result;
                    // Dropping the delegate releases it after its one successful call.
                    this.provider = null;
                }
            }
        }

        return result;
    }
}
