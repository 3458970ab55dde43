package app.mealdetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.pelrolor.ixdato.R;

import java.util.Timer;

import app.base.NestedStepFragment;
import app.base.StackedFragment;
import app.home2.FragmentNavigator;
import app.ixdato.ui.MultiTextWatcher;

/**
 * Root screen of the recipes tab: a search field over the recipe categories
 * (CategoryRecipesFragment). Typing searches ingredients, and a search or a chosen category opens
 * a RecipeSearchFragment over the categories.
 */
public final class CategoryViewHolder extends StackedFragment {
    public boolean initialized;
    // Set while a search or category result is open over the categories.
    public boolean expanded;
    public boolean searching;
    public boolean categorySelected;
    public EditText searchField;
    // Delays the ingredient search until typing pauses
    public Timer searchTimer;
    public CategoryRecipesFragment recipesFragment;
    public RecipeSearchFragment searchFragment;
    public View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_recipes_home, container, false);
            searchField = rootView.findViewById(R.id.recipes_search_input);
        }
        return rootView;
    }

    /**
     * First showing of the screen: wires the search field and puts the categories below it.
     */
    public final void initialize() {
        if (searchField == null || !canApplyChanges()) {
            return;
        }
        initialized = true;
        searchField.addTextChangedListener(new MultiTextWatcher(this, 3));
        searchField.setOnEditorActionListener(new EditorActionHandler(this, 0));
        recipesFragment = new CategoryRecipesFragment();
        recipesFragment.holder = new SearchViewCallbacks(this);
        getChildFragmentManager().beginTransaction()
                .replace(R.id.recipe_home_content_host, recipesFragment, "recipecategories")
                .commit();
    }

    /**
     * Back on this screen after a result screen closed: the categories below take over.
     */
    @Override
    public void onStackRevealed() {
        if (recipesFragment != null) {
            recipesFragment.onStackRevealed();
        }
    }

    /**
     * Marks the search as open, before a result screen is shown over the categories.
     */
    public final void expand() {
        expanded = true;
    }

    /**
     * The open result screen lost its last filter: it closes, and the categories show again.
     */
    public static void handleLoadStarted(CategoryViewHolder presenter) {
        presenter.searchFragment = null;
        presenter.searching = false;
        presenter.categorySelected = false;
        presenter.expanded = false;
        NestedStepFragment current = FragmentNavigator.instance.fragment;
        if (current != null) {
            current.handleBack();
        }
    }
}
