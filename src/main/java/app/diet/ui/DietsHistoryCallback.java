/*
 * Receives the diet history list for DietHistoryFragment. Each DietsResponse becomes a
 * DietDescriptor appended to the fragment's diets list. It then notifies the adapter, clears the
 * loading flag and shows the list in place of the progress bar. Only the first descriptor carries
 * the section title and isFirst, and every entry is marked as not the user's diet.
 */
package app.diet.ui;

import android.view.View;

import com.a2t.a2tlib.tools.ArgumentCallback;
import com.pelrolor.ixdato.api.APIResponses;
import com.pelrolor.ixdato.api.model.DietDescriptor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class DietsHistoryCallback extends ArgumentCallback {
    public final DietHistoryFragment owner;

    public DietsHistoryCallback(DietHistoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void done(Object obj) {
        // The argument must be a List of DietsResponse.
        List diets = (List)obj;
        DietHistoryFragment fragment = this.owner;
        ArrayList allDiets = fragment.diets;
        // Only IllegalStateException is caught, such as getString on a detached fragment; in that
        // case loading stays true and the progress bar stays visible.
        try {
            if (diets.size() > 0) {
                // only the first entry opens the section
                int index = 1;
                // notFound turns false after the first descriptor, so three entries give isFirst
                // true, false, false and a section title only on the first.
                boolean notFound = true;
                Iterator iterator = diets.iterator();
                while (iterator.hasNext()) {
                    APIResponses.DietsResponse diet = (APIResponses.DietsResponse)iterator.next();
                    DietDescriptor descriptor = new DietDescriptor();
                    descriptor.description = diet.diet_description;
                    descriptor.id = diet.id;
                    descriptor.image_url = diet.image_url;
                    descriptor.premiumLink = diet.premiumLink;
                    descriptor.week_number = diet.week_number;
                    // A null recommended value counts as false.
                    descriptor.recommended = diet.recommended != null && diet.recommended == 1;
                    descriptor.startsSection = index != 0 ? fragment.getString(2131886246) : "";
                    descriptor.isFirst = notFound && index != 0;
                    descriptor.isMyDiet = false;
                    descriptor.custom = diet.custom == 1;
                    descriptor.title = diet.diet_title;
                    allDiets.add(descriptor);
                    if (notFound) {
                        notFound = !descriptor.isFirst;
                    }
                    index = 0;
                }
            }
            // The inserts are reported from position 0 for the whole list, which matches because
            // onCreateView cleared it first. An empty response still reaches this line, with a
            // count of 0.
            fragment.adapter.notifyItemRangeInserted(0, allDiets.size());
            fragment.loading = false;
            if (fragment.progressBar != null) {
                fragment.progressBar.setVisibility(View.GONE);
            }
            if (fragment.recyclerView != null) {
                fragment.recyclerView.setVisibility(View.VISIBLE);
            }
        } catch (IllegalStateException exception) {
            exception.printStackTrace();
        }
    }
}
