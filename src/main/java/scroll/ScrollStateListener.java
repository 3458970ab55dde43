package scroll;

import android.os.Parcelable;

import androidx.recyclerview.widget.RecyclerView;

import app.mealdetail.CategoryAdapter;

/**
 * Remembers where a category row's recipe list was left, so a rebound row scrolls back there. The
 * state is saved when scrolling stops, under the row's tag (its category title). kind 2 is the only
 * one in use.
 */
public final class ScrollStateListener extends RecyclerView.OnScrollListener {
    public final int kind;
    public final CategoryAdapter adapter;

    public ScrollStateListener(CategoryAdapter adapter, int kind) {
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager != null) {
            Parcelable state = layoutManager.onSaveInstanceState();
            adapter.scrollStates.put(recyclerView.getTag(), state);
        }
    }
}
