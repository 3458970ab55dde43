/*
 * Shows recipe search results filtered by values read from the fragment arguments. On the first
 * creation it copies the arguments into the filter fields and adds a removable chip for each
 * filter. It then either starts a search or falls back to an ingredient search on searchTerm.
 * Results come through the view model and are merged from recipes and search results, unless the
 * all-recipes category is chosen. They are written into the list shown by a RecipeAdapter.
 * removeChip clears the filter field that matches the removed chip's tag.
 */
package app.mealdetail

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.StackedFragment
import app.branch.TaggedWrapper
import app.callbacks.ListCallback
import app.cards.MixedListAdapter
import app.home2.FragmentNavigator
import app.listeners.ScrollListener
import app.ixdato.ui.ActionCallback
import app.ixdato.ui.DeepLinkTask
import app.ixdato.ui.DispatchClickListener
import app.recipes.ProductMediatorLiveData
import app.recipes.ObserverDispatch
import app.requests.ConnectivityTask
import com.a2t.a2tlib.tools.StringUtils
import com.pelrolor.ixdato.IxdatoApplication
import com.pelrolor.ixdato.R
import com.pelrolor.ixdato.api.APIHelper
import com.pelrolor.ixdato.api.model.recipes.Recipe
import com.pelrolor.ixdato.recipesdb.RecipeDatabase
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import java.util.LinkedList

class RecipeSearchFragment : StackedFragment() {

    /**
     * Filter values are read from the arguments in onCreateView and cleared one chip at a time by
     * removeChip.
     */
    @JvmField var searchTerm : String? = null
    @JvmField var tags : String? = null
    @JvmField var ids : String? = null
    @JvmField var difficulty : String? = null
    @JvmField var ingredients = mutableListOf<String>()
    @JvmField var featured : Boolean? = null
    @JvmField var duration : Int? = null
    @JvmField var plateType : Int? = null
    /**
     * Set when the category title equals the all-recipes string. It limits observation to
     * viewModel.recipes and stops the automatic search.
     */
    @JvmField var categoryAll : Boolean = false


    /**
     * loadRecipes sets this back to 0 whenever it is called with reset true.
     */
    @JvmField var page : Int? = 0

    lateinit var swipeRefresh : SwipeRefreshLayout
    lateinit var recipeList : RecyclerView
    /**
     * recyclerView is recipe_search_list and shows the RecipeAdapter. recipeList is
     * recycler_swipe_list and shows the MixedListAdapter over items.
     */
    lateinit var recyclerView : RecyclerView
    lateinit var adapter : MixedListAdapter
    @JvmField var items = ArrayList<Any?>()
    lateinit var filterChips : ChipGroup
    lateinit var emptyGroup: Group
    @JvmField var listener : LoadStateListener? = null

    /**
     * Stays null until the first onCreateView, and a non-null value makes later calls reuse the
     * built view.
     */
    var rootView : View? = null
    lateinit var viewModel : RecipeViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        if(rootView == null) {

            rootView = inflater.inflate(R.layout.fragment_recipe_search, container, false)

            viewModel = ViewModelProvider(this)[RecipeViewModel::class.java]

            items = ArrayList()
            recyclerView = rootView!!.findViewById(R.id.recipe_search_list)

            swipeRefresh = rootView!!.findViewById(R.id.search_swipe_refresh)

            emptyGroup = rootView!!.findViewById(R.id.empty_result)
            emptyGroup.visibility = View.GONE

            filterChips = rootView!!.findViewById(R.id.applied_filters)

            val args = arguments
            // Becomes true when any filter argument takes effect, and decides between loadRecipes
            // and the plain ingredient search at the end.
            var autoSearch = false;
            if (args != null) {
                searchTerm = args.getString("term")
                tags = args.getString("tags")
                ids = args.getString("ids")

                // containsKey is needed because Bundle.getInt returns 0 for a missing key, which
                // would look like a real plate type.
                if (args.containsKey("plate_type")) {
                    plateType = args.getInt("plate_type")
                    autoSearch = true
                }
                if (args.containsKey("duration")) {
                    duration = args.getInt("duration")
                    autoSearch = true
                }
                if (args.containsKey("ingredient") && args.getString("ingredient") != null) {
                    var item = args.getString("ingredient")!!
                    // For "egg,milk," the split gives egg, milk and an empty string, and
                    // dropLastWhile removes only that trailing empty string. An empty middle entry
                    // such as "egg,,milk" stays in the list.
                    ingredients = item.split(",").dropLastWhile { it.isEmpty() }.toMutableList()
                    // For the argument "" the list ends up empty, so no chip is added and
                    // autoSearch stays unchanged.
                    for (it in ingredients) {
                        addChip(it, "ingredient")
                        autoSearch = true
                    }
                }
                if (args.containsKey("featured")) {
                    featured = args.getBoolean("featured")
                    autoSearch = true
                }

                // The category chip uses the tag "category", so a later category title replaces
                // the text of the existing chip.
                var categoryTitle = args.getString("categoryTitle")
                if(StringUtils.isNotEmpty(categoryTitle)) {
                    addChip(categoryTitle!!, "category")
                    if(categoryTitle == this.getString(R.string.all_recipe)) {
                        categoryAll = true
                    }
                    autoSearch = true
                }

                if(args.containsKey("difficulty")) {
                    this.difficulty = args.getString("difficulty")
                    // The difficulty field is stored in every case, but a chip is added only with
                    // no category title and only for easy, medium or high. Any other value adds no
                    // chip and leaves autoSearch unchanged.
                    if(StringUtils.isNotEmpty(difficulty) && StringUtils.isEmpty(categoryTitle)) {
                        when(difficulty) {
                            "easy" -> {
                                addChip(this.getString(R.string.easy), "difficulty")
                                autoSearch = true
                            }
                            "medium" -> {
                                addChip(this.getString(R.string.medium), "difficulty")
                                autoSearch = true
                            }
                            "high" -> {
                                addChip(this.getString(R.string.tough), "difficulty")
                                autoSearch = true
                            }
                        }
                    }
                }

                // Each tag gets its own chip tagged "tag_" plus its name, so removeChip can get
                // the name back from the chip tag.
                if(StringUtils.isNotEmpty(tags) && StringUtils.isEmpty(categoryTitle)) {
                    val itemTags = tags!!.split(",").dropLastWhile { it.isEmpty() }
                    for (it in itemTags) {
                        addChip(it, "tag_${it}")
                        autoSearch = true
                    }
                }

                if(StringUtils.isNotEmpty(ids)) {
                    addChip(this.getString(R.string.sharred_recipes), "ids")
                    autoSearch = true
                }

                // Posting to the main looper runs DeepLinkTask on a later main-thread pass, after
                // onCreateView has returned.
                Handler(Looper.getMainLooper()).post(DeepLinkTask(this, 6))
            }

            val recipeDatabase = RecipeDatabase.getInstance(IxdatoApplication.instance)
            // The same list is given to the RecipeAdapter and to ObserverDispatch, so the observer
            // fills the list the adapter shows.
            val list = ArrayList<Recipe>()
            val recipeAdapter = RecipeAdapter(
                list,
                ListCallback(16, this,
                    recipeDatabase
                ), false
            )
            recyclerView.adapter = recipeAdapter

            // The all-recipes category observes a single source; otherwise both sources are merged
            (if(categoryAll) viewModel.recipes else {
                val combined = ProductMediatorLiveData()
                combined.addSource(viewModel.recipes, MergeObserver(viewModel, combined, 2))
                combined.addSource(viewModel.searchResults, MergeObserver(viewModel, combined, 3))
                combined
            }).observe(this, ObserverDispatch(1, this, list))

            adapter = MixedListAdapter(items, TaggedWrapper(this, 28))
            recipeList = rootView!!.findViewById(R.id.recycler_swipe_list)
            recipeList.adapter = adapter

            // A pull to refresh always restarts from page 0.
            swipeRefresh.setOnRefreshListener { loadRecipes(true) }

            recyclerView.addOnScrollListener(ScrollListener(this, 3))

            // The all-recipes category never searches automatically. It takes the ingredient
            // search path, whose searchTerm may be null.
            if(autoSearch && !categoryAll) {
                loadRecipes(true)
            } else {
                APIHelper.instance.searchIngredient(searchTerm, ActionCallback(this, 19))
            }
        }

        FragmentNavigator.instance.fragment?.showTitle(R.string.search_gtm_test)
        return rootView
    }

    override fun onStackRevealed() {
        FragmentNavigator.instance.fragment?.showTitle(R.string.search_gtm_test)
    }

    /**
     * For the "ingredient" tag, only a chip with the same text is skipped, so many ingredient
     * chips can exist at once. Any other tag keeps one chip per tag and replaces its text. For
     * example, adding "Tough" then "Easy" under "difficulty" leaves one chip that reads Easy.
     */
    fun addChip(text : String, tag : String) {

        var hasChip = false
        val childCount = filterChips.childCount

        if(tag == "ingredient") {
            for (i in 0 until childCount) {
                if(filterChips.getChildAt(i).tag == tag && (filterChips.getChildAt(i) as Chip).text.toString() == text) {
                    return
                }
            }
        } else {
            for (i in 0 until childCount) {
                if(!hasChip && filterChips.getChildAt(i).tag == tag) {
                    (filterChips.getChildAt(i) as Chip).text = text
                    hasChip = true
                    break
                }
            }
        }

        if (!hasChip) {
            // The chip is inflated against filterChips for its layout params without being
            // attached, then added with addView.
            val chip = layoutInflater.inflate(R.layout.category_search_intent_chips, filterChips, false) as Chip
            chip.tag = tag
            chip.text = text
            chip.setOnClickListener(DispatchClickListener(this, 23))
            filterChips.addView(chip)
        }
    }

    /**
     * The page is reset even when the fragment has no activity, but in that case no
     * ConnectivityTask is run.
     */
    fun loadRecipes(reset : Boolean) {
        if (reset) {
            page = 0
        }
        activity?.runOnUiThread(ConnectivityTask(this, reset, 1))
    }

    /**
     * The removed chip's tag picks the field to clear. A category chip clears plateType, duration
     * and tags. A search_term chip sets searchTerm to "" and not to null.
     */
    fun removeChip(v : View) {
        filterChips.removeView(v)
        if(v.tag == "category") {
            plateType = null
            duration = null
            tags = null
        } else if (v.tag == "difficulty") {
            difficulty = null
        } else if (v.tag == "search_term") {
            searchTerm = ""
        } else if (v.tag == "ids") {
            ids = null
        } else if (v.tag == "ingredient") {
            val ingredient = (v as Chip).text.toString()
            // Every ingredient with the same text as the chip is removed, including duplicates.
            ingredients.removeAll { it == ingredient }
        } else {
            val tag = v.tag as String
            // Any other tag is taken to be "tag_" plus a name, and tags must not be null here. For
            // example, tags "vegan,quick" with the chip "tag_quick" becomes "vegan".
            val splittedTag = tags!!.split(",").dropLastWhile { it.isEmpty() }
            val newTagLink = LinkedList(splittedTag)
            newTagLink.remove(tag.replace("tag_", ""))
            tags = TextUtils.join(",", newTagLink)
        }

        // Removing the last chip only notifies the listener, and this method starts no reload
        // itself.
        if (filterChips.childCount == 0) {
            if (listener != null) {
                listener!!.onLoadStarted()
            }
        }
    }
}
