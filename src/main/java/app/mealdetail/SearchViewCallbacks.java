/*
 * Forwards load-state events to a CategoryViewHolder: a started load goes to its static
 * handleLoadStarted, and a finished load empties its search field.
 */
package app.mealdetail;

public final class SearchViewCallbacks implements LoadStateListener {
    public final CategoryViewHolder presenter;
    
    public SearchViewCallbacks(CategoryViewHolder fragment) {
        presenter = fragment;
    }
    
    @Override
    public void onLoadStarted() {
        CategoryViewHolder.handleLoadStarted(presenter);
    }
    
    @Override
    public void onLoadFinished() {
        presenter.searchField.setText("");
    }
}
