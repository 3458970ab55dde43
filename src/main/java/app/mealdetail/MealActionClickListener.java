package app.mealdetail;

import app.analytics.Analytics;
import app.base.DietCache;
import app.base.DoneAction;
import app.base.UserSession;
import app.branch.TaggedWrapper;
import app.config.EnvironmentConfig;
import app.events.IxdatoEventManager;
import app.ixdato.ui.ActionClickListener;
import app.ixdato.ui.DialogButtonListener;
import app.session.SessionUtils;

import W3.U_2;
import W3.V_2;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Click handler for the meal detail screen. The action code fixed at construction picks the branch
 * that runs, and any code outside 0 to 10 falls to the default branch, which queues
 * FavouriteRecipeTask with 0.
 */
public final class MealActionClickListener implements View.OnClickListener {

  public final MealDetailFragment fragment;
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
        // Premium users save the recipe as a favourite. Free users are sent to
        // MealActionFreeActivity instead, and nothing is queued for them.
        if (UserSession.isPremium()) {

          MealDetailViewModel viewModel = fragment.viewModel;
          Recipe favourite = fragment.recipe;
          Executor executor = viewModel.repository.getExecutor();
          // The save runs on the repository executor. The snackbar and tracking below therefore
          // fire before it finishes, whatever its outcome.
          executor.execute(new FavouriteRecipeTask(viewModel, favourite, 1));
          // If the fragment is detached, the save is still queued but nothing is shown or tracked.
          if (fragment.getActivity() != null) {

            Snackbar.make(view, view.getResources().getText(R.string.transition_save_description), Snackbar.LENGTH_SHORT).show();
            String name = "Recipe ID";
            int value = fragment.recipe.getId();

            // Analytics gets title-case keys and the event manager gets snake_case keys for the
            // same id and title. Keep both sets in step when adding fields.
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
            IxdatoEventManager.getInstance();
            IxdatoEventManager.log("recipe", "save", eventParams);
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
        // Any trace of the current meal makes the user confirm before it is replaced: a done
        // state, a comment, a picture or a positive rating. A rating of 0 or -1 counts as none,
        // and then meals reload straight away.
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
        // Swaps the tab colours. The primary tab gets the grey background and light text, and the
        // secondary tab gets the white background and dark text.
        fragment.placeholderGroup.setVisibility(View.VISIBLE);
        fragment.contentGroup.setVisibility(View.GONE);

        fragment.tabPrimary.setBackgroundColor(Color.parseColor("#ededed"));
        fragment.tabSecondary.setBackgroundColor(Color.parseColor("#ffffff"));

        fragment.tabPrimary.setTextColor(Color.parseColor("#979797"));
        fragment.tabSecondary.setTextColor(Color.parseColor("#4a4a4a"));
        break;
      case 5:
        // Premium users change servings by half a person per tap: action 5 adds 0.5 and action 6
        // removes 0.5. Free users get MealActionFreeActivity.
        if (UserSession.isPremium()) {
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
        // visibility fields are set to PUBLIC.
        V3.b_2 content = new V3.b_2();

        content.a = recipe.getSlug();
        content.c = recipe.getTitle();
        content.d = fragment.getString(R.string.share_body);
        content.e = recipe.getImgUrl();
        content.p = content.n = V3.a_2.PUBLIC;

        // The deep-link path uses the numeric id, while web URLs use the slug. For example, id 42
        // with slug "kale-salad" gives "recipes?recipe_id=42" and "<web url>/recipe/kale-salad".
        String path = "recipes?recipe_id=" + recipe.getId();
        String description = EnvironmentConfig.getInstance().getWebUrl();
        String link = description + "/recipe/" + recipe.getSlug();

        Y3.g properties = new Y3.g();

        properties.b = "share";
        HashMap controlParams = properties.e;
        // These "$" keys are copied verbatim into the link data further down. The same path serves
        // iOS and Android.
        controlParams.put("$twitter_site", "@example_app");
        controlParams.put("$twitter_description", recipe.getTitle());
        controlParams.put("$ios_deeplink_path", path);
        controlParams.put("$android_deeplink_path", path);
        controlParams.put("$desktop_url", link);
        controlParams.put("$canonical_url", link);

        activity = fragment.getActivity();

        // With no activity, no share sheet is built or shown.
        if (activity != null) {
          // path and description are reused from here on for the sheet's body text and title. They
          // no longer hold the deep-link path or the web URL.
          path = fragment.getString(R.string.share_body);
          description = recipe.getTitle();

          // Both lists stay empty, so the include and exclude lists on the share options are left
          // untouched.
          List<String> tags = new ArrayList<>();
          List<String> exceptionFor = new ArrayList<>();

          // Either icon may be null. A null icon leaves its share entry or copy-link entry, and
          // that entry's texts, unset.
          Drawable defaultShareIcon = ContextCompat.getDrawable(activity, android.R.drawable.ic_menu_send);
          String defaultShareText = fragment.getString(R.string.recipe_share_default_text);
          String defaultDescriptionText = fragment.getString(R.string.recipe_share_default_description);

          Drawable copyLinkIcon = ContextCompat.getDrawable(activity, android.R.drawable.ic_menu_search);
          String copyLinkText = fragment.getString(R.string.recipe_share_copy_link_text);

          List<V_2> preferredOptions = new ArrayList<>();

          preferredOptions.add(V_2.FACEBOOK);
          preferredOptions.add(V_2.EMAIL);
          preferredOptions.add(V_2.MESSAGE);
          preferredOptions.add(V_2.HANGOUT);

          String moreOptions = fragment.getString(R.string.recipe_share_more_text);
          TaggedWrapper holder = new TaggedWrapper(recipe, 25);

          // Sharing is skipped entirely when W3.j_2.i() returns null.
          if (W3.j_2.i() != null) {
            // Build the link parameters from the shared content and link properties
            W3.s_2 linkBuilder = new W3.s_2(activity);
            String canonicalUrl = content.b;

            // Each property is copied only when it is non-null, so unset properties keep
            // linkBuilder's own values.
            ArrayList linkTags = properties.a;
            if (linkTags != null) {
              if (linkBuilder.h == null) {
                linkBuilder.h = new ArrayList<>();
              }
              linkBuilder.h.addAll(linkTags);
            }
            String feature = properties.b;
            if (feature != null) {
              linkBuilder.c = feature;
            }
            String alias = properties.c;
            if (alias != null) {
              linkBuilder.f = alias;
            }
            String channel = properties.f;
            if (channel != null) {
              linkBuilder.b = channel;
            }
            String stage = properties.d;
            if (stage != null) {
              linkBuilder.d = stage;
            }
            String campaign = properties.n;
            if (campaign != null) {
              linkBuilder.e = campaign;
            }

            // Empty strings are skipped just like nulls, so only filled fields become link data.
            if (!TextUtils.isEmpty(content.c)) {
              linkBuilder.a(content.c, W3.x_2.ContentTitle.getKey());
            }
            if (!TextUtils.isEmpty(content.a)) {
              linkBuilder.a(content.a, W3.x_2.CanonicalIdentifier.getKey());
            }
            if (!TextUtils.isEmpty(canonicalUrl)) {
              linkBuilder.a(canonicalUrl, W3.x_2.CanonicalUrl.getKey());
            }

            // Keywords are added only when there is at least one. content.o must be non-null here.
            JSONArray keywordArray = new JSONArray();
            ArrayList keywords = content.o;
            int keywordCount = keywords.size();
            int index = 0;
            while (index < keywordCount) {
              Object keyword = keywords.get(index);
              index++;
              keywordArray.put((String) keyword);
            }
            if (keywordArray.length() > 0) {
              linkBuilder.a(keywordArray, W3.x_2.ContentKeyWords.getKey());
            }
            if (!TextUtils.isEmpty(content.d)) {
              linkBuilder.a(content.d, W3.x_2.ContentDesc.getKey());
            }
            if (!TextUtils.isEmpty(content.e)) {
              linkBuilder.a(content.e, W3.x_2.ContentImgUrl.getKey());
            }
            // The flag is sent as the string "true" or "false". Here it is always "true", because
            // content.n was set to PUBLIC above.
            linkBuilder.a("" + (content.n == V3.a_2.PUBLIC), W3.x_2.PublicallyIndexable.getKey());

            JSONObject metadata = content.f.a();
            // A failure while reading metadata stops copying the remaining keys, but the share
            // still goes ahead.
            try {
              Iterator<String> metadataKeys = metadata.keys();
              while (metadataKeys.hasNext()) {
                String key = metadataKeys.next();
                linkBuilder.a(metadata.get(key), key);
              }
            } catch (JSONException exception) {
              exception.printStackTrace();
            }
            for (String key : (Set<String>) controlParams.keySet()) {
              linkBuilder.a(controlParams.get(key), key);
            }

            W3.r_2 shareOptions = new W3.r_2(activity, linkBuilder);

            shareOptions.d = new t1.d_2(content, holder, shareOptions, properties);
            shareOptions.c = path;
            shareOptions.b = description;

            if (defaultShareIcon != null) {
              shareOptions.h = defaultShareIcon;
              shareOptions.i = defaultShareText;
              shareOptions.j = defaultDescriptionText;
            }
            if (copyLinkIcon != null) {
              shareOptions.f = copyLinkIcon;
              shareOptions.g = copyLinkText;
            }
            ArrayList preferred = shareOptions.e;
            if (preferredOptions.size() > 0) {
              preferred.addAll(preferredOptions);
            }

            shareOptions.m = -1;
            shareOptions.k = true;
            shareOptions.l = -1;
            shareOptions.n = moreOptions;
            shareOptions.o = 50;

            ArrayList included = shareOptions.q;
            if (tags.size() > 0) {
              included.addAll(tags);
            }
            ArrayList excluded = shareOptions.r;
            if (exceptionFor.size() > 0) {
              excluded.addAll(exceptionFor);
            }

            // Replace any open share sheet with a new one
            W3.j_2 branch = W3.j_2.i();
            U_2 previousSheet = branch.j;
            if (previousSheet != null) {
              previousSheet.b(true);
            }
            U_2 shareSheet = new U_2();
            branch.j = shareSheet;
            shareSheet.k = shareOptions;
            shareSheet.g = shareOptions.a;
            shareSheet.b = shareOptions.d;
            shareSheet.d = new Intent("android.intent.action.SEND");
            shareSheet.d.setType("text/plain");
            shareSheet.i = 0;
            shareSheet.l = included;
            shareSheet.m = excluded;
            shareSheet.j = shareOptions.o;
            // If building the sheet fails, the error goes to the listener set on shareOptions.d
            // when there is one. Otherwise it is only logged.
            try {
              shareSheet.c(preferred);
            } catch (Exception exception) {
              W3.p_2.b("Caught Exception" + exception.getMessage());
              W3.e_2 shareListener = shareSheet.b;
              if (shareListener != null) {
                shareListener.o(null, null, new N0.g("Trouble sharing link", -110));
              } else {
                W3.p_2.f("Unable create share options. Couldn't find applications on device to share the link.");
              }
            }
          }
        }
        break;
      }
      case 8: {
        Integer mealId = SessionUtils.getMealId(UserSession.instance);

        activity = fragment.getActivity();
        // The progress dialog is created before permission is asked and is handed to
        // ImagePickCallback, which dismisses it on error.
        progress = ProgressDialogFactory.createIndeterminated(fragment.getActivity(),
                R.string.transition_progress, 0, true, false);

        // The callback is kept in a static slot, so a later camera click replaces any earlier
        // pending one.
        DietCache.pendingCallback = new ImagePickCallback(fragment, activity, progress, mealId);
        Permissions.checkPermission(1, Manifest.permission.CAMERA,
                fragment.getActivity(), DietCache.pendingCallback);
        break;
      }
      case 9:
        IxdatoApplication.startFragmentContainer(fragment.getActivity(), "PlansFragment", null);
        break;
      case 10:
        // Icons one to four map to ratings 1 to 4. Any other view keeps the previous rating, which
        // is still shown and saved.
        fragment.showActionAlert("rate");

        if (view.getId() == R.id.rating_icon_one) {
          fragment.rating = 1;
        } else if (view.getId() == R.id.rating_icon_two) {
          fragment.rating = 2;
        } else if (view.getId() == R.id.rating_icon_three) {
          fragment.rating = 3;
        } else if (view.getId() == R.id.rating_icon_four) {
          fragment.rating = 4;
        }
        fragment.updateActionIndicator(fragment.rating, true);
        fragment.saveMeal(new DoneAction(fragment, 1));
        break;
      default: {
        MealDetailViewModel viewModel = fragment.viewModel;
        Recipe favourite = fragment.recipe;
        Executor executor = viewModel.repository.getExecutor();
        executor.execute(new FavouriteRecipeTask(viewModel, favourite, 0));
      }
    }
  }
}
