/*
 * Serves as a shared helper whose two untyped references, primaryRef and secondaryRef, mean
 * different things depending on which entry point is used. As a gate, primaryRef must be an
 * AtomicInteger counter and secondaryRef an AtomicBoolean flag. As a window-insets listener, they
 * must be a Rect and a ViewPager. As an install-referrer listener, they must be an
 * InstallReferrerClient and a SplashScreenActivity. Each method casts the fields it needs without
 * checking, so building an instance with other types leads to a ClassCastException the first time
 * that method runs.
 */
package app.tracking

import android.content.Context
import android.graphics.Rect
import android.net.Uri
import android.os.RemoteException
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.viewpager.widget.ViewPager
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.pelrolor.ixdato.IxdatoApplication
import com.pelrolor.ixdato.SplashScreenActivity
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import timber.log.Timber
import app.prefs.AppPreferences

class SharedHelper : InstallReferrerStateListener, OnApplyWindowInsetsListener {
    @JvmField
    var primaryRef: Any? = null
    @JvmField
    var secondaryRef: Any? = null

    constructor(primaryRef: Any?, secondaryRef: Any?) {
        this.primaryRef = primaryRef
        this.secondaryRef = secondaryRef
    }

    constructor(secondaryRef: Any?, primaryRef: Any?, reversed: Boolean) {
        this.secondaryRef = secondaryRef
        this.primaryRef = primaryRef
    }

    constructor()

    /**
     * Returns false without counting when the flag is set; otherwise it adds one to the counter.
     * Locking on this keeps the flag check and the increment together as one step against unblock.
     */
    fun tryBlock(): Boolean {
        synchronized(this) {
            if ((secondaryRef as AtomicBoolean).get()) return false
            (primaryRef as AtomicInteger).incrementAndGet()
            return true
        }
    }

    fun unblock() {
        synchronized(this) {
            (primaryRef as AtomicInteger).decrementAndGet()
            // The decrement happens before the check, so an unbalanced call leaves the counter
            // negative and then throws an IllegalStateException.
            check((primaryRef as AtomicInteger).get() >= 0) { "Unbalanced call to unblock() detected." }
        }
    }

    override fun onApplyWindowInsets(p0: View, pInsets: WindowInsetsCompat): WindowInsetsCompat {
        val viewPager: ViewGroup = secondaryRef as ViewPager
        // Runs the view's own inset handling first, so any listener on the pager gets the chance
        // to consume the insets.
        val listenerInsets = ViewCompat.onApplyWindowInsets(p0, pInsets)
        if (listenerInsets.isConsumed) {
            // Listeners consumed the insets, don't dispatch to the child views
            return listenerInsets
        }
        // The Rect is reused across calls and reset here from the incoming insets each time, so
        // earlier calls leave nothing behind.
        val topRect = primaryRef as Rect
        topRect.left = listenerInsets.systemWindowInsetLeft
        topRect.top = listenerInsets.systemWindowInsetTop
        topRect.right = listenerInsets.systemWindowInsetRight
        topRect.bottom = listenerInsets.systemWindowInsetBottom
        var i = 0
        val count = viewPager.childCount
        while (i < count) {
            // Every child receives the same full insets rather than whatever earlier children
            // left. For each side, the smallest value seen so far is kept.
            val childInsets = ViewCompat.dispatchApplyWindowInsets(viewPager.getChildAt(i), listenerInsets)
            topRect.left = Math.min(childInsets.systemWindowInsetLeft, topRect.left)
            topRect.top = Math.min(childInsets.systemWindowInsetTop, topRect.top)
            topRect.right = Math.min(childInsets.systemWindowInsetRight, topRect.right)
            topRect.bottom = Math.min(childInsets.systemWindowInsetBottom, topRect.bottom)
            i++
        }
        // Reports the smallest remaining inset per side. For example, with an incoming top of 48
        // and children returning 0 and 48, the result is top 0, because at least one child
        // consumed it.
        return listenerInsets.replaceSystemWindowInsets(
            topRect.left,
            topRect.top,
            topRect.right,
            topRect.bottom
        )
    }

    override fun onInstallReferrerServiceDisconnected() {}

    companion object {

        /**
         * True for null, for an empty string, or for the BNC_NO_VALUE marker.
         */
        fun isEmptyValue(value: String?): Boolean {
            return TextUtils.isEmpty(value) || value == BNC_NO_VALUE
        }

        const val BNC_NO_VALUE = "bnc_no_value"
    }

    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        val referrerClient = primaryRef as InstallReferrerClient
        // A response code of 0 is InstallReferrerClient's OK. On any other code the connection is
        // closed and nothing else happens.
        if (responseCode == 0) {
            val referrerString: String?
            try {
                // Consultar el Install Referrer
                referrerString = referrerClient.installReferrer.installReferrer
            } catch (e: RemoteException) {
                throw RuntimeException(e)
            } finally {
                // Closes the connection on both success and failure. A RemoteException reaches the
                // caller as a RuntimeException.
                referrerClient.endConnection()
            }
            Timber.w("Raw referrer = %s", referrerString)

            if (!referrerString.isNullOrEmpty()) {
                // Reconstruir URI
                val fakeUri = Uri.parse("https://dummy.com/?$referrerString")
                val path = fakeUri.getQueryParameter("path")
                // Nothing is rebuilt, stored or opened unless the referrer carries a path
                // parameter.
                if (path != null) {
                    // Every other parameter, including repeated ones, is re-joined as key=value
                    // pairs in the order Uri returns them.
                    val otherQueries = StringBuilder()
                    for (param in fakeUri.queryParameterNames) {
                        if ("path" == param) continue
                        for (value in fakeUri.getQueryParameters(param)) {
                            if (otherQueries.isNotEmpty()) otherQueries.append('&')
                            otherQueries.append(param).append('=').append(value)
                        }
                    }

                    val originalDeepLink = buildString {
                        append("exampleapp://").append(path)
                        if (otherQueries.isNotEmpty()) append("?").append(otherQueries)
                    }
                    Timber.w("Deferred deep-link reconstruido: %s", originalDeepLink)

                    // Guardar en SharedPreferences
                    AppPreferences.putBoolean("REFERRER_PROCESSED", true)

                    IxdatoApplication.handleDeepLink(
                        secondaryRef as SplashScreenActivity,
                        Uri.parse(originalDeepLink),
                        false
                    )
                }
            }
        } else {
            referrerClient.endConnection()
        }
    }
}
