/*
 * Dispatches clicks on the meal detail screen by the integer action fixed at construction. Each
 * case works directly on the shared MealDetailFragment's public fields and methods. Favourite, the
 * servings cases 5 and 6 and the plans screen are gated by UserSession.isPremium(), and free users
 * are sent to MealActionFreeActivity. Favourite writes run as a RecipeDatabaseTask on the
 * repository's query executor. Other cases open confirmation dialogs, build a Branch share sheet,
 * start the camera permission check with an ImagePickCallback, or set a rating and save the meal.
 */
package app.mealdetail;

import app.analytics.Analytics;
import app.base.DietCache;
import app.base.DoneAction;
import app.base.UserSession;
import app.branch.TaggedWrapper;
import app.config.EnvironmentConfig;
import app.core.AppUtils;
import app.ixdato.ui.ActionClickListener;
import app.ixdato.ui.DialogButtonListener;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.SharingHelper;
import io.branch.referral.util.LinkProperties;
import io.branch.referral.util.ShareSheetStyle;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.a2t.a2tlib.content.ProgressDialogFactory;
import com.a2t.a2tlib.tools.StringUtils;
import com.a2t.a2tlib.tools.security.Permissions;
import com.pelrolor.ixdato.MealActionFreeActivity;
import com.pelrolor.ixdato.IxdatoApplication;
import com.pelrolor.ixdato.R;
import com.pelrolor.ixdato.api.model.recipes.Recipe;
import com.google.android.material.snackbar.Snackbar;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

public final class MealActionClickListener implements View.OnClickListener {

  public final MealDetailFragment fragment;
  /**
   * Selects the case in onClick, and any value outside 0 to 10 falls to the default case.
   */
  public final int action;

  public MealActionClickListener(MealDetailFragment fragment, int action) {
    this.action = action;
    this.fragment = fragment;
  }

  @Override
  public void onClick(final View view) {

    FragmentActivity activity;
    ProgressDialog progress;
    Intent intent;

    switch (action) {
      case 0:
        fragment.selectTab();
        break;
      case 1: {
        if (UserSession.isPremium()) {

          RecipeViewModel viewModel = fragment.viewModel;
          Recipe favourite = fragment.recipe;
          Executor executor = viewModel.repository.getQueryExecutor();
          // The task gets flag 1 here and flag 0 in the default case. Because it runs on the
          // repository executor, the write may not have finished when the snackbar and analytics
          // below fire.
          executor.execute(new RecipeDatabaseTask(viewModel.repository, favourite, 1));
          // If the fragment is detached, the feedback and analytics are skipped, but the save is
          // already queued.
          if (fragment.getActivity() != null) {

            Snackbar.make(view, view.getResources().getText(R.string.transition_save_description), Snackbar.LENGTH_SHORT).show();
            String name = "Recipe ID";
            int value = fragment.recipe.getId();

            Map<String, Object> params = new HashMap<>();
            params.put(name, value);

            name = "Recipe Title";
            String valueS = fragment.recipe.getTitle();
            params.put(name, valueS);

            name = "Favourite Recipe";
            Analytics.track(name, params);

            Map<String, Object> eventParams = new HashMap<>();
            eventParams.put("recipe_title", fragment.recipe.getTitle());
            eventParams.put("recipe_id", fragment.recipe.getId());
            AppUtils.sendAnalyticsEvent("recipe", "save", eventParams);
          }
        } else {
          if (fragment.getActivity() != null) {
            activity = fragment.getActivity();
            intent = new Intent(activity, MealActionFreeActivity.class);
            fragment.startActivity(intent);
          }
        }
        break;
      }
      case 2:
        IxdatoApplication.startFragmentContainer(fragment.getActivity(), "PlansFragment", null);
        break;
      case 3:
        // Changing the meal clears these fields, so confirmation is asked only when something
        // would be lost: a done state, a comment, a picture or a positive rating. A rating of -1,
        // as ChangeMealCallback sets it, counts as none.
        if (fragment.mealState != null || StringUtils.isNotEmpty(fragment.comment) ||
                StringUtils.isNotEmpty(fragment.picture) || fragment.rating > 0) {

          activity = fragment.getActivity();
          AlertDialog.Builder builder = new AlertDialog.Builder(activity);

          builder.setTitle(R.string.transition_action_change_meal_title);
          builder.setMessage(R.string.transition_action_change_meal_content);

          builder.setPositiveButton(R.string.transition_ok, new ActionClickListener(fragment, 5));
          builder.setNegativeButton(android.R.string.cancel, new DialogButtonListener(2));

          builder.show();
        } else {
          fragment.reloadMeals();
        }
        break;
      case 4:
        // Shows the placeholder group instead of the content and swaps the tab colours, giving the
        // secondary tab a white background with dark text.
        fragment.placeholderGroup.setVisibility(View.VISIBLE);
        fragment.contentGroup.setVisibility(View.GONE);

        fragment.tabPrimary.setBackgroundColor(Color.parseColor("#ededed"));
        fragment.tabSecondary.setBackgroundColor(Color.parseColor("#ffffff"));

        fragment.tabPrimary.setTextColor(Color.parseColor("#979797"));
        fragment.tabSecondary.setTextColor(Color.parseColor("#4a4a4a"));
        break;
      case 5:
        if (UserSession.isPremium()) {
          // Servings change in half steps: +0.5 here and -0.5 in case 6, and non-premium users get
          // MealActionFreeActivity instead.
          fragment.changePersons(0.5D);
        } else {
          if (fragment.getActivity() != null) {
            activity = fragment.getActivity();
            intent = new Intent(activity, MealActionFreeActivity.class);
            fragment.startActivity(intent);
          }
        }
        break;
      case 6:
        if (UserSession.isPremium()) {
          fragment.changePersons(-0.5D);
        } else {
          if (fragment.getActivity() != null) {
            activity = fragment.getActivity();
            intent = new Intent(activity, MealActionFreeActivity.class);
            fragment.startActivity(intent);
          }
        }
        break;
      case 7: {
        Recipe recipe = fragment.recipe;
        // The share data comes from the recipe: slug, title, share body text and image URL. Both
        // visibility modes are set to PUBLIC.
        BranchUniversalObject content = new BranchUniversalObject()
                .setCanonicalIdentifier(recipe.getSlug())
                .setTitle(recipe.getTitle())
                .setContentDescription(fragment.getString(R.string.share_body))
                .setContentImageUrl(recipe.getImgUrl())
                .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                .setLocalIndexMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC);

        // For example, recipe id 42 gives recipes?recipe_id=42. The desktop and canonical link is
        // the configured web URL followed by /recipe/ and the slug.
        String path = "recipes?recipe_id=" + recipe.getId();
        String description = EnvironmentConfig.getInstance().getWebUrl();
        String link = description + "/recipe/" + recipe.getSlug();

        // These "$" keys become link data. The same path serves iOS and Android.
        LinkProperties properties = new LinkProperties()
                .setFeature("share")
                .addControlParameter("$twitter_site", "@example_app")
                .addControlParameter("$twitter_description", recipe.getTitle())
                .addControlParameter("$ios_deeplink_path", path)
                .addControlParameter("$android_deeplink_path", path)
                .addControlParameter("$desktop_url", link)
                .addControlParameter("$canonical_url", link);

        activity = fragment.getActivity();

        if (activity != null) {
          // path and description are reused for the share message. The share body string becomes
          // its text and the recipe title its title, since the deep link path is already stored in
          // properties.
          path = fragment.getString(R.string.share_body);
          description = recipe.getTitle();

          // Either icon may be null. A null icon leaves its copy-link entry or more-options entry,
          // and that entry's texts, unset.
          Drawable defaultShareIcon = ContextCompat.getDrawable(activity, android.R.drawable.ic_menu_send);
          String defaultShareText = fragment.getString(R.string.recipe_share_default_text);
          String defaultDescriptionText = fragment.getString(R.string.recipe_share_default_description);

          Drawable copyLinkIcon = ContextCompat.getDrawable(activity, android.R.drawable.ic_menu_search);
          String copyLinkText = fragment.getString(R.string.recipe_share_copy_link_text);

          String moreOptions = fragment.getString(R.string.recipe_share_more_text);
          // The share sheet listener, tagged with the recipe and code 25.
          TaggedWrapper holder = new TaggedWrapper(recipe, 25);

          ShareSheetStyle shareOptions = new ShareSheetStyle(activity, description, path);
          if (defaultShareIcon != null) {
            shareOptions.setCopyUrlStyle(defaultShareIcon, defaultShareText, defaultDescriptionText);
          }
          if (copyLinkIcon != null) {
            shareOptions.setMoreOptionStyle(copyLinkIcon, copyLinkText);
          }
          shareOptions.addPreferredSharingOption(SharingHelper.SHARE_WITH.FACEBOOK)
                  .addPreferredSharingOption(SharingHelper.SHARE_WITH.EMAIL)
                  .addPreferredSharingOption(SharingHelper.SHARE_WITH.MESSAGE)
                  .addPreferredSharingOption(SharingHelper.SHARE_WITH.HANGOUT)
                  .setAsFullWidthStyle(true)
                  .setSharingTitle(moreOptions)
                  .setIconSize(50);

          // Sharing is skipped entirely when Branch has no instance; failures to build the sheet
          // reach the listener.
          if (Branch.getInstance() != null) {
            content.showShareSheet(activity, properties, shareOptions, holder);
          }
        }
        break;
      }
      case 8: {
        // The value from getUserId is passed to ImagePickCallback as its mealId.
        Integer mealId = UserSession.getUserId();

        activity = fragment.getActivity();
        // The progress dialog is created before the permission check and handed to
        // ImagePickCallback, which dismisses it when picking or uploading fails.
        progress = ProgressDialogFactory.createIndeterminated(fragment.getActivity(),
                R.string.transition_progress, 0, true, false);

        // The callback is kept in DietCache.pendingCallback and is also the callback given to the
        // camera permission check with request code 1.
        DietCache.pendingCallback = new ImagePickCallback(fragment, activity, progress, mealId);
        Permissions.checkPermission(1, Manifest.permission.CAMERA,
                fragment.getActivity(), DietCache.pendingCallback);
        break;
      }
      case 9:
        IxdatoApplication.startFragmentContainer(fragment.getActivity(), "PlansFragment", null);
        break;
      case 10:
        fragment.showActionAlert("rate");

        // The rating follows the clicked icon: done gives 1, photo 2, large comment 3 and rate 4.
        // Any other view keeps the previous rating, which is then shown and saved through
        // DoneAction.
        if (view.getId() == R.id.item_meal_icon_done) {
          fragment.rating = 1;
        } else if (view.getId() == R.id.item_meal_icon_photo) {
          fragment.rating = 2;
        } else if (view.getId() == R.id.item_meal_icon_comment_large) {
          fragment.rating = 3;
        } else if (view.getId() == R.id.item_meal_icon_rate) {
          fragment.rating = 4;
        }
        fragment.updateActionIndicator(fragment.rating, true);
        fragment.saveMeal(new DoneAction(fragment, 1));
        break;
      default: {
        // Any unlisted action queues a RecipeDatabaseTask with flag 0 for the current recipe, with
        // no premium check and no feedback.
        RecipeViewModel viewModel = fragment.viewModel;
        Recipe favourite = fragment.recipe;
        Executor executor = viewModel.repository.getQueryExecutor();
        executor.execute(new RecipeDatabaseTask(viewModel.repository, favourite, 0));
      }
    }
  }
}
