/*
 * Shows each Testimonial of a shared list as one card inflated from item_testimony. Each holder
 * looks up its three views once when created, and binding copies the quote, author name and star
 * rating of the item at that position onto them.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrolor.ixdato.R;
import com.pelrolor.ixdato.api.model.Testimonial;

import java.util.List;

/**
 * The testimonies of the premium upsell, one card each: the quote, its author and the stars given.
 * The list is filled by the screen once the testimonies arrive.
 */
public final class TestimonyAdapter extends RecyclerView.Adapter<TestimonyAdapter.TestimonyViewHolder> {
    /**
     * Raw list: every element must be a Testimonial, or the cast when binding throws
     * ClassCastException.
     */
    public final List testimonies;

    public TestimonyAdapter(List testimonies) {
        this.testimonies = testimonies;
    }

    @Override
    public int getItemCount() {
        // Read from the list on every call, since the adapter keeps the caller's list rather than
        // a copy.
        return testimonies.size();
    }

    @Override
    public TestimonyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent only
        // supplies layout parameters.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_testimony, parent, false);
        return new TestimonyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TestimonyViewHolder holder, int position) {
        Testimonial testimonial = (Testimonial) testimonies.get(position);
        holder.text.setText(testimonial.quote);
        holder.author.setText(testimonial.name);
        holder.stars.setRating(testimonial.stars);
    }

    public static final class TestimonyViewHolder extends RecyclerView.ViewHolder {
        public final TextView text;
        public final TextView author;
        public final RatingBar stars;

        public TestimonyViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder, so rebinding a recycled row does no view searches.
            text = itemView.findViewById(R.id.subscription_testimonial_item_text);
            author = itemView.findViewById(R.id.subscription_testimonial_item_author);
            stars = itemView.findViewById(R.id.subscription_testimonial_item_stars);
        }
    }
}
