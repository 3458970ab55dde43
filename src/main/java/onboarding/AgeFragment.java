/*
 * Registration step that collects the user's age through one edit field and a continue button
 * inflated from the onboarding_age layout. Completion and restore both read the integer stored
 * under the reg_age preference, which getValue returns as 0 when nothing is stored. restore writes
 * that number into the field and enables continue, and isComplete counts any stored age above zero
 * as done.
 */
package onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.a2t.a2tlib.tools.DisplayUtils;
import com.pelrolor.ixdato.R;
import com.pelrolor.ixdato.tools.views.IxdatoLightEditText;

import app.ixdato.ui.DispatchClickListener;
import app.ixdato.ui.MultiTextWatcher;
import app.prefs.AppPreferences;
import app.register.model.RegisterStep;

public class AgeFragment extends RegisterStep
{
    public Button continueButton;
    public IxdatoLightEditText ageInput;

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.onboarding_age, container, false);
        continueButton = view.findViewById(R.id.age_continue_button);
        ageInput = view.findViewById(R.id.age_input);

        // Continue starts disabled so an empty field cannot be submitted; only restore re-enables
        // it directly in the shown code.
        setContinueEnabled(false);
        ageInput.addTextChangedListener(new MultiTextWatcher(this, 4));

        continueButton.setOnClickListener(new DispatchClickListener(this, 24));

        return view;
    }

    public final void setContinueEnabled(boolean on)
    {
        continueButton.setEnabled(on);
    }

    @Override
    public final String getKey()
    {
        return "age";
    }

    @Override
    public final boolean restore()
    {
        // Writes the stored number back even when it is the default 0, then enables continue
        // without checking the value.
        ageInput.setText(String.valueOf(((Integer) getValue()).intValue()));
        setContinueEnabled(true);
        return true;
    }

    @Override
    public final void onStepExit()
    {
        DisplayUtils.hideKeyboard(getActivity());
    }

    @Override
    public final boolean isComplete()
    {
        return ((Integer) getValue()) > 0;
    }

    @Override
    public final Object getValue()
    {

        try
        {
            return AppPreferences.getInt("reg_age", 0);
        }
        catch (NumberFormatException ex)
        {
            // Returns -1 when the stored value cannot be read as a number, which isComplete treats
            // as not done because -1 is not above zero.
            return -1;
        }
    }
}
