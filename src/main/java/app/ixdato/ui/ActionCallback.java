/*
 * Routes the result of many unrelated asynchronous operations through one ArgumentCallback
 * subclass, picking the branch by the integer $case fixed at construction. The same $case selects
 * a branch in both done and error, so each case pairs a success handler with its own failure
 * handling. Every branch casts target, and often a chain of targets reached through it, to the
 * type that case expects, so a callback must be built with a matching target or the cast throws
 * when the result arrives. Several cases create further ActionCallbacks with this as target,
 * forming chains: 11 builds 10, which builds 9, and 15 builds 14.
 */
package app.ixdato.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.a2t.a2tlib.content.ProgressDialogFactory;
import com.a2t.a2tlib.tools.ArgumentCallback;
import com.a2t.a2tlib.tools.MathUtils;
import com.a2t.a2tlib.tools.StringUtils;
import com.a2t.a2tlib.tools.WebUtils;
import com.pelrolor.ixdato.CropActivity;
import com.pelrolor.ixdato.MealActionFreeActivity;
import com.pelrolor.ixdato.IxdatoApplication;
import com.pelrolor.ixdato.OnBoardingActivity;
import com.pelrolor.ixdato.api.APIHelper;
import com.pelrolor.ixdato.api.IxdatoAPIException;
import com.pelrolor.ixdato.api.model.AdvertNotification;
import com.pelrolor.ixdato.R;
import com.pelrolor.ixdato.api.model.User;
import com.pelrolor.ixdato.api.model.recipes.RecipeCategory;
import com.pelrolor.ixdato.home.HomeActivity;
import com.pelrolor.ixdato.surveys.SurveyActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import timber.log.Timber;

import actions.TaggedClickListener;
import app.base.DoneAction;
import app.base.NestedStepFragment;
import app.base.UserSession;
import app.branch.TaggedWrapper;
import app.cards.MixedListAdapter;
import app.core.AppUtils;
import app.diet.ui.MealExpandListener;
import app.home.DietWeekChecker;
import app.home.HomeFragment;
import app.home.HomeWebViewClient;
import app.mealdetail.CategoryRecipesFragment;
import app.mealdetail.CategoryViewHolder;
import app.mealdetail.ImagePickCallback;
import app.mealdetail.MealDetailFragment;
import app.mealdetail.PictureUploadCallback;
import app.mealdetail.RecipeSearchFragment;
import app.mealdetail.SearchViewCallbacks;
import app.profile.ProfileContentFragment;
import app.profile.ProfileDialogClickListener;
import app.profile.ProfileMenuClickListener;
import app.objectives.ObjectiveRepository;
import register.CardItem;
import app.survey.SurveyState;
import app.survey.SurveyViewObserver;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.prefs.AppPreferences;
import app.shared.CropHolder;
import app.config.EnvironmentConfig;
import app.errors.UserExistsException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import links.PlanLinkClickListener;
import app.home2.FragmentNavigator;
import onboarding.AuthLinkSpan;
import onboarding.EmailFragment;
import onboarding.GoogleRegisterCallback;
import onboarding.GroupPrivacyCallback;
import onboarding.PrivacyFragment;
import app.storage.FileUploader;
import app.premium.PremiumManager;
import app.continuation.TaskRunnable;
import app.util.StringUtils2;
import app.analytics.Analytics;
import upload.UploadImageTask;
import weight.ui.WeightUiHelper;
import weight.ui.WeightsLoadCallback;

public final class ActionCallback extends ArgumentCallback {
    /**
     * Branch selector read by both done and error; in done any value without its own case falls to
     * the survey branch, and in error it falls to the plain superclass handling.
     */
    public final int $case;
    /**
     * Context object for the chosen case, cast to a fragment, activity or another callback; its
     * type must match what that case casts to.
     */
    public final Object target;

    public ActionCallback(Object obj, int i) {
        this.$case = i;
        this.target = obj;
    }

    private final void logError(String str, Throwable th) {
    }

    @Override // com.a2t.a2tlib.tools.ArgumentCallback
    public void error(String str, Throwable th) {
        // Cases 2, 8, 9 and 14 end without calling super.error, so superclass error handling is
        // skipped for them; every other case calls it, either first or through the default branch.
        switch (this.$case) {
            case 2: {
                // Login state is cleared on failure as well, just as done case 2 clears it on
                // success, so observers see the attempt as finished either way.
                IxdatoApplication.loginState.setValue(Boolean.FALSE);
                // The target is a ResultCallback whose owner is an ActionTask, and that task's
                // target is the Activity used for navigation.
                ActionTask actionTask = (ActionTask) ((ResultCallback) this.target).owner;
                Intent intent = new Intent((Activity) actionTask.target, OnBoardingActivity.class);
                // The flag is written before onboarding starts, the same step done case 2 takes
                // for an unregistered user.
                AppPreferences.putBoolean("external_login_done", true);
                ((Activity) actionTask.target).startActivity(intent);
                ((Activity) actionTask.target).finish();
                return;
            }
            // On an advert load failure the advert container is hidden and auto-scroll is marked
            // done, which matches what done case 6 does for an empty list.
            case 6: {
                super.error(str, th);
                HomeFragment homeFragment = (HomeFragment) this.target;
                HomeFragment.hideView(homeFragment, 2131296708);
                homeFragment.autoScrollDone = true;
                return;
            }
            // Errors for the profile-building case are dropped without any handling.
            case 8:
                break;
            case 9:
                try {
                    // The target chain is case 9 → case 10 → case 11 → MultiActionCallback,
                    // matching how cases 11 and 10 build their callbacks. getActivity() can return
                    // null once the fragment is detached. The catch keeps a failed Toast from
                    // breaking this error path. Unlike most cases, this one never calls
                    // super.error.
                    Toast.makeText(((ProfileContentFragment) ((MultiActionCallback) ((ActionCallback) ((ActionCallback) this.target).target).target).owner).getActivity(), 2131886270, 1).show();
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            // Undoes the loading state set up for a comment save: the progress view is hidden and
            // the action label shown again, so the user can retry.
            case 13: {
                super.error(str, th);
                ((MealDetailFragment) ((ClickListener) this.target).target).loadingProgress.setVisibility(View.GONE);
                ((MealDetailFragment) ((ClickListener) this.target).target).actionLabel.setVisibility(View.VISIBLE);
                return;
            }
            // The target chain is this case's creator (a case 15 ActionCallback), then a
            // TaskRunnable, then an ActionCallback, then the ImagePickCallback that holds the
            // activity and dialog. The dialog is closed by a runnable posted to that activity's UI
            // thread, not by dismissing it directly here.
            case 14: {
                Timber.e(th, "Upload Image Error\n" + str);
                ImagePickCallback imagePickCallback = (ImagePickCallback) ((ActionCallback) ((TaskRunnable) ((ActionCallback) this.target).target).target).target;
                Activity activity = imagePickCallback.activity;
                ProgressDialog progressDialog = imagePickCallback.dialog;
                activity.runOnUiThread(new app.color.TaskRunnable(20, progressDialog, activity));
                return;
            }
            // The target chain is TaskRunnable, then ActionCallback, then ImagePickCallback; only
            // the progress dialog is dismissed.
            case 15: {
                super.error(str, th);
                Timber.e(th, "Upload Image Error\n" + str);
                ProgressDialogFactory.dismiss(((ImagePickCallback) ((ActionCallback) ((TaskRunnable) this.target).target).target).dialog);
                return;
            }
            // The target is the ImagePickCallback itself, so its dialog is reached in one step.
            case 16: {
                super.error(str, th);
                Timber.e(th, "Upload Image Error\n" + str);
                ProgressDialogFactory.dismiss(((ImagePickCallback) this.target).dialog);
                return;
            }
            // The progress dialog is dismissed before any message, so it never stays open after a
            // failed sign-up.
            case 20: {
                super.error(str, th);
                Timber.e(th, str);
                GoogleRegisterCallback googleRegisterCallback = (GoogleRegisterCallback) this.target;
                ProgressDialogFactory.dismiss(googleRegisterCallback.target.progressDialog);
                // Only an API error with code 409 gets its own message. An API error with another
                // code, such as 500, and any other throwable all share the generic message.
                if (th instanceof IxdatoAPIException) {
                    if (((IxdatoAPIException) th).getErrorCode() == 409) {
                        Toast.makeText(googleRegisterCallback.target.requireActivity(), 2131886897, 0).show();
                    } else {
                        Toast.makeText(googleRegisterCallback.target.requireActivity(), 2131886886, 0).show();
                    }
                } else {
                    Toast.makeText(googleRegisterCallback.target.requireActivity(), 2131886886, 0).show();
                }
                return;
            }
            // When the fragment is detached, everything is skipped, including setLoading(false).
            case 22: {
                super.error(str, th);
                EmailFragment emailFragment = (EmailFragment) this.target;
                if (emailFragment.getActivity() != null) {
                    // An existing-user error builds a dialog whose message joins four strings with
                    // single spaces; the second and fourth become tappable links through
                    // AuthLinkSpan modes 0 and 1.
                    if (th instanceof UserExistsException) {
                        FragmentActivity activity = emailFragment.getActivity();
                        String string = activity.getResources().getString(2131886259);
                        String string2 = activity.getResources().getString(2131886111);
                        String string3 = activity.getResources().getString(2131886911);
                        String string4 = activity.getResources().getString(2131886780);
                        String str2 = string + " " + string2 + " " + string3 + " " + string4;
                        SpannableString valueOf = new SpannableString(str2);
                        AuthLinkSpan authLinkSpan = new AuthLinkSpan(activity, 0);
                        AuthLinkSpan authLinkSpan2 = new AuthLinkSpan(activity, 1);
                        // Span bounds come from indexOf, so the first occurrence of each piece is
                        // linked. For pieces A, B, C, D the text is "A B C D" and B spans 2 to 3.
                        // Flag 18 is SPAN_INCLUSIVE_INCLUSIVE.
                        valueOf.setSpan(authLinkSpan, str2.indexOf(string2), str2.indexOf(string2) + string2.length(), 18);
                        valueOf.setSpan(authLinkSpan2, str2.indexOf(string4), str2.indexOf(string4) + string4.length(), 18);
                        // The message TextView can only be looked up once show() has built the
                        // dialog. Its LinkMovementMethod is what makes the spans respond to taps.
                        Dialog show = new AlertDialog.Builder(activity).setMessage(valueOf).setPositiveButton(android.R.string.ok, null).show();
                        ((TextView) show.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
                        ((TextView) show.findViewById(android.R.id.message)).setLineSpacing(35.0f, 1.0f);
                    } else if (StringUtils.isNotEmpty(str)) {
                        emailFragment.showError(str);
                    } else {
                        Toast.makeText(emailFragment.getActivity(), 2131886886, 1).show();
                    }
                    // Loading is switched off after all three error branches, so the form becomes
                    // usable again.
                    emailFragment.setLoading(false);
                }
                return;
            }
            // The stack trace is printed, then standard superclass handling follows.
            case 23:
                th.printStackTrace();
                super.error(str, th);
                return;
            default:
                super.error(str, th);
                return;
        }
    }

    @Override // com.a2t.a2tlib.tools.ArgumentCallback
    public final void done(Object obj) {
        // In every case obj is the operation's result, cast to the type that case expects: URL
        // string, list, User, Bitmap or category.
        int i = this.$case;
        Object obj2 = this.target;
        switch (i) {
            // The URL is handed to the app's opener. If the app scheme appears anywhere in it, the
            // hosting activity is also finished, so the in-app link replaces this screen.
            case 0: {
                String url = (String) obj;
                MealImageDetailFragment mealImageDetailFragment = (MealImageDetailFragment) obj2;
                IxdatoApplication.openUrl(mealImageDetailFragment.getActivity(), url);
                if (url.contains("ixdato://")) {
                    mealImageDetailFragment.requireActivity().finish();
                }
                return;
            }
            // New testimonies are appended, then one tab is added per new item. A tab is selected
            // only if it is added to an empty TabLayout. Example: an empty layout given 3 items
            // gets 3 tabs with the first selected; a later batch adds tabs without changing the
            // selection.
            case 1: {
                List list = (List) obj;
                MealActionFreeActivity mealActionFreeActivity = (MealActionFreeActivity) obj2;
                mealActionFreeActivity.testimonies.addAll(list);
                mealActionFreeActivity.adapter.notifyDataSetChanged();
                for (int i2 = 0; i2 < list.size(); i2++) {
                    TabLayout tabLayout = mealActionFreeActivity.tabLayout;
                    tabLayout.addTab(tabLayout.newTab(), tabLayout.getTabCount() == 0);
                }
                return;
            }
            // Login success clears the login state. A registered user goes to HomeActivity and the
            // rest is skipped; an unregistered user follows the same onboarding path as error case
            // 2.
            case 2: {
                User user = (User) obj;
                ActionTask actionTask = (ActionTask) ((ResultCallback) obj2).owner;
                IxdatoApplication.loginState.setValue(Boolean.FALSE);
                if (user.isRegistered()) {
                    Activity activity = (Activity) actionTask.target;
                    Intent intent = new Intent((Activity) actionTask.target, HomeActivity.class);
                    intent.putExtra("logged_in", true);
                    activity.startActivity(intent);
                    // An existing HomeActivity is kept open; any other launching activity is
                    // finished so the back stack does not return to the login screen.
                    if (!(activity instanceof HomeActivity)) {
                        activity.finish();
                    }
                    return;
                }
                Activity activity2 = (Activity) actionTask.target;
                Intent intent2 = new Intent((Activity) actionTask.target, OnBoardingActivity.class);
                AppPreferences.putBoolean("external_login_done", true);
                activity2.startActivity(intent2);
                activity2.finish();
                return;
            }
            case 3: {
                List list2 = (List) obj;
                OnBoardingActivity onBoardingActivity = (OnBoardingActivity) obj2;
                // The pager is shown before the list is handed over, so the posted runnable works
                // on a visible pager.
                onBoardingActivity.loadingBar.setVisibility(View.GONE);
                onBoardingActivity.viewPager.setVisibility(View.VISIBLE);
                // Even with zero delay, the runnable runs on a later pass of the current thread's
                // message loop, after this method returns, not inline.
                new Handler().postDelayed(new TaskRunnable(onBoardingActivity, list2, 12, false), 0L);
                return;
            }
            // App-scheme URLs close the web screen with RESULT_OK (-1) and a "close" extra, then
            // open the deep link. A null URL, or any other URL, goes to the external browser.
            case 4: {
                String url2 = (String) obj;
                Fragment webLinkFragment = (Fragment) obj2;
                if (url2 != null && url2.startsWith("ixdato://")) {
                    Intent intent3 = new Intent();
                    intent3.putExtra("close", true);
                    webLinkFragment.requireActivity().setResult(-1, intent3);
                    webLinkFragment.requireActivity().finish();
                    Uri parse = Uri.parse(url2);
                    // The deep link is handled only when the parsed scheme is exactly the app
                    // scheme and a host is present; otherwise the activity just finishes.
                    if ("ixdato".equals(parse.getScheme()) && parse.getHost() != null) {
                        IxdatoApplication.handleDeepLink(webLinkFragment.requireActivity(), parse, false);
                    }
                } else {
                    WebUtils.openInWeb(webLinkFragment.requireActivity(), url2);
                }
                return;
            }
            // The result string is parsed as a Uri and handled as a deep link from the activity
            // hosting the meal fragment.
            case 5:
                IxdatoApplication.handleDeepLink(((MealExpandListener) obj2).fragment.getActivity(), Uri.parse((String) obj), false);
                return;
            // Builds the advert strip. If the fragment cannot apply changes, nothing is built, but
            // autoScrollDone is still set below.
            case 6: {
                List list3 = (List) obj;
                Timber.d("JPS_D LOAD ADVERTS LIST %s", list3);
                HomeFragment homeFragment = (HomeFragment) obj2;
                if (homeFragment.canApplyChanges()) {
                    if (list3.isEmpty()) {
                        HomeFragment.hideView(homeFragment, 2131296708);
                    } else {
                        // The API session cookie is copied into the WebView CookieManager for the
                        // base URL before any advert WebView loads, so advert pages are requested
                        // with the same session.
                        String cookie = APIHelper.getInstance().getCookie();
                        CookieManager.getInstance().setCookie(EnvironmentConfig.getInstance().getBaseUrl(), cookie);
                        ViewGroup viewCollection = (ViewGroup) homeFragment.inflateLayout(2131493003);
                        Timber.d("JPS_D ADVERT LIST " + list3.size() + ": " + list3);
                        Iterator it = list3.iterator();
                        while (it.hasNext()) {
                            AdvertNotification advertNotification = (AdvertNotification) it.next();
                            Timber.d("JPS_D ADVERT URL DONT START WITH ixdato:// y es %s", advertNotification.url);
                            FragmentActivity requireActivity = homeFragment.requireActivity();
                            WebView webView = new WebView(requireActivity);
                            // Each WebView fills the width (-1 is MATCH_PARENT) and takes a fixed
                            // height from a dimension resource.
                            int dimensionPixelSize = homeFragment.getResources().getDimensionPixelSize(2131099848);
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, dimensionPixelSize);
                            layoutParams.setMargins(0, 0, 0, 0);
                            webView.setLayoutParams(layoutParams);
                            Timber.d("JPS_D ADVER URL LOADED IS %s", EnvironmentConfig.getInstance().getBaseUrl() + "/" + advertNotification.url);
                            // The URL is the base URL, a slash, then the advert's url field, so
                            // base B and path p load B/p.
                            webView.loadUrl(EnvironmentConfig.getInstance().getBaseUrl() + "/" + advertNotification.url);
                            // Only adverts whose url field starts with the app scheme get a click
                            // listener; the rest rely on the HomeWebViewClient set below.
                            if (advertNotification.url.startsWith("ixdato://")) {
                                Timber.d("JPS_D ADVERT URL STARTS WITH ixdato:// y es %s", advertNotification.url);
                                webView.setOnClickListener(new PlanLinkClickListener(2, this, advertNotification));
                            }
                            webView.setWebViewClient(new HomeWebViewClient(this, webView));
                            WebSettings settings = webView.getSettings();
                            // JavaScript is enabled on every advert WebView and built-in zoom
                            // controls are turned off.
                            settings.setJavaScriptEnabled(true);
                            settings.setBuiltInZoomControls(false);
                            viewCollection.addView(webView);
                        }
                        // All the WebViews go into one inflated group, which is added to the
                        // container once, after the loop.
                        homeFragment.addViewToContainer(viewCollection, 2131296708);
                    }
                }
                // Set on every success path, and by error case 6, so auto-scroll never waits on
                // adverts.
                homeFragment.autoScrollDone = true;
                return;
            }
            // The container is cleared before the canApplyChanges check, so a fragment that cannot
            // apply changes is left with an empty container.
            case 7: {
                User user2 = (User) obj;
                HomeFragment homeFragment2 = ((DietWeekChecker) obj2).fragment;
                homeFragment2.clearContainer(2131296743);
                if (homeFragment2.canApplyChanges()) {
                    Integer dietPlanId = user2.diet_plan_id;
                    View inflateLayout;
                    // A null or zero diet_plan_id counts as no plan. Example: id 5 inflates the
                    // plan layout; id 0 gets the no-plan layout with a click listener.
                    if (dietPlanId != null && !dietPlanId.equals(0)) {
                        inflateLayout = homeFragment2.inflateLayout(2131493011);
                    } else {
                        inflateLayout = homeFragment2.inflateLayout(2131493012);
                        inflateLayout.findViewById(2131296728).setOnClickListener(new DispatchClickListener(this, 17));
                    }
                    homeFragment2.addViewToContainer(inflateLayout, 2131296743);
                }
                return;
            }
            // Builds the whole profile screen from the User. Header fields are filled first,
            // weights are requested in the background, and then rowContainer is rebuilt section by
            // section.
            case 8: {
                Integer arrowIcon = 2131165733;
                User user = (User) obj;
                ProfileContentFragment profileFragment = (ProfileContentFragment) obj2;
                profileFragment.rowContainer.setVisibility(View.VISIBLE);
                FragmentActivity activity = profileFragment.getActivity();
                profileFragment.secondInfoText.setVisibility(View.VISIBLE);
                profileFragment.headerView.setVisibility(View.VISIBLE);
                profileFragment.avatarImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                profileFragment.thirdRowView.setVisibility(View.VISIBLE);
                // The avatar first gets a click listener, which the offline check below may remove
                // again.
                profileFragment.avatarImage.setOnClickListener(new TaggedClickListener(15, profileFragment, activity));
                // The plan line appears only when a plan name is set, and its colour depends on
                // premium status; otherwise the line is hidden.
                if (StringUtils.isNotEmpty(user.diet_plan_name)) {
                    profileFragment.thirdInfoText.setText(profileFragment.getResources().getString(2131886668, user.diet_plan_name));
                    if (UserSession.isPremium()) {
                        profileFragment.thirdInfoText.setTextColor(profileFragment.getResources().getColor(2131034948, IxdatoApplication.instance.getTheme()));
                    } else {
                        profileFragment.thirdInfoText.setTextColor(profileFragment.getResources().getColor(2131034258, IxdatoApplication.instance.getTheme()));
                    }
                } else {
                    profileFragment.thirdInfoText.setVisibility(View.GONE);
                }
                FragmentActivity activity1 = profileFragment.getActivity();
                boolean premium = PremiumManager.isOnline(activity1);
                Integer genderText = null;
                // Offline, the avatar loses its click listener.
                if (!premium) {
                    profileFragment.avatarImage.setOnClickListener(null);
                }
                // A failure while filling the name, email or avatar is printed and ignored, so the
                // row list below is still built.
                try {
                    String displayName = user.first_name + " " + user.last_name;
                    if (displayName != null) {
                        // This shows the name from this User, which is also stored below.
                        profileFragment.firstInfoText.setText(displayName);
                    }
                    String email = AppPreferences.getString("user_email", null);
                    if (StringUtils.isNotEmpty(email)) {
                        profileFragment.secondInfoText.setText(email);
                    }
                    // The full name is also stored in preferences, so later reads see the value
                    // from this User.
                    AppPreferences.putString("user_display_name", user.first_name + " " + user.last_name, false);
                    // Both Glide caches are bypassed, so the avatar is fetched from its URL on
                    // every load and a replaced image at the same URL shows up.
                    if (!StringUtils.isEmpty(user.profile_image)) {
                        Glide.with(profileFragment.avatarImage)
                                .load(user.profile_image).transition(DrawableTransitionOptions.withCrossFade()).placeholder(2131165538).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(profileFragment.avatarImage);
                    } else {
                        // Without an image the placeholder is shown centred, not centre-cropped as
                        // set above.
                        profileFragment.avatarImage.setImageResource(2131165538);
                        profileFragment.avatarImage.setScaleType(ImageView.ScaleType.CENTER);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The WeightUiHelper singleton is created lazily on first use and shared
                // afterwards.
                if (WeightUiHelper.instance == null) {
                    WeightUiHelper.instance = new WeightUiHelper();
                }
                WeightUiHelper weightUiHelper = WeightUiHelper.instance;
                FragmentActivity activity2 = profileFragment.getActivity();
                View weightContainer = profileFragment.chartContainer;
                LineChart weightChart = profileFragment.chart;
                View weightEmptyView = profileFragment.secondRowView;
                TextView weightText = profileFragment.fourthInfoText;
                TextView weightDiffText = profileFragment.fifthInfoText;
                TextView weightGoalText = profileFragment.sixthInfoText;
                Button addWeightButton = profileFragment.actionButton;
                TaggedWrapper weightWrapper = new TaggedWrapper(profileFragment, 24);
                // Weights load asynchronously. WeightsLoadCallback receives the chart and text
                // views to fill in later, and the rows below are built without waiting for it.
                APIHelper.getInstance().getWeights(new WeightsLoadCallback(weightUiHelper, activity2, weightContainer, weightChart,
                        weightEmptyView, weightText, weightDiffText, weightGoalText, addWeightButton, weightWrapper));
                profileFragment.updateVersion();
                Integer planIcon = 2131165744;
                // Clearing first makes each call rebuild the list, not add a second copy below the
                // first.
                profileFragment.rowContainer.removeAllViews();
                profileFragment.rowContainer.addView(profileFragment.createTextRow(Integer.valueOf(2131886679)));
                profileFragment.rowContainer.addView(profileFragment.createRow(2131165739, arrowIcon, profileFragment.getString(2131886682), null, new HistoryClickListener(5)));
                // The extra row appears only when the stored biometric types string contains
                // "potassium".
                if (AppPreferences.getString("biometric_types", null) != null
                        && AppPreferences.getString("biometric_types", null).contains("potassium")) {
                    profileFragment.rowContainer.addView(profileFragment.createRow(2131165460, arrowIcon, profileFragment.getString(2131886674), null, new HistoryClickListener(6)));
                }
                profileFragment.rowContainer.addView(profileFragment.createRow(2131165743, arrowIcon, profileFragment.getString(2131886667), null, new HistoryClickListener(7)));
                // These two rows are built only for premium users.
                if (UserSession.isPremium()) {
                    profileFragment.rowContainer.addView(profileFragment.createRow(2131165735, arrowIcon, profileFragment.getString(2131886662), null, new HistoryClickListener(3)));
                    profileFragment.rowContainer.addView(profileFragment.createRow(2131165557, arrowIcon, profileFragment.getString(2131886665), null, new HistoryClickListener(4)));
                }
                profileFragment.rowContainer.addView(profileFragment.createTextRow(Integer.valueOf(2131886678)));
                String unitSystem = AppPreferences.getString("international_unitsystem", null);
                // Commas are turned into dots so decimal-comma values parse. Metric example:
                // weight "70,5" gives 70.5 and height "175" gives 1.75 m, so BMI is 70.5 / 3.0625,
                // about 23.02.
                float weight = Float.parseFloat(user.weight.replace(",", "."));
                float heightMeters = Float.parseFloat(user.height.replace(",", ".")) / 100.0F;
                float heightSquared;
                // The unit preference decides the formula. Any value other than "metric" takes the
                // imperial path.
                if (unitSystem.equals("metric")) {
                    heightSquared = heightMeters * heightMeters;
                } else {
                    // Imperial profile: height in inches, weight in pounds
                    float heightFromInches = Integer.parseInt(user.height) * 2.54F / 100.0F;
                    // Imperial example: 154 lb times 0.453592 gives about 69.85 kg; 69 in times
                    // 2.54 gives 1.7526 m, squared about 3.0716; BMI is about 22.74.
                    weight *= 0.453592F;
                    heightSquared = heightFromInches * heightFromInches;
                }
                String bmi = MathUtils.roundToText(weight / heightSquared, 1);
                profileFragment.rowContainer.addView(profileFragment.createRow(Integer.valueOf(2131165742), null, profileFragment.getString(2131886349), bmi, null));
                View heightRow = profileFragment.createRow(2131165738, arrowIcon, profileFragment.getString(2131886309), "", new ProfileMenuClickListener(profileFragment, 0));
                // heightMeters is the raw height divided by 100 on both paths, so this gives the
                // stored number back as an integer: "175" gives 175, and "69" gives 69.
                int heightValue = (int) (heightMeters * 100.0F);
                TextView heightText = (TextView) heightRow.findViewById(2131297131);
                try {
                    String currentUnitSystem = AppPreferences.getString("international_unitsystem", null);
                    if (currentUnitSystem.equals("metric")) {
                        heightText.setText(heightValue + " " + IxdatoApplication.instance.getResources().getString(2131886183));
                    } else if (currentUnitSystem.equals("english")) {
                        // The English display splits inches into feet and inches. 69 becomes 69/12
                        // = 5 and 69%12 = 9, shown as 5' 9''. Any other unit value leaves the text
                        // empty.
                        heightText.setText(heightValue / 12 + "' " + heightValue % 12 + "''");
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                profileFragment.rowContainer.addView(heightRow);
                // Only "male" and "female" map to label strings; any other or empty gender gives
                // the gender row an empty label.
                if (!StringUtils.isEmpty(user.gender)) {
                    if (user.gender.equals("male")) {
                        genderText = 2131886293;
                    } else if (user.gender.equals("female")) {
                        genderText = 2131886292;
                    }
                }
                // dietRow is an existing view kept by the fragment and re-added on each rebuild,
                // not created here.
                profileFragment.rowContainer.addView(profileFragment.dietRow);
                ProfileMenuClickListener genderListener = new ProfileMenuClickListener(profileFragment, 1);
                profileFragment.rowContainer.addView(profileFragment.createRow(Integer.valueOf(2131165737), arrowIcon, genderText != null ? profileFragment.getString(genderText.intValue()) : "", null, genderListener));
                // The objective row, named by the chosen objective, opens the objective step of the
                // edit screen.
                String objectiveTitle = profileFragment.getString(R.string.profile_objective);
                // Objectives are matched on the string form of their value. If several match, the
                // last one wins; with no match, the default title stays.
                for (CardItem objective : ObjectiveRepository.instance.objectives) {
                    if (String.valueOf(objective.value).equals(user.objective)) {
                        objectiveTitle = objective.title;
                    }
                }
                profileFragment.rowContainer.addView(profileFragment.createRow(Integer.valueOf(2131165746), arrowIcon, objectiveTitle, null, new ProfileMenuClickListener(profileFragment, 10)));
                profileFragment.rowContainer.addView(profileFragment.createTextRow(Integer.valueOf(2131886677)));
                // The name row uses its own trailing icon and opens a dialog listener instead of a
                // menu listener.
                profileFragment.rowContainer.addView(profileFragment.createRow(Integer.valueOf(2131165745), Integer.valueOf(2131165747), UserSession.instance.getFullName(), null,
                        new ProfileDialogClickListener(profileFragment, 1)));
                View planRow;
                // Premium users get menu mode 2 on the plan row. Others get mode 3, with the label
                // text replaced and both label and icon tinted.
                if (UserSession.isPremium()) {
                    planRow = profileFragment.createRow(planIcon, arrowIcon, profileFragment.getString(2131886237), null, new ProfileMenuClickListener(profileFragment, 2));
                } else {
                    planRow = profileFragment.createRow(planIcon, arrowIcon, profileFragment.getString(2131886237), null, new ProfileMenuClickListener(profileFragment, 3));
                    ((TextView) planRow.findViewById(2131297133)).setText(2131886297);
                    ((TextView) planRow.findViewById(2131297133))
                            .setTextColor(profileFragment.getResources().getColor(2131034948, IxdatoApplication.instance.getTheme()));
                    ((ImageView) planRow.findViewById(2131297132))
                            .setColorFilter(profileFragment.getResources().getColor(2131034948, IxdatoApplication.instance.getTheme()));
                }
                profileFragment.rowContainer.addView(planRow);
                profileFragment.rowContainer.addView(profileFragment.createRow(2131165440, arrowIcon, profileFragment.getString(2131886361), null, new ProfileMenuClickListener(profileFragment, 4)));
                profileFragment.rowContainer.addView(profileFragment.createRow(2131165741, arrowIcon, profileFragment.getString(2131886670), null, new ProfileMenuClickListener(profileFragment, 5)));
                View highlightedRow = profileFragment.createRow(2131165757, arrowIcon, profileFragment.getString(2131886254), null, new ProfileMenuClickListener(profileFragment, 6));
                ((ImageView) highlightedRow.findViewById(2131297132))
                        .setColorFilter(profileFragment.getResources().getColor(2131034279, IxdatoApplication.instance.getTheme()));
                profileFragment.rowContainer.addView(highlightedRow);
                // This row's listener receives the User itself, and both text and icon are
                // recoloured.
                View warningRow = profileFragment.createRow(2131165734, arrowIcon, profileFragment.getString(2131886253), null, new TaggedClickListener(16, profileFragment, user));
                ((TextView) warningRow.findViewById(2131297133))
                        .setTextColor(profileFragment.getResources().getColor(2131034252, IxdatoApplication.instance.getTheme()));
                ((ImageView) warningRow.findViewById(2131297132))
                        .setColorFilter(profileFragment.getResources().getColor(2131034252, IxdatoApplication.instance.getTheme()));
                profileFragment.rowContainer.addView(warningRow);
                profileFragment.rowContainer.addView(profileFragment.createTextRow(Integer.valueOf(2131886676)));
                profileFragment.rowContainer.addView(profileFragment.createRow(2131165732, arrowIcon, profileFragment.getString(2131886671), null, new ProfileMenuClickListener(profileFragment, 7)));
                profileFragment.rowContainer.addView(profileFragment.createRow(2131165736, arrowIcon, profileFragment.getString(2131886663), null, new ProfileMenuClickListener(profileFragment, 8)));
                profileFragment.rowContainer.addView(profileFragment.createRow(2131165749, arrowIcon, profileFragment.getString(2131886672), null, new ProfileMenuClickListener(profileFragment, 9)));
                return;
            }
            // The uploaded avatar URL is saved as the user's profile image. All other update
            // fields are passed as null.
            case 9: {
                String url3 = (String) obj;
                APIHelper.getInstance().updateUser(String.valueOf(UserSession.getUserId()), null, null, null, null, null, null, url3, new ResetCallback(1));
                return;
            }
            // Target chain: the case 11 callback, then the MultiActionCallback whose owner is the
            // profile fragment. The cropped bitmap is shown at once, before its upload finishes.
            case 10: {
                Bitmap bitmap = (Bitmap) obj;
                MultiActionCallback multiActionA2tCallback = (MultiActionCallback) ((ActionCallback) obj2).target;
                ((ProfileContentFragment) multiActionA2tCallback.owner).avatarImage.setImageBitmap(bitmap);
                // The path depends only on the user id, for example "profiles/42.jpg" for user 42,
                // so each upload for a user uses the same key.
                String imagePath = StringUtils2.concat("profiles/", UserSession.getUserId(), ".jpg");
                FileUploader imageUploader = FileUploader.getInstance();
                FragmentActivity activity3 = ((ProfileContentFragment) multiActionA2tCallback.owner).getActivity();
                ActionCallback uploadCallback = new ActionCallback(this, 9);
                EnvironmentConfig environmentConfig = EnvironmentConfig.getInstance();
                // The bucket is written on the shared FileUploader singleton for the current
                // environment. It is set again just before every upload, so an earlier upload's
                // value is never relied on.
                imageUploader.bucket = (String) EnvironmentConfig.uploadBuckets.get(environmentConfig.environment);
                // The upload result arrives in case 9, whose target is this callback.
                new UploadImageTask(imageUploader, activity3, imagePath, bitmap, uploadCallback).execute(new Void[0]);
                return;
            }
            case 11: {
                Bitmap bitmap2 = (Bitmap) obj;
                MultiActionCallback multiActionA2tCallback2 = (MultiActionCallback) obj2;
                try {
                    // The Intent is built with the payload as its Activity context, but the owner
                    // fragment starts it.
                    Intent intent4 = new Intent((Activity) multiActionA2tCallback2.payload, CropActivity.class);
                    // The bitmap and the result callback go through static fields on
                    // CropHolder, not through the Intent. startActivity only queues the
                    // launch, so setting the callback right after it still happens before
                    // CropActivity runs. Fragment.startActivity throws IllegalStateException when
                    // the fragment is not attached. In that case the callback is never set.
                    CropHolder.bitmap = bitmap2;
                    intent4.putExtra("is_profile", true);
                    ((ProfileContentFragment) multiActionA2tCallback2.owner).startActivity(intent4);
                    CropHolder.callback = new ActionCallback(this, 10);
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                return;
            }
            // Nothing happens when the fragment has no holder. Otherwise the category is recorded,
            // sent as an analytics event, and opened as a new RecipeSearchFragment.
            case 12: {
                RecipeCategory recipesCategory = (RecipeCategory) obj;
                SearchViewCallbacks searchViewCallbacks = ((CategoryRecipesFragment) obj2).holder;
                if (searchViewCallbacks != null) {
                    CategoryViewHolder categoryViewHolder = searchViewCallbacks.presenter;
                    categoryViewHolder.categorySelected = true;
                    String title = recipesCategory.title;
                    HashMap hashMap = new HashMap();
                    hashMap.put("search_term", title);
                    AppUtils.sendAnalyticsEvent("recipe", "category", hashMap);
                    Bundle bundle = new Bundle();
                    bundle.putString("tags", recipesCategory.tags);
                    bundle.putString("categoryTitle", recipesCategory.title);
                    // Duration, plate type and difficulty go into the arguments only when set, so
                    // a missing key means no filter of that kind.
                    Integer num = recipesCategory.duration;
                    if (num != null) {
                        bundle.putInt("duration", num.intValue());
                    }
                    Integer num2 = recipesCategory.plate_type;
                    if (num2 != null) {
                        bundle.putInt("plate_type", num2.intValue());
                    }
                    String str4 = recipesCategory.difficulty;
                    if (str4 != null) {
                        bundle.putString("difficulty", str4);
                    }
                    TaggedWrapper taggedWrapper = new TaggedWrapper(searchViewCallbacks, 26);
                    RecipeSearchFragment recipeSearchFragment = new RecipeSearchFragment();
                    recipeSearchFragment.setArguments(bundle);
                    recipeSearchFragment.listener = taggedWrapper;
                    // The presenter keeps a reference to the new fragment even if no navigation
                    // host is available to commit it.
                    categoryViewHolder.searchFragment = recipeSearchFragment;
                    Integer containerId = 2131297165;
                    NestedStepFragment navigationHost = FragmentNavigator.instance.fragment;
                    // The fragment is committed with the tag "recipesearch" into the shared
                    // navigator's host, and only when that host exists.
                    if (navigationHost != null) {
                        navigationHost.commitFragment(containerId, recipeSearchFragment, "recipesearch");
                    }
                }
                return;
            }
            // The entered comment is stored on the fragment before saving, because saveMeal sends
            // the fragment's current state. A failure comes back through error case 13.
            case 13: {
                String str5 = (String) obj;
                MealDetailFragment mealDetailFragment = (MealDetailFragment) ((ClickListener) obj2).target;
                mealDetailFragment.comment = str5;
                mealDetailFragment.saveMeal(new DoneAction(this, 2));
                return;
            }
            // The result is the uploaded picture URL. Target chain: the case 15 callback, then a
            // TaskRunnable, then an ActionCallback, then the ImagePickCallback.
            case 14: {
                String str6 = (String) obj;
                TaskRunnable taskRunnable = (TaskRunnable) ((ActionCallback) obj2).target;
                // A null URL means nothing was stored, so only the dialog is closed. Otherwise the
                // picture is shown and saved, and the dialog is passed on to
                // PictureUploadCallback.
                if (str6 != null) {
                    MealDetailFragment mealDetailFragment2 = ((ImagePickCallback) ((ActionCallback) taskRunnable.target).target).fragment;
                    mealDetailFragment2.picture = str6;
                    mealDetailFragment2.bindRecipeUi();
                    ImagePickCallback imagePickCallback = (ImagePickCallback) ((ActionCallback) taskRunnable.target).target;
                    imagePickCallback.fragment.saveMeal(new PictureUploadCallback(this, str6, imagePickCallback.dialog));
                } else {
                    ProgressDialogFactory.dismiss(((ImagePickCallback) ((ActionCallback) taskRunnable.target).target).dialog);
                }
                ((ImagePickCallback) ((ActionCallback) taskRunnable.target).target).fragment.showActionAlert("photo");
                return;
            }
            case 15: {
                Bitmap bitmap3 = (Bitmap) obj;
                ActionCallback actionCallback = (ActionCallback) ((TaskRunnable) obj2).target;
                ((ImagePickCallback) actionCallback.target).activity.runOnUiThread(new unnamed.TaskRunnable2(((ImagePickCallback) actionCallback.target).dialog, 29));
                ImagePickCallback imagePickCallback2 = (ImagePickCallback) actionCallback.target;
                // The key combines the meal id with the current time, for example
                // "meals/7/1000.jpg" for meal 7 at time 1000, so uploads for one meal made in
                // different milliseconds get different keys.
                String str7 = "meals/" + imagePickCallback2.mealId + "/" + System.currentTimeMillis() + ".jpg";
                FileUploader imageUploader2 = FileUploader.getInstance();
                FragmentActivity activity4 = imagePickCallback2.fragment.getActivity();
                ActionCallback actionCallback2 = new ActionCallback(this, 14);
                EnvironmentConfig environmentConfig2 = EnvironmentConfig.getInstance();
                // As in case 10, the bucket on the shared uploader is set just before the upload.
                // Its result comes back through case 14.
                imageUploader2.bucket = (String) EnvironmentConfig.uploadBuckets.get(environmentConfig2.environment);
                new UploadImageTask(imageUploader2, activity4, str7, bitmap3, actionCallback2).execute(new Void[0]);
                return;
            }
            case 16: {
                Bitmap bitmap4 = (Bitmap) obj;
                ImagePickCallback imagePickCallback3 = (ImagePickCallback) obj2;
                // The check uses the callback's activity field, but the runnable is posted through
                // the fragment's activity. Any exception while getting that activity or posting to
                // it is logged and swallowed.
                if (imagePickCallback3.activity != null) {
                    try {
                        imagePickCallback3.fragment.getActivity().runOnUiThread(new TaskRunnable(this, bitmap4, 16, false));
                    } catch (Exception e2) {
                        Timber.e(e2, "Upload Image Error\nnon message");
                        e2.printStackTrace();
                    }
                }
                return;
            }
            // The target is the activity itself, and the result is the URL to open.
            case 17:
                IxdatoApplication.openUrl((FragmentActivity) obj2, (String) obj);
                return;
            case 18:
                // The adapter's host is cast to an activity to open the URL.
                IxdatoApplication.openUrl((FragmentActivity) ((MixedListAdapter) obj2).host, (String) obj);
                return;
            case 19: {
                List list4 = (List) obj;
                RecipeSearchFragment recipeSearchFragment2 = (RecipeSearchFragment) obj2;
                // The list is replaced, not appended, so each search shows only its own results.
                recipeSearchFragment2.items.clear();
                recipeSearchFragment2.items.addAll(list4);
                recipeSearchFragment2.adapter.notifyDataSetChanged();
                recipeSearchFragment2.recipeList.setVisibility(View.VISIBLE);
                // The same search term and result count go to two analytics systems, under
                // different key names for each.
                HashMap hashMap2 = new HashMap();
                Bundle bundle2 = new Bundle();
                hashMap2.put("Search Term", recipeSearchFragment2.searchTerm);
                hashMap2.put("Num Results", Integer.valueOf(list4.size()));
                bundle2.putString("search_term", recipeSearchFragment2.searchTerm);
                bundle2.putInt("num_results", list4.size());
                Analytics.trackEvent("Search Ingredients", hashMap2);
                FirebaseAnalytics.getInstance(IxdatoApplication.instance).logEvent("search_ingredients", bundle2);
                return;
            }
            // The progress dialog is dismissed before the success handler runs.
            case 20: {
                GoogleRegisterCallback googleRegisterCallback = (GoogleRegisterCallback) obj2;
                ProgressDialogFactory.dismiss(googleRegisterCallback.target.progressDialog);
                googleRegisterCallback.target.onSignupSuccess();
                return;
            }
            case 21: {
                User user4 = (User) obj;
                // Target chain: an ActionCallback2 whose target is the PlanLinkClickListener
                // holding the privacy fragment and the activity.
                PlanLinkClickListener planLinkClickListener = (PlanLinkClickListener) ((ActionCallback2) obj2).target;
                if (user4 != null) {
                    Integer groupDataExchange = user4.group_data_exchange;
                    // Conditions are fetched only when group data exchange is 1 or 2, no
                    // acceptance is recorded and the fragment has no consent yet. Example:
                    // exchange 2 with no acceptance fetches conditions; exchange 0 or a null user
                    // finishes the activity.
                    if (groupDataExchange != null && !((PrivacyFragment) planLinkClickListener.fragment).hasConsented
                            && (groupDataExchange.intValue() == 1 && user4.conditions_accepted == null
                            || user4.group_data_exchange.intValue() == 2 && user4.conditions_accepted == null)) {
                        PrivacyFragment privacyFragment = (PrivacyFragment) planLinkClickListener.fragment;
                        APIHelper.getInstance().getConditionsText(user4.user_id, new GroupPrivacyCallback(privacyFragment, user4));
                        return;
                    }
                }
                ((Activity) planLinkClickListener.activity).finish();
                return;
            }
            // Both steps run only while the fragment has an activity and can apply changes. The
            // activity is finished before the success handler is called.
            case 22: {
                EmailFragment emailFragment2 = (EmailFragment) obj2;
                Activity activity5 = emailFragment2.getActivity();
                if (activity5 != null && emailFragment2.canApplyChanges()) {
                    activity5.finish();
                    emailFragment2.onSignupSuccess();
                }
                return;
            }
            // Every $case not listed above lands here and treats the result as the survey list.
            default: {
                List list5 = (List) obj;
                androidx.lifecycle.MutableLiveData surveyLiveData = SurveyState.INSTANCE.ready;
                SurveyActivity surveyActivity = (SurveyActivity) obj2;
                // The observer is bound to the activity's lifecycle, so it stops when the activity
                // is destroyed. The next button gets the loaded list through its listener.
                surveyLiveData.observe(surveyActivity, new SurveyViewObserver(this, 4));
                surveyActivity.nextButton.setOnClickListener(new PlanLinkClickListener(4, this, list5));
                return;
            }
        }
    }
}
