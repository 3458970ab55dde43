package app.callbacks

import L.a0_2
import N0.o
import app.billing.BillingErrorListener
import app.billing.BillingManager
import app.cards.DialogActionListener
import app.ixdato.ui.DialogButtonListener
import app.ixdato.ui.PlanSelectionFragment
import app.ixdato.ui.PurchaseFailedClickListener
import app.plans.DietPlanDetailFragment
import app.plans.PlansFragment
import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.View
import android.widget.TextView
import com.pelrolor.ixdato.FragmentContainerActivity
import com.pelrolor.ixdato.IxdatoApplication
import com.pelrolor.ixdato.R
import com.pelrolor.ixdato.api.model.plans.DietPlan
import com.pelrolor.ixdato.api.model.plans.PlanClickListener
import com.pelrolor.ixdato.home.HomeActivity
import com.canhub.cropper.CropImageActivity
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener
import com.google.firebase.crashlytics.internal.RemoteConfigDeferredProxy
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.firebase.crashlytics.internal.common.Utils
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker
import com.google.firebase.firestore.auth.FirebaseAuthCredentialsProvider
import com.google.firebase.firestore.core.Transaction
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.google.gson.internal.ConstructorConstructor
import com.google.gson.internal.ObjectConstructor
import java.lang.reflect.Constructor
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException
import org.json.JSONException
import timber.log.Timber

/**
 * Shared implementation of several callback interfaces; [kind] selects which behaviour runs
 * and [target] holds the object the callback works on.
 */
class CallbackDispatcher(val target: Any, val kind: Int) :
    G2.b_2<Any?>,
    BillingErrorListener,
    OnSuccessListener<Any?>,
    o,
    Deferred.DeferredHandler<Any?>,
    Continuation<Any?, Any?>,
    SuccessContinuation<Any?, Any?>,
    ObjectConstructor<Any?>,
    d.b_2<Any?>,
    PlanClickListener {

    /**
     * Only a zero result code passes the purchase list on. Any other code logs result.b and drops
     * the list.
     */
    override fun a(result: N0.h, list: List<*>) {
        val manager = target as BillingManager
        if (result.a == 0) manager.handlePurchases(list, manager.callback) else Timber.e("Problem getting subscriptions: %s", result.b)
    }

    override fun b(result: Any?) {
        val holder = target as D2.d_2
        val activityResult = result as d.a_2
        val activity = (holder.b as W3.d_2).b as CropImageActivity
        // On RESULT_OK the intent's URI is preferred and holder.e is the fallback. Any other
        // result code gives null, which ends in activity.i().
        val data = if (activityResult.a == Activity.RESULT_OK) { val intentData = activityResult.b?.data; intentData ?: holder.e as Uri? } else null
        if (data == null) activity.i() else { activity.b = data; val cropImageView = activity.d; cropImageView?.setImageUriAsync(data) }
    }

    override fun onError(e: Throwable) {
        // Kind 5 builds the dialog from a PlanSelectionFragment. Every other kind expects target
        // to be a HomeActivity.
        if (kind == 5) {
            val fragment = target as PlanSelectionFragment
            val builder = X2.b_2(fragment.requireActivity())
            val title = fragment.getString(R.string.purchase_in_progress_error_title)
            val params = builder.c as f.b_2
            params.e = title
            params.g = fragment.getString(R.string.purchase_in_progress_error_description)
            builder.r(R.string.Contact_Support, PurchaseFailedClickListener(fragment, e, 1))
            builder.q(android.R.string.cancel, DialogButtonListener(2))
            // The message view is looked up on the dialog returned by n(), so links in the
            // description become tappable only after the dialog is built.
            builder.n().findViewById<TextView>(android.R.id.message).movementMethod = LinkMovementMethod.getInstance()
        } else {
            val context = target as HomeActivity
            val builder = X2.b_2(context)
            val title = context.getString(R.string.purchase_in_progress_error_title)
            val params = builder.c as f.b_2
            params.e = title
            params.g = context.getString(R.string.purchase_in_progress_error_description)
            builder.r(R.string.Contact_Support, DialogActionListener(2, context, e))
            builder.q(android.R.string.cancel, DialogButtonListener(9))
            builder.n().findViewById<TextView>(android.R.id.message).movementMethod = LinkMovementMethod.getInstance()
        }
    }

    override fun handle(provider: Provider<Any?>) {
        // Kinds 13 and 14 go to the Crashlytics proxies. Every other kind expects target to be a
        // FirebaseAuthCredentialsProvider.
        when (kind) {
            13 -> CrashlyticsNativeComponentDeferredProxy.b(target as CrashlyticsNativeComponentDeferredProxy, provider)
            14 -> RemoteConfigDeferredProxy.a(target as CrashlyticsRemoteConfigListener, provider)
            else -> FirebaseAuthCredentialsProvider.b(target as FirebaseAuthCredentialsProvider, provider)
        }
    }

    override fun onSuccess(result: Any?) {
        when (kind) {
            // Kinds 6 to 9 expect an S.c_2 target. Every other kind expects a K4.b_2 target.
            6, 7, 8, 9 -> (target as S.c_2).invoke(result)
            else -> (target as K4.b_2).invoke(result)
        }
    }

    override fun onItemClick(view: View, plan: DietPlan) {
        val fragment = target as PlansFragment
        // The detail screen is tracked before it is shown. The host activity must be a
        // FragmentContainerActivity, or the cast throws.
        IxdatoApplication.trackScreenDetail("DietPlanDetail", plan.title, true)
        val detailFragment = DietPlanDetailFragment.newInstance(plan)
        (fragment.requireActivity() as FragmentContainerActivity).showFragment(detailFragment, plan.title)
    }

    @Throws(InterruptedException::class, ExecutionException::class, JSONException::class)
    override fun then(task: Task<Any?>): Any? = when (kind) {
        // Kinds 15 to 18 pick the Crashlytics handlers. Any other kind treats target as a
        // Transaction.
        15 -> SessionReportingCoordinator.b(target as SessionReportingCoordinator, task)
        16 -> Utils.a(target as CountDownLatch, task)
        17 -> CrashlyticsWorker.d(target as Runnable, task)
        18 -> CrashlyticsWorker.e(target as SuccessContinuation<*, *>, task)
        else -> Transaction.a(target as Transaction, task)
    }

    override fun then(result: Any?): Task<Any?> {
        return ConfigFetchHandler.b(target as ConfigFetchHandler.FetchResponse, result as ConfigContainer)
    }

    fun commitContent(contentInfo: C0.f_2, flags: Int, bundle: Bundle?): Boolean {
        val view = target as l.v_2
        var extras = bundle

        // flag 1: the IME asks for read permission on the content URI
        if (
            android.os.Build.VERSION.SDK_INT >= 25 &&
            (flags and 1) != 0
        ) {
            // A failed permission request returns false, so the IME is told the content was not
            // taken and no content URI is passed on without read access.
            try {
                (contentInfo.b as Q.g).d()
            } catch (e: Exception) {
                Log.w(
                    "InputConnectionCompat",
                    "Can't insert content from IME; requestPermission() failed",
                    e
                )
                return false
            }

            val inputContentInfo = (contentInfo.b as Q.g).j() as Parcelable

            // The caller's bundle is copied, not changed in place. A null bundle gets a fresh one,
            // so the info extra can always be added.
            if (extras == null) {
                extras = Bundle()
            } else {
                extras = Bundle(extras)
            }

            extras.putParcelable(
                "androidx.core.view.extra.INPUT_CONTENT_INFO",
                inputContentInfo
            )
        }

        val inputContentInfoCompat = contentInfo.b as Q.g

        val clipData = android.content.ClipData(
            inputContentInfoCompat.h(),
            android.content.ClipData.Item(inputContentInfoCompat.c())
        )

        // Both paths wrap the same single-item ClipData with the same source value 2. Only the
        // carrier type changes with the platform level.
        val contentInfoCompat: L.d_2 =
            if (android.os.Build.VERSION.SDK_INT >= 31) {
                C0.f_2(clipData, 2)
            } else {
                L.e_2().also {
                    it.b = clipData
                    it.c = 2
                }
            }

        contentInfoCompat.f(inputContentInfoCompat.e())
        contentInfoCompat.setExtras(extras)

        // Reports success only when this call returns null. Any non-null result makes the commit
        // count as not handled.
        return a0_2.j(view, contentInfoCompat.build()) == null
    }

    override fun execute(): Any? {
        when (kind) {
            0 -> {
                val store = (target as E2.l_2).i as F2.j_2
                val database = store.d()
                // The purge and the new upload timestamp commit together. If either statement
                // throws, endTransaction runs without the success mark and both are rolled back.
                database.beginTransaction()
                try {
                    database.compileStatement("DELETE FROM log_event_dropped").execute()
                    database.compileStatement(
                        "UPDATE global_log_event_state SET last_metrics_upload_ms=" +
                            store.b.o()
                    ).execute()
                    database.setTransactionSuccessful()
                    return null
                } finally {
                    database.endTransaction()
                }
            }

            1 -> {
                val store = target as F2.j_2
                // The builder starts from empty fields. The row handler fills it and the map, one
                // dropped-events row at a time.
                val metricsBuilder = B2.a_2()
                metricsBuilder.a = null
                metricsBuilder.b = ArrayList<Any>()
                metricsBuilder.c = null
                metricsBuilder.d = ""
                val map = HashMap<Any, Any>()
                val database = store.d()
                database.beginTransaction()
                try {
                    val metrics = F2.j_2.F(
                        database.rawQuery(
                            "SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                            arrayOf<String>()
                        ),
                        D2.b_2(store, map, metricsBuilder, 3)
                    )
                    database.setTransactionSuccessful()
                    return metrics
                } finally {
                    database.endTransaction()
                }
            }

            2 -> {
                val store = target as F2.j_2
                // The cutoff is the current time minus the retention span. For example, 1,000,000
                // minus 604,800 gives 395,200, and every event stamped before that is expired.
                val millis = store.b.o() - store.d.d
                val database = store.d()
                database.beginTransaction()
                try {
                    // The count and the delete share one argument array inside one transaction.
                    // The rows reported as MESSAGE_TOO_OLD are therefore the same rows removed.
                    val selectionArgs = arrayOf<String>(millis.toString())
                    val cursor = database.rawQuery(
                        "SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
                        selectionArgs
                    )
                    try {
                        while (cursor.moveToNext()) {
                            val count = cursor.getInt(0)
                            val transportName = cursor.getString(1)
                            store.x(count, B2.d_2.MESSAGE_TOO_OLD, transportName)
                        }
                    } finally {
                        cursor.close()
                    }
                    val delete = database.delete("events", "timestamp_ms < ?", selectionArgs)
                    database.setTransactionSuccessful()
                    // Returns the number of deleted event rows, which is 0 when nothing is older
                    // than the cutoff.
                    return delete
                } finally {
                    database.endTransaction()
                }
            }

            else -> {
                val holder = target as B2.a_2
                val database = (holder.b as F2.j_2).d()
                database.beginTransaction()
                val contexts = try {
                    // Only contexts that still have at least one event are listed. DISTINCT keeps
                    // a context with many events from appearing more than once.
                    val cursor = database.rawQuery(
                        "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                        arrayOf<String>()
                    )
                    val list = try {
                        val arrayList = ArrayList<Any?>()
                        while (cursor.moveToNext()) {
                            val contextBuilder = y2.k_2.a()
                            contextBuilder.D(cursor.getString(1))
                            contextBuilder.d = I2.a_2.b(cursor.getInt(2))
                            val extras = cursor.getString(3)
                            // A null extras column stays null rather than decoding to an empty
                            // array.
                            contextBuilder.c = if (extras == null) null else android.util.Base64.decode(extras, 0)
                            arrayList.add(contextBuilder.k())
                        }
                        arrayList
                    } finally {
                        cursor.close()
                    }
                    database.setTransactionSuccessful()
                    list
                } finally {
                    database.endTransaction()
                }
                // Scheduling runs after the transaction has ended, so the database is not held
                // while each context is handed to B.
                for (next in contexts) {
                    (holder.c as D2.f_2).B(next as y2.k_2, 1, false)
                }
                return null
            }
        }
    }

    override fun construct(): Any? {
        when (kind) {
            // Kind 22 builds through a stored Constructor. Any other kind treats target as the raw
            // Class.
            22 -> {
                val constructor = target as Constructor<*>
                return ConstructorConstructor.s(constructor)
            }

            else -> {
                val rawType = target as Class<*>
                return ConstructorConstructor.e(rawType)
            }
        }
    }
}
