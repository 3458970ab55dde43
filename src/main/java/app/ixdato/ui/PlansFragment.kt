/*
 * Shows the plans screen. On view creation it gets a BillingViewModel, shows a progress bar,
 * starts a TimeoutTimer and observes the billing client's connection state with a
 * PlanSetupObserver. The timer and the observer share one AtomicReference flag, starting false,
 * and the same progress bar. The companion builds a plan's renewal notice with an underlined,
 * clickable span over the terms text.
 */
package app.ixdato.ui

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.recipes.BillingViewModel
import com.a2t.a2tlib.content.compat.A2TFragment
import com.pelrolor.ixdato.IxdatoApplication
import com.pelrolor.ixdato.R
import com.pelrolor.ixdato.api.model.plans.Plan
import java.util.concurrent.atomic.AtomicReference

open class PlansFragment : A2TFragment() {

    /**
     * Assigned in onViewCreated; reading it earlier throws.
     */
    lateinit var viewModel: BillingViewModel
    @JvmField
    var plan: Plan = Plan()
    @JvmField
    var items: ArrayList<Any> = ArrayList()

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.first_keto_week, container, false)

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, so the same view model survives configuration changes.
        viewModel = androidx.lifecycle.ViewModelProvider(this).get(BillingViewModel::class.java)
        val timedOut = AtomicReference(false)
        val progressBar = view.findViewById<View>(R.id.fragment_fist_keto_week_progressbar)!!
        progressBar.visibility = View.VISIBLE
        TimeoutTimer(this, timedOut, progressBar).start()
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed.
        viewModel.billingClientManager.connectionState.observe(viewLifecycleOwner, PlanSetupObserver(this, timedOut, progressBar, view))
    }

    companion object {
        @JvmStatic
        fun buildRenewalText(planFragment: PlansFragment, plan: Plan, periodName: String): SpannableString {
            if (plan.paymentPlanSku != null) {
                // default reccuring interval, used when it's not set
                var reccuringInterval: Int = if (plan.intervalCount != 0) plan.intervalCount else if (plan.paymentPlanSku == "premium_1") 1 else 6
                var text = IxdatoApplication.instance!!.resources.getQuantityString(R.plurals.each_x_month_renewal, reccuringInterval, periodName, reccuringInterval)
                text += " "
                text += IxdatoApplication.instance!!.getString(2131886109,
                    IxdatoApplication.instance!!.getString(2131886142))

                val spannable = SpannableString(text)

                // CLICK EVENT
                // Gets the start and end position of the link text
                val termsOfPurchases = IxdatoApplication.instance!!.getString(2131886896)
                // The span range is found by searching the built text for the terms string.
                val contentStartPoint = text.indexOf(termsOfPurchases)
                val endPoint = contentStartPoint + termsOfPurchases.length
                // Underline the link text
                spannable.setSpan(
                    UnderlineSpan(),
                    contentStartPoint, endPoint, Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
                // The same range gets a LinkSpan of kind 0, so the underlined text is also the tap
                // target.
                spannable.setSpan(LinkSpan(planFragment, 0), contentStartPoint, endPoint, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                return spannable
            } else {
                // A plan without a payment SKU gets empty text with no spans.
                return SpannableString("")
            }
        }
    }
}
