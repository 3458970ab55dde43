/*
 * Builds a Handler for a Looper that posts asynchronous messages where the platform allows it. At
 * first use of the object, a handler for the main looper is wrapped as a coroutine dispatcher,
 * which stays null if that creation fails.
 */
package app.crash

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import java.lang.reflect.Constructor
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

object MainHandler {
    @Volatile
    private var choreographer: Choreographer? = null

    /**
     * runCatching keeps any reflection failure from breaking object initialization; the dispatcher
     * is then null.
     */
    private val mainHandlerWrapper: HandlerDispatcher? = runCatching { createHandler(Looper.getMainLooper()).asCoroutineDispatcher() }.getOrNull()

    fun createHandler(looper: Looper): Handler {
        // From API 28 the static Handler.createAsync factory is looked up and invoked by
        // reflection.
        if (Build.VERSION.SDK_INT >= 28) {
            @Suppress("NewApi")
            return Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java).invoke(null, looper) as Handler
        }
        // Fall back to a plain handler when the (Looper, Callback, boolean) constructor is not available.
        val declaredConstructor: Constructor<Handler>
        try {
            declaredConstructor = Handler::class.java.getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, Boolean::class.java)
        } catch (e: NoSuchMethodException) {
            return Handler(looper)
        }
        // Passes no callback and true for the constructor's async flag.
        return declaredConstructor.newInstance(looper, null, true)
    }
}
