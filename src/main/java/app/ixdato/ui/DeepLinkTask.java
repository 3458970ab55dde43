/*
 * Runs one of several small deferred UI actions as a TimerTask, chosen by the type field set at
 * construction. The largest path reads a deep link Uri and either opens a recipe detail or builds
 * a recipe search in the home screen's recipe tab. It reaches that tab through the static
 * HomeTabController and FragmentNavigator instances. Other types adjust card margins after
 * measuring, pop a nested fragment, switch a tip pager between its first two pages, or hide the
 * keyboard. Types 5 and 4 work as a pair: a type-5 task posts a type-4 task that wraps it to the
 * activity's UI thread.
 */
package app.ixdato.ui;

import android.net.Uri;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.a2t.a2tlib.tools.DisplayUtils;
import com.pelrolor.ixdato.R;
import com.pelrolor.ixdato.SimpleWebViewActivity;

import java.util.Set;
import java.util.TimerTask;

import timber.log.Timber;

import app.base.NestedStepFragment;
import app.cards.ExampleRecipeViewHolder;
import unnamed.TaskRunnable;
import app.home.HomeFragment;
import app.home.HomePagerAdapter;
import app.home2.FragmentNavigator;
import app.home2.HomeTabController;
import app.mealdetail.CategoryViewHolder;
import app.mealdetail.RecipeSearchFragment;
import app.mealdetail.SearchRecipesFragment;
import app.mealdetail.SearchViewCallbacks;
import app.tips.TipDismissListener;

/**
 * The type decides both the action and the cast of target. 0 is a Uri and 1 is a
 * SimpleWebViewActivity. 2 is an ExampleRecipeViewHolder and 3 is a NestedStepFragment. 4 is
 * another DeepLinkTask whose target is a TipDismissListener, and 5 is a TipDismissListener. Any
 * other value is a RecipeSearchFragment. When scheduled on a Timer, run() is off the main thread. Types 1 and 5
 * hand their work to the UI thread.
 */
public final class DeepLinkTask extends TimerTask {
    /**
     * Fixed at construction and switched on in run(), so one instance always performs the same
     * action.
     */
    public final int type;
    /**
     * Cast inside run() according to type, so a mismatched pair fails with ClassCastException only
     * when the task runs.
     */
    public final Object target;

    public DeepLinkTask(Object target, int type) {
        super();
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        int type = this.type;
        Object target = this.target;
        switch (type) {
            case 0:
                {
                    // Open a recipe or a recipe search from the link's query parameters
                    Uri uri = (Uri) target;
                    Set<String> queryParameterNames = uri.getQueryParameterNames();
                    // A link with no query parameters does nothing, not even the log line.
                    if (!queryParameterNames.isEmpty()) {
                        Timber.d("Branch Recipes Deep Link with %s", Integer.valueOf(queryParameterNames.size()));
                        HomeTabController controller = HomeTabController.instance;
                        int recipeTab = HomeTabController.recipeTab;
                        ViewPager pager = controller.pager;
                        String title = null;
                        Fragment item;
                        NestedStepFragment fragment;
                        // The recipe tab's page is fetched through the pager's adapter, cast to
                        // HomePagerAdapter. With no pager, or with a page that is not a
                        // NestedStepFragment, fragment stays null and the check below skips the
                        // whole link.
                        if (pager != null && (item = ((HomePagerAdapter) pager.getAdapter()).getItem(recipeTab)) instanceof NestedStepFragment) {
                            fragment = (NestedStepFragment) item;
                        } else {
                            fragment = null;
                        }
                        // Only a SearchRecipesFragment can take the link; any other nested page
                        // ignores it without logging.
                        if (fragment instanceof SearchRecipesFragment) {
                            SearchRecipesFragment searchFragment = (SearchRecipesFragment) fragment;
                            String queryParameter = uri.getQueryParameter("recipe_id");
                            Timber.d("Branch Recipes Deep Link recipe_id is not null? %s",
                                    Boolean.valueOf(queryParameter != null));
                            FragmentNavigator navigator = FragmentNavigator.instance;
                            // Without a recipe_id, the parameters build a search and unknown keys
                            // are ignored. A duration or plate_type that is not an integer is
                            // left out of the search. featured is true only for "1".
                            if (queryParameter == null || queryParameter.isEmpty()) {
                                String difficulty = null;
                                String ingredient = null;
                                Integer duration = null;
                                Integer plateType = null;
                                String tags = null;
                                String ids = null;
                                Boolean featured = null;
                                // Example: ?title=soup&duration=20&featured=yes gives term "soup",
                                // duration 20 and featured false. A value such as duration=abc
                                // logs a warning and keeps duration null.
                                for (String key : queryParameterNames) {
                                    key.getClass();
                                    switch (key) {
                                        case "title":
                                            title = uri.getQueryParameter(key);
                                            break;
                                        case "ingredient":
                                            ingredient = uri.getQueryParameter(key);
                                            break;
                                        case "duration":
                                            try {
                                                duration = Integer.parseInt(uri.getQueryParameter(key));
                                            } catch (NumberFormatException e) {
                                                Timber.w(e, "Branch Recipes Deep Link with invalid duration");
                                            }
                                            break;
                                        case "plate_type":
                                            try {
                                                plateType = Integer.parseInt(uri.getQueryParameter(key));
                                            } catch (NumberFormatException e) {
                                                Timber.w(e, "Branch Recipes Deep Link with invalid plate_type");
                                            }
                                            break;
                                        case "tags":
                                            tags = uri.getQueryParameter(key);
                                            break;
                                        case "difficulty":
                                            difficulty = uri.getQueryParameter(key);
                                            break;
                                        case "ids":
                                            ids = uri.getQueryParameter(key);
                                            break;
                                        case "featured":
                                            featured = uri.getQueryParameter(key).equals("1");
                                            break;
                                    }
                                }
                                CategoryViewHolder presenter = searchFragment.presenter;
                                if (presenter != null) {
                                    // The category panel is expanded before the search is shown in
                                    // it; a panel that is already expanded is left as it is.
                                    if (!presenter.expanded) {
                                        presenter.expand();
                                    }
                                    // The string keys are put even when null, while duration,
                                    // plate_type and featured are added only when they were
                                    // parsed, so they are absent rather than defaulted.
                                    Bundle bundle = new Bundle();
                                    bundle.putString("term", title);
                                    bundle.putString("ingredient", ingredient);
                                    if (duration != null) {
                                        bundle.putInt("duration", duration);
                                    }
                                    if (plateType != null) {
                                        bundle.putInt("plate_type", plateType);
                                    }
                                    bundle.putString("tags", tags);
                                    bundle.putString("difficulty", difficulty);
                                    bundle.putString("ids", ids);
                                    if (featured != null) {
                                        bundle.putBoolean("featured", featured);
                                    }
                                    SearchViewCallbacks callbacks = new SearchViewCallbacks(presenter);
                                    RecipeSearchFragment recipeFragment = new RecipeSearchFragment();
                                    recipeFragment.setArguments(bundle);
                                    recipeFragment.listener = callbacks;
                                    // The presenter records the new search fragment before the
                                    // commit check, so it is set even when no current fragment
                                    // exists to commit it.
                                    presenter.searchFragment = recipeFragment;
                                    Integer containerId = R.id.recipe_home_content_host;
                                    NestedStepFragment current = navigator.fragment;
                                    if (current != null) {
                                        // Committed into the recipe home container under the tag
                                        // "recipesearch" through the navigator's current nested
                                        // fragment.
                                        current.commitFragment(containerId, recipeFragment, "recipesearch");
                                        return;
                                    }
                                    return;
                                }
                                return;
                            }
                            // A recipe_id that is not an int is ignored. The detail opens only when a
                            // presenter exists, but the log line runs either way.
                            int recipeId;
                            try {
                                // An invalid id such as recipe_id=abc logs a warning and ends the
                                // task without expanding the panel.
                                recipeId = Integer.parseInt(uri.getQueryParameter("recipe_id"));
                            } catch (NumberFormatException e) {
                                Timber.w(e, "Branch Recipes Deep Link with invalid recipe_id");
                                return;
                            }
                            CategoryViewHolder presenter = searchFragment.presenter;
                            if (presenter != null) {
                                if (!presenter.expanded) {
                                    presenter.expand();
                                }
                                // Opens through the shared navigator with the parsed id, so
                                // recipe_id=42 opens the detail for recipe 42.
                                navigator.openRecipeDetail(recipeId);
                            }
                            Timber.d("Branch Recipes Deep Link with recipe_id %s", Integer.valueOf(recipeId));
                        }
                    }
                    return;
                }
            case 1:
                ((SimpleWebViewActivity) target).runOnUiThread(new TaskRunnable(this, 8));
                return;
            case 2:
                {
                    ExampleRecipeViewHolder holder = (ExampleRecipeViewHolder) target;
                    // getMeasuredHeight is 0 before the view is measured, which yields margins of
                    // 0 and 5. After a measure of 40 px, the image gets a 20 px top margin and the
                    // name gets 25 px.
                    int halfHeight = holder.difficultyView.getMeasuredHeight() / 2;
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.imageView.getLayoutParams();
                    layoutParams.topMargin = halfHeight;
                    LinearLayout.LayoutParams nameLayoutParams = (LinearLayout.LayoutParams) holder.nameView.getLayoutParams();
                    nameLayoutParams.topMargin = halfHeight + 5;
                    // The params are set again after changing their margins so that each view
                    // requests a new layout with them.
                    holder.imageView.setLayoutParams(layoutParams);
                    holder.nameView.setLayoutParams(nameLayoutParams);
                    return;
                }
            case 3:
                {
                    NestedStepFragment fragment = (NestedStepFragment) target;
                    // Skipped when the fragment reports that it cannot apply changes, so its child
                    // manager is not touched then.
                    if (fragment.canApplyChanges()) {
                        androidx.fragment.app.FragmentManager childManager = fragment.childManager;
                        // Running pending transactions first lets onStackChanged and popFragment
                        // see the child back stack with every committed transaction applied.
                        childManager.executePendingTransactions();
                        fragment.onStackChanged();
                        fragment.popFragment();
                    }
                    return;
                }
            case 4:
                {
                    // Here target is the type-5 task that posted this one, so its own target is
                    // the TipDismissListener that holds the pager.
                    ViewPager pager = (ViewPager) ((TipDismissListener) ((DeepLinkTask) target).target).pager;
                    // Toggles between the first two pages: from page 0 it goes to page 1, and from
                    // any other page it goes to page 0.
                    pager.setCurrentItem(pager.getCurrentItem() == 0 ? 1 : 0);
                    return;
                }
            case 5:
                {
                    HomeFragment homeFragment = (HomeFragment) ((TipDismissListener) target).fragment;
                    // The toggle is posted only while the home fragment can apply changes;
                    // otherwise the tip pager stays on its current page.
                    if (homeFragment.canApplyChanges()) {
                        // Wrapping this task rather than the listener is what lets case 4 reach
                        // the pager through target.target.
                        homeFragment.getActivity().runOnUiThread(new DeepLinkTask(this, 4));
                        return;
                    }
                    return;
                }
            default:
                // Hides the soft keyboard for the activity that hosts the search fragment.
                DisplayUtils.hideKeyboard(((RecipeSearchFragment) target).getActivity());
                return;
        }
    }
}
