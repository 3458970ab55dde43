/*
 * Drives a RecyclerView whose row kind is fixed per instance by viewType: 0 diet descriptors, 1
 * example recipes, 2 shopping items, and any other value reviews. onCreateViewHolder inflates the
 * matching layout and caches its views in a holder. onBindViewHolder switches on the same field to
 * cast both the holder and the item, so every item must have the type that matches the mode. The
 * RecyclerView's own viewType argument is ignored.
 */
package app.cards;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import app.mealdetail.SingleTextViewHolder;
import app.ixdato.ui.DispatchClickListener;
import app.plans.PlanGroupViewHolder;
import app.plans.PlanItemViewHolder;
import app.util.StringUtils2;

import com.a2t.a2tlib.views.text.HtmlTextViewWrapper;
import com.pelrolor.ixdato.api.model.DietDescriptor;
import com.pelrolor.ixdato.api.model.plans.ExampleRecipe;
import com.pelrolor.ixdato.api.model.plans.Review;
import com.pelrolor.ixdato.api.model.recipes.ShopItem;

import java.util.List;


public final class MultiTypeAdapter extends RecyclerView.Adapter
{
    public final int viewType;
    /**
     * Public and mutable. The no-argument constructor leaves it null, so it must be assigned
     * before the RecyclerView asks for the item count.
     */
    public List items;

    public MultiTypeAdapter()
    {
        // The no-argument constructor picks the example-recipe mode.
        viewType = 1;
    }

    // Item count
    @Override
    public final int getItemCount()
    {
        return items.size();
    }

    // Binds the item at index to the holder
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int index)
    {
        switch (viewType)
        {
        case 0:
            DietViewHolder dietViewHolder = (DietViewHolder)holder;
            DietDescriptor dietDescriptor1 = (DietDescriptor)items.get(index);
            // Titles are trimmed, and newlines are removed from the description before it is
            // rendered as HTML, where markup rather than raw line breaks controls the layout.
            dietViewHolder.titleView.setText(dietDescriptor1.title.trim());
            String plainText = dietDescriptor1.description.replace("\n", "");
            HtmlTextViewWrapper.loadHtml(dietViewHolder.descriptionView, plainText, false);
            ImageView imageView = dietViewHolder.imageView;
            imageView.setVisibility(View.GONE);
            // Premium cards show a fixed drawable, and Glide is cleared first so a load started
            // for the view's previous item cannot overwrite it. Other cards load image_url.
            if (dietDescriptor1.premiumLink)
            {
                Glide.with(imageView).clear(imageView);
                imageView.setImageResource(2131165729);
                imageView.setVisibility(View.VISIBLE);
            } else
            {
                imageView.setVisibility(View.VISIBLE);
                Glide.with(imageView).load(dietDescriptor1.image_url).into(imageView);
            }
            dietViewHolder.actionView.setOnClickListener(new DispatchClickListener(dietDescriptor1, 13));
            break;
        case 1:
            PlanGroupViewHolder planGroupViewHolder = (PlanGroupViewHolder)holder;
            ExampleRecipe exampleRecipe2 = (ExampleRecipe)items.get(index);
            planGroupViewHolder.titleView.setText(exampleRecipe2.getTitle());
            planGroupViewHolder.subtitleView.setText(exampleRecipe2.getTime());
            planGroupViewHolder.countView.setText(exampleRecipe2.getDificulty());
            ImageView imageView1 = planGroupViewHolder.imageView;
            // The recipe picture fades in with a cross-fade; title, time and difficulty go into
            // the group holder's three text views.
            Glide.with(imageView1).load(exampleRecipe2.getPicture()).transition(DrawableTransitionOptions.withCrossFade()).into(imageView1);
            break;
        case 2:
            TextView textView = ((SingleTextViewHolder)holder).textView;
            ShopItem shopItem = (ShopItem)items.get(index);
            String quantity = shopItem.getQuantity();
            double numericQuantity = shopItem.getDQuantity();
            // Only the item name is shown when the quantity text is null or empty, or when its
            // numeric value is 0.0 even though text exists. Otherwise the item's formatted string
            // is shown.
            if (quantity == null || quantity.equals("") || (numericQuantity == 0.0D))
                textView.setText(shopItem.getItemName());
            else
                textView.setText(shopItem.getFormattedString());
            break;
        default:
            PlanItemViewHolder planItemViewHolder = (PlanItemViewHolder)holder;
            Review review = (Review)items.get(index);
            planItemViewHolder.titleView.setText(review.getUserName());
            planItemViewHolder.subtitleView.setText(review.getUserText());
            ImageView imageView2 = planItemViewHolder.imageView;
            // Review avatars fade in with a cross-fade and are cropped to a circle.
            RequestBuilder requestBuilder = Glide.with(imageView2).load(review.getUserDrawable()).transition(DrawableTransitionOptions.withCrossFade());
            RequestOptions transformation = new RequestOptions();
            requestBuilder.apply(transformation.transform(new CircleCrop())).into(imageView2);
        }
    }

    // Creates the holder for the adapter's mode
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view;

        // Switches on the field, not the parameter, so the holder class created here always
        // matches the cast in onBindViewHolder.
        switch (this.viewType)
        {
        default:
            view = StringUtils2.inflate(parent, 2131493043, parent, false);
            PlanItemViewHolder planItemViewHolder = new PlanItemViewHolder(view);
            planItemViewHolder.titleView = (TextView)view.findViewById(2131297565);
            planItemViewHolder.subtitleView = (TextView)view.findViewById(2131297566);
            planItemViewHolder.imageView = (ImageView)view.findViewById(2131296837);
            return planItemViewHolder;

        case 0:
            view = StringUtils2.inflate(parent, 2131492919, parent, false);
            DietViewHolder dietViewHolder = new DietViewHolder(view);
            dietViewHolder.titleView = (TextView)view.findViewById(2131296557);
            dietViewHolder.descriptionView = (TextView)view.findViewById(2131296555);
            dietViewHolder.imageView = (ImageView)view.findViewById(2131296556);
            dietViewHolder.actionView = view.findViewById(2131296554);
            return dietViewHolder;

        case 2:
            view = StringUtils2.inflate(parent, 2131493048, parent, false);
            SingleTextViewHolder singleTextViewHolder = new SingleTextViewHolder(view);
            singleTextViewHolder.textView = (TextView)view.findViewById(2131297259);
            return singleTextViewHolder;

        case 1:
            view = StringUtils2.inflate(parent, 2131493039, parent, false);
            PlanGroupViewHolder planGroupViewHolder = new PlanGroupViewHolder(view);
            planGroupViewHolder.titleView = (TextView)view.findViewById(2131297557);
            planGroupViewHolder.subtitleView = (TextView)view.findViewById(2131297562);
            planGroupViewHolder.countView = (TextView)view.findViewById(2131297553);
            planGroupViewHolder.imageView = (ImageView)view.findViewById(2131296830);
            return planGroupViewHolder;

        }
    }

    /**
     * items is stored by reference. viewType is final, so it fixes the mode for the adapter's
     * whole lifetime.
     */
    public MultiTypeAdapter(List items, int viewType)
    {
        this.viewType = viewType;
        this.items = items;
    }
}
