package app.callbacks

import app.cards.DialogActionListener
import app.ixdato.ui.DialogButtonListener
import app.ixdato.ui.PurchaseFailedClickListener
import app.plans.DietPlanDetailFragment
import app.plans.PlansFragment
import app.recipes.BillingClientManager
import app.recipes.PurchaseErrorListener
import android.os.Bundle
import android.os.Parcelable
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.core.view.ContentInfoCompat
import androidx.core.view.ViewCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.pelrolor.ixdato.FragmentContainerActivity
import com.pelrolor.ixdato.IxdatoApplication
import com.pelrolor.ixdato.R
import com.pelrolor.ixdato.api.model.plans.DietPlan
import com.pelrolor.ixdato.api.model.plans.PlanClickListener
import com.pelrolor.ixdato.home.HomeActivity
import timber.log.Timber

/**
 * Shared implementation of several callback interfaces; [kind] selects which behaviour runs
 * and [target] holds the object the callback works on.
 */
class CallbackDispatcher(val target: Any, val kind: Int) :
    PurchaseErrorListener,
    OnSuccessListener<Any?>,
    PurchasesResponseListener,
    PlanClickListener {

    /**
     * Only a zero result code passes the purchase list on. Any other code logs the debug message
     * and drops the list.
     */
    override fun onQueryPurchasesResponse(result: BillingResult, list: List<Purchase>) {
        val manager = target as BillingClientManager
        if (result.responseCode == 0) manager.processPurchases(list, manager.productList) else Timber.e("Problem getting subscriptions: %s", result.debugMessage)
    }

    override fun onError(e: Throwable) {
        // Kind 5 builds the dialog from the plans purchase screen (app.ixdato.ui.PlansFragment).
        // Every other kind expects target to be a HomeActivity.
        if (kind == 5) {
            val fragment = target as app.ixdato.ui.PlansFragment
            val builder = MaterialAlertDialogBuilder(fragment.requireActivity())
            val title = fragment.getString(R.string.purchase_in_progress_error_title)
            builder.setTitle(title)
            builder.setMessage(fragment.getString(R.string.purchase_in_progress_error_description))
            builder.setPositiveButton(R.string.Contact_Support, PurchaseFailedClickListener(fragment, e, 1))
            builder.setNegativeButton(android.R.string.cancel, DialogButtonListener(2))
            // The message view is looked up on the dialog returned by show(), so links in the
            // description become tappable only after the dialog is built.
            builder.show().findViewById<TextView>(android.R.id.message)!!.movementMethod = LinkMovementMethod.getInstance()
        } else {
            val context = target as HomeActivity
            val builder = MaterialAlertDialogBuilder(context)
            val title = context.getString(R.string.purchase_in_progress_error_title)
            builder.setTitle(title)
            builder.setMessage(context.getString(R.string.purchase_in_progress_error_description))
            builder.setPositiveButton(R.string.Contact_Support, DialogActionListener(2, context, e))
            builder.setNegativeButton(android.R.string.cancel, DialogButtonListener(9))
            builder.show().findViewById<TextView>(android.R.id.message)!!.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    override fun onSuccess(result: Any?) {
        when (kind) {
            // Every kind expects a one-argument Kotlin function as target.
            6, 7, 8, 9 -> (target as (Any?) -> Any?).invoke(result)
            else -> (target as (Any?) -> Any?).invoke(result)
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

    fun commitContent(contentInfo: InputContentInfoCompat, flags: Int, bundle: Bundle?): Boolean {
        val view = target as View
        var extras = bundle

        // flag 1: the IME asks for read permission on the content URI
        if (
            android.os.Build.VERSION.SDK_INT >= 25 &&
            (flags and 1) != 0
        ) {
            // A failed permission request returns false, so the IME is told the content was not
            // taken and no content URI is passed on without read access.
            try {
                contentInfo.requestPermission()
            } catch (e: Exception) {
                Log.w(
                    "InputConnectionCompat",
                    "Can't insert content from IME; requestPermission() failed",
                    e
                )
                return false
            }

            val inputContentInfo = contentInfo.unwrap() as Parcelable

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

        val inputContentInfoCompat = contentInfo

        val clipData = android.content.ClipData(
            inputContentInfoCompat.description,
            android.content.ClipData.Item(inputContentInfoCompat.contentUri)
        )

        // The single-item ClipData is wrapped with source value 2 (SOURCE_INPUT_METHOD).
        val contentInfoCompat = ContentInfoCompat.Builder(clipData, 2)

        contentInfoCompat.setLinkUri(inputContentInfoCompat.linkUri)
        contentInfoCompat.setExtras(extras)

        // Reports success only when this call returns null. Any non-null result makes the commit
        // count as not handled.
        return ViewCompat.performReceiveContent(view, contentInfoCompat.build()) == null
    }
}
