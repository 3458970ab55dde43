/*
 * Validates height input as it is typed and turns the fragment's continue button on or off. Mode 0
 * watches the centimetre field and mode 1 the feet and inches pair. Only afterTextChanged does any
 * work; the other two callbacks have empty cases.
 */
package onboarding;

import android.text.Editable;
import android.text.TextWatcher;

import com.a2t.a2tlib.tools.StringUtils;

public final class HeightTextWatcher implements TextWatcher
{
    public final HeightFragment fragment;

    public final int mode;

    public HeightTextWatcher(final HeightFragment fragment, final int mode)
    {
        super();

        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
        switch (this.mode)
        {
            case 0 ->
            {
            }
            case 1 ->
            {
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        switch (this.mode)
        {
            case 0 ->
            {
            }
            case 1 ->
            {
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s)
    {
        switch (this.mode)
        {
            case 0 ->
            {
                // Continue is enabled only for a whole number from 100 to 300; empty or
                // non-numeric text disables it. Example: "175" enables and "95" disables.
                String height = s.toString();
                boolean canProceed = false;

                if (StringUtils.isNotEmpty(height))
                {
                    try
                    {
                        int heightNum = Integer.parseInt(height);
                        if (heightNum >= 100 && heightNum <= 300)
                            canProceed = true;
                    }
                    catch (NumberFormatException ex)
                    {
                        canProceed = false;
                    }
                }
                fragment.setContinueEnabled(canProceed);
            }
            default ->
            {
                // Reads both fields from the fragment rather than from s, because one watcher
                // instance serves both edit texts.
                String feetVal = fragment.feetInput.getText().toString();
                String inchesVal = fragment.inchesInput.getText().toString();

                int feet = 0;
                int inches = 0;
                boolean canProceed = false;

                // Nothing changes unless both fields have text, so the button keeps its previous
                // state while only one is filled.
                if (StringUtils.isNotEmpty(fragment.feetInput.getText().toString()) && StringUtils.isNotEmpty(fragment.inchesInput.getText().toString()))
                {
                    try
                    {
                        feet = StringUtils.isEmpty(feetVal) ? 0 : Integer.parseInt(feetVal);
                        canProceed = feet >= 3 && feet <= 10;
                        fragment.setContinueEnabled(canProceed);
                    }
                    catch (NumberFormatException e)
                    {
                        canProceed = false;
                        fragment.setContinueEnabled(canProceed);
                    }

                    try
                    {
                        inches = StringUtils.isEmpty(inchesVal) ? 0 : Integer.parseInt(inchesVal);
                        canProceed = inches >= 0 && feet <= 12;
                        fragment.setContinueEnabled(canProceed);
                    }
                    catch (NumberFormatException e)
                    {
                        canProceed = false;
                        fragment.setContinueEnabled(canProceed);
                    }

                    // Each earlier check calls setContinueEnabled, but this last call decides the
                    // final state: the total must be 39 to 119 inches. Example: 5 feet 10 gives 70
                    // and enables; 2 feet 0 gives 24 and disables. A value whose parse failed
                    // stays 0 in this sum.
                    int totalInches = (feet * 12) + inches;
                    canProceed = totalInches >= 39 && totalInches <= 119;
                    fragment.setContinueEnabled(canProceed);
                }
            }
        }
    }
}
