/*
 * Tests the recipes tab and the shopping-list tab against the in-process server, each test
 * starting from a fresh install. Expected results come straight from the server's store, through
 * search and titles for recipes and shopList for the shopping list, and are compared with the rows
 * the app shows. Bookmarks and shop-list rows are also read back from the app's databases. The
 * tall screen qualifier lays out every row of the lists, so getChildCount can stand in for the
 * number of results. The helpers find a category row by its title, wait for the
 * RecipeSearchFragment on top of the navigator stack, and run SQL on the Room shop-list database
 * on a worker thread.
 */
package com.pelrolor.ixdato;

import static com.pelrolor.ixdato.HomeJobsTest.cred;
import static com.pelrolor.ixdato.HomeJobsTest.open;
import static com.pelrolor.ixdato.HomeJobsTest.savedRecipeIds;
import static com.pelrolor.ixdato.HomeJobsTest.texts;
import static com.pelrolor.ixdato.HomeJobsTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.pelrolor.ixdato.home.HomeActivity;
import com.pelrolor.ixdato.shoplistdb.ShopListDatabase;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.mealdetail.MealDetailFragment;
import app.mealdetail.RecipeSearchFragment;
import app.home2.FragmentNavigator;
import ixdato.server.Store;

/** J15 recipe search, J17 shopping list. A tall screen lays out every row of the lists. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h8000dp", shadows = SubscriptionJobsTest.PlayServicesOnDevice.class)
public class RecipeShopJobsTest {

    @BeforeClass
    public static void startServer() {
        // Calls AppDriver.server() before any test so every test reaches the same server's store.
        AppDriver.server();
    }

    /** Each test is a fresh install (AppDriver.freshInstall). */
    @Before
    public void freshInstall() {
        // Runs before every test, so bookmarks and shop-list rows left by one test cannot reach
        // the next.
        AppDriver.freshInstall();
    }

    // ---------------------------------------------------------------- J15

    @Test
    public void recipesTabListsCategoriesSearchesByIngredientOpensARecipeAndKeepsBookmarks() {
        String email = "recipes-j15@example.com";
        // Seeds the user; the free-user test passes false for the flag instead.
        user(email, true);
        Activity home = AppDriver.start();
        View tab = recipesTab(home);
        // Server query for the first five featured recipes of plate type 21, which the test
        // expects the Soups row to show.
        List<String> soups = titles(search(Map.of("featured", "1", "plate_type", "21", "limit", "5")));
        List<String> shown = texts(tab);
        assertTrue(shown.toString(), shown.contains("Soups"));
        assertTrue(shown.containsAll(soups));

        // Bookmark the first soup: it is saved in the recipe database and heads the list as a saved recipe.
        RecyclerView soupRow = row(tab, "Soups");
        // Bookmarks the first soup in the row.
        soupRow.getChildAt(0).findViewById(R.id.img_favourite).performClick();
        // The saved-recipes row, titled with R.string.all_recipe, appears only once something has
        // been bookmarked, so the test waits for it.
        AppDriver.waitFor(() -> texts(tab).contains(home.getString(R.string.all_recipe)), 10000);
        assertEquals(1, savedRecipeIds().size());
        List<String> saved = texts(row(tab, home.getString(R.string.all_recipe)));
        assertTrue(saved.toString(), saved.contains(soups.get(0)));

        // Typing searches the ingredients; picking one lists the recipes with it.
        ((EditText) tab.findViewById(R.id.recipes_search_input)).setText("chick");
        // Typing in the search field opens the search screen; searchFragment waits until it is on
        // top and has a view.
        RecipeSearchFragment results = searchFragment();
        AppDriver.waitFor(() -> texts(results.getView()).contains("Cooked chickpeas"), 10000);
        assertTrue(texts(results.getView()).contains("Chicken breast"));
        // Picking an ingredient from the suggestions turns it into a filter and lists recipes
        // containing it.
        clickText(results.recipeList, "Cooked chickpeas");
        // The expected titles come from the same server search by ingredient; the assertion below
        // also compares their order.
        List<String> expected = titles(search(Map.of("ingredient", "Cooked chickpeas")));
        // Compares child counts, which works because the tall screen lays out every result row.
        AppDriver.waitFor(() -> results.recyclerView.getChildCount() == expected.size(), 10000);
        assertEquals(expected, recipeNames(results.recyclerView));

        // Opening the first result must show that recipe's title on the detail screen.
        results.recyclerView.getChildAt(0).performClick();
        MealDetailFragment detail = HomeJobsTest.detail(home);
        assertEquals(expected.get(0), detail.titleView.getText().toString());
    }

    @Test
    public void seeAllAppliesTheCategoryFilterAndSavedRecipesComeFromTheDatabase() {
        String email = "recipes-j15b@example.com";
        user(email, true);
        Activity home = AppDriver.start();
        View tab = recipesTab(home);
        // View all on the Salads row opens the search with that category's filter; the server
        // query below repeats it, with no limit.
        seeAll(tab, "Salads");
        RecipeSearchFragment salads = searchFragment();
        List<String> expected = titles(search(Map.of("featured", "1", "plate_type", "23")));
        AppDriver.waitFor(() -> salads.recyclerView.getChildCount() == expected.size(), 10000);
        assertEquals(expected, recipeNames(salads.recyclerView));

        // Bookmarked from the results, then the saved list shows what the database holds.
        salads.recyclerView.getChildAt(0).findViewById(R.id.img_favourite).performClick();
        // The bookmark is saved in the background, so the test polls the recipe database until it
        // holds one id.
        AppDriver.waitFor(() -> savedRecipeIds().size() == 1, 10000);
        // Back leaves the search; the tab then shows the saved-recipes row again.
        home.onBackPressed();
        AppDriver.waitFor(() -> texts(tab).contains(home.getString(R.string.all_recipe)), 10000);
        seeAll(tab, home.getString(R.string.all_recipe));
        RecipeSearchFragment saved = searchFragment();
        AppDriver.waitFor(() -> saved.recyclerView.getChildCount() == 1, 10000);
        assertEquals(List.of(expected.get(0)), recipeNames(saved.recyclerView));
        // Unsaving it there empties the saved list and the database.
        saved.recyclerView.getChildAt(0).findViewById(R.id.img_favourite).performClick();
        // Waits for both the database and the list to empty, since one can change before the
        // other.
        AppDriver.waitFor(() -> savedRecipeIds().isEmpty() && saved.recyclerView.getChildCount() == 0, 10000);
        assertTrue(savedRecipeIds().isEmpty());
    }

    @Test
    public void freeUsersGetThePremiumOfferInsteadOfABookmarkAndIngredientsWithoutACommonRecipeShowTheEmptyState() {
        String email = "recipes-free@example.com";
        user(email, false);
        Activity home = AppDriver.start();
        View tab = recipesTab(home);
        // For a free user the bookmark tap starts MealActionFreeActivity and saves nothing.
        row(tab, "Soups").getChildAt(0).findViewById(R.id.img_favourite).performClick();
        assertEquals(MealActionFreeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The settle gives a wrongly started save time to land before the database is checked.
        AppDriver.settle(300);
        assertTrue(savedRecipeIds().isEmpty());

        // Recipes must hold every chosen ingredient: salmon and apple share none.
        EditText field = tab.findViewById(R.id.recipes_search_input);
        // A partial word lists matching ingredients in recipeList; picking one adds it as a filter
        // chip.
        field.setText("salmon");
        RecipeSearchFragment results = searchFragment();
        AppDriver.waitFor(() -> texts(results.recipeList).contains("Salmon fillet"), 10000);
        clickText(results.recipeList, "Salmon fillet");
        AppDriver.waitFor(() -> results.recyclerView.getChildCount() == 1, 10000);
        // Salmon fillet alone matches recipes, and the list must equal the server's search for it.
        assertEquals(titles(search(Map.of("ingredient", "Salmon fillet"))), recipeNames(results.recyclerView));
        // Adding Apple as a second filter chip leaves no recipe holding both, so the empty state
        // shows, while the server search for the comma-joined pair confirms a total of 0.
        field.setText("apple");
        AppDriver.waitFor(() -> texts(results.recipeList).contains("Apple"), 10000);
        clickText(results.recipeList, "Apple");
        AppDriver.waitFor(() -> results.emptyGroup.getVisibility() == View.VISIBLE, 10000);
        assertEquals(0, ((Number) search(Map.of("ingredient", "Salmon fillet,Apple")).get("total")).intValue());
        // While the empty state shows, the result list's swipe-to-refresh container is hidden.
        assertEquals(View.GONE, results.swipeRefresh.getVisibility());

        // Removing the last filter closes the search.
        while (results.filterChips.getChildCount() > 0) {
            // Clicking a chip removes it, so the first chip is clicked until none is left; the
            // navigator stack then falls back to one fragment.
            results.filterChips.getChildAt(0).performClick();
        }
        AppDriver.waitFor(() -> FragmentNavigator.instance.fragment.stack.size() == 1, 5000);
        assertEquals(1, FragmentNavigator.instance.fragment.stack.size());
    }

    @Test
    public void aRecipesLinkOpensTheSearchWithItsFilters() {
        user("recipes-link@example.com", false);
        // The recipes link is opened through the splash screen, which is expected to forward it to
        // Home.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("ixdato://recipes?difficulty=medium&tags=vegetarian"));
        Activity home = AppDriver.follow(AppDriver.launch(SplashScreenActivity.class, link).get(), 3000);
        assertEquals(HomeActivity.class, home.getClass());
        RecipeSearchFragment results = searchFragment();
        List<String> expected = titles(search(Map.of("difficulty", "medium", "tags", "vegetarian")));
        AppDriver.waitFor(() -> results.recyclerView.getChildCount() == expected.size(), 10000);
        // Guards against a vacuous pass: an empty expected list would match an empty screen.
        assertFalse(expected.isEmpty());
        assertEquals(expected, recipeNames(results.recyclerView));
        // The difficulty chip shows its localized label, while the tag chip shows the tag as
        // given.
        assertTrue(texts(results.filterChips).containsAll(List.of(home.getString(R.string.medium), "vegetarian")));
    }

    // ---------------------------------------------------------------- J17

    @Test
    public void shoppingListIsGeneratedGroupedByTypeTickedAndDeleted() {
        String email = "shop-j17@example.com";
        user(email, false);
        Store s = AppDriver.server().store();
        // The server lists the types in another order than their ids.
        Collections.reverse(s.shopListTypes());
        Activity home = AppDriver.start();
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(2).select();
        // Tab index 2 is the shopping list; the generate button appears once that tab is built.
        AppDriver.waitFor(() -> home.findViewById(R.id.generateButton) != null, 5000);
        home.findViewById(R.id.generateButton).performClick();
        RecyclerView list = home.findViewById(R.id.itemsList);
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> items = (List<Map<String, Object>>) s.shopList(s.login(cred(email)), "1", "1").get("items");
        // Waits for more rows than items because heading rows are added to the list.
        AppDriver.waitFor(() -> texts(list).size() > items.size(), 10000);

        // Each item is listed under the heading of its type, with the quantity the server gave.
        Map<String, String> types = new HashMap<>();
        // Maps each type id to the description the app is expected to use as a heading.
        for (Map<String, String> t : s.shopListTypes()) {
            types.put(t.get("id"), t.get("description"));
        }
        Map<String, String> headingOf = new HashMap<>();
        // Walks the rows in screen order; each header row sets the heading for the item rows after
        // it, until the next header.
        String heading = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView header = row.findViewById(R.id.tv_header);
            if (header != null) {
                heading = header.getText().toString();
            } else {
                headingOf.put(((TextView) row.findViewById(R.id.tv_ingredient)).getText().toString(), heading);
            }
        }
        // Each item name must appear once; two items with the same name would collapse into one
        // map entry.
        assertEquals(items.size(), headingOf.size());
        for (Map<String, Object> item : items) {
            assertEquals(types.get(item.get("type_id")), headingOf.get(item.get("item_name")));
        }
        // The quantity text comes from the first item's item_details.
        assertTrue(texts(list).contains(items.get(0).get("item_details")));

        // Ticking an item is kept in the shop-list database.
        String first = (String) items.get(0).get("item_name");
        // Tapping the item's row ticks it.
        clickText(list, first);
        AppDriver.waitFor(() -> doneItems().contains(first), 10000);
        // Exactly one item is done, and it is the one tapped.
        assertEquals(List.of(first), doneItems());

        // Deleting the list after confirming empties it.
        home.findViewById(R.id.dietWeekHour).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The standby text becomes visible once the list is gone.
        AppDriver.waitFor(() -> home.findViewById(R.id.shopListStandbyText).getVisibility() == View.VISIBLE, 10000);
        assertTrue(AppDriver.texts(home).contains(home.getString(R.string.shop_list_standby)));
        // The database rows are removed as well, not only the screen's rows.
        assertTrue(itemNames().isEmpty());
    }

    @Test
    public void nextWeeksListReplacesTheListOnlyWhenTheUserChoosesToViewIt() {
        String email = "shop-next@example.com";
        user(email, false);
        Activity home = AppDriver.start();
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(2).select();
        AppDriver.waitFor(() -> home.findViewById(R.id.generateButton) != null, 5000);
        home.findViewById(R.id.generateButton).performClick();
        View next = home.findViewById(R.id.dietLabel);
        // Waits for the next-week label to become visible and clickable, and for this week's items
        // to be stored.
        AppDriver.waitFor(() -> next.getVisibility() == View.VISIBLE && next.hasOnClickListeners() && !itemAmounts().isEmpty(), 10000);
        List<String> week1 = itemAmounts();
        Store s = AppDriver.server().store();
        List<String> week2 = new ArrayList<>();
        // Builds week 2's entries in the same "name: details" form that itemAmounts' SQL produces.
        for (Object item : (List<?>) s.shopList(s.login(cred(email)), "1", "2").get("items")) {
            week2.add(((Map<?, ?>) item).get("item_name") + ": " + ((Map<?, ?>) item).get("item_details"));
        }
        // The two weeks' lists must differ, or the replace checks below could not tell them apart.
        assertFalse(week1.containsAll(week2) && week2.containsAll(week1));

        // "Open the other one instead" keeps this week's list.
        next.performClick();
        Activity notice = open(home, ReplaceShopListNotificationActivity.class);
        // The negative action keeps this week's list; returnResult hands the notice's result back
        // to Home.
        notice.findViewById(R.id.notification_negative_action).performClick();
        HomeJobsTest.returnResult(home, notice);
        AppDriver.settle(500);
        assertEquals(week1, itemAmounts());
        // The next-week label stays enabled after declining, so it can be tapped again.
        assertTrue(next.isEnabled());

        next.performClick();
        notice = open(home, ReplaceShopListNotificationActivity.class);
        // Accepting this time replaces the stored items with week 2's.
        notice.findViewById(R.id.notification_positive_action).performClick();
        HomeJobsTest.returnResult(home, notice);
        AppDriver.waitFor(() -> itemAmounts().size() == week2.size() && itemAmounts().containsAll(week2), 10000);
        assertTrue(itemAmounts().containsAll(week2));
        // The week label must then read week 2.
        assertEquals(home.getString(R.string.shoplist_week_number_label, 2),
                ((TextView) home.findViewById(R.id.weekLabel)).getText().toString());
    }

    // ---------------------------------------------------------------- helpers

    /** Opens the recipes tab and waits for its categories. */
    static View recipesTab(Activity home) {
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(1).select();
        // Waits for at least seven category rows, and returns the pager's second child as the
        // recipes page.
        AppDriver.waitFor(() -> home.findViewById(R.id.category_recycler) != null
                && ((RecyclerView) home.findViewById(R.id.category_recycler)).getChildCount() >= 7, 10000);
        return ((ViewGroup) home.findViewById(R.id.pager)).getChildAt(1);
    }

    /** The recipe row of the category with that title. */
    static RecyclerView row(View tab, String category) {
        // Matches the category title exactly and returns that row's inner recipe list; on no match
        // it throws.
        RecyclerView categories = tab.findViewById(R.id.category_recycler);
        for (int i = 0; i < categories.getChildCount(); i++) {
            View row = categories.getChildAt(i);
            if (category.equals(((TextView) row.findViewById(R.id.tv_category_title)).getText().toString())) {
                return row.findViewById(R.id.rv_category);
            }
        }
        throw new AssertionError("no category " + category);
    }

    static void seeAll(View tab, String category) {
        ((View) row(tab, category).getParent()).findViewById(R.id.tv_category_view_all).performClick();
    }

    /** The search screen the recipes tab shows, once created. */
    static RecipeSearchFragment searchFragment() {
        // The navigator's own stack list, read again on each poll.
        List<?> stack = FragmentNavigator.instance.fragment.stack;
        AppDriver.waitFor(() -> !stack.isEmpty() && stack.get(stack.size() - 1) instanceof RecipeSearchFragment
                && ((RecipeSearchFragment) stack.get(stack.size() - 1)).getView() != null, 10000);
        // The top of the stack is cast without a further check, since the wait above has just
        // confirmed its type.
        return (RecipeSearchFragment) stack.get(stack.size() - 1);
    }

    static void clickText(ViewGroup list, String text) {
        // Clicks the first child whose texts include exactly that string; on no match the error
        // lists every text in the list.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    static List<String> recipeNames(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Names are read in the order the rows are laid out.
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_recipe_name)).getText().toString());
        }
        return names;
    }

    static Map<String, Object> search(Map<String, String> query) {
        // The query is copied into a HashMap before searchRecipes gets it; Map.of maps cannot be
        // modified.
        return AppDriver.server().store().searchRecipes(new HashMap<>(query));
    }

    @SuppressWarnings("unchecked")
    static List<String> titles(Map<String, Object> found) {
        List<String> titles = new ArrayList<>();
        // Titles are taken from the "result" array in the order the server returns them.
        for (Map<String, Object> r : (List<Map<String, Object>>) found.get("result")) {
            titles.add((String) r.get("title"));
        }
        return titles;
    }

    static List<String> doneItems() {
        // Only items with done = 1, that is the ticked ones.
        return shopItems("SELECT itemName FROM ingredient_table WHERE done = 1");
    }

    static List<String> itemNames() {
        return shopItems("SELECT itemName FROM ingredient_table");
    }

    static List<String> itemAmounts() {
        // Joins name and details with ": " so entries compare with those built from the server
        // list.
        return shopItems("SELECT itemName || ': ' || itemDetails FROM ingredient_table");
    }

    /** Reads the shop-list database off the main thread, as Room requires. */
    static List<String> shopItems(String sql) {
        ShopListDatabase db = ShopListDatabase.getInstance(IxdatoApplication.instance);
        // A single-thread executor is created for each call and shut down in the finally block.
        java.util.concurrent.ExecutorService reader = java.util.concurrent.Executors.newSingleThreadExecutor();
        try {
            // get() blocks the test thread until the query has run and all its rows have been
            // collected.
            return reader.submit(() -> {
                List<String> names = new ArrayList<>();
                try (android.database.Cursor c = db.query(sql, null)) {
                    while (c.moveToNext()) {
                        names.add(c.getString(0));
                    }
                }
                return names;
            }).get();
        } catch (Exception e) {
            // Errors from the worker, from the interrupt or from the query are rethrown unchecked,
            // so the test fails at this call.
            throw new IllegalStateException(e);
        } finally {
            reader.shutdown();
        }
    }
}
