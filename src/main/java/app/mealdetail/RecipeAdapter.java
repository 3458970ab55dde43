/*
 * Shows recipe cards in a list or grid layout, chosen once per adapter. Each bind sets the title,
 * duration, difficulty label, image, premium lock and favourite icon. Card taps and heart taps
 * both go through RecipeClickListener to the shared RecipeClickHandler.
 */
package app.mealdetail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrolor.ixdato.IxdatoApplication;
import com.pelrolor.ixdato.api.model.recipes.Recipe;
import com.pelrolor.ixdato.recipesdb.RecipeDatabase;

import java.util.List;

import handlers.RecipeClickHandler;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import app.base.UserSession;
import app.util.StringUtils2;

public final class RecipeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final RecipeClickHandler clickHandler;
    public final List<Recipe> recipes;
    /**
     * Picks the grid item layout when true and the list item layout when false; it applies to
     * every holder this adapter creates.
     */
    public final boolean useGridLayout;

    public RecipeAdapter(List<Recipe> list, RecipeClickHandler recipeClickHandler, boolean z) {
        this.recipes = list;
        this.clickHandler = recipeClickHandler;
        this.useGridLayout = z;
    }

    @Override // RecyclerView.Adapter
    public final int getItemCount() {
        return this.recipes.size();
    }

    @Override // RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder recyclerViewHolder, int i) {
        RecipeViewHolder recipeViewHolder = (RecipeViewHolder) recyclerViewHolder;
        Recipe recipe = this.recipes.get(i);
        TextView textView = recipeViewHolder.titleView;
        ImageView imageView = recipeViewHolder.imageView;
        ImageView imageView2 = recipeViewHolder.favouriteView;
        TextView textView2 = recipeViewHolder.durationView;
        TextView textView3 = recipeViewHolder.difficultyView;
        textView.setText(recipe.getTitle().trim());
        // The recipe's minutes are formatted into a localized string resource.
        textView2.setText(IxdatoApplication.instance.getString(2131886422, recipe.getDurationMinutes()));
        String dificulty = recipe.getDificulty();
        // A null difficulty is treated as an unknown value. An unknown value
        // leaves the text from the holder's previous binding.
        switch (dificulty == null ? "" : dificulty) {
            case "medium":
                textView3.setText(IxdatoApplication.instance.getResources().getString(2131886249));
                break;
            case "easy":
                textView3.setText(IxdatoApplication.instance.getResources().getString(2131886247));
                break;
            case "hard":
                textView3.setText(IxdatoApplication.instance.getResources().getString(2131886248));
                break;
            default:
                break;
        }
        // Glide ties the request to the image view, so a recycled holder's view is given the new
        // image.
        com.bumptech.glide.Glide.with(imageView).load(recipe.getImgUrl()).transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
        // 8 and 0 are View.GONE and View.VISIBLE. The lock shows only for recipes with an access
        // level above 1 viewed by a non-premium user. Example: level 2 and not premium shows the
        // lock; level 1, or any premium user, hides it.
        recipeViewHolder.lockView.setVisibility((recipe.getAccessLevelId() <= 1 || recipeViewHolder.isPremium) ? 8 : 0);
        if (recipe.isFavourite()) {
            imageView2.setImageResource(2131165565);
        } else {
            imageView2.setImageResource(2131165564);
        }
        // Mode 0 is for the whole card and mode 1 is for the favourite icon; the click handler
        // receives the clicked view, which tells the two apart.
        recipeViewHolder.itemView.setOnClickListener(new RecipeClickListener(this, recipe, 0));
        imageView2.setOnClickListener(new RecipeClickListener(this, recipe, 1));
    }

    @Override // RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = StringUtils2.inflate(viewGroup, this.useGridLayout ? 2131493046 : 2131493045, viewGroup, false);
        RecipeViewHolder recipeViewHolder = new RecipeViewHolder(itemView);
        recipeViewHolder.titleView = (TextView) itemView.findViewById(2131297557);
        recipeViewHolder.durationView = (TextView) itemView.findViewById(2131297562);
        recipeViewHolder.difficultyView = (TextView) itemView.findViewById(2131297553);
        recipeViewHolder.imageView = (ImageView) itemView.findViewById(2131296830);
        recipeViewHolder.lockView = (ImageView) itemView.findViewById(2131296827);
        recipeViewHolder.favouriteView = (ImageView) itemView.findViewById(2131296810);
        // Premium status is read once, when the holder is created, so a later change only shows in
        // newly created holders.
        recipeViewHolder.isPremium = UserSession.isPremium();
        RecipeDatabase.getInstance(IxdatoApplication.instance);
        return recipeViewHolder;
    }
}
