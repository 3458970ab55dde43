/*
 * Holds a header row's title and nested recipe list; both stay null until the code that creates
 * the holder assigns them.
 */
package app.plans;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class PlanHeaderViewHolder extends RecyclerView.ViewHolder {

  public TextView title;
  public RecyclerView recipeList;

  public PlanHeaderViewHolder(View v) {
    super(v);
  }
}
