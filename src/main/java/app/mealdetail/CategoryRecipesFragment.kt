/*
 * Builds a recipe category screen. On the first view creation it inflates the layout, puts a
 * CategoryAdapter over the items list and starts one recipe search for each category that
 * MealLogger returns. Each search reports back through a CategoryCallback bound to the fragment's
 * view model. The view model's recipes and category results are merged into one mediator live
 * data, and this fragment observes it. The root view is kept after the first build, so later calls
 * only set the title again.
 */
package app.mealdetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.base.StackedFragment
import app.callbacks.ListCallback
import app.logging.MealLogger
import app.ixdato.ui.ActionCallback
import app.ixdato.ui.EventObserver
import com.pelrolor.ixdato.IxdatoApplication
import com.pelrolor.ixdato.R
import com.pelrolor.ixdato.api.APIHelper
import com.pelrolor.ixdato.api.model.recipes.RecipeCategory
import com.pelrolor.ixdato.recipesdb.RecipeDatabase
import app.home2.FragmentNavigator
import app.recipes.ProductMediatorLiveData

class CategoryRecipesFragment : StackedFragment() {

    lateinit var rootView : View
    lateinit var adapter : CategoryAdapter
    @JvmField var items = ArrayList<Any?>()
    @JvmField var holder : SearchViewCallbacks? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // The view is built once and reused when the fragment comes back from the stack, so the
        // searches and observers are not registered twice.
        if(!::rootView.isInitialized) {

            rootView = inflater.inflate(R.layout.fragment_category_recipes, container, false)

            // The view model is scoped to this fragment, so the search callbacks and the merge
            // observers all share the same instance.
            val viewModel = ViewModelProvider(this)[RecipeViewModel::class.java]

            // The list is replaced before the adapter is built, so the adapter holds this new list
            // and not the field's initial one.
            items = ArrayList()
            val recyclerView = rootView.findViewById<RecyclerView>(R.id.category_recycler)

            val recipeDatabase = RecipeDatabase.getInstance(IxdatoApplication.instance)
            adapter = CategoryAdapter(
                items, ActionCallback(this, 12),
                ListCallback(15, this,
                    recipeDatabase
                )
            )
            recyclerView.setHasFixedSize(true)
            recyclerView.adapter = adapter

            val categories = MealLogger.getRecipeCategories()

            for (c in categories) {
                // Every entry must be a RecipeCategory, because the cast throws on anything else.
                val category = c as RecipeCategory
                // All category requests are sent at once, and their results arrive asynchronously
                // through CategoryCallback in no fixed order.
                APIHelper.instance.searchRecipes(
                    null,
                    true,
                    category.plate_type,
                    category.tags,
                    null,
                    category.duration,
                    null,
                    category.difficulty,
                    0,
                    5,
                    CategoryCallback(viewModel, category)
                )
            }

            // Both view model sources feed one mediator, so an update from either one reaches the
            // single EventObserver.
            val combined = ProductMediatorLiveData()
            combined.addSource(viewModel.recipes, MergeObserver(viewModel, combined, 0))
            combined.addSource(viewModel.categoryResults, MergeObserver(viewModel, combined, 1))
            combined.observe(this, EventObserver(this, 12))
        }

        FragmentNavigator.instance.fragment?.showTitle(R.string.search_gtm_test)

        return rootView
    }

    override fun onStackRevealed() {
        FragmentNavigator.instance.fragment?.showTitle(R.string.search_gtm_test)
        // When a holder has been set, revealing this fragment collapses its presenter, empties the
        // search field and clears the category selection.
        if(holder != null) {
            holder!!.presenter.expanded = false
            holder!!.presenter.searchField.setText("")
            holder!!.presenter.categorySelected = false
        }
    }
}
