/*
 * Click handler for one gender card: mode 0 stores "male" under reg_gender and any other mode
 * stores "female". The fragment then redraws the selection from that stored value and advances to
 * the next step.
 */
package onboarding;

import android.view.View;

import app.prefs.AppPreferences;

public final class GenderCardClickListener implements View.OnClickListener
{
    public final int mode;

    public final GenderFragment fragment;

    public GenderCardClickListener(final GenderFragment fragment, final int mode)
    {
        super();
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void onClick(View v)
    {
        switch (this.mode)
        {
            case 0 ->
            {
                AppPreferences.putString("reg_gender", "male", false);
                // restore reads back the value just written, so the cards match the stored choice
                // before moving on.
                fragment.restore();
                fragment.goToNextStep();
            }
            default ->
            {
                AppPreferences.putString("reg_gender", "female", false);
                fragment.restore();
                fragment.goToNextStep();
            }
        }
    }
}
