/*
 * A registration step that shows the legal terms with an accept button and a consent switch.
 * onCreateView hides the legal text and controls when the "checkLogin" preference is true. It also
 * requests the condition config through APIHelper with a ConditionsCallback bound to this
 * fragment. Then it turns the terms and privacy policy labels inside the legal sentence into
 * clickable LinkSpan ranges. PlanLinkClickListener handles the accept button, and leaving the step
 * hides the keyboard.
 */
package onboarding;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;

import com.a2t.a2tlib.tools.DisplayUtils;
import com.pelrolor.ixdato.R;
import com.pelrolor.ixdato.api.APIHelper;

import links.PlanLinkClickListener;
import app.config.EnvironmentConfig;
import app.prefs.AppPreferences;
import app.register.model.RegisterStep;

import java.util.ArrayList;

/**
 * Fragmento de onboarding para aceptar o rechazar los términos.
 */
public class PrivacyFragment extends RegisterStep {

    public Button acceptButton;

    public TextView titleText;

    public TextView subtitleText;

    public EnvironmentConfig settingsManager;

    public SwitchCompat consentSwitch;

    public boolean hasConsented = false;

    /**
     * When this is true at view creation, the subtitle shrinks to 15sp and the accept button shows
     * the continue_button label.
     */
    public boolean compactLayout = false;

    public PrivacyFragment() {
        new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register_privacy, container, false);

        boolean isLogged = AppPreferences.getBoolean("checkLogin", false);

        TextView privacyText = view.findViewById(R.id.legal_terms_link);
        LinearLayout controlsGroup = view.findViewById(R.id.controls_group);
        // When logged in, the legal text and the control group are hidden, but the spans below are
        // still built on that hidden view.
        if (isLogged) {
            privacyText.setVisibility(View.GONE);
            controlsGroup.setVisibility(View.GONE);
        } else if (!isLogged) {
            privacyText.setVisibility(View.VISIBLE);
            controlsGroup.setVisibility(View.VISIBLE);
        }

        titleText = view.findViewById(R.id.title_text);
        subtitleText = view.findViewById(R.id.subtitle_text);

        APIHelper.getInstance().getConfigConditions(new ConditionsCallback(this));

        acceptButton = view.findViewById(R.id.accept_button);
        consentSwitch = view.findViewById(R.id.switch_consent);

        FragmentActivity activity = getActivity();
        acceptButton.setOnClickListener(new PlanLinkClickListener(3, this, activity));

        // This has the same id as privacyText, so it is the same view and keeps the visibility set
        // above.
        TextView termsPoliciesText = view.findViewById(R.id.legal_terms_link);
        settingsManager = EnvironmentConfig.getInstance();

        String termsLabel = getString(R.string.legal_terms);
        String privacyPolicyLabel = getString(R.string.legal_pp);
        String termsText = getString(R.string.legal_terms_link);
        SpannableStringBuilder spannable = new SpannableStringBuilder(termsText);

        // Encontrar las posiciones de "términos" y "política de privacidad"
        int termsStart = termsText.indexOf(termsLabel);
        int privacyStart = termsText.indexOf(privacyPolicyLabel);

        // indexOf returns -1 when a label is absent, which skips all spans. For example, an
        // 8-character label found at index 11 gives the range 11 to 19, with the end exclusive.
        if (termsStart != -1 && privacyStart != -1) {
            int termsEnd = termsStart + termsLabel.length();
            int localStripStart = privacyStart;
            int privacyEnd = localStripStart + privacyPolicyLabel.length();

            // Definir clicks para ambos segmentos utilizando LinkSpan
            LinkSpan termsSpan = new LinkSpan(this, 1);
            // LinkSpan mode 0 opens the privacy page and any other mode the terms page.
            LinkSpan privacySpan = new LinkSpan(this, 0);

            // Validar índices antes de setSpan
            if (termsStart >= 0 && termsEnd <= termsText.length() && privacyStart >= 0 && privacyEnd <= termsText.length()) {
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of a range outside
                // the link.
                spannable.setSpan(termsSpan, termsStart, termsEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(privacySpan, privacyStart, privacyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                Log.e("PrivacyFragment", "Índices de setSpan no válidos: termsStart=" + termsStart + ", termsEnd=" + termsEnd + ", privacyStart=" + privacyStart + ", privacyEnd=" + privacyEnd);
            }
        } else {
            Log.e("PrivacyFragment", "No se encontraron términos o política de privacidad en el texto completo.");
        }

        // Configurar el TextView
        termsPoliciesText.setText(spannable);
        // LinkMovementMethod lets the TextView deliver taps to clickable spans in its text. The
        // sentence is set even when no span was added, so the plain text still shows.
        termsPoliciesText.setMovementMethod(LinkMovementMethod.getInstance());

        if (this.compactLayout) {
            TextView subtitle = view.findViewById(R.id.subtitle_text);
            subtitle.setTextSize(15);

            acceptButton.setText(R.string.continue_button);
        }

        return view;
    }

    @Override
    public boolean isComplete() {
        return false;
    }

    @Override
    public String getKey() {
        return "privacy";
    }

    @Override
    public Object getValue() {
        return null;
    }

    @Override
    public boolean restore() {
        return false;
    }

    @Override
    public void onStepExit() {
        // Leaving the step closes the soft keyboard for the host activity.
        DisplayUtils.hideKeyboard(getActivity());
    }
}
