/*
 * Shows the weekly shopping list, with labels for the shopping-list week and the diet week, plus a
 * generate button. The view model is fetched in onViewCreated. Its type and ingredient flows are
 * merged into one observed stream, and its own live data is observed separately. When request 13
 * returns successfully, the stored shopping-list week is moved forward by one and the list for the
 * following week is requested. Both preference keys written there are also read by
 * updateWeekLabels.
 */
package shoplist

import app.base.DietManager
import app.base.StackedFragment
import androidx.lifecycle.ViewModelProvider as ViewModelProviderHelper
import app.ixdato.ui.ConsentClickListener
import app.ixdato.ui.DispatchClickListener
import app.ixdato.ui.EventObserver
import app.recipes.ObserverDispatch
import androidx.lifecycle.MediatorLiveData as CombinedLiveData
import com.pelrolor.ixdato.R
import com.pelrolor.ixdato.api.APIHelper
import com.pelrolor.ixdato.api.model.shoplist.ShopList
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import java.util.concurrent.Executor
import app.prefs.AppPreferences
import com.a2t.a2tlib.tools.ArgumentCallback

class ShopListFragment : StackedFragment() {

    @JvmField
    var hasLoaded: Boolean = false
    lateinit var viewModel: ShopListViewModel
    @JvmField
    var generateButton: Button? = null
    @JvmField
    var emptyStateGroup: Group? = null
    @JvmField
    var itemsList: RecyclerView? = null
    @JvmField
    var weekLabel: TextView? = null
    @JvmField
    var dietLabel: TextView? = null
    /**
     * Must be set before a successful request-13 result arrives, because onActivityResult
     * dereferences it with !!.
     */
    @JvmField
    var shopList: ShopList? = null
    @JvmField
    var dietWeekLabel: TextView? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result for request 13 re-enables the diet label, even when the result is not OK.
        if (requestCode == 13) {
            dietLabel!!.isEnabled = true
            if (resultCode == Activity.RESULT_OK) {
                itemsList?.adapter = null
                val items = shopList!!.items
                val executor: Executor = viewModel.database.queryExecutor
                // The items are handed to the database's query executor, which keeps that work off
                // the main thread.
                executor.execute(ListSortTask(viewModel, items, 0))
                val baseId = AppPreferences.getInt("shoplist_base_diet_id", -1)
                val weekNumber = AppPreferences.getInt("shoplist_week_number", -1)
                // With a stored week of 3, the label shows 4, week 4 is stored, and week 5 is
                // requested below. If nothing was stored yet, the default -1 gives a label of 0,
                // stores 0 and requests week 1.
                weekLabel!!.text = getString(
                    R.string.shoplist_week_number_label,
                    weekNumber + 1
                )
                // Here the value comes first and the key second.
                AppPreferences.putInt(baseId, "shoplist_base_diet_id")
                AppPreferences.putInt(weekNumber + 1, "shoplist_week_number")

                // Request the list for the week after the newly stored one
                APIHelper.instance.getShopList(
                    baseId,
                    weekNumber + 2,
                    @Suppress("UNCHECKED_CAST")
                    (ShopListCallback(viewModel, 1) as ArgumentCallback<ShopList?>)
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_shop_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val provider = ViewModelProviderHelper(
            viewModelStore,
            defaultViewModelProviderFactory,
            defaultViewModelCreationExtras
        )
        val modelClass = ShopListViewModel::class
        // Anonymous and local classes have no qualified name, so they are rejected here.
        val className = modelClass.qualifiedName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        // The key follows ViewModelProvider's own default-key format. As a result, this returns
        // the same instance that a plain get for ShopListViewModel on this store would return.
        viewModel = provider.get(
            "androidx.lifecycle.ViewModelProvider.DefaultKey:$className",
            modelClass.java
        )
        generateButton = view.findViewById(R.id.generateButton)
        emptyStateGroup = view.findViewById(R.id.emptyStateGroup)
        itemsList = view.findViewById(R.id.itemsList)
        weekLabel = view.findViewById(R.id.weekLabel)
        val loadingGroup = view.findViewById<Group>(R.id.loadingGroup)
        val loadingProgress = view.findViewById<ProgressBar>(R.id.loadingProgressBar)
        val dietWeekHour = view.findViewById<TextView>(R.id.dietWeekHour)!!

        dietLabel = view.findViewById(R.id.dietLabel)

        dietWeekLabel = view.findViewById(R.id.dietWeekLabel)

        dietWeekHour.setOnClickListener(DispatchClickListener(this, 27))
        updateWeekLabels()

        generateButton!!.setOnClickListener(
            ConsentClickListener(
                this, loadingGroup, loadingProgress, 1
            )
        )
        // Merge the view model's two sources into one stream for the view
        val combined = CombinedLiveData<Any?>()
        // Both sources feed a single MediatorLiveData, so the observer below sees one stream for
        // changes from either source.
        combined.addSource(viewModel.typeFlow, TypeListUpdater(viewModel, combined, 0))
        combined.addSource(viewModel.ingredientFlow, TypeListUpdater(viewModel, combined, 1))
        combined.observe(viewLifecycleOwner, ObserverDispatch(2, this, loadingGroup))
        // Both observers are tied to the view lifecycle, so they stop when the view is destroyed,
        // not when the fragment is.
        viewModel.liveData.observe(viewLifecycleOwner, EventObserver(this, 14))
    }

    fun updateWeekLabels() {
        val baseDietId  = DietManager.getCurrentDietBaseId()
        val dietWeekNumber = AppPreferences.getInt("current_diet_week_number", -1)
        val weekNumber = AppPreferences.getInt("shoplist_week_number", -1)
        // A stored shopping-list week takes precedence. Otherwise the diet week is shown, which
        // can itself be -1 if it was never stored.
        if (weekNumber != -1) {
            weekLabel!!.text = getString(R.string.shoplist_week_number_label, weekNumber)
        } else {
            weekLabel!!.text =
                getString(R.string.shoplist_week_number_label, dietWeekNumber)
        }
        // A numbered diet-week label needs both a stored diet week and a current base diet.
        // Missing either one shows the new-plan text instead.
        if (dietWeekNumber != -1 && baseDietId != -1) {
            dietWeekLabel!!.text = getString(R.string.diet_week_number_label, dietWeekNumber)
        } else {
            dietWeekLabel!!.setText(R.string.diet_new_plan)
        }
    }

    fun updateButtonVisibility() {
        // Without a base diet the button becomes INVISIBLE, so it still keeps its layout space.
        if (DietManager.getCurrentDietBaseId() == -1) {
            generateButton?.visibility = View.INVISIBLE
        } else if (emptyStateGroup != null && emptyStateGroup!!.visibility != View.VISIBLE && generateButton != null) {
            generateButton!!.visibility = View.VISIBLE
        }
    }
}
