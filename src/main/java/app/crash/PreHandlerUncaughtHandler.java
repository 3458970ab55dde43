/*
 * Acts as a coroutine context element keyed by PrimaryDispatchers.primary. Its handleUncaught
 * forwards a throwable to whatever Thread's hidden static pre-handler getter returns, reached
 * through reflection.
 */
package app.crash;

import app.continuation.PrimaryDispatchers;

import android.os.Build;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

// On Android 26-27, passes the exception to Thread.getUncaughtExceptionPreHandler() if one is set.
// The looked-up method is cached; the field holds this instance until the lookup has been done.
public final class PreHandlerUncaughtHandler extends AbstractCoroutineContextElement implements CoroutineContext.Element {

    private volatile Object preHandler = this;

    public PreHandlerUncaughtHandler() {
        super(PrimaryDispatchers.primary);
    }

    public final void handleUncaught(Throwable th) throws IllegalAccessException, InvocationTargetException {
        int sdk = Build.VERSION.SDK_INT;
        // Outside SDK levels 26 and 27 the call returns without doing anything. For example, SDK
        // 28 fails sdk < 28 and SDK 25 fails 26 <= sdk.
        if (26 <= sdk && sdk < 28) {
            Method method;
            Object obj = this.preHandler;
            if (obj != this) {
                method = (Method) obj;
            } else {
                try {
                    Method method2 = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler", new Class[0]);
                    // A method that is not both public and static counts as absent, because
                    // invoke(null) below needs a static target.
                    method = (Modifier.isPublic(method2.getModifiers()) && Modifier.isStatic(method2.getModifiers())) ? method2 : null;
                } catch (Throwable unused) {
                    method = null;
                }
                // A failed lookup stores null rather than the sentinel, so it is not retried on
                // later calls.
                this.preHandler = method;
            }
            // Checked exceptions from invoke propagate to the caller of handleUncaught.
            Object result = method != null ? method.invoke(null, new Object[0]) : null;
            // A null result, or one that is not an UncaughtExceptionHandler, means the throwable
            // is not forwarded.
            Thread.UncaughtExceptionHandler uncaughtExceptionHandler = result instanceof Thread.UncaughtExceptionHandler ? (Thread.UncaughtExceptionHandler) result : null;
            if (uncaughtExceptionHandler != null) {
                uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), th);
            }
        }
    }
}
