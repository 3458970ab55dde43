/*
 * Builds the home screen by inflating one layout per section and placing it into a container
 * inside the fragment_home root, then starting API requests whose callbacks fill those sections
 * with data. onCreateView decides whether to inflate the root, force a rebuild or reuse it, and
 * loadContent chooses between a registration refresh, a full build of every section, or a light
 * refresh of the diet day and carousel. The fields rootView, viewLoaded and hasDiet carry state
 * between these calls and the stack callbacks. clearContainer, inflateLayout and
 * addViewToContainer all do nothing once canApplyChanges() is false, and every helper dereferences
 * rootView with !!, so rootView must be inflated before any of them runs.
 */
package app.home

import android.content.Intent
import android.graphics.Color
import android.graphics.Point
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import app.base.DietCache
import app.base.DietDayCallback
import app.base.LoginOrNotificationCallback
import app.base.StackedFragment
import app.base.UserLoadCallback
import app.base.UserSession
import app.cards.MixedListAdapter
import app.continuation.DatabaseTask
import androidx.core.content.res.ResourcesCompat
import app.home2.FragmentNavigator
import app.home2.HomeTabController
import app.logging.MealLogger
import app.meal.MealPagerAdapter
import androidx.lifecycle.ViewModelProvider as ViewModelProviderHelper
import app.ixdato.ui.ActionCallback
import app.ixdato.ui.EventObserver
import app.prefs.AppPreferences
import app.recipes.BillingViewModel
import app.strategies.HomeTabStrategy
import app.tips.TipDismissListener
import app.analytics.Analytics
import app.ui.points.DailyPoints
import app.ui.points.ExerciseTabsAdapter
import app.ui.points.PointsProgressFragment
import com.a2t.a2tlib.tools.ArgumentCallback
import com.a2t.a2tlib.tools.DisplayUtils
import com.a2t.a2tlib.tools.DoneCallback
import com.pelrolor.ixdato.ChatUnreadNotificationActivity
import com.pelrolor.ixdato.IxdatoApplication
import com.pelrolor.ixdato.R
import com.pelrolor.ixdato.api.APIHelper
import com.pelrolor.ixdato.api.APIResponses
import com.pelrolor.ixdato.api.model.AdvertNotification
import com.pelrolor.ixdato.api.model.Notification
import com.pelrolor.ixdato.api.model.program.ProgramDescriptor
import com.pelrolor.ixdato.api.model.program.ProgramDetails
import com.pelrolor.ixdato.home.HomeActivity
import com.pelrolor.ixdato.tools.views.ScrollListenerView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import java.util.Date
import java.util.Timer
import timber.log.Timber

/**
 * A StackedFragment: its onStackCovered and onStackRevealed hooks below toggle visible and may
 * trigger a diet or registration reload.
 */
class HomeFragment : StackedFragment() {

    /**
     * Kept across onCreateView calls and reused while it still has children, so built sections
     * survive the view being requested again.
     */
    @JvmField
    var rootView: View? = null

    /**
     * Assigned in loadContent; whenScrollStopped dereferences it with !!, so it must run after
     * loadContent.
     */
    @JvmField
    var scrollListener: ScrollListenerView? = null

    /**
     * Set from premium status during a full build; it picks the browse section layout and decides
     * whether later light refreshes and onCreateView reload the diet day.
     */
    @JvmField
    var hasDiet: Boolean = false
    /**
     * Reset to false in onCreate and before forced reloads; while true, loadContent skips the full
     * build and only refreshes.
     */
    @JvmField
    var viewLoaded: Boolean = false
    @JvmField
    var visible: Boolean = true
    /**
     * whenScrollStopped fires its callback immediately only when this is true and the view is
     * already in the viewport.
     */
    @JvmField
    var autoScrollDone: Boolean = false



    /**
     * Clears the carousel container before rebuilding, so repeated calls from the full build and
     * the light refresh never stack two carousels; it returns without adding anything when
     * inflateLayout yields null.
     */
    private fun setupCarousel() {
        clearContainer(R.id.home_mix_container)
        val carousel = inflateLayout(R.layout.mixed_carousel) ?: return

        val pager = carousel.findViewById<ViewPager2>(R.id.viewpager)!!
        val tabs = carousel.findViewById<TabLayout>(R.id.tabs)!!

        pager.adapter = MixedListAdapter(activity, null, 1)
        // With clipping off, pages may draw outside the pager bounds, and offscreenPageLimit 1
        // keeps one page on each side laid out.
        pager.clipToOutline = false
        pager.clipChildren = false
        pager.offscreenPageLimit = 1

        // The null check guards the !! on the second read of the same preference; tabs and swiping
        // appear only when the stored types contain "potassium", otherwise the pager is locked to
        // the page it shows.
        if (AppPreferences.getString("biometric_types", null) != null &&
                AppPreferences.getString("biometric_types", null)!!.contains("potassium")) {
            tabs.visibility = View.VISIBLE
            pager.isUserInputEnabled = true
            // attach() fills the tabs from the pager adapter and keeps the selection in step, with
            // HomeTabStrategy setting up each tab.
            val mediator =
                TabLayoutMediator(tabs, pager, HomeTabStrategy(this, 25))
            mediator.attach()
        } else {
            tabs.visibility = View.GONE
            pager.isUserInputEnabled = false
        }

        addViewToContainer(carousel, R.id.home_mix_container)
    }

    /**
     * Takes one of three paths: a registration refresh that only requests a refresh and adverts, a
     * full build of every section when viewLoaded is false, or a light refresh that may reload the
     * diet day and rebuilds the carousel.
     */
    private fun loadContent() {
        // Looked up again on each call because onCreateView may have replaced rootView.
        scrollListener = rootView!!.findViewById(R.id.scroll_view)
        Timber.d("homefragment loadview reload $viewLoaded y surv ${IxdatoApplication.registered}")
        if (IxdatoApplication.registered == true) {

            // The flag is consumed before refreshing so the refresh runs once; onStackRevealed
            // consumes it the same way, so whichever runs first handles it.
            IxdatoApplication.registered = false
            Timber.d("homefragment reload")

            val r = RefreshHomeFragment()
            r.arguments = Bundle()
            r.refresh()

            val service = APIHelper.instance
            val userId = UserSession.getUserId()
            service.myAdvert(userId, ActionCallback(this, 6) as ArgumentCallback<List<AdvertNotification>?>)
        } else if (!viewLoaded) {

            hasDiet = UserSession.isPremium()


            AppPreferences.getBoolean("has_study", false)

            // Each section below is cleared, inflated and handed to its own request callback;
            // sections are independent, so one that fails to inflate does not stop the others.
            loadProgramHeader()

            // This layout is not added to a container here; it and its title and details views go
            // to the notification callback together with this fragment.
            val notificationLayout = inflateLayout(R.layout.home_notifications)
            if (notificationLayout != null) {
                val notificationTitle = notificationLayout.findViewById<TextView>(R.id.notification_title)
                val notificationDetails = notificationLayout.findViewById<TextView>(R.id.notification_details)

                val service = APIHelper.instance
                val userId = UserSession.getUserId()
                service.myNotification(userId, LoginOrNotificationCallback(this, notificationTitle, notificationDetails, notificationLayout, 1) as ArgumentCallback<Notification?>)
            }

            val s = APIHelper.instance
            val uid = UserSession.getUserId()
            s.myAdvert(uid, ActionCallback(this, 6) as ArgumentCallback<List<AdvertNotification>?>)

            loadDietDay()


            // The exercise layout, its pager and tabs are passed to ExercisesFragment as the
            // workout response callback; this block does not add the layout to a container.
            clearContainer(R.id.home_exercise_container)
            val exerciseLayout = inflateLayout(R.layout.dietitian_advice_layout)
            if (exerciseLayout != null) {
                val exercisePager = exerciseLayout.findViewById<ViewPager2>(R.id.viewpager)
                val exerciseTabs = exerciseLayout.findViewById<TabLayout>(R.id.tabs)

                val userId = UserSession.getUserId()
                APIHelper.instance.getWorkout(userId, ExercisesFragment(this, exerciseLayout, exercisePager, exerciseTabs))
            }

            // The program card views and their layout go to ProgramLoadCallback as the program
            // response callback, without being added to a container here.
            clearContainer(R.id.program_base_data_layout)
            val programLayout = inflateLayout(R.layout.home_program)
            if (programLayout != null) {

                val card = programLayout.findViewById<View>(R.id.program_card)
                val overlay = programLayout.findViewById<View>(R.id.program_week_overlay)
                val programName = programLayout.findViewById<TextView>(R.id.program_name)
                val weekOverlay = programLayout.findViewById<TextView>(R.id.program_week_overlay_text)

                val service = APIHelper.instance
                val userId = UserSession.getUserId()
                service.myProgram(userId, ProgramLoadCallback(this, overlay, card, programName, weekOverlay, programLayout) as ArgumentCallback<ProgramDescriptor?>)
            }

            clearContainer(R.id.home_countdown_container)
            val countdownLayout = inflateLayout(R.layout.dietitian_countdown)
            // The countdown pager gets two PointsProgressFragment pages that differ only in the
            // "weekly" argument: false for the first page and true for the second.
            if (countdownLayout != null && canApplyChanges()) {

                try {
                    val fManager = childFragmentManager
                    if (fManager != null) {
                        // Runs any queued child-fragment transactions before the new adapter
                        // starts adding its own pages.
                        fManager.executePendingTransactions()
                        val pager = countdownLayout.findViewById<ViewPager>(R.id.pagerTabStrip)!!
                        val tabs = countdownLayout.findViewById<TabLayout>(R.id.countdown_tabs)!!
                        val adapter = ExerciseTabsAdapter(fManager)

                        val fragmentToday =
                            PointsProgressFragment()
                        val args0 = Bundle()
                        args0.putBoolean("weekly", false)
                        fragmentToday.setArguments(args0)
                        adapter.firstPage = fragmentToday

                        val fragmentWeekly =
                            PointsProgressFragment()
                        val args = Bundle()
                        args.putBoolean("weekly", true)
                        fragmentWeekly.setArguments(args)
                        adapter.secondPage = fragmentWeekly

                        pager.adapter = adapter
                        // setupWithViewPager builds the tabs from the adapter's pages and keeps
                        // the tab selection and the current page in sync.
                        tabs.setupWithViewPager(pager)
                    }
                    // The section is attached whether or not the block above configured the pager.
                    addViewToContainer(countdownLayout, R.id.home_countdown_container)
                    val pager = countdownLayout.findViewById<ViewPager>(R.id.pagerTabStrip)
                    val arrow = countdownLayout.findViewById<View>(R.id.next_arrow)!!


                    arrow.visibility = View.GONE
                    Timber.d("la country %s", UserSession.getStoredCountry())
                    arrow.setOnClickListener(PlansClickListener(this, 0))

                    // Callback wiring happens only when MealLogger reports the "My Activity" tip
                    // as not pending.
                    val pointsShown = MealLogger.isTipPending("My Activity")
                    if( ! pointsShown ) {
                        val callback = ViewPagerDoneCallback(
                                this,
                                countdownLayout,
                                pager
                        )

                        // Either runs the callback at once, if the section is already visible and
                        // autoScrollDone is set, or registers it to run when scrolling stops.
                        whenScrollStopped(countdownLayout, false, callback)
                        // A one-element array works as a mutable flag that the callback can read
                        // and flip through the shared reference; it starts false.
                        val callbacksCalled = booleanArrayOf(false)

                        val points = DailyPoints.shared
                        val dpcb = PagerDoneCallback(this, callbacksCalled, countdownLayout, pager)

                        val listeners = points.listeners
                        // Listeners from earlier loads are dropped so the shared points list keeps
                        // only the current one across repeated loads.
                        listeners.removeAll { it is PagerDoneCallback }
                        listeners.add(dpcb)
                    }


                } catch (ex2: Exception) {
                    ex2.printStackTrace()
                }
            }


            setupCarousel()

            clearContainer(R.id.home_browse_recipes_section)
            var browseLayout: View? = null
            // Premium users get the diet browse card (PlansClickListener case 1), whose text is
            // filled once the user is available; everyone else gets the recipes card (case 2) with
            // a highlighted title.
            if (hasDiet) {
                browseLayout = inflateLayout(R.layout.home_browse_diet)
                if (browseLayout != null) {
                    val browseTitle = browseLayout.findViewById<TextView>(R.id.browse_diet_title)
                    val browseDescription = browseLayout.findViewById<TextView>(R.id.browse_diet_description)
                    val planButton = browseLayout.findViewById<Button>(R.id.plan_button)!!
                    planButton.setOnClickListener(PlansClickListener(this, 1))


                    UserSession.instance.whenUserAvailable(UserLoadCallback(this, browseDescription, browseTitle, 1))
                }
            } else {
                browseLayout = inflateLayout(R.layout.home_browse_recipes)
                if (browseLayout != null) {
                    val planButton = browseLayout.findViewById<Button>(R.id.browse_recipes_button)!!
                    planButton.setOnClickListener(PlansClickListener(this, 2))

                    val toStartText = getString(R.string.home_start_program)
                    val text = SpannableString(toStartText)
                    val noot = getString(R.string.ixdato)
                    // Precondition: the start-program string must contain the app name string.
                    // Example: a 20-character string with a 6-character name at index 14 gives the
                    // span 14..20, while a missing name gives index -1 and setSpan throws.
                    val ixdatoIndex = toStartText.indexOf(noot)
                    val end = ixdatoIndex + noot.length


                    text.setSpan(ForegroundColorSpan(
                            resources.getColor(R.color.ixdato_blue, IxdatoApplication.instance!!.theme)
                    ), ixdatoIndex, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

                    // StyleSpan receives only the loaded font's style flags, not the font itself,
                    // and it is applied only when the font resource resolves.
                    val sfProBold = ResourcesCompat.getFont(IxdatoApplication.instance!!, R.font.calling_code_regular)
                    if (sfProBold != null) {
                        text.setSpan(StyleSpan(sfProBold.style), ixdatoIndex, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                    }


                    val title = browseLayout.findViewById<TextView>(R.id.browse_recipes_title)!!
                    title.text = text
                }
            }
            if (browseLayout != null) {
                addViewToContainer(browseLayout, R.id.home_browse_recipes_section)
            }



            // Marks the full build as done and clears the forced-reload preference, so the next
            // onCreateView reuses the view unless something sets reload_home again.
            viewLoaded = true

            AppPreferences.setBoolean("reload_home", false)


        } else {
            // Light refresh for premium users: the diet day is reloaded when no base id is stored
            // (-1) or the stored status is neither "future" nor "in_progress". Example: id 42 with
            // "finished" reloads, and id 42 with "in_progress" does not.
            if (hasDiet) {
                val id = AppPreferences.getInt(
                        "current_diet_base_id", -1
                )
                if (id == -1 || "future" != AppPreferences.getString(
                                "current_diet_status", null
                        ) && "in_progress" != AppPreferences.getString(
                                "current_diet_status", null
                        )
                ) {
                    loadDietDay()
                }
            }

            setupCarousel()
        }

    }

    /**
     * Empties a section container; the my-menu container also needs its meal pager fragments
     * removed first and its height reset. The method does nothing once canApplyChanges() is false.
     */
    fun clearContainer(id: Int) {
        if (canApplyChanges()) {
            val container = rootView!!.findViewById<ViewGroup>(id)!!

            if (id == R.id.home_my_menu) {

                if (container.childCount > 0) {
                    // Only the first child is checked, so the meal pager layout must sit at index
                    // 0 of the menu container.
                    val pager = container.getChildAt(0).findViewById<ViewPager>(R.id.meal_page_view)

                    if (pager != null && pager.adapter != null) {

                        Timber.d("RELOAD MY MENU")
                        val adapter = (pager.adapter as MealPagerAdapter)
                        val frags = adapter.fragments
                        for (i in frags.indices) {
                            // Each removal is committed at once so the fragments are gone before
                            // the adapter is detached, and the state-loss variant does not throw
                            // after the state has been saved.
                            adapter.fragmentManager.beginTransaction()
                                    .remove(frags[i] as Fragment)
                                    .commitNowAllowingStateLoss()
                        }
                        frags.clear()

                        // The adapter is notified with the emptied list and then detached from the
                        // pager.
                        pager.adapter!!.notifyDataSetChanged()
                        pager.adapter = null

                    }
                }
            }

            container.removeAllViews()
            if (id == R.id.home_my_menu) {
                // The cast requires the container's layout params to be LinearLayout.LayoutParams,
                // otherwise it throws ClassCastException; the height falls back to the
                // my_menu_empty dimension until new content arrives.
                val lp = container.layoutParams as LinearLayout.LayoutParams
                lp.height = resources.getDimensionPixelSize(R.dimen.my_menu_empty)
                container.layoutParams = lp
            }
            container.requestLayout()
        }
    }

    /**
     * When the view is not yet visible or autoScrollDone is false, a DietLoadCallbackHolder
     * wrapping the view, size flag and callback becomes the scroll-stop listener; scrollListener
     * must already be set.
     */
    fun whenScrollStopped(view: View, largeSize: Boolean, callback: DoneCallback) {

        if (isInViewport(view, largeSize) && autoScrollDone) {
            callback.done()
            return
        }
        this.scrollListener!!.setOnScrollStoppedListener(  DietLoadCallbackHolder(this, view, largeSize, callback) )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A new instance always starts unbuilt, so its first loadContent does a full build.
        viewLoaded = false
        Timber.d(
                "\u00ac\u00ac\u00ac\u00ac\u00ac\u00ac\u00ac\u00ac\u00ac\u00ac\u00acHOME FRAGMENT CREATED"
        )

    }

    /**
     * Inflates and fully builds when there is no root or the root is empty, rebuilds when
     * reload_home is set, and otherwise reuses the root. Example: a reused root with children,
     * reload_home false, a premium user and no cached day leads only to loadDietDay.
     */
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        Timber.d("onCreateView")
        if (rootView == null || (rootView as ViewGroup).childCount <= 0) {
            rootView = inflater.inflate(R.layout.fragment_home, container, false)
            viewLoaded = false
            loadContent()
        } else if (AppPreferences.getBoolean("reload_home", false)) {
            viewLoaded = false
            loadContent()
        } else {
            if (hasDiet && DietCache.myDietDay == null) {
                loadDietDay()
            }
        }

        arguments?.getString("redirect_url")
        return rootView
    }

    /**
     * Fetches BillingViewModel scoped to the activity, so the activity and its fragments share one
     * instance, then shows the unread-chat popup once and observes purchases.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val owner = requireActivity()
        val provider = ViewModelProviderHelper(
                owner.viewModelStore,
                owner.defaultViewModelProviderFactory,
                owner.defaultViewModelCreationExtras
        )
        val modelClass = BillingViewModel::class
        val canonicalName = modelClass.qualifiedName
                ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        // The key matches the one ViewModelProvider.get(Class) uses for this class, so this
        // returns the same instance as a plain get call would.
        val model = provider.get(
                "androidx.lifecycle.ViewModelProvider.DefaultKey:$canonicalName",
                modelClass.java
        )

        val hostingActivity = this.activity as HomeActivity?
        if (hostingActivity != null) {

            val seen = AppPreferences.getBoolean("popup_shown", false)
            val unread = AppPreferences.getInt("unread_chat_msg", 0)

            // The badge is updated on every view creation, whatever the popup state.
            HomeTabController.instance.scheduleBadgeUpdate(unread)

            // Example: 3 unread messages with popup_shown false opens the chat activity and sets
            // the flag, so later unread messages do not open it again.
            if (!seen && unread > 0) {
                hostingActivity.startActivity(
                        Intent(hostingActivity, ChatUnreadNotificationActivity::class.java)
                )
                AppPreferences.setBoolean("popup_shown", true)
            }
        }

        // The user's (premium, program) state, skipping repeated values, mapped to the premium flag
        // for the observer
        val source = model.getPurchasedProductsLiveData()
        val distinct = source.distinctUntilChanged()
        // Bound to viewLifecycleOwner, the observer stops when the view is destroyed and
        // subscribes again on the next onViewCreated.
        distinct.map(DatabaseTask(8)).observe(viewLifecycleOwner, EventObserver(this, 6))
    }

    override fun onStackCovered() {
        visible = false
    }

    /**
     * Reloads the diet day when reload_diet is set; loadDietDay clears that flag only while
     * FragmentNavigator holds a fragment. A pending registration is consumed here, triggers a
     * refresh and opens PlansFragment.
     */
    override fun onStackRevealed() {
        Timber.d("homeFragment onVisibleAgain")
        visible = true

        if (AppPreferences.getBoolean("reload_diet", false)) {
            loadDietDay()
        }


        if (IxdatoApplication.registered == true) {
            Timber.d("homeFragment survey finished, reload home")
            IxdatoApplication.registered = false

            val r = RefreshHomeFragment()
            r.arguments = Bundle()
            r.refresh()

            IxdatoApplication.startFragmentContainer(activity, "PlansFragment", null)
        }
    }

    /**
     * Makes the container visible again, in case hideView hid it, appends the view and redraws; it
     * does nothing once canApplyChanges() is false.
     */
    fun addViewToContainer(view: View, id: Int) {
        if (canApplyChanges()) {

            if (canApplyChanges()) {
                val l = rootView!!.findViewById<ViewGroup>(id)!!
                l.visibility = View.VISIBLE
            }
            val container = rootView!!.findViewById<ViewGroup>(id)!!
            container.addView(view)
            container.invalidate()
            rootView!!.invalidate()
        }
    }

    /**
     * Inflates with no parent, so the root's XML layout params are not applied until the view is
     * added, and gives every section a white background; returns null when changes cannot be
     * applied, and callers then skip that section.
     */
    fun inflateLayout(resourceId: Int): View? {
        if (canApplyChanges()) {
            val ret = layoutInflater.inflate(resourceId, null, false)
            ret.setBackgroundColor(Color.WHITE)
            return ret
        }
        return null
    }

    /**
     * Takes the top from the view's window y position and the bottom from top plus height. The
     * view counts as visible when its top lies in the lower third (largeSize) or lower half of the
     * window and its bottom plus the header, tab and 10dp margin fits above the window bottom.
     * Example: window 1800, small size, margin 300, top 1000, height 400 gives bottom 1400 and
     * 1700 < 1800, so true; height 600 gives 1900, so false.
     */
    fun isInViewport(view: View, largeSize: Boolean): Boolean {
        if (canApplyChanges()) {
            val top = IntArray(2)
            view.getLocationInWindow(top)

            val itemTop = top[1].toFloat()

            val itemBottom = itemTop + view.height

            val windowSize: Point = DisplayUtils.getWindowSize(getActivity())
            val hh = resources.getDimensionPixelSize(R.dimen.login_back_button_height)
            val top2 = hh + resources.getDimensionPixelSize(R.dimen.page_tab_height)
            val target = (top2 + DisplayUtils.dpToPx(10f)).toInt()

            if (largeSize) {
                if (itemTop > windowSize.y.toFloat() - (windowSize.y.toFloat() / 3f) && windowSize.y.toFloat() > itemBottom + target) {
                    return true
                }
            } else {
                if (itemTop > windowSize.y.toFloat() - (windowSize.y.toFloat() / 2f) && windowSize.y.toFloat() > itemBottom + target) {
                    return true
                }
            }
        }

        return false
    }

    /**
     * The form button starts hidden and goes, with the title, description, overlay and cover
     * views, to the program-details callback; the header is added to its own container.
     */
    fun loadProgramHeader() {
        val programHeader = inflateLayout(R.layout.home_program_header)
        if (programHeader != null) {
            if (canApplyChanges()) {
                val messageTitle = programHeader.findViewById<TextView>(R.id.page_title)
                val messageDescription = programHeader.findViewById<TextView>(R.id.page_description)
                val cdOverlay = programHeader.findViewById<View>(R.id.countdown_round_overlay)
                val cover = programHeader.findViewById<ImageView>(R.id.cover)
                val spreadsheetButton = programHeader.findViewById<Button>(R.id.form_button)!!
                spreadsheetButton.setOnClickListener(PlansClickListener(this, 3))
                spreadsheetButton.visibility = View.GONE

                val service = APIHelper.instance
                val userId = UserSession.getUserId()
                service.myProgramDetails(
                        userId,
                        ProgramLoadCallback(
                                this,
                                messageTitle,
                                spreadsheetButton,
                                messageDescription,
                                cdOverlay,
                                cover
                        ) as ArgumentCallback<ProgramDetails?>
                )


            }
            addViewToContainer(programHeader, R.id.home_program_header_container)
        }
    }

    /**
     * Clears the menu first so the old pager fragments are removed before the new response
     * arrives, then requests the day for the current date and routes the result through
     * DietDayCallback to DietWeekChecker.
     */
    fun loadDietDay() {
        clearContainer(R.id.home_my_menu)

        if (FragmentNavigator.instance.fragment != null) {
            AppPreferences.setBoolean("reload_diet", false)
        }


        val callback = DietWeekChecker(this)
        val service = APIHelper.instance
        val user = UserSession.getUserId()
        service.myDietDay(user, DietDayCallback( callback ) as ArgumentCallback<APIResponses.MyDietDay?>, Date())
    }

    companion object {


        /**
         * Sends "Meal Plan " plus the event name, so "Loaded" becomes "Meal Plan Loaded", with
         * only the properties that are present. Custom is true only when custom equals 1, so null
         * and 0 both give false, and Week Number is added whenever a day object exists, even if
         * null. With no day and no error the event is sent with an empty map.
         */
        @JvmStatic
        fun trackMealPlan(eventName: String, myDietDay: APIResponses.MyDietDay?, errorDescription: String?) {

            val targetName = "Meal Plan $eventName"

            val properties: MutableMap<String, Any?> = HashMap()

            if (myDietDay != null) {
                if (myDietDay.base_diet_id != null) {
                    properties["Base Diet Id"] = myDietDay.base_diet_id as Any
                }

                properties["Week Number"] = myDietDay.week_number

                val custom = myDietDay.custom != null && myDietDay.custom == 1
                properties["Custom"] = custom

                if (myDietDay.day != null) {
                    properties["Diet Day"] = myDietDay.day.day_number
                    properties["Date"] = myDietDay.day.day_date
                }
            }

            if (errorDescription != null) {
                properties["Error"] = errorDescription
            }


            Analytics.track(
                    targetName, properties
            )
        }

        /**
         * Runs only when week_points is above 0 and the "My Menu" tip is pending; it anchors the
         * tip to the tabs' window position and measured size. Example: tabs at y 600 with tab
         * height 120 give the dismiss view a bottom margin of 720. Afterwards "My Activity" is
         * marked shown.
         */
        @JvmStatic
        fun showMyMenuTip(currentFragment: HomeFragment, tabs:View, pager: ViewPager) {

            val atPoints = AppPreferences.getInt( "week_points" , 0 )
            if( atPoints > 0 && MealLogger.isTipPending("My Menu")) {
                val tipTimer = Timer()
                val tips = ArrayList<Any?>()

                val loc = IntArray(2)
                tabs.getLocationInWindow(loc)


                val tabsSize = currentFragment.resources.getDimensionPixelSize(R.dimen.page_tab_height)

                val tipLayout = currentFragment.layoutInflater.inflate(R.layout.my_activity_tip_layout, null)
                val dismiss = tipLayout.findViewById<View>(R.id.tip_dismiss)!!
                val lp = dismiss.layoutParams as RelativeLayout.LayoutParams
                lp.bottomMargin = loc[1] + tabsSize
                dismiss.layoutParams = lp


                tips.add(
                        MealLogger.createTip(
                                "My Activity",
                                currentFragment.activity,
                                loc[0],
                                loc[1],
                                tabs.measuredWidth,
                                tabs.measuredHeight,
                                tipLayout,
                                1.0f,
                                1.0f,
                                10f,
                                TipDismissListener(currentFragment, tipTimer, pager, 15, false )
                        )
                )

                MealLogger.showTips(
                        currentFragment.activity,
                        tips
                )

                MealLogger.markTipShown("My Activity")

            }
        }

        /**
         * Hides the container with this id; addViewToContainer later makes it visible again.
         * Nothing happens once canApplyChanges() is false.
         */
        @JvmStatic
        fun hideView(currentFragment: HomeFragment, id: Int) {
            if (currentFragment.canApplyChanges()) {
                val divider = currentFragment.rootView!!.findViewById<ViewGroup>( id )!!
                divider.visibility = View.GONE
            }
        }
    }



}
