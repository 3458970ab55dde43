/*
 * Runs the main tabbed home screen. When the user is logged in or has saved credentials, onCreate
 * builds a five-page HomePagerAdapter, wires it to the SwipeViewPager, the TabLayout and the
 * shared HomeTabController, then opens a notification or a deep link; otherwise it starts the app
 * entry point. onResume refreshes state each time the screen returns: daily points, plan
 * selection, profile or conditions checks, tab setup, fragment reloads driven by the reload_home
 * and reload_recipe flags, and push token registration. onActivityResult and
 * onRequestPermissionsResult pass results from other screens to callbacks held in shared holders
 * such as CropHolder, CallbackHolder and DietCache.
 */
package com.pelrolor.ixdato.home

import app.color.TaskRunnable
import app.premium.PremiumManager
import app.ixdato.ui.ToolbarActivity
import app.ixdato.ui.UserLoadCallback
import app.ixdato.ui.PageChangeListener
import app.ixdato.ui.GamingOperationsCallback
import app.ixdato.ui.ResetCallback
import app.ixdato.ui.EventObserver
import app.ixdato.ui.ResultCallback
import app.chat.ChatManager
import app.chat.ChatMenuFragment
import app.base.UserSession
import app.base.DietManager
import app.base.DietCache
import app.logging.MealLogger
import banner.Banner
import android.content.Intent
import android.graphics.Bitmap
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.a2t.a2tlib.content.ProgressDialogFactory
import com.a2t.a2tlib.tools.ArgumentCallback
import com.a2t.a2tlib.tools.ContentUtils
import com.a2t.a2tlib.tools.DoneCallback
import com.a2t.a2tlib.tools.StringUtils
import com.a2t.a2tlib.views.SwipeViewPager
import com.pelrolor.ixdato.IxdatoApplication
import com.pelrolor.ixdato.R
import com.pelrolor.ixdato.SubscriptionActivity
import com.pelrolor.ixdato.api.APIHelper
import com.pelrolor.ixdato.api.APIResponses
import com.pelrolor.ixdato.api.model.gaming.GamingOperation
import com.google.android.material.tabs.TabLayout
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.branch.referral.Branch
import java.lang.ref.WeakReference
import java.util.Date
import java.util.Locale
import timber.log.Timber
import app.core.CallbackHolder
import app.shared.CropHolder
import app.prefs.AppPreferences as Preferences
import app.home.HomeSnackbarListener
import app.home.GroupPrivacyCallback
import app.home.HomePagerAdapter
import dashboard.HomeFragment
import app.home2.HomeTabController
import app.home2.FragmentNavigator
import app.profile.ProfileFragment
import app.mealdetail.SearchRecipesFragment
import shoplist.ShopListFragment2
import app.recipes.BillingViewModel
import app.ui.points.DailyPoints
import app.analytics.Analytics
import analytics.BranchHelper
import app.analytics.CountryDetector
import unnamed.TaskRunnable as DeferredTask
import com.google.android.material.snackbar.Snackbar

class HomeActivity : ToolbarActivity() {
    @JvmField
    var tabLayout: TabLayout? = null
    @JvmField
    var viewPager: SwipeViewPager? = null
    @JvmField
    var pagerAdapter: HomePagerAdapter? = null
    @JvmField
    var eventTracker: Snackbar? = null
    /**
     * Alias of this activity, passed to HomeTabController.setupTabs in onCreate and onResume.
     */
    @JvmField
    val activity = this@HomeActivity
    @JvmField
    var hasPendingLoad = false
    @JvmField
    var hasPendingRedirect = false
    /**
     * Chooses between real home and recipe pages and two blank placeholder Fragments in onCreate;
     * onResume recomputes it from PremiumManager, but on the first onCreate it still holds its
     * default true because onResume runs later.
     */
    @JvmField
    var showMainFragment = true
    @JvmField
    val tabTitleIds = intArrayOf(
        R.string.tab_shopping_list ,
        R.string.tab_list_of_recipes ,
        R.string.tab_list_of_physical_activity ,
        R.string.tab_pencil ,
        R.string.tab_user
    )
    /**
     * Checked in onResume so the group conditions text is only requested while this is false.
     */
    @JvmField
    var conditionsDialogShown = false
    val firebaseAuth = FirebaseAuth.getInstance();
    val startupTasks = ChatManager.instance
    /**
     * Kept as one instance so onCreate can remove it before adding it, which keeps the pager from
     * holding it twice.
     */
    val pageChangeListener = PageChangeListener(this, 1)
    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity starts; the empty result lambda ignores whether the notification permission was
     * granted.
     */
    val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { }

    // Opens the deep link of the intent, or waits for the user otherwise
    fun handleDeepLink() {
        // Reads the current intent, which onNewIntent replaces first, so a link delivered to a
        // running activity is handled too.
        val intent = intent
        val uri = intent.data
        if (uri != null) {
            // Posting with a zero delay still defers the link handling until after the current
            // main-thread work, such as the rest of onCreate.
            Handler().postDelayed(TaskRunnable(16, this, uri), 0L)
        } else {
            UserSession.whenUserAvailable(UserLoadCallback(this, 1))
        }
    }

    fun needsProfileCheck(): Boolean {
        // A missing timestamp defaults to 0, so an app that never saved one always counts as
        // stale.
        val timestamp = PreferenceManager.getDefaultSharedPreferences(IxdatoApplication.instance)
            .getLong("profile_update_timestamp", 0L)

        // If more than 1 hour has passed since last update
        val isStale = System.currentTimeMillis() - timestamp >= 3600000L

        // If never checked user profile
        val neverChecked = !Preferences.getBoolean("checked_profile", false)

        // If we received explicit stamp saying "we need to check profile"
        val needsCheckDueToIntent = intent.getBooleanExtra("needsProfileChecking", false)

        // If the app was opened from push notification
        val fromNotification = intent.getBooleanExtra("to_notification", false)

        // Any one of the four reasons is enough; onResume clears only the needsProfileChecking
        // extra after starting a fetch, so the other conditions can trigger it again on the next
        // resume.
        return neverChecked || isStale || needsCheckDueToIntent || fromNotification
    }

    fun setActionBarVisible(visible: Boolean) {
        // Looks the container id up by name at runtime; getIdentifier returns 0 when no such
        // resource exists, and the code then falls back to the support action bar.
        val identifier = this.resources.getIdentifier(
            "action_bar_container",
            "id",
            this.packageName
        )
        val view = if (identifier != 0) window.decorView.findViewById<View?>(identifier) else null
        if (view != null) {
            // 0 and 8 are View.VISIBLE and View.GONE, so hiding also removes the container from
            // the layout.
            view.visibility = if (visible) 0 else 8
        } else if (this.supportActionBar != null) {
            if (visible) {
                this.supportActionBar!!.show()
            } else {
                this.supportActionBar!!.hide()
            }
        }
    }

    fun setActionBarShown(enabled: Boolean) {
        // Errors from toggling the show/hide animation are only logged, so the caller never sees
        // an exception.
        try {
            if (this.supportActionBar != null) {
                this.supportActionBar!!.setShowHideAnimationEnabled(enabled)
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (intent != null) {
            Timber.d("data action " + intent.action + " data data" + intent.data)
        }
        // Request codes 1 and 3 share the image branch at the bottom; every other code is matched
        // in this block.
        if (requestCode != 3 && requestCode != 1) {
            if (requestCode == 0) {
                // -1 is Activity.RESULT_OK; for code 0, any other result does nothing.
                if (resultCode == -1) {
                    Timber.i("Treatment result ok")
                    HomeTabController.instance.scrollToFirstTab()
                    FragmentNavigator.requestReload()
                    val nestedStepFragment =
                        FragmentNavigator.instance.fragment
                    if (nestedStepFragment != null) {
                        // Clears the nested fragment's back stack so the reloaded first tab starts
                        // from its root.
                        nestedStepFragment.clearBackStack(null)
                    }
                }
            } else if (requestCode == 9) {
                if (resultCode == -1) {
                    // On success the returned comment extra, which may be null, goes to the parked
                    // callback; any other result reports an error with an empty Throwable.
                    val comment = intent!!.getStringExtra("comment")
                    val callback2 = CallbackHolder.callback
                    callback2?.done(comment)
                } else {
                    val callback = CallbackHolder.callback
                    callback?.error(null, Throwable())
                }
            } else if (requestCode == 10 && resultCode == -1) {
                val openCustom = intent!!.getBooleanExtra("custom", false)
                // Missing extras fall back to false and -1, and the values are passed to
                // DietManager.chooseDiet unchanged.
                val dietId = intent.getIntExtra("base_diet_id", -1)
                val weekNumber = intent.getIntExtra("week_number", -1)
                DietManager.chooseDiet(
                    openCustom,
                    dietId,
                    weekNumber,
                    Date(),
                    false,
                    "Diet is outdated and a popup was shown telling the user to start a new diet",
                    DietManager.loadMealSchedule(),
                    ResetCallback(3)
                )
            }
        } else if (resultCode == -1) {
            // The progress dialog is handed to ResultCallback along with the loaded bitmap, so it
            // stays open after this method returns.
            val show = ProgressDialogFactory.createIndeterminated(
                this,
                R.string.progress_dialog_processing,
                0,
                true,
                false
            )
            // Decodes the returned image with a 350 by 350 size limit.
            ContentUtils.getBitmap(
                getApplicationContext(),
                intent,
                "filename.jpg",
                350,
                350,
                40,
                ResultCallback(5, this, show) as ArgumentCallback<Bitmap>
            )
        } else {
            val callback = CropHolder.callback
            // A cancelled or failed pick for codes 1 and 3 reports "CancelError" to the pending
            // crop callback.
            callback?.error(null, Throwable("CancelError"))
        }
    }

    override fun onBackPressed() {
        // When MealLogger.flag is set, the first back press shows a one-second banner, clears the
        // flag and is consumed, so only a second press goes on to the checks below.
        if (MealLogger.flag) {
            val banner = Banner()
            banner.duration = 1000L
            banner.inAnimation = Banner.DEFAULT_IN_ANIMATION
            banner.outAnimation = Banner.DEFAULT_OUT_ANIMATION
            banner.dismissible = true
            // The banner reaches this activity through a WeakReference, so the static reference
            // does not keep the activity alive.
            Banner.activityRef = WeakReference(this)
            banner.show()
            MealLogger.flag = false
            return
        }
        val nestedStepFragment = FragmentNavigator.instance.fragment

        // The nested fragment gets the first chance to consume back; if it does not, back from any
        // tab other than the first returns to the first tab, and only back from the first tab
        // reaches the default handling.
        if (nestedStepFragment == null || !nestedStepFragment.handleBack()) {
            if (viewPager!!.currentItem != 0) {
                HomeTabController.instance.scrollToFirstTab()
                return
            }
            super.onBackPressed()
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        setContentView(R.layout.activity_home_2)
        // Set on every creation before any login check runs.
        Preferences.setBoolean("checkLogin", true)
        if (intent.getBooleanExtra("from_register", false)) {
            // Overwrites the extra so that a recreation with the same intent does not count as a
            // new registration again.
            intent.putExtra("from_register", false)
            if (!UserSession.isPremium()) {
                Preferences.setBoolean("user_has_to_select_plan", true)
            }
        }

        Timber.d("¬¬¬¬¬¬¬ HOMEACTIVITY CREATED")
        setupToolbar()
        APIHelper.instance.setGlobalContext(this)
        viewPager = findViewById(R.id.pager)
        // Either flag enough: a fresh login passes logged_in, and a returning user is recognised
        // by saved credentials.
        if (intent.getBooleanExtra("logged_in", false) || UserSession
                .hasSavedCredentials()
        ) {
            // Building fragments on a finishing or destroyed activity is skipped, because their
            // transactions would no longer attach.
            if (!this.isFinishing && !this.isDestroyed) {
                // Remove the fragments of the previous adapter before creating a new one
                val pager = this.viewPager
                val oldAdapter = this.pagerAdapter
                // When an adapter already exists, its fragments are removed in one transaction and
                // the pager is detached before the new adapter replaces it;
                // commitAllowingStateLoss lets this run even after the state has been saved.
                if (oldAdapter != null && pager != null) {
                    val transaction = oldAdapter.fragmentManager.beginTransaction()
                    for (fragment in oldAdapter.fragments) {
                        transaction.remove(fragment as Fragment)
                    }
                    oldAdapter.fragments.clear()
                    transaction.commitAllowingStateLoss()
                    pager.adapter = null
                }
                this.pagerAdapter = HomePagerAdapter(this, this.supportFragmentManager)
                if (this.showMainFragment) {
                    val homeFragment = HomeFragment()
                    homeFragment.arguments = Bundle()
                    val navigator = FragmentNavigator.instance
                    // The fragment that held the navigator slot is told it is being covered before
                    // the new HomeFragment takes its place.
                    navigator.fragment?.onStackCovered()
                    navigator.fragment = homeFragment
                    this.pagerAdapter!!.addFragment(homeFragment)
                    val recipesFragment = SearchRecipesFragment()
                    recipesFragment.arguments = Bundle()
                    this.pagerAdapter!!.addFragment(recipesFragment)
                } else {
                    // Two blank Fragments stand in for the home and recipe pages, so the pages
                    // that follow keep the same positions either way.
                    this.pagerAdapter!!.addFragment(Fragment())
                    this.pagerAdapter!!.addFragment(Fragment())
                }
                val shopListFragment = ShopListFragment2()
                shopListFragment.arguments = Bundle()
                this.pagerAdapter!!.addFragment(shopListFragment)
                this.pagerAdapter!!.addFragment(ChatMenuFragment())
                val navBarFragment = ProfileFragment()
                navBarFragment.arguments = Bundle()
                this.pagerAdapter!!.addFragment(navBarFragment)
                // The adapter gets five pages, and a limit of 4 keeps the current page plus four
                // others, so all five stay alive while the user switches tabs.
                this.viewPager!!.offscreenPageLimit = 4
                this.viewPager!!.adapter = this.pagerAdapter
                setActionBarVisible(false)
                this.viewPager!!.removeOnPageChangeListener(this.pageChangeListener)
                this.viewPager!!.addOnPageChangeListener(this.pageChangeListener)
                // Swiping is turned off, so pages change only through the tabs or code such as
                // HomeTabController.scrollToFirstTab.
                viewPager!!.setSwipePagingEnabled(false)
                tabLayout = findViewById(R.id.tabs)
                val homeTabController = HomeTabController.instance
                // The shared controller must receive the pager before setupTabs or
                // scrollToFirstTab use it.
                homeTabController.pager = viewPager
                tabLayout!!.setupWithViewPager(viewPager)
                tabLayout!!.setSelectedTabIndicatorColor(
                    ContextCompat.getColor(
                        this@HomeActivity,
                        R.color.item_highlighted_tab_text_color
                    )
                )
                if (!this.showMainFragment) {
                    // Without the main pages, the screen opens on the planner tab and skips
                    // setupTabs here; onResume still calls setupTabs later.
                    this.viewPager!!.currentItem = HomeTabController.plannerTab
                } else {
                    homeTabController.setupTabs(
                        0,
                        this.activity,
                        this.viewPager,
                        tabLayout
                    )
                }
                val handler = Handler(Looper.getMainLooper())
                handler.post(DeferredTask(this, 18))
                // A notification launch opens the notifications screen instead of the deep link
                // path, and only when the intent carries extras.
                if (intent.getBooleanExtra("to_notification", false)) {
                    val extras = intent.extras
                    if (extras != null) {
                        IxdatoApplication.openNotifications(this, extras)
                    }
                } else {
                    handleDeepLink()
                }

                val storedCountry = UserSession.getStoredCountry()
                if (storedCountry != null) {
                    // An unsupported stored country gives app_country the uppercased default and
                    // keeps the stored code in country; a supported stored "fr" sets both
                    // properties to "FR".
                    if (!PremiumManager.getInstance().isValidCountry(storedCountry)) {
                        val premiumManagerInstance = PremiumManager.getInstance()
                        val upperCase = premiumManagerInstance.getDefaultCountry().uppercase(Locale.getDefault())
                        Timber.e(
                            "Invalid stored country code %s, using default one %s",
                            storedCountry,
                            upperCase
                        )
                        Analytics.setProperty("app_country", upperCase, true, true)
                        Analytics.setProperty(
                            "country",
                            storedCountry.uppercase(Locale.getDefault()),
                            true,
                            true
                        )
                    } else {
                        Analytics.setProperty(
                            "app_country",
                            storedCountry.uppercase(Locale.getDefault()),
                            true,
                            true
                        )
                        Analytics.setProperty(
                            "country",
                            storedCountry.uppercase(Locale.getDefault()),
                            true,
                            true
                        )
                    }
                } else {
                    // A null stored country only logs a Throwable holding the detector values, and
                    // no country properties are set.
                    Timber.e(
                        Throwable(
                            ("Country Was Null DetectedLanguage "
                                    + CountryDetector.languageCountry
                                    + " DetectedLocation"
                                    + null
                                    + " DetectedRegion"
                                    + CountryDetector.deviceCountry
                                    + " FinalCountry"
                                    ) + CountryDetector.finalCountry
                        )
                    )
                }
                // Region and language come from the device locale whatever country was stored.
                Analytics.setProperty("region", Locale.getDefault().country, false, true)
                Analytics.setProperty("language", Locale.getDefault().language, false, true)
                APIHelper.instance.getVersion(UserLoadCallback(this, 0) as ArgumentCallback<Int?>)
                // The crash reporter gets the user id only when a Firebase user is signed in.
                if (firebaseAuth.currentUser != null) {
                    FirebaseCrashlytics.getInstance()
                        .setUserId(UserSession.getUserId().toString())
                }
            }
        } else {
            // Without a login, the entry point is started and any deep link is still handled
            // through the same method.
            IxdatoApplication.startEntryPoint(this)
            handleDeepLink()
        }
        if (intent.getBooleanExtra("study", false)) {
            IxdatoApplication.openWebView(
                this,
                "ixdato://webview/webview/nutritional_study/redirect_to_form",
                null
            )
        }

        // On Android 13 and later, the notification permission is requested only when it is
        // missing and no rationale is due, so a user who declined once in a way that needs a
        // rationale is not asked again here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(
                this,
                "android.permission.POST_NOTIFICATIONS"
            ) != PackageManager.PERMISSION_GRANTED && !this.shouldShowRequestPermissionRationale(
                "android.permission.POST_NOTIFICATIONS"
            )
        ) {
            permissionLauncher.launch(
                "android.permission.POST_NOTIFICATIONS"
            )
        }
        BranchHelper.setup(null, true)
        // 16 is SOFT_INPUT_ADJUST_RESIZE, so the window shrinks above the keyboard instead of
        // being covered by it.
        window.setSoftInputMode(16)

        val homeTabController = HomeTabController.instance
        homeTabController.homeActivity = this
        // Clears any pending home reload at creation, since a new home fragment is being built;
        // onResume only reloads when this flag is set again.
        Preferences.setBoolean("reload_home", false)
        APIHelper.instance.getGamingOperations(GamingOperationsCallback(2) as ArgumentCallback<List<GamingOperation>>)

        val snackbarListener = HomeSnackbarListener(this)
        val listeners = homeTabController.listeners
        // The contains check relies on the listener's equality, so an equal snackbar listener left
        // from an earlier creation is not added twice.
        if (!listeners.contains(snackbarListener)) {
            listeners.add(snackbarListener)
        }

        ViewModelProvider(
            viewModelStore,
            defaultViewModelProviderFactory,
            defaultViewModelCreationExtras
        )
            .get(
                BillingViewModel::class.java
            ).billingClientManager.pendingAcknowledgements.observe(this, EventObserver(this, 5))

        Timber.d("onCreate  Finish")
        // Started last, after the pager, the controller and the listeners are in place.
        startupTasks.start()
    }

    public override fun onDestroy() {
        Timber.i("onDestroy")
        val mixpanel = Analytics.client
        if (mixpanel != null) {
            // Queued analytics events are sent before the activity goes away.
            mixpanel.flush()
        }
        // Resets the launched marker that onResume sets to true.
        intent.putExtra("launched", false)
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes the new intent the one read later by handleDeepLink, needsProfileCheck
        // and the lifecycle methods.
        setIntent(intent)
        handleDeepLink()
    }

    public override fun onPause() {
        super.onPause()
        Timber.i("onPause")
        // The API session cookie is saved each time the screen leaves the foreground.
        APIHelper.instance.storeCookie()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Request code 1: a grant calls done(), a denial calls error().
        if (1 == requestCode && grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            val pickImageCallback = DietCache.pendingCallback
            pickImageCallback?.done()
        } else if (1 == requestCode && grantResults.size > 0) {
            DietCache.pendingCallback?.error("Permission Denied", Throwable("Doesn't have permission/s " + permissions.joinToString(",")))
        }
    }

    public override fun onResume() {
        super.onResume()
        Timber.i("onResume")
        val loginState = IxdatoApplication.loginState
        // True only when the login state is exactly false; a null value counts as a change.
        val sameLoginState = loginState.value == false
        this.showMainFragment = PremiumManager.getInstance().shouldShowMainFragment(this)
        try {
            if (!this.isFinishing && !isDestroyed) {
                DailyPoints.resetIfNewDay()
                val userSession = UserSession
                // Opens the subscription screen only for non-premium users with no external login
                // who were flagged in onCreate after registering.
                if (!userSession.isPremium() && !Preferences.getBoolean(
                        "external_login_done",
                        false
                    )
                ) {
                    if (Preferences.getBoolean("user_has_to_select_plan", false)) {
                        startActivity(Intent(this, SubscriptionActivity::class.java))
                    }
                }
                Timber.d("JPS_OFFLINE CHECK")
                val homeTabController = HomeTabController.instance
                homeTabController.updateOverlay()
                if (needsProfileCheck()) {
                    Timber.i("profile checking")
                    // After a fetch starts, the explicit request extra is cleared so it cannot
                    // trigger again; the conditions check in the else branch waits for a later
                    // resume.
                    userSession.fetchUser(UserLoadCallback(this, 2))
                    intent.putExtra("needsProfileChecking", false)
                } else {
                    val user = userSession.user
                    if (user != null) {
                        val groupDataExchange = user.group_data_exchange
                        val conditionsAccepted = user.conditions_accepted

                        // For example, group_data_exchange 1 or 2 with no accepted conditions and
                        // no dialog shown yet requests the conditions text; any other value, or
                        // conditions already accepted, skips it.
                        if ((groupDataExchange != null && !this.conditionsDialogShown) && ((groupDataExchange.toInt() == 1 && conditionsAccepted == null) || (groupDataExchange.toInt() == 2 && conditionsAccepted == null))) {
                            APIHelper.instance
                                .getConditionsText(user.user_id, GroupPrivacyCallback(this, user) as ArgumentCallback<APIResponses.GroupPrivacy?>)
                        }
                    }
                }

                invalidateOptionsMenu()

                // Tabs are rebuilt on the current page, and the pager is null when onCreate took
                // the entry-point path.
                if (viewPager != null) {
                    homeTabController.setupTabs(
                        viewPager!!.currentItem,
                        activity,
                        viewPager,
                        tabLayout
                    )
                }
                intent.putExtra("launched", true)
                if (this.showMainFragment) {
                    val navigator = FragmentNavigator.instance
                    navigator.refreshFragment()
                    // Each reload flag is consumed only when its tab is showing, so a flag set
                    // while another tab is open waits for a resume on that tab.
                    if (Preferences.getBoolean(
                            "reload_home",
                            false
                        ) && homeTabController.getCurrentTab() == 0
                    ) {
                        Preferences.setBoolean("reload_home", false)
                        navigator.reloadFragment()
                    }
                    if (Preferences.getBoolean(
                            "reload_recipe",
                            false
                        ) && homeTabController.getCurrentTab() == HomeTabController.recipeTab
                    ) {
                        Preferences.setBoolean("reload_recipe", false)
                        navigator.reloadFragment()
                    }
                    // The extra refresh on the first tab runs only when the login state is exactly
                    // false.
                    if (homeTabController.getCurrentTab() == 0 && sameLoginState) {
                        navigator.refreshFragment()
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure in the block above is only logged, so the listener notifications and
            // token registration below still run.
            Timber.e(e)
        }
        val it =
            DailyPoints.shared.listeners.iterator()
        // Notifies every daily-points listener in turn, and once the iterator is empty it
        // registers the push token and returns.
        while (true) {
            if (it.hasNext()) {
                (it.next() as DoneCallback).done()
            } else {
                val str = Preferences.getString("gcm_token", null)
                // Registers the stored push token only when one exists and the user has saved
                // credentials.
                if (StringUtils.isNotEmpty(str)) {
                    Preferences.setString("gcm_token", str, false)
                    if (UserSession.hasSavedCredentials()) {
                        APIHelper.instance.registerPushToken(
                            UserSession.getUserId(),
                            str, ResetCallback(2)
                        )
                    }
                }
                // Sets the controller's activity reference again on each resume.
                HomeTabController.instance.homeActivity = this
                return
            }
        }
    }

    public override fun onStart() {
        super.onStart()

        // Passes any link in the current intent to the Branch helper when the activity becomes
        // visible.
        BranchHelper.handleIntentData(this.intent.data, this)
        val mixpanel = Analytics.client
        var str: String
        // A missing analytics client gives an empty id, which the next check skips, so no metadata
        // is sent.
        str = if (mixpanel != null) mixpanel.distinctId else ""
        if (StringUtils.isNotEmpty(str)) {
            Branch.getInstance().setRequestMetadata("\$mixpanel_distinct_id", str)
        }

    }

    public override fun onStop() {
        super.onStop()
        Timber.i("onStop")
    }


    companion object {
        const val TAB_ARRAY_INDEX: Int = 0
    }
}
