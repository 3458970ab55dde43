package app.tracking

import app.continuation.TaskRunnable
import app.continuation.AppScope
import app.continuation.CoroutineLauncher
import app.flow.FlowSource
import app.flow.FlowSink
import app.flow.FlowOperators
import app.billing.BillingTransport
import app.view.ViewInsets
import app.view.InsetsListener
import app.view.AppCompatImageHelper
import app.device.CompletionCallback
import app.device.DeviceObserver
import app.retriever.RetrieverNode
import app.requests.LifecycleRequestTracker
import app.requests.RequestTargetCleaner
import app.branch.UserAgentCallback
import app.branch.DeviceIdentifier
import app.branch.DeepLinkClient
import app.branch.LinkLogger
import app.branch.ProcessWaitLock
import app.branch.RequestKey
import app.sqlite.CompatWrapper
import app.profile.install.ProfileInstallAdapter
import app.logging.MealLogger
import app.referrer.ReferrerClient
import app.referrer.ReferrerServiceConnection
import app.referrer.ReferrerStateListener
import app.adapters.AdapterWrapper
import app.adapters.IdLookup
import app.adapters.StableIdCounter
import app.adapters.TypeLookup
import app.typestorage.SharedTypeStorage
import app.collection.LongMap
import app.inject.InstanceHolder
import app.inject.ValueProvider
import app.backends.BackendRegistry
import app.storage.ContextFactory
import app.storage.SharedPrefStore
import app.callbacks.FailureRunnable
import app.fonts.TypefaceResult
import app.dispatch.Scheduler
import app.schedulers.DispatcherRegistry
import app.useragent.UserAgentTask
import app.util.ThreadAssertions
import app.transport.TransportHub
import app.destinations.LogDestination
import app.encoding.PayloadEncoding
import app.transformers.ModeTransformer
import android.content.Context
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.RemoteException
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager.widget.ViewPager
import com.pelrolor.ixdato.IxdatoApplication
import com.pelrolor.ixdato.SplashScreenActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.google.android.gms.internal.play_billing.zze
import com.google.android.gms.internal.play_billing.zzjz
import com.google.android.gms.internal.play_billing.zzkd
import com.google.android.gms.internal.play_billing.zzku
import com.google.android.gms.internal.play_billing.zzlk
import com.google.android.gms.internal.play_billing.zzlq
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import org.json.JSONObject
import timber.log.Timber
import app.prefs.AppPreferences

/**
 * Holds two untyped references whose meaning depends on the method called. Each method casts them
 * to its own types, so calling a method on an instance built for another role fails with
 * ClassCastException.
 */
class SharedHelper : FlowSource, CompletionCallback, ReferrerStateListener, InsetsListener, TypeLookup, IdLookup, ValueProvider {
    var primaryRef: Any? = null
    var secondaryRef: Any? = null

    constructor(primaryRef: Any?, secondaryRef: Any?) {
        this.primaryRef = primaryRef
        this.secondaryRef = secondaryRef
    }

    /**
     * Same as the two-argument constructor with the arguments in the opposite order; the flag only
     * distinguishes the overloads.
     */
    constructor(secondaryRef: Any?, primaryRef: Any?, reversed: Boolean) {
        this.secondaryRef = secondaryRef
        this.primaryRef = primaryRef
    }

    constructor()

    /**
     * If transport setup throws, the logger is marked disabled instead of failing construction.
     */
    constructor(context: Context, billingSource: zzku) {
        val logger = BillingTransport()
        try {
            TransportHub.initialize(context)
            logger.transport = TransportHub.getInstance().newFactory(LogDestination.DEFAULT)
                .getTransport("PLAY_BILLING_LIBRARY", PayloadEncoding("proto"), ModeTransformer(25))
        } catch (e: Throwable) {
            logger.disabled = true
        }
        this.secondaryRef = logger
        this.primaryRef = billingSource
    }

    override fun toLocalType(i: Int): Int {
        return i
    }

    /**
     * Counts one holder unless the flag is set. When the flag is set, it returns false without
     * counting. The check and the increment share the lock.
     */
    fun tryBlock(): Boolean {
        synchronized(this) {
            if ((secondaryRef as AtomicBoolean).get()) return false
            (primaryRef as AtomicInteger).incrementAndGet()
            return true
        }
    }

    /**
     * Must pair with a successful tryBlock. A count that drops below zero throws
     * IllegalStateException after the decrement has already been applied.
     */
    fun unblock() {
        synchronized(this) {
            (primaryRef as AtomicInteger).decrementAndGet()
            check((primaryRef as AtomicInteger).get() >= 0) { "Unbalanced call to unblock() detected." }
        }
    }

    /**
     * Each child receives the insets left after the listeners. For every side, the smallest value
     * any child leaves is returned. If children leave a top of 24 and 0, the result top is 0. With
     * no children, the listener values are returned unchanged.
     */
    override fun onApplyInsets(p0: View, pInsets: ViewInsets): ViewInsets {
        val viewPager: ViewGroup = secondaryRef as ViewPager
        val listenerInsets = AppCompatImageHelper.onApplyWindowInsets(p0, pInsets)
        if (listenerInsets.impl.isConsumed()) {
            // Listeners consumed the insets, don't dispatch to the child views
            return listenerInsets
        }
        // This Rect is reused and overwritten on every call.
        val topRect = primaryRef as Rect
        topRect.left = listenerInsets.systemLeft()
        topRect.top = listenerInsets.systemTop()
        topRect.right = listenerInsets.systemRight()
        topRect.bottom = listenerInsets.systemBottom()
        var i = 0
        val count = viewPager.childCount
        while (i < count) {
            val childInsets = AppCompatImageHelper.dispatchApplyWindowInsets(viewPager.getChildAt(i), listenerInsets)
            topRect.left = Math.min(childInsets.systemLeft(), topRect.left)
            topRect.top = Math.min(childInsets.systemTop(), topRect.top)
            topRect.right = Math.min(childInsets.systemRight(), topRect.right)
            topRect.bottom = Math.min(childInsets.systemBottom(), topRect.bottom)
            i++
        }
        return listenerInsets.replaceSystemInsets(
            topRect.left,
            topRect.top,
            topRect.right,
            topRect.bottom
        )
    }

    override fun onComplete() {}

    /**
     * The handler in secondaryRef runs only when the upstream flow fails, and it receives the same
     * collector.
     */
    override suspend fun collect(collector: FlowSink) {
        val exception = FlowOperators.catchImpl(primaryRef as FlowSource, collector)
        if (exception != null) {
            @Suppress("UNCHECKED_CAST")
            (secondaryRef as suspend (FlowSink, Throwable) -> Unit)(collector, exception)
        }
    }

    /**
     * Never returns an empty string. A null context, a missing versionName or a lookup failure all
     * yield BNC_NO_VALUE.
     */
    fun getAppVersion(): String {
        val context = secondaryRef as Context?
        var obi: String? = ""
        try {
            if (context != null) {
                obi = context.packageManager.getPackageInfo(context.packageName, 0).versionName
            }
        } catch (ex: Exception) {
            LinkLogger.debug("Caught Exception, error obtaining AppVersion " + ex.message)
            obi = ""
        }
        if (TextUtils.isEmpty(obi)) obi = BNC_NO_VALUE
        return obi!!
    }

    /**
     * Throws if there is no current session.
     */
    fun buildDeviceInfo(): DeviceIdentifier {
        val context = secondaryRef as Context?
        val info = DeviceIdentifier()
        info.isHardwareId = true
        info.value = BNC_NO_VALUE
        val shouldRetryWithHardwareID =
            TextUtils.isEmpty((getCurrentSession()!!.primaryRef as DeviceObserver).deviceId)
        // android_id is only read when the session has no device id yet.
        var deviceId: String? =
            if (context != null && shouldRetryWithHardwareID) Settings.Secure.getString(
                context.contentResolver,
                "android_id"
            ) else null
        // A null android_id also falls back to the stored random id. It is created once and reused
        // across calls, and it is reported with isHardwareId false.
        if (deviceId == null) {
            // Fall back to a random id kept in preferences
            deviceId = SharedPrefStore.getInstance(context).getString("bnc_randomly_generated_uuid")
            if (TextUtils.isEmpty(deviceId) || deviceId == BNC_NO_VALUE) {
                deviceId = UUID.randomUUID().toString()
                SharedPrefStore.getInstance(context).setString("bnc_randomly_generated_uuid", deviceId)
            }
            info.isHardwareId = false
        }
        info.value = deviceId
        return info
    }

    fun onTypefaceRetrieved(typefaceResult: TypefaceResult) {
        val wrapper = primaryRef as CompatWrapper
        val handler: Handler = secondaryRef as Handler
        val resultCode = typefaceResult.resultCode
        // Result code 0 delivers the typeface. Any other code is posted as a failure carrying that
        // code, and both go through the handler.
        if (resultCode == 0) {
            val typeface = typefaceResult.typeface
            handler.post(TaskRunnable(4, wrapper, typeface))
        } else {
            handler.post(FailureRunnable(wrapper, resultCode, 1))
        }
    }

    /**
     * Adds the user agent to the request body, fetching it asynchronously when it is not cached.
     *
     * @param post [JSONObject] body of the request
     */
    fun setPostUserAgent(post: JSONObject) {
        LinkLogger.verbose("setPostUserAgent " + Thread.currentThread().getName())
        try {
            // A cached agent is added synchronously and the queue is released at once. Otherwise
            // the body is filled in by the async task.
            if (!TextUtils.isEmpty(DeepLinkClient.userAgent)) {
                LinkLogger.verbose("userAgent was cached: " + DeepLinkClient.userAgent)
                post.put(RequestKey.UserAgent.key, DeepLinkClient.userAgent)
                DeepLinkClient.getInstance()!!.requestQueue
                    .unlockProcessWait(
                        ProcessWaitLock.USER_AGENT_STRING_LOCK
                    )
                DeepLinkClient.getInstance()!!.requestQueue
                    .processNextQueueItem("setPostUserAgent")
                return
            }
            val context = secondaryRef as Context?
            val getUserAgentCallback =
                UserAgentCallback(
                    post
                )
            val scheduler: Scheduler = DispatcherRegistry.DEFAULT
            CoroutineLauncher.launch(AppScope.instance, UserAgentTask(context, null, 2), getUserAgentCallback)
        } catch (t: Exception) {
            LinkLogger.warn("Caught exception trying to set userAgent " + t.message)
            DeepLinkClient.getInstance()!!.requestQueue
                .unlockProcessWait(
                    ProcessWaitLock.USER_AGENT_STRING_LOCK
                )
            DeepLinkClient.getInstance()!!.requestQueue
                .processNextQueueItem("getUserAgentAsync")
        }
    }

    companion object {

        /**
         * The sentinel BNC_NO_VALUE counts as empty, just like null and "".
         */
        fun isEmptyValue(value: String?): Boolean {
            return TextUtils.isEmpty(value) || value == BNC_NO_VALUE
        }

        fun getCurrentSession(): SharedHelper? {
            val p = DeepLinkClient.getInstance()
            return if (p != null) p.deviceInfo else null
        }

        const val BNC_NO_VALUE = "bnc_no_value"
    }

    /**
     * The applied padding is the requested padding plus card.c on each side; a left of 8 with
     * card.c.left 4 gives 12.
     */
    fun setCardPadding(left: Int, top: Int, right: Int, bottom: Int) {
        val card = secondaryRef as CardView
        card.d.set(left, top, right, bottom)
        CardView.a(
            card,
            left + card.c.left,
            top + card.c.top,
            right + card.c.right,
            bottom + card.c.bottom
        )
    }

    override fun handleInstallReferrer(responseCode: Int) {
        val referrerClient = primaryRef as ReferrerClient
        // Only response code 0 reads the referrer; a RemoteException is rethrown unchecked.
        if (responseCode == 0) {
            val referrerString: String?
            try {
                // Consultar el Install Referrer
                referrerString = (referrerClient.getInstallReferrer().bundle as Bundle).getString("install_referrer")
            } catch (e: RemoteException) {
                throw RuntimeException(e)
            }
            Timber.w("Raw referrer = %s", referrerString)

            if (!referrerString.isNullOrEmpty()) {
                // Reconstruir URI
                val fakeUri = Uri.parse("https://dummy.com/?$referrerString")
                // With a referrer of path=recipes/5&utm=x, the deep link gets path recipes/5 and
                // query utm=x. Values are appended as Uri decoded them, not re-encoded.
                val path = fakeUri.getQueryParameter("path")
                if (path != null) {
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
                    // The client is closed only after a deep link was handled.
                    referrerClient.clientState = 3
                    if (referrerClient.serviceConnection != null) {
                        MealLogger.log("Unbinding from service.")
                        (referrerClient.context as Context).unbindService(referrerClient.serviceConnection as ReferrerServiceConnection)
                        referrerClient.serviceConnection = null
                    }
                    referrerClient.service = null
                }
            }
        }
    }

    /**
     * Builds a new registry on every call.
     */
    override fun get(): Any {
        val context = (primaryRef as InstanceHolder).instance as Context
        val factory = (secondaryRef as ProfileInstallAdapter).get()
        return BackendRegistry(context, factory as ContextFactory)
    }


    /**
     * Registers the wrapper under this view type once and returns the type unchanged; repeated
     * calls do not add duplicates.
     */
    override fun toGlobalType(i: Int): Int {
        val wrapper = primaryRef as AdapterWrapper
        val storage = secondaryRef as SharedTypeStorage

        var list = storage.wrappersByType.get(i)
        if (list == null) {
            list = ArrayList()
            storage.wrappersByType.put(i, list)
        }
        if (!list.contains(wrapper)) {
            list.add(wrapper)
        }
        return i
    }

    /**
     * A key seen for the first time takes the next counter value, and later calls return the same
     * id. With the counter at 5, keys 10, 20, 10 give 5, 6, 5.
     */
    override fun toGlobalId(key: Long): Long {
        val cacheMap = primaryRef as LongMap
        val idManager = secondaryRef as StableIdCounter

        val id = cacheMap.get(key) as Long?

        if (id == null) {
            val newId: Long = idManager.nextId++
            cacheMap.put(key, newId)

            return newId
        } else {
            return id
        }
    }

    /**
     * Keeps one RequestManager per Lifecycle. The map is unsynchronized, so this runs on the main
     * thread only.
     */
    fun getOrCreate(
        context: Context,
        glide: Glide,
        lifecycle: Lifecycle,
        fragmentManager: FragmentManager,
        isParentVisible: Boolean
    ): RequestManager {
        ThreadAssertions.assertMainThread()
        ThreadAssertions.assertMainThread()

        @Suppress("UNCHECKED_CAST")
        val lifecycleMap = primaryRef as HashMap<Lifecycle, RequestManager>

        var requestManager: RequestManager? = lifecycleMap[lifecycle]

        if (requestManager == null) {
            // Tracker: keeps requests alive while the Lifecycle is active
            val lifecycleRequestTracker = LifecycleRequestTracker(lifecycle)
            val treeNode = RetrieverNode(this, fragmentManager)

            requestManager = RequestManager(glide, lifecycleRequestTracker, treeNode, context)

            lifecycleMap.put(lifecycle, requestManager)
            lifecycleRequestTracker.addListener(RequestTargetCleaner(this, lifecycle))

            // Only a newly created manager is started, and only when the parent is visible.
            if (isParentVisible) {
                requestManager.onStart()
            }
        }
        return requestManager
    }

    /**
     * Logs a billing event of type [zzjz].
     */
    fun logBillingEvent(type: zzjz?) {
        // A null event logs nothing.
        if (type == null) return
        try {
            val zzh = zzlk.zzc()
            zzh.zzo(
                primaryRef as zzku
            )
            zzh.zza(type)
            (secondaryRef as BillingTransport).send(zzh.zzf() as zzlk)
        } catch (t: Throwable) {
            zze.zzm("BillingLogger", "Unable to log.", t)
        }
    }

    /**
     * Logs a billing event of type [zzkd].
     */
    fun logBillingEvent(type: zzkd?) {
        if (type == null) return
        try {
            val zzh = zzlk.zzc()
            zzh.zzo(
                primaryRef as zzku
            )
            zzh.zzm(type)
            (secondaryRef as BillingTransport).send(zzh.zzf() as zzlk)
        } catch (t: Throwable) {
            zze.zzm("BillingLogger", "Unable to log.", t)
        }
    }

    /**
     * Logs a billing event of type [zzlq].
     */
    fun logBillingEvent(type: zzlq?) {
        try {
            val transport = secondaryRef as BillingTransport
            val zzh = zzlk.zzc()
            zzh.zzo(
                primaryRef as zzku
            )
            zzh.zzp(type)
            transport.send(zzh.zzf() as zzlk)
        } catch (t: Throwable) {
            zze.zzm("BillingLogger", "Unable to log.", t)
        }
    }
}
