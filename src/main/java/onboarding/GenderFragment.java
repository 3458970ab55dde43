/*
 * Registration step where the user picks a gender by tapping one of two cards. Each card gets a
 * touch listener that recolours the cards on press and a click listener that stores "male" or
 * "female" under reg_gender and moves on. restore and isComplete both read that preference and
 * accept only those two exact strings. setMaleSelected and setFemaleSelected switch a card between
 * a green background with a white icon and a white background with the normal icon.
 */
package onboarding;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.a2t.a2tlib.tools.DisplayUtils;
import com.a2t.a2tlib.tools.StringUtils;
import com.pelrolor.ixdato.R;

import app.prefs.AppPreferences;
import app.register.model.RegisterStep;

public class GenderFragment extends RegisterStep
{
    public ImageView maleIcon;
    public CardView maleCard;
    public ImageView femaleIcon;
    public CardView femaleCard;
    public TextView maleLabel;
    public TextView femaleLabel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.onboarding_gender, container, false);

        maleIcon = view.findViewById(R.id.male_icon);
        maleCard = view.findViewById(R.id.male_card);
        maleLabel = view.findViewById(R.id.male_label);
        femaleLabel = view.findViewById(R.id.female_label);

        // Mode 0 on both listeners means male; the female card below passes 1.
        maleCard.setOnTouchListener(new GenderCardTouchListener(this, 0));
        maleCard.setOnClickListener(new GenderCardClickListener(this, 0));

        femaleIcon = view.findViewById(R.id.female_icon);
        femaleCard = view.findViewById(R.id.female_card);

        femaleCard.setOnTouchListener(new GenderCardTouchListener(this, 1));
        femaleCard.setOnClickListener(new GenderCardClickListener(this, 1));

        return view;
    }

    @Override
    public final String getKey()
    {
        return "gender";
    }

    @Override
    public final boolean restore()
    {
        // A null, empty or unrecognised stored value returns false and leaves the cards as they
        // are.
        String gender = (String) getValue();
        if (StringUtils.isNotEmpty(gender))
        {
            if (gender.equals("male"))
            {
                // Both cards are set each time so exactly one appears selected.
                setMaleSelected(true);
                setFemaleSelected(false);

            }
            else if (gender.equals("female"))
            {
                setMaleSelected(false);
                setFemaleSelected(true);

            }
            else
            {
                return false;
            }

            return true;
        }

        return false;
    }

    @Override
    public final void onStepExit()
    {
        DisplayUtils.hideKeyboard(getActivity());
    }

    @Override
    public final boolean isComplete()
    {
        String gender = (String) getValue();
        // Accepts only the two values written by GenderCardClickListener; anything else, including
        // null, counts as incomplete.
        if (StringUtils.isNotEmpty(gender))
        {
            if (gender.equals("male") || gender.equals("female"))
                return true;
        }

        return false;
    }

    @Override
    public final Object getValue()
    {
        // Defaults to null when no gender has been stored yet.
        return AppPreferences.getString("reg_gender", null);
    }

    public final void setMaleSelected(boolean selected)
    {
        if (selected)
        {
            // Fragment.getResources needs the fragment attached to a context, so these setters
            // must only run while the fragment is attached.
            maleCard.setCardBackgroundColor(getResources().getColor(R.color.brain_green));
            maleIcon.setImageResource(R.drawable.male_white);
        }
        else
        {
            maleCard.setCardBackgroundColor(Color.WHITE);
            maleIcon.setImageResource(R.drawable.male);
        }
    }

    public final void setFemaleSelected(boolean selected)
    {
        if (selected)
        {
            femaleCard.setCardBackgroundColor(getResources().getColor(R.color.brain_green));
            femaleIcon.setImageResource(R.drawable.female_white);
        }
        else
        {
            femaleCard.setCardBackgroundColor(Color.WHITE);
            femaleIcon.setImageResource(R.drawable.female);
        }
    }
}
