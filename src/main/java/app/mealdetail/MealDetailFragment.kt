/*
 * Shows one recipe's details and, when the screen is tied to a personal meal, lets the user mark
 * it done, attach a photo, comment and rate it. onCreateView reads the ids from the arguments,
 * binds every view and gives each clickable view a listener that carries the fragment and an
 * integer action code. It then starts the recipe request and, when a personal meal id is present,
 * the personal meal request. Loaded data goes into the public fields (recipe, rating, comment,
 * picture, mealState), which bindRecipeUi turns into view state and saveMeal sends back to the
 * server. Every view field is lateinit and is only assigned in onCreateView, so any method that
 * touches views must run after it.
 */
package app.mealdetail

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.base.DietManager
import app.base.RecipeRotationCallback
import app.base.StackedFragment
import app.base.UserSession
import app.core.AppUtils
import app.home2.FragmentNavigator
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import app.logging.MealLogger
import app.ixdato.ui.ClickListener
import app.ixdato.ui.EventObserver
import app.ixdato.ui.MultiActionCallback
import app.analytics.Analytics
import app.prefs.AppPreferences
import app.core.CallbackHolder
import com.a2t.a2tlib.tools.DoneCallback
import com.a2t.a2tlib.tools.StringUtils
import com.pelrolor.ixdato.MealActionFreeActivity
import com.pelrolor.ixdato.IxdatoApplication
import com.pelrolor.ixdato.R
import com.pelrolor.ixdato.api.APIHelper
import com.pelrolor.ixdato.api.model.recipes.Recipe
import com.bumptech.glide.Glide
import com.google.firebase.analytics.FirebaseAnalytics
import org.json.JSONException
import org.json.JSONObject
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Date
import java.util.HashMap
import java.util.Locale

class MealDetailFragment : StackedFragment() {

    /**
     * These ids are filled from the arguments in onCreateView, and each falls back to -1 when its
     * key is missing.
     */
    @JvmField var recipeId: Int = 0
    /**
     * Nullable, but onCreateView always stores an Int here, with -1 meaning there is no personal
     * meal. In that case the action area is hidden and the personal meal is never requested.
     * saveMeal dereferences this with !!.
     */
    @JvmField var personalMealId: Int? = 0
    @JvmField var mealId = 0
    @JvmField var mealType = 0
    @JvmField var baseDietId = 0
    @JvmField var weekNumber = 0
    /**
     * Stays null until something assigns it, and changePersons does nothing while it is null.
     */
    @JvmField var recipe: Recipe? = null
    /**
     * Read from the "promo" argument. When true, loadRecipeDetails only sends an analytics event,
     * and bindRecipeUi hides the personal meal group and the save and rate buttons.
     */
    @JvmField var promo: Boolean = false
    /**
     * Null unless the "meal_time" argument was present.
     */
    @JvmField var mealDate: Date? = null
    /**
     * Null and any value other than STATE_CONFIRMED both give white save buttons in bindRecipeUi.
     * They differ only in the rate button: null keeps it white, and any other non-null value turns
     * it bordeau.
     */
    @JvmField var mealState: Int? = null
    /**
     * Sent as "recipe_title" in the promo analytics event. logMealAction also passes it to every
     * MealLogger entry, separately from its own pictureUrl parameter.
     */
    @JvmField var pictureUrl: String? = null
    // Comments and rate
    @JvmField var rating = 0
    /**
     * When null or empty, bindRecipeUi shows the empty-comment string in grey in place of the
     * text.
     */
    @JvmField var comment: String? = null
    /**
     * When empty, bindRecipeUi shows the photo placeholder. saveMeal wraps it in a one-element
     * list.
     */
    @JvmField var picture: String? = null

    companion object {

        /**
         * Request code that onActivityResult matches before handing the result to CallbackHolder.
         */
        private const val REQUEST_COMMENT = 9
        /**
         * mealState value that gives the save button the blue "confirmed" look in bindRecipeUi.
         */
        private const val STATE_CONFIRMED = 1

        /**
         * Uses the system display density rather than this fragment's context. For example, 8 dp
         * at density 2.0 gives 16 px.
         */
        @JvmStatic
        fun dpToPx(dp: Float): Float {
            return dp * Resources.getSystem().displayMetrics.density
        }
    }

    /**
     * Index 1 to 4 selects the done, photo, comment or rate icon and its progress bar. true hides
     * the icon and shows its spinner, and false does the reverse. INVISIBLE keeps the icon's slot,
     * so swapping does not shift the layout. Any other index is ignored.
     */
    fun updateActionIndicator(index: Int, done: Boolean) {
        when (index) {
            1 -> {
                if (done) {
                    ratingIconOne.visibility = View.INVISIBLE
                    progressOne.visibility = View.VISIBLE
                } else {
                    ratingIconOne.visibility = View.VISIBLE
                    progressOne.visibility = View.INVISIBLE
                }
            }
            2 -> {
                if (done) {
                    ratingIconTwo.visibility = View.INVISIBLE
                    progressTwo.visibility = View.VISIBLE
                } else {
                    ratingIconTwo.visibility = View.VISIBLE
                    progressTwo.visibility = View.INVISIBLE
                }
            }
            3 -> {
                if (done) {
                    ratingIconThree.visibility = View.INVISIBLE
                    progressThree.visibility = View.VISIBLE
                } else {
                    ratingIconThree.visibility = View.VISIBLE
                    progressThree.visibility = View.INVISIBLE
                }
            }
            4 -> {
                if (done) {
                    ratingIconFour.visibility = View.INVISIBLE
                    progressFour.visibility = View.VISIBLE
                } else {
                    ratingIconFour.visibility = View.VISIBLE
                    progressFour.visibility = View.INVISIBLE
                }
            }
        }
    }

    /**
     * Premium users never see these screens. For others, each of the three action types opens
     * MealActionFreeActivity at most once, because its preference flag is written right after the
     * start. Unknown action strings do nothing.
     */
    fun showActionAlert(action: String) {
        if (!UserSession.isPremium()) {
            when (action) {
                "done" -> if (!AppPreferences.getBoolean("meal_action_alert_done", false)) {
                    val intent = Intent(activity, MealActionFreeActivity::class.java)
                    intent.putExtra("type", "done")
                    startActivity(intent)
                    AppPreferences.putBoolean("meal_action_alert_done", true)
                }
                "photo" -> if (!AppPreferences.getBoolean("meal_action_alert_photo", false)) {
                    val intent = Intent(activity, MealActionFreeActivity::class.java)
                    intent.putExtra("type", "photo")
                    startActivity(intent)
                    AppPreferences.putBoolean("meal_action_alert_photo", true)
                }
                "rate" -> if (!AppPreferences.getBoolean("meal_action_alert_rate", false)) {
                    val intent = Intent(activity, MealActionFreeActivity::class.java)
                    intent.putExtra("type", "rate")
                    startActivity(intent)
                    AppPreferences.putBoolean("meal_action_alert_rate", true)
                }
            }
        }
    }

    /**
     * Hides the placeholders, shows the content and always styles the primary tab as the selected
     * one.
     */
    fun selectTab() {
        placeholderGroup.visibility = View.GONE
        contentGroup.visibility = View.VISIBLE
        tabPrimary.setBackgroundColor(Color.WHITE)
        tabSecondary.setBackgroundColor(Color.parseColor("#ededed"))
        tabPrimary.setTextColor(Color.parseColor("#4a4a4a"))
        tabSecondary.setTextColor(Color.parseColor("#979797"))
    }

    /**
     * Sends the current comment, rating, picture and mealState for this personal meal. The reply
     * goes to a MultiActionCallback built with code 8, this fragment and the caller's callback.
     * personalMealId!! throws if the id is null, so this must only run for a loaded personal meal.
     */
    fun saveMeal(callback: DoneCallback) {
        APIHelper.instance.updateMeal(
            personalMealId!!, comment, rating,
            listOf(picture),
            mealState, MultiActionCallback(8, this, callback)
        )
    }

    /**
     * Only REQUEST_COMMENT results are handled. On RESULT_OK the "comment" extra goes to the
     * shared callback's done; on any other result its error is called with a null message. Nothing
     * happens if no callback is held. data!! throws if RESULT_OK arrives without an Intent.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_COMMENT) {
            if (resultCode == Activity.RESULT_OK) {
                val commentText = data!!.getStringExtra("comment")
                val callback = CallbackHolder.callback
                callback?.done(commentText)
            } else {
                val callback = CallbackHolder.callback
                callback?.error(null, Throwable())
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // The provider uses this fragment's own ViewModelStore, so the RecipeViewModel belongs to
        // this fragment and not to its activity.
        val viewModelProvider =
            ViewModelProvider(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras)
        viewModel = viewModelProvider.get(RecipeViewModel::class.java)

        val view = inflater.inflate(R.layout.fragment_meal_detail, container, false)
        // requireArguments throws if the fragment was created without an arguments bundle.
        val args = requireArguments()
        recipeId = args.getInt("recipe_id", -1)
        personalMealId = args.getInt("personal_meal_id", -1)
        mealId = args.getInt("meal_id", -1)
        mealType = args.getInt("meal_type", -1)
        baseDietId = args.getInt("base_diet_id", -1)
        weekNumber = args.getInt("week_number", -1)

        ingredientsList = view.findViewById(R.id.fragment_meal_detail_ingredients_list)
        stepsList = view.findViewById(R.id.fragment_meal_detail_steps_list)
        titleLabel = view.findViewById(R.id.item_meal_title)
        subtitleLabel = view.findViewById(R.id.item_meal_subtitle)
        backButton = view.findViewById(R.id.activity_meal_detail_back_button)
        titleView = view.findViewById(R.id.fragment_meal_detail_title)
        subtitleView = view.findViewById(R.id.fragment_meal_detail_subtitle)
        detailView = view.findViewById(R.id.fragment_meal_detail_details)
        descriptionView = view.findViewById(R.id.fragment_meal_detail_description)
        servingsView = view.findViewById(R.id.fragment_meal_detail_servings)
        tabPrimary = view.findViewById(R.id.fragment_meal_detail_primary_tab)
        tabSecondary = view.findViewById(R.id.fragment_meal_detail_secondary_tab)
        // The integer handed to each MealActionClickListener tells it which action fired: 0 and 4
        // for the tabs, 5 and 6 for previous and next, and 7 for close.
        tabPrimary.setOnClickListener(MealActionClickListener(this, 0))
        tabSecondary.setOnClickListener(
            MealActionClickListener(
                this,
                4
            )
        )
        previousButton = view.findViewById(R.id.fragment_meal_detail_previous_button)
        nextButton = view.findViewById(R.id.fragment_meal_detail_next_button)
        previousButton.setOnClickListener(
            MealActionClickListener(
                this,
                5
            )
        )
        nextButton.setOnClickListener(
            MealActionClickListener(
                this,
                6
            )
        )
        ratingStarOne = view.findViewById(R.id.star1)
        closeButton = view.findViewById(R.id.popup_close_button)
        closeButton.setOnClickListener(
            MealActionClickListener(
                this,
                7
            )
        )
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, so updates
        // never reach a torn-down view. The observer is given code 13.
        viewModel.recipes.observe(viewLifecycleOwner, EventObserver(this, 13))

        contentGroup = view.findViewById(R.id.fragment_meal_detail_contents)
        placeholderGroup = view.findViewById(R.id.fragment_meal_detail_placeholders)
        emptyGroup = view.findViewById(R.id.item_meal_empty)
        servingsGroup = view.findViewById(R.id.fragment_meal_detail_bottom_servings)
        ingredientsGroup = view.findViewById(R.id.fragment_meal_detail_bottom_ingredients)
        nutritionGroup = view.findViewById(R.id.fragment_meal_detail_bottom_nutrition)
        divider = view.findViewById(R.id.fragment_meal_detail_divider)
        actionLabel = view.findViewById(R.id.item_meal_action_label)
        loadingProgress = view.findViewById(R.id.fragment_meal_detail_loading)
        personalMealGroup = view.findViewById(R.id.fragment_meal_detail_bottom_actions)

        // Actions...
        ratingIconOne = view.findViewById(R.id.item_meal_icon_done)
        ratingIconTwo = view.findViewById(R.id.item_meal_icon_photo)
        ratingIconThree = view.findViewById(R.id.item_meal_icon_comment_large)
        ratingIconFour = view.findViewById(R.id.item_meal_icon_rate)
        progressOne = view.findViewById(R.id.item_meal_icon_done_progress)
        progressTwo = view.findViewById(R.id.item_meal_icon_photo_progress)
        progressThree = view.findViewById(R.id.item_meal_icon_comment_progress)
        progressFour = view.findViewById(R.id.item_meal_icon_rate_progress)
        photoPlaceholderLabel = view.findViewById(R.id.item_meal_photo_placeholder_label)
        commentLabel = view.findViewById(R.id.item_meal_comment)
        photoView = view.findViewById(R.id.item_meal_photo_view)
        // Tapping the photo uses action code 8, and the medical advice button below uses 9.
        photoView.setOnClickListener(MealActionClickListener(this, 8))
        // Nutrition...
        nutritionLabelOne = view.findViewById(R.id.fragment_meal_detail_calories_label)
        nutritionLabelTwo = view.findViewById(R.id.fragment_meal_detail_protein_label)
        nutritionLabelThree = view.findViewById(R.id.fragment_meal_detail_carbs_label)
        nutritionLabelFour = view.findViewById(R.id.fragment_meal_detail_fat_label)
        nutritionValueOne = view.findViewById(R.id.fragment_meal_detail_calories_value)
        nutritionValueTwo = view.findViewById(R.id.fragment_meal_detail_protein_value)
        nutritionValueThree = view.findViewById(R.id.fragment_meal_detail_carbs_value)
        nutritionValueFour = view.findViewById(R.id.fragment_meal_detail_fat_value)
        servingsLabel = view.findViewById(R.id.item_meal_placeholder_servings_label)
        servingsValue = view.findViewById(R.id.item_meal_placeholder_servings_value)
        view.findViewById<View>(R.id.item_meal_medical_advice_button)
            .setOnClickListener(MealActionClickListener(this, 9))
        saveButton = view.findViewById(R.id.item_meal_action_save_button)
        rateButton = view.findViewById(R.id.item_meal_action_rate_button)
        photoButton = view.findViewById(R.id.item_meal_action_picture_button)
        actionGroup = view.findViewById(R.id.item_meal_actions_constraints)
        mealProgress = view.findViewById(R.id.item_meal_progress_bar)
        // Both start hidden. bindRecipeUi later shows the action group once data is bound.
        actionGroup.visibility = View.GONE
        loadingProgress.visibility = View.GONE

        // promo has to be set before loadRecipeDetails, because that method branches on it.
        promo = args.getBoolean("promo", false)
        // -1 is the "no time" sentinel, so an actual timestamp of -1 ms would be read as absent.
        val time = args.getLong("meal_time", -1)
        if (time != -1L) {
            mealDate = Date(time)
        }
        // Every view is bound by now, so callbacks from this request can update them.
        loadRecipeDetails()
        val navigatedFragment = FragmentNavigator.instance.fragment
        // The toolbar title is only set when the navigator currently holds a fragment.
        navigatedFragment?.showTitle(R.string.meal_details_toolbar_title)
        // -1 is the sentinel written above when "personal_meal_id" is missing. All four action
        // icons start in their icon state and share one listener with code 10. The comment label
        // uses a ClickListener with code 8.
        if (personalMealId != -1) {
            APIHelper.instance.getPersonalMeal(personalMealId, MealLoadCallback(this))
            val listener = MealActionClickListener(this, 10)
            updateActionIndicator(1, false)
            updateActionIndicator(2, false)
            updateActionIndicator(3, false)
            updateActionIndicator(4, false)
            ratingIconOne.setOnClickListener(listener)
            ratingIconTwo.setOnClickListener(listener)
            ratingIconThree.setOnClickListener(listener)
            ratingIconFour.setOnClickListener(listener)
            actionLabel.setOnClickListener(ClickListener(this, 8))
        } else {
            personalMealGroup.visibility = View.GONE
            actionGroup.visibility = View.GONE
            mealProgress.visibility = View.GONE
        }
        // Needed so the host calls onPrepareOptionsMenu for this fragment.
        setHasOptionsMenu(true)
        return view
    }

    /**
     * Hides the shop entry when the menu contains it, and does nothing when it does not.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        menu.findItem(R.id.menu_meal_detail_shop)?.isVisible = false
    }

    /**
     * Hides the actions and shows the spinner, which bindRecipeUi clears later. The fields are
     * copied into locals so the request works with the values held at call time. A null
     * personalMealId reports an error to ChangeMealCallback straight away with no network call.
     * The sentinel -1 is not null, so it still goes through. The reply goes to a
     * RecipeRotationCallback that wraps the delegate.
     */
    fun reloadMeals() {
        actionGroup.visibility = View.GONE
        mealProgress.visibility = View.VISIBLE
        val dietManager = DietManager.instance
        val dietId = baseDietId
        val weekNumber = weekNumber
        val mealType = mealType
        val personalMealId = personalMealId
        val date = mealDate
        val recipeId = recipeId
        val delegate = ChangeMealCallback(this)
        if (personalMealId == null) {
            delegate.error("null personal meal", Exception("null personal meal"))
            return
        }
        val callback = RecipeRotationCallback(
            dietManager, mealType, recipeId, personalMealId,
            null, date, delegate
        )
        APIHelper.instance.getMeals(dietId, weekNumber, mealType, callback)
    }

    /**
     * In promo mode only a "recipe"/"open" analytics event is sent, and no recipe request is made.
     * Otherwise the premium flag is read once and passed both to the request and to
     * RecipeLoadCallback, so the two use the same value.
     */
    fun loadRecipeDetails() {
        if (promo) {
            AppUtils.sendAnalyticsEvent("recipe", "open", HashMap<String, Any?>().apply {
                    put("recipe_title", pictureUrl)
                    put("recipe_id", recipeId)
                })
        } else {
            val premium = UserSession.isPremium()
            APIHelper.instance.recipeDetailsWithNutritionalInfo(recipeId, premium, RecipeLoadCallback(this, premium))
        }
    }

    /**
     * The argument is added to the current count, not multiplied. For example, 2 persons plus 1
     * gives 3. Results below 1 or above 10 are rejected with no change. Each shop item then gets
     * newP / numPeople, so 3 persons for a 4-person recipe gives 0.75.
     */
    fun changePersons(multiplier: Double) {
        val recipe = recipe
        if (recipe != null) {
            val newP = recipe.currentPersons + multiplier
            if (newP < 1 || newP > 10) {
                return
            }
            recipe.currentPersons = newP
            for (listItem in recipe.shopItems) {
                listItem.setPersonMultiplicator(newP / recipe.numPeople)
            }
            // The plural form uses the count rounded up while the number shown keeps up to two
            // decimals. For example, 2.5 picks the form for 3 and displays "2.5" with the locale's
            // separator.
            servingsView.text = resources.getQuantityString(
                R.plurals.label_servings,
                Math.ceil(recipe.currentPersons).toInt(),
                DecimalFormat(
                    "#.##",
                    DecimalFormatSymbols(Locale.getDefault())
                ).format(recipe.currentPersons)
            )
            // adapter!! throws if the ingredients list has no adapter yet.
            val adapter = ingredientsList.adapter
            adapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Highlights exactly one of the four icons for a rating of 1 to 4. Any other value, such as
     * the initial 0, leaves the icons as they are.
     */
    fun updateRatingIcons(stars: Int) {
        when (stars) {
            1 -> {
                ratingIconOne.setImageResource(R.drawable.ic_rating_1_selected)
                ratingIconTwo.setImageResource(R.drawable.ic_rating_2)
                ratingIconThree.setImageResource(R.drawable.ic_rating_3)
                ratingIconFour.setImageResource(R.drawable.ic_rating_4)
            }
            2 -> {
                ratingIconOne.setImageResource(R.drawable.ic_rating_1)
                ratingIconTwo.setImageResource(R.drawable.ic_rating_2_selected)
                ratingIconThree.setImageResource(R.drawable.ic_rating_3)
                ratingIconFour.setImageResource(R.drawable.ic_rating_4)
            }
            3 -> {
                ratingIconOne.setImageResource(R.drawable.ic_rating_1)
                ratingIconTwo.setImageResource(R.drawable.ic_rating_2)
                ratingIconThree.setImageResource(R.drawable.ic_rating_3_selected)
                ratingIconFour.setImageResource(R.drawable.ic_rating_4)
            }
            4 -> {
                ratingIconOne.setImageResource(R.drawable.ic_rating_1)
                ratingIconTwo.setImageResource(R.drawable.ic_rating_2)
                ratingIconThree.setImageResource(R.drawable.ic_rating_3)
                ratingIconFour.setImageResource(R.drawable.ic_rating_4_selected)
            }
        }
    }

    /**
     * Promo mode shows only the photo button with its own style. Otherwise the comment, photo and
     * rating state are drawn from the fields. Both branches end by showing the action group and
     * hiding mealProgress, which ends the loading state that reloadMeals starts.
     */
    fun bindRecipeUi() {
        if (promo == true) {
            personalMealGroup.visibility = View.GONE
            actionGroup.visibility = View.VISIBLE
            saveButton.visibility = View.INVISIBLE
            rateButton.visibility = View.INVISIBLE
            photoButton.setBackgroundResource(R.drawable.shape_button_gradient_bordeau_2)
        } else {
            saveButton.visibility = View.VISIBLE
            rateButton.visibility = View.VISIBLE
            personalMealGroup.visibility = View.VISIBLE
            updateRatingIcons(rating)
            if (StringUtils.isNotEmpty(comment)) {
                actionLabel.text = comment
                actionLabel.setTextColor(Color.parseColor("#4a4a4a"))
            } else {
                actionLabel.setText(R.string.label_empty_comment)
                actionLabel.setTextColor(Color.parseColor("#979797"))
            }
            // The comment label's visibility follows the picture, not the comment: it is shown
            // only when a picture is set, and the photo placeholder is shown otherwise.
            if (StringUtils.isEmpty(picture)) {
                commentLabel.visibility = View.GONE
                photoPlaceholderLabel.visibility = View.VISIBLE
            } else {
                commentLabel.visibility = View.VISIBLE
                photoPlaceholderLabel.visibility = View.GONE
                photoView.scaleType = ImageView.ScaleType.CENTER_CROP
                // The image is only loaded when canApplyChanges() returns true, and Glide is tied
                // to this fragment.
                if (canApplyChanges()) Glide.with(this).load(picture).transition(DrawableTransitionOptions.withCrossFade()).into(photoView)
            }
            // No state keeps both buttons white. STATE_CONFIRMED highlights save in blue, and any
            // other state highlights rate in bordeau.
            if (mealState == null) {
                saveButton.setBackgroundResource(R.drawable.shape_button_gradient_white_2)
                saveButton.setTextColor(Color.parseColor("#4a4a4a"))
                rateButton.setBackgroundResource(R.drawable.shape_button_gradient_white_3)
                rateButton.setTextColor(Color.parseColor("#4a4a4a"))
            } else when (mealState) {
                STATE_CONFIRMED -> {
                    saveButton.setBackgroundResource(R.drawable.shape_button_gradient_blue_2)
                    saveButton.setTextColor(Color.WHITE)
                    rateButton.setBackgroundResource(R.drawable.shape_button_gradient_white_3)
                    rateButton.setTextColor(Color.parseColor("#4a4a4a"))
                }
                else -> {
                    saveButton.setBackgroundResource(R.drawable.shape_button_gradient_white_2)
                    saveButton.setTextColor(Color.parseColor("#4a4a4a"))
                    rateButton.setBackgroundResource(R.drawable.shape_button_gradient_bordeau_3)
                    rateButton.setTextColor(Color.WHITE)
                }
            }
            photoButton.setBackgroundResource(R.drawable.shape_button_gradient_french_blue_2)
        }
        // Applies to both branches, so the photo button text is always dark grey.
        photoButton.setTextColor(Color.parseColor("#4a4a4a"))
        actionGroup.visibility = View.VISIBLE
        mealProgress.visibility = View.GONE
    }

    /**
     * Builds the same event as a JSONObject and as a Bundle, adding each optional field only when
     * it is non-null. Each put has its own try, so one JSONException does not drop the other
     * fields. After sending to both analytics sinks, it writes one MealLogger entry per non-null
     * value. Each entry uses the pictureUrl field, because the parameter shadows it and
     * this.pictureUrl is needed to reach the field.
     */
    fun logMealAction(action: String, comment: String?, rate: Int?, pictureUrl: String?) {
        val data = JSONObject()
        val bundle = Bundle()
        try {
            data.put("Action Type", action)
            bundle.putString("action_type", action)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        if (comment != null) {
            try {
                data.put("Comment", comment)
                bundle.putString("comment", comment)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        if (rate != null) {
            try {
                data.put("Rate", rate)
                bundle.putInt("rate", rate)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        if (pictureUrl != null) {
            try {
                data.put("Picture", pictureUrl)
                bundle.putString("picture", pictureUrl)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        Analytics.track(data, "Meal Action")
        FirebaseAnalytics.getInstance(IxdatoApplication.instance).logEvent("meal_action", bundle)
        if (comment != null) {
            MealLogger.logMealEntry(
                mealType, mealDate, weekNumber, recipeId,
                this.pictureUrl, "comment", comment
            )
        }
        if (rate != null) {
            MealLogger.logMealEntry(mealType, mealDate, weekNumber, recipeId, this.pictureUrl, "rating", rate)
        }
        if (pictureUrl != null) {
            MealLogger.logMealEntry(mealType, mealDate, weekNumber, recipeId, this.pictureUrl, "picture", pictureUrl)
        }
    }

    /**
     * Assigned first in onCreateView. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: RecipeViewModel

    /**
     * This and every lateinit view below are assigned only in onCreateView. They keep pointing at
     * the old views until the next onCreateView reassigns them.
     */
    lateinit var tabPrimary: TextView
    lateinit var tabSecondary: TextView
    lateinit var titleView: TextView
    lateinit var subtitleView: TextView
    lateinit var titleLabel: TextView
    lateinit var subtitleLabel: TextView
    lateinit var servingsValue: TextView
    lateinit var servingsView: TextView
    lateinit var servingsLabel: TextView
    lateinit var detailView: TextView
    lateinit var descriptionView: TextView
    lateinit var previousButton: ImageView
    lateinit var nextButton: ImageView
    lateinit var nutritionLabelOne: TextView
    lateinit var nutritionLabelTwo: TextView
    lateinit var nutritionLabelThree: TextView
    lateinit var nutritionLabelFour: TextView
    lateinit var nutritionValueOne: TextView
    lateinit var nutritionValueTwo: TextView
    lateinit var nutritionValueThree: TextView
    lateinit var nutritionValueFour: TextView
    lateinit var ingredientsList: RecyclerView
    lateinit var stepsList: RecyclerView
    lateinit var contentGroup: Group
    lateinit var placeholderGroup: Group
    lateinit var emptyGroup: Group
    lateinit var servingsGroup: Group
    lateinit var ingredientsGroup: Group
    lateinit var nutritionGroup: Group
    lateinit var personalMealGroup: Group
    lateinit var divider: View

    // Action group...
    lateinit var ratingIconOne: ImageView
    lateinit var ratingIconTwo: ImageView
    lateinit var ratingIconThree: ImageView
    lateinit var ratingIconFour: ImageView
    /**
     * Each progress bar pairs by index with the matching icon in updateActionIndicator.
     */
    lateinit var progressOne: ProgressBar
    lateinit var progressTwo: ProgressBar
    lateinit var progressThree: ProgressBar
    lateinit var progressFour: ProgressBar
    lateinit var actionLabel: TextView
    lateinit var commentLabel: TextView
    lateinit var photoView: ImageView
    lateinit var photoPlaceholderLabel: TextView
    /**
     * Hidden while data loads and shown by bindRecipeUi.
     */
    lateinit var actionGroup: Group
    lateinit var saveButton: Button
    lateinit var rateButton: Button
    lateinit var photoButton: Button
    /**
     * Shown by reloadMeals, hidden by bindRecipeUi, and hidden up front when there is no personal
     * meal.
     */
    lateinit var mealProgress: ProgressBar
    lateinit var loadingProgress: ProgressBar

    // Popup
    lateinit var ratingStarOne: ImageView
    /**
     * Its listener uses action code 7.
     */
    lateinit var closeButton: ImageView
    lateinit var backButton: ImageView

}
