/*
 * Reuses the onboarding height screen as a settings page. It sets centimetre or inch mode from the
 * user's unit system, hides the weight and unit pickers, and turns the continue button into an OK
 * button handled by DispatchClickListener kind 5.
 */
package app.ixdato.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelrolor.ixdato.api.model.User;

import app.base.UserSession;

public class UnitSettingsFragment extends onboarding.HeightFragment {
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View result;
        User user;
        String unitSystem;

        result = super.onCreateView(inflater, parent, savedInstanceState);

        user = UserSession.instance.user;
        unitSystem = user != null ? user.unit_system : null;

        // Only the exact string "metric" selects centimetres; any other value, a null unit system
        // or no user at all gives inches.
        if ("metric".equals(unitSystem))
        {
            setCentimetersMode();
        }
        else
        {
            setInchesMode();
        }

        this.weightContainer.setVisibility(View.GONE);

        this.continueButton.setText(android.R.string.ok);
        this.continueButton.setOnClickListener(new DispatchClickListener(this, 5));

        // weightContainer is used without a check, so it must exist; unitContainer is hidden only
        // when present.
        View view = this.unitContainer;
        if (view != null)
        {
            view.setVisibility(View.GONE);
        }

        return result;
    }
}
