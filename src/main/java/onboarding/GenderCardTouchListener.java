/*
 * Touch handler that highlights a gender card as soon as a finger goes down, before the click
 * arrives. Mode 0 selects the male card and clears the female one, and any other mode does the
 * reverse.
 */
package onboarding;

import android.view.MotionEvent;
import android.view.View;

public final class GenderCardTouchListener implements View.OnTouchListener
{

    public final GenderFragment fragment;
    public final int mode;

    public GenderCardTouchListener(final GenderFragment fragment, final int mode)
    {
        super();

        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent)
    {
        switch (this.mode)
        {
            case 0 ->
            {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                {
                    fragment.setMaleSelected(true);
                    fragment.setFemaleSelected(false);
                }
            }
            default ->
            {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                {
                    fragment.setMaleSelected(false);
                    fragment.setFemaleSelected(true);
                }
            }
        }

        // Returning false leaves the event unconsumed, so the card's click listener still fires
        // and stores the choice.
        return false;
    }
}
