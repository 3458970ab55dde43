/*
 * Shows the premium plan choice screen for two fixed SKUs, one month and six months. Once the view
 * exists, each SKU's billing product state is observed so price callbacks can fill in the plan
 * texts. Two click listeners switch the highlight between the one-month and six-month card pairs.
 * A program request to the API fills in titles, prices and banners. The same `loadedPlans` list is
 * handed to both listeners and to the program callback, so all three share whatever it holds.
 * Purchase results and pending acknowledgements are observed for as long as the view lives. The
 * fragment must be attached and must have a `diet_plan_id` argument when its view is created.
 */
package app.plans

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.base.StackedFragment
import app.base.UserSession
import app.cards.MultiTypeAdapter
import app.home2.HomeTabController
import app.ixdato.ui.EventObserver
import app.ixdato.ui.LinkSpan
import app.ixdato.ui.PriceFormatCallback
import app.recipes.BillingViewModel
import com.a2t.a2tlib.tools.ArgumentCallback
import com.pelrolor.ixdato.IxdatoApplication
import com.pelrolor.ixdato.R
import com.pelrolor.ixdato.api.APIHelper
import com.pelrolor.ixdato.api.model.plans.Plan
import com.pelrolor.ixdato.api.model.plans.Programs
import com.pelrolor.ixdato.api.model.plans.Review
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.google.android.material.card.MaterialCardView
import timber.log.Timber

class PlanSelectionFragment : StackedFragment() {

    @JvmField
    var selectedPlan: Plan? = Plan()

    /**
     * Replaced in `onViewCreated` by the list of the two SKU-only plans.
     */
    @JvmField
    var plans: MutableList<Plan> = mutableListOf()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // `attachToRoot` is false because the fragment manager adds the returned view to
        // `container` itself.
        val view = inflater.inflate(R.layout.unlock_ixdato, container, false)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment's own `viewModelStore`, so the `BillingViewModel` outlives
        // configuration changes of this fragment but is not shared with the activity.
        val viewModel = ViewModelProvider(
            viewModelStore,
            defaultViewModelProviderFactory,
            defaultViewModelCreationExtras
        )[BillingViewModel::class.java]
        val billingState = viewModel.billingClientManager
        val loadedPlans = ArrayList<Plan>()

        // Only the SKU is set here; prices and other fields are left for the observed product
        // state to fill through `PriceFormatCallback`.
        val plans = arrayListOf(
            Plan().apply { paymentPlanSku = "premium_1" },
            Plan().apply { paymentPlanSku = "premium_6" }
        )
        plans.forEach { plan ->
            val callback = PriceFormatCallback(
                this@PlanSelectionFragment,
                plan,
                1
            )
            // Product-state observers are registered only if the device is online at view
            // creation. When offline, the plans get no price callbacks for this view.
            if (isNetworkAvailable()) {
                timber.log.Timber.d("533: Pre get sku price with selected plan %s", plan)
                if (plan.paymentPlanSku != null) {
                    viewModel.getProductState(plan.paymentPlanSku)
                    // Observing with `viewLifecycleOwner` removes the observer when the view is
                    // destroyed, so the callback never touches a dead view.
                    viewModel.getProductState(plan.paymentPlanSku).observe(
                        viewLifecycleOwner,
                        EventObserver(callback, 8)
                    )
                }
            }
        }

        // After this the field holds the same `Plan` objects the price callbacks were built with.
        this.plans = plans
        HomeTabController.instance.updateOverlay()

        // binding UI element
        val priceText = view.findViewById<TextView>(R.id.step5_price_text)
        val paylaterText = view.findViewById<TextView>(R.id.step5_paylater_text)
        // Views read with `!!` throw at this point if the layout lacks the id; the others stay
        // nullable and are passed on as they are.
        val titleTxt = view.findViewById<TextView>(R.id.step5_title)!!
        val descriptionTxt = view.findViewById<TextView>(R.id.step5_description)!!
        val oneMonthPlanTxt = view.findViewById<TextView>(R.id.one_month_plan)
        val sixMonthsPlanTxt = view.findViewById<TextView>(R.id.six_months_plan)
        val oneMonthPlanDescTxt = view.findViewById<TextView>(R.id.one_month_plan_subtitle1)
        val sixMonthsPlanDescTxt = view.findViewById<TextView>(R.id.six_months_plan_subtitle1)
        val oneMonthPlanPriceTxt = view.findViewById<TextView>(R.id.one_month_plan_price)
        val sixMonthsPlanPriceTxt = view.findViewById<TextView>(R.id.six_months_plan_price)
        val oneMonthPlanDescPriceTxt = view.findViewById<TextView>(R.id.one_month_plan_subtitle2)
        val sixMonthsPlanDescPriceTxt = view.findViewById<TextView>(R.id.six_months_plan_subtitle2)
        val oneMonthPlanContainer = view.findViewById<MaterialCardView>(R.id.one_month_plan_container)!!
        val sixMonthPlanContainer = view.findViewById<MaterialCardView>(R.id.six_months_plan_container)!!
        val oneMonthPlanBackground = view.findViewById<MaterialCardView>(R.id.one_month_plan_background)!!
        val sixMonthPlanBackground = view.findViewById<MaterialCardView>(R.id.six_months_plan_background)!!
        val progressBar = view.findViewById<ProgressBar>(R.id.unlock_ixdato_progress)

        // Order matters because the elements are later read by index. Indices 0 and 1 are the
        // one-month and six-month price rows; 2 and 3 are their containers.
        val approximatePrices = listOf(
            view.findViewById<LinearLayout>(R.id.select_plan_approximate_price_1),
            view.findViewById<LinearLayout>(R.id.select_plan_approximate_price_6),
            view.findViewById<LinearLayout>(R.id.select_plan_approximate_price_1_container),
            view.findViewById<LinearLayout>(R.id.select_plan_approximate_price_6_container)
        )

        val approximatePricesPlaceholder = listOf(
            view.findViewById<TextView>(R.id.select_plan_approximate_price_placeholder_1),
            view.findViewById<TextView>(R.id.select_plan_approximate_price_placeholder_6)
        )

        val refView = view.findViewById<RecyclerView>(R.id.unlock_ixdato_review)!!
        val overlayView = view.findViewById<View>(R.id.unlock_ixdato_overlay)
        val noInternetConnectionContainer = view.findViewById<View>(R.id.no_internet_connection_container)!!

        // Set once here and not updated by this code when connectivity changes later.
        if (!isNetworkAvailable()) {
            noInternetConnectionContainer.visibility = View.VISIBLE
        } else {
            noInternetConnectionContainer.visibility = View.GONE
        }

        val discountBanner = view.findViewById<AppCompatButton>(R.id.select_plan_discount_banner)
        val discountDescriptionBanner = view.findViewById<AppCompatButton>(R.id.select_plan_discount_description)


        // Plan selection
        val planSelectClickListener = PlanSelectClickListener(
            this@PlanSelectionFragment,
            loadedPlans,
            oneMonthPlanContainer,
            oneMonthPlanBackground,
            priceText,
            paylaterText,
            noInternetConnectionContainer,
            viewModel,
            approximatePricesPlaceholder[0],
            approximatePricesPlaceholder[1],
            approximatePrices[0],
            approximatePrices[1],
            approximatePrices[2],
            approximatePrices[3],
            sixMonthPlanContainer,
            sixMonthPlanBackground
        )

        oneMonthPlanContainer.setOnClickListener(planSelectClickListener)
        oneMonthPlanBackground.setOnClickListener(planSelectClickListener)

        // Mirrors the first listener with the six-month pair as the selected pair and the
        // one-month pair as the other. The placeholders and the first two price rows also swap
        // places relative to the first listener.
        val planSelectClickListener2 = PlanSelectClickListener(
            this@PlanSelectionFragment,
            loadedPlans,
            sixMonthPlanContainer,
            sixMonthPlanBackground,
            priceText,
            paylaterText,
            noInternetConnectionContainer,
            viewModel,
            approximatePrices[0],
            approximatePrices[1],
            approximatePricesPlaceholder[0],
            approximatePricesPlaceholder[1],
            approximatePrices[2],
            approximatePrices[3],
            oneMonthPlanContainer,
            oneMonthPlanBackground
        )

        sixMonthPlanContainer.setOnClickListener(planSelectClickListener2)
        sixMonthPlanBackground.setOnClickListener(planSelectClickListener2)

        // The arguments bundle and the key must both be present, or `!!` throws. The value "50"
        // switches the title and description to the diet texts.
        val dietPlanId = arguments!!.getString("diet_plan_id")!!
        if (dietPlanId == "50") {
            titleTxt.text = getString(R.string.unlock_diet_title)
            descriptionTxt.text = getString(R.string.unlock_diet_description)
        }

        var reviews = mutableListOf<Review>()
        reviews.add(Review(R.drawable.user1, getString(R.string.unlock_review_title_1), getString(R.string.unlock_review_body_1)))
        reviews.add(Review(R.drawable.user2, getString(R.string.unlock_review_title_2), getString(R.string.unlock_review_body_2)))
        reviews.add(Review(R.drawable.user3, getString(R.string.unlock_review_title_3), getString(R.string.unlock_review_body_3)))

        // The adapter receives the three hard-coded reviews in insertion order.
        val multiTypeAdapter = MultiTypeAdapter(reviews, 3)
        refView.adapter = multiTypeAdapter
        // True only when Play services report `SUCCESS`; the result is passed to the program
        // callback.
        val playStoreAvailable: Boolean = GoogleApiAvailabilityLight.getInstance()
            .isGooglePlayServicesAvailable(requireContext()) == ConnectionResult.SUCCESS
        val userId = UserSession.getUserId()
        // The same observer class handles purchase results and pending acknowledgements and is
        // told apart by its last argument.
        billingState.purchaseResult.observe(
            viewLifecycleOwner,
            PurchaseResultObserver(this@PlanSelectionFragment, overlayView, 0)
        )

        viewModel.purchasedProductsLiveData.observe(
            viewLifecycleOwner,
            EventObserver(this@PlanSelectionFragment, 7)
        )
        billingState.pendingAcknowledgements.observe(
            viewLifecycleOwner,
            PurchaseResultObserver(this@PlanSelectionFragment, overlayView, 1)
        )
        // Asynchronous request. The callback receives every view it may fill, the progress bar,
        // the shared `loadedPlans` list and the billing state.
        APIHelper.instance.getProgram(
            userId, "premium",
            ProgramCallback(
                this@PlanSelectionFragment,
                loadedPlans,
                oneMonthPlanTxt,
                oneMonthPlanPriceTxt,
                sixMonthsPlanTxt,
                sixMonthsPlanPriceTxt,
                oneMonthPlanDescTxt,
                oneMonthPlanDescPriceTxt,
                sixMonthsPlanDescTxt,
                sixMonthsPlanDescPriceTxt,
                sixMonthPlanContainer,
                sixMonthPlanBackground,
                priceText,
                paylaterText,
                progressBar,
                userId,
                dietPlanId,
                viewModel,
                playStoreAvailable,
                discountBanner,
                discountDescriptionBanner
            ) as ArgumentCallback<Programs?>
        )
    }

    /**
     * `requireActivity` throws if the fragment is not attached, so this must not run before attach
     * or after detach.
     */
    fun isNetworkAvailable(): Boolean {
        val connectivityManager =
            requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        // No active network info counts as offline.
        val isAvailable = activeNetworkInfo != null && activeNetworkInfo.isConnected
        Timber.d("Check network available %s", isAvailable)
        return isAvailable
    }

    companion object {
        /**
         * Builds the label text and makes the plan-information phrase inside it underlined and
         * clickable.
         */
        @JvmStatic
        fun buildPlanLabel(
            context: PlanSelectionFragment,
            plan: Plan,
            periodDuration: String
        ): SpannableString {
            // Get interval count, falling back by SKU when it is 0
            var intervalCount = plan.getIntervalCount()
            // A count of 0 falls back by SKU. "premium_1" gives 1, and any other SKU, including
            // null, gives 6.
            if (intervalCount == 0) {
                intervalCount =
                    if (plan.paymentPlanSku.equals("premium_1")) 1 else 6
            }

            val plusString = buildString {
                // The plural form is chosen by `intervalCount`, which is also passed with
                // `periodDuration` as a format argument.
                val quantityString = IxdatoApplication.instance!!.resources.getQuantityString(
                    R.plurals.premium_access_interval_plus,
                    intervalCount,
                    periodDuration,
                    intervalCount
                )
                append(quantityString)
                append(" ")
                append(
                    IxdatoApplication.instance!!.getString(
                        R.string.premium_access_plus_sign,
                        IxdatoApplication.instance!!.getString(R.string.premium_access_plus_detail)
                    )
                )
            }

            val plusText = plusString.toString()

            // Underline the information text and make it clickable
            val ixdatoLinkText = IxdatoApplication.instance!!.getString(R.string.plan_information)
            val ss = SpannableString(plusText)
            // The built text must contain the information string. If it does not, `indexOf`
            // returns -1 and the span range starts at a negative index.
            val startingIndex = plusText.indexOf(ixdatoLinkText)
            // Example: if the phrase starts at 14 and is 4 long, the span covers 14 to 18.
            val endingIndex = ixdatoLinkText.length + startingIndex
            // `SPAN_INCLUSIVE_INCLUSIVE` lets the underline and link grow over text inserted at
            // either edge of the range.
            ss.setSpan(UnderlineSpan(), startingIndex, endingIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            ss.setSpan(LinkSpan(context, 2), startingIndex, endingIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

            return ss
        }
    }
}
