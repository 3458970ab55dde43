/*
 * Binds a list of program steps into numbered timeline rows, each with a number badge, a title, a
 * dot and connector lines above and below. The itemType given at construction decides how every
 * item is read: 0 casts items to Guide, 2 casts them to Challenge, and any other value binds only
 * the dot and connectors. onCreateViewHolder inflates the row and caches its child views in a
 * GuideViewHolder. onBindViewHolder then styles each row by whether the item is current and by its
 * read flag or status.
 */
package app.program.ui;

import app.diet.DietSettings;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrolor.ixdato.IxdatoApplication;
import com.pelrolor.ixdato.api.model.program.Challenge;
import com.pelrolor.ixdato.api.model.program.Guide;
import com.pelrolor.ixdato.home.myprogram.ProgramBaseDataActivity;

import app.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public final class ProgramStepAdapter extends RecyclerView.Adapter {
    public final ProgramBaseDataActivity activity;
    /**
     * Kept as passed in, not copied; getItemCount and binding read its current contents.
     */
    public final List items;
    /**
     * Fixed for the adapter's life, so every row is bound as the same item type.
     */
    public final int itemType;

    public ProgramStepAdapter(ProgramBaseDataActivity progmaBaseDataActivity, ArrayList arrayList, int i) {
        this.items = arrayList;
        this.activity = progmaBaseDataActivity;
        this.itemType = i;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder recyclerViewHolder, int i) {
        GuideViewHolder guideViewHolder = (GuideViewHolder) recyclerViewHolder;
        View view = guideViewHolder.dotView;
        View view2 = guideViewHolder.itemView;
        View view3 = guideViewHolder.bottomConnector;
        View view4 = guideViewHolder.topConnector;
        TextView textView = guideViewHolder.titleView;
        TextView textView2 = guideViewHolder.numberView;
        view.setVisibility(View.VISIBLE);
        List list = this.items;
        Object objF = list.get(i);
        // The top connector is hidden on the first row and the bottom one on the last, so a
        // one-item list shows neither.
        if (i == 0) {
            view4.setVisibility(View.GONE);
        } else {
            view4.setVisibility(View.VISIBLE);
        }
        if (i == list.size() - 1) {
            view3.setVisibility(View.GONE);
        } else {
            view3.setVisibility(View.VISIBLE);
        }
        int i2 = this.itemType;
        ProgramBaseDataActivity actionClickListener = this.activity;
        if (i2 == 0) {
            Guide guide = (Guide) objF;
            // A current guide gets one font on both title and number, plus its own badge
            // background and the larger size dimension.
            if (guide.current) {
                Typeface typefaceA = ResourcesCompat.getFont(IxdatoApplication.instance, 2131230738);
                textView.setTypeface(typefaceA);
                textView2.setTypeface(typefaceA);
                textView.setTextColor(Color.parseColor("#242424"));
                textView2.setBackgroundResource(2131165699);
                textView2.setTextColor(-1);
                textView2.setWidth(actionClickListener.getResources().getDimensionPixelSize(2131100520));
                textView2.setHeight(actionClickListener.getResources().getDimensionPixelSize(2131100520));
            } else {
                Typeface typefaceA2 = ResourcesCompat.getFont(IxdatoApplication.instance, 2131230741);
                textView2.setTypeface(typefaceA2);
                textView2.setTextColor(IxdatoApplication.instance.getResources().getColor(2131034149));
                textView2.setWidth(actionClickListener.getResources().getDimensionPixelSize(2131100519));
                textView2.setHeight(actionClickListener.getResources().getDimensionPixelSize(2131100519));
                // Only readed equal to 1 counts as read, giving a different title look and badge
                // than any other value.
                if (guide.readed == 1) {
                    textView.setTypeface(typefaceA2);
                    textView.setTextColor(Color.parseColor("#242424"));
                    textView2.setBackgroundResource(2131165700);
                } else {
                    textView.setTypeface(ResourcesCompat.getFont(IxdatoApplication.instance, 2131230740));
                    textView.setTextColor(Color.parseColor("#979797"));
                    textView2.setBackgroundResource(2131165701);
                }
            }
            textView.setText(guide.title);
            // Numbers are 1-based: position 0 shows 1.
            textView2.setText(String.valueOf(i + 1));
            // The listener receives this adapter and the bound guide; guides pass 4 and challenges
            // pass 5 as the first argument.
            view2.setOnClickListener(new DietSettings(4, this, guide));
            return;
        }
        // Only types 0 and 2 get text and click binding; any other type stops here after the
        // visibility setup.
        if (i2 != 2) {
            return;
        }
        Challenge challenge = (Challenge) objF;
        if (challenge.current) {
            Typeface typefaceA3 = ResourcesCompat.getFont(IxdatoApplication.instance, 2131230738);
            textView.setTypeface(typefaceA3);
            textView2.setTypeface(typefaceA3);
            textView.setTextColor(Color.parseColor("#242424"));
            textView2.setTextColor(-1);
            textView2.setBackgroundResource(2131165696);
            textView2.setWidth(actionClickListener.getResources().getDimensionPixelSize(2131100520));
            textView2.setHeight(actionClickListener.getResources().getDimensionPixelSize(2131100520));
        } else {
            Typeface typefaceA4 = ResourcesCompat.getFont(IxdatoApplication.instance, 2131230741);
            textView2.setTypeface(typefaceA4);
            textView2.setTextColor(actionClickListener.getResources().getColor(2131034149));
            textView2.setWidth(actionClickListener.getResources().getDimensionPixelSize(2131100519));
            textView2.setHeight(actionClickListener.getResources().getDimensionPixelSize(2131100519));
            // "assigned" and "not_done" share one look and "done" has another; any other status,
            // or null, sets no title style or badge background here.
            if ("assigned".equals(challenge.status) || "not_done".equals(challenge.status)) {
                textView.setTypeface(typefaceA4);
                textView.setTextColor(Color.parseColor("#979797"));
                textView2.setBackgroundResource(2131165697);
            } else if ("done".equals(challenge.status)) {
                textView.setTypeface(ResourcesCompat.getFont(IxdatoApplication.instance, 2131230740));
                textView.setTextColor(Color.parseColor("#242424"));
                textView2.setBackgroundResource(2131165698);
            }
        }
        textView.setText(challenge.title);
        textView2.setText(String.valueOf(i + 1));
        view2.setOnClickListener(new DietSettings(5, this, challenge));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // Every row uses the same layout whatever the view type; child lookups happen once here,
        // so binding only reads fields.
        View viewC = StringUtils2.inflate(parent, 2131493144, parent, false);
        GuideViewHolder guideViewHolder = new GuideViewHolder(viewC);
        guideViewHolder.titleView = (TextView) viewC.findViewById(2131297257);
        guideViewHolder.numberView = (TextView) viewC.findViewById(2131297254);
        guideViewHolder.dotView = viewC.findViewById(2131297253);
        guideViewHolder.topConnector = viewC.findViewById(2131297256);
        guideViewHolder.bottomConnector = viewC.findViewById(2131297255);
        return guideViewHolder;
    }
}
