/*
 * A registration step where the user enters a name, email and password. onCreateView binds the
 * views and wires FormClickListener and FormTextWatcher instances back to this fragment. These
 * call updateSubmitState after each edit, and showError or submitRegistration on a tap. The
 * register button is enabled only when all three fields are filled and the password matches
 * PASSWORD_PATTERN. submitRegistration checks the network, stores the unit system from
 * RegisterFlow's data, and sends the registration through APIHelper with an EmailRegisterCallback
 * that carries the session, the credentials, the flow data and an ActionCallback.
 */
package onboarding;

import app.ixdato.ui.ActionCallback;
import app.base.EmailRegisterCallback;
import app.base.UserSession;
import app.register.model.RegisterData;
import app.register.model.RegisterStep;
import app.register.model.RegisterFlow;
import app.prefs.AppPreferences;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.a2t.a2tlib.tools.NetworkUtils;
import com.a2t.a2tlib.tools.StringUtils;
import com.pelrolor.ixdato.R;
import com.pelrolor.ixdato.api.APIHelper;
import com.pelrolor.ixdato.tools.views.IxdatoLightEditText;

import java.util.regex.Pattern;

/**
 * Paso del registro mediante correo electrónico.
 */
public class EmailFragment extends RegisterStep {

    /**
     * The password must have at least eight characters, with at least one lowercase letter, one
     * uppercase letter, one digit and one character that is neither a letter nor a digit. For
     * example, "Abcdef1!" matches, while "abcdef12" fails because it has no uppercase letter and
     * no symbol.
     */
    public static final Pattern PASSWORD_PATTERN =
            Pattern.compile("^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)(?=.*[^A-Za-z\\d]).{8,}$");

    public Button registerButton;

    public IxdatoLightEditText emailField;

    public IxdatoLightEditText passwordField;

    public IxdatoLightEditText nameField;

    public TextView errorText;

    public TextView passwordToggle;

    public ProgressBar progressBar;

    public ScrollView scrollView;

    /**
     * FormTextWatcher checks this flag before posting a scroll task; while it is true, email edits
     * post no further task.
     */
    public boolean scrollPending = false;

    /**
     * A null message hides the error with INVISIBLE, so its layout space is kept, and clears the
     * email field's error state; any other message shows the text and marks the email field as in
     * error.
     */
    public void showError(String message) {
        if (message == null) {
            errorText.setVisibility(View.INVISIBLE);
            emailField.setStatusError(false);
        } else {
            errorText.setText(message);
            errorText.setVisibility(View.VISIBLE);
            emailField.setStatusError(true);
        }
    }

    /**
     * Swaps the register button and the spinner so that only one is shown; GONE lets the visible
     * one take the other's place.
     */
    public void setLoading(boolean loading) {
        registerButton.setVisibility(loading ? View.GONE : View.VISIBLE);
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_email, container, false);
        registerButton = rootView.findViewById(R.id.button_register);
        progressBar = rootView.findViewById(R.id.progress);
        nameField = rootView.findViewById(R.id.name_field);
        emailField = rootView.findViewById(R.id.email_field);
        errorText = rootView.findViewById(R.id.error_message);
        passwordField = rootView.findViewById(R.id.password_field);
        scrollView = rootView.findViewById(R.id.scroll);

        // On the terms link, action 0 moves the register pager back to page 0. On the toggle,
        // action 1 masks or unmasks the password. On the register button, action 2 validates the
        // email and then submits.
        rootView.findViewById(R.id.terms_policies).setOnClickListener(new FormClickListener(this, 0));
        passwordToggle = rootView.findViewById(R.id.toggle_password_visibility);
        passwordToggle.setOnClickListener(new FormClickListener(this, 1));

        // One watcher with action 0 serves both name and password, since both only refresh the
        // submit state; the email field gets action 1, which also clears the error and may post a
        // scroll.
        FormTextWatcher formTextWatcher = new FormTextWatcher(this, 0);
        nameField.addTextChangedListener(formTextWatcher);
        passwordField.addTextChangedListener(formTextWatcher);
        emailField.addTextChangedListener(new FormTextWatcher(this, 1));

        // Prefills an email saved earlier under "preregistered_email"; the empty default leaves
        // the field blank.
        final String email = AppPreferences.getString("preregistered_email", "");
        if (StringUtils.isNotEmpty(email)) {
            emailField.setText(email);
        }


        registerButton.setOnClickListener(new FormClickListener(this, 2));
        // Runs after the prefill so the button's enabled state matches the initial text;
        // setLoading(false) then shows the button and hides the spinner.
        updateSubmitState();
        setLoading(false);
        return rootView;
    }

    @Override
    public boolean isComplete() {
        return false;
    }

    @Override
    public String getKey() {
        return "Email";
    }

    @Override
    public Object getValue() {
        return null;
    }

    @Override
    public boolean restore() {
        return false;
    }

    public void updateSubmitState() {

        // getResources throws IllegalStateException when the fragment is not attached to an
        // activity; that case is caught and printed, so a late text event does not crash the app.
        try {
            String firstName = nameField.getText().toString();
            String email = emailField.getText().toString();
            String password = passwordField.getText().toString();
            boolean enabled = StringUtils.isNotEmpty(firstName) &&
                    StringUtils.isNotEmpty(email) &&
                    StringUtils.isNotEmpty(password) &&
                    PASSWORD_PATTERN.matcher(password).matches();

            registerButton.setEnabled(enabled);

            // The toggle label turns the primary color once the password has any character, and
            // light gray when the password is empty.
            if (password.length() > 0) {
                passwordToggle.setTextColor(getResources().getColor(R.color.colorPrimary));
            } else {
                passwordToggle.setTextColor(Color.LTGRAY);
            }

        } catch (IllegalStateException illegalStateException) {
            illegalStateException.printStackTrace();
        }
    }

    public void submitRegistration() {
        setLoading(true);

        String fullName = nameField.getText().toString();
        // Splits the name on single spaces: "Ana Lopez" gives the name "Ana" and the last name
        // "Lopez", while a single word gives a null last name.
        String[] nameSplit = fullName.split(" ");
        final String name = nameSplit[0];
        final String lastName = nameSplit.length > 1 ? nameSplit[1] : null;
        final String email = emailField.getText().toString();
        final String password = passwordField.getText().toString();
        final Context context = getActivity();
        ActionCallback activationResult = new ActionCallback(this, 22);
        UserSession session = UserSession.instance;

        // With no network, a toast is shown and loading is reset so the user can retry; no request
        // is sent.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, context.getString(R.string.connection_error), Toast.LENGTH_LONG).show();
            setLoading(false);
            return;
        }

        // The unit system from the registration flow's data is saved before the request, and the
        // gender and marketing consent from the same data go into the register call.
        RegisterData loginData = RegisterFlow.instance.getData();
        if (loginData != null) {
            AppPreferences.putString("international_unitsystem", loginData.unitSystem, false);

            APIHelper.getInstance().register(email, password, loginData.gender, name, lastName, loginData.emailMarketingConsented,
                    new EmailRegisterCallback(session, email, password, loginData, activationResult));
        }
    }
}
