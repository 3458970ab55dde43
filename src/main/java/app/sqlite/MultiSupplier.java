/*
 * Each invoke call recomputes its value, and nothing is cached, so kind 1 repeats the kind 0
 * lookup every time. Reflection failures of any sort are caught and returned as null rather than
 * thrown.
 */
package app.sqlite;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteTransactionListener;
import android.os.CancellationSignal;

import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorkers;

import java.lang.reflect.Method;

import functions.Provider;
import util.Lazy;

// Supplies a value chosen by kind: reflective SQLiteDatabase session methods, Crashlytics workers or TRUE.
public final class MultiSupplier implements Provider {
    /**
     * Set at construction. Values outside 0 to 4, including negatives, fall to the default branch.
     */
    public final int kind;

    public MultiSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        Object method;
        switch (kind) {
            case 0: // getThreadSession
                try {
                    Method method2 = SQLiteDatabase.class.getDeclaredMethod("getThreadSession", new Class[0]);
                    // setAccessible lets callers invoke the method even if it is not public. If
                    // the runtime refuses, the catch turns that into a null result.
                    method2.setAccessible(true);
                    method = method2;
                } catch (Throwable unused) {
                    method = null;
                }
                return method;

            case 1: // beginTransaction(int, SQLiteTransactionListener, int, CancellationSignal) on the session class
                try {
                    // Repeats the getThreadSession lookup. Its return type is the session
                    // class searched for beginTransaction.
                    Method method3 = (Method) new MultiSupplier(0).invoke();
                    // A null from the kind 0 lookup leaves no session class to search, so null is
                    // returned.
                    if (method3 == null || (method3.getReturnType()) == null) {
                        return null;
                    }
                    // The parameter types must match exactly and in this order. Any mismatch
                    // throws NoSuchMethodException, which the catch below turns into null.
                    return method3.getReturnType().getDeclaredMethod(
                            "beginTransaction",
                            new Class[]{Integer.TYPE, SQLiteTransactionListener.class, Integer.TYPE, CancellationSignal.class});
                } catch (Throwable unused2) {
                    return null;
                }

            case 2:
                return CrashlyticsWorkers.Companion.c();

            case 3:
                return CrashlyticsWorkers.Companion.a();

            case 4:
                return CrashlyticsWorkers.Companion.b();

            default:
                return Boolean.TRUE;
        }
    }
}
