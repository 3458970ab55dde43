package app.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.a2t.a2tlib.content.compat.A2TFragment;
import com.a2t.a2tlib.tools.ArgumentCallback;
import com.a2t.a2tlib.tools.DisplayUtils;
import com.a2t.a2tlib.tools.NetworkUtils;
import com.a2t.a2tlib.tools.StringUtils;
import com.pelrolor.ixdato.ForgetPasswordActivity;
import com.pelrolor.ixdato.R;
import com.pelrolor.ixdato.api.APIHelper;
import com.pelrolor.ixdato.api.IxdatoAPIException;
import com.pelrolor.ixdato.home.HomeActivity;
import com.pelrolor.ixdato.tools.views.IxdatoLightEditText;

import app.base.GoogleLoginCallback;
import app.base.MealPlanMode;
import app.base.UserSession;

/**
 * The e-mail and password form of the login screen (user/login, then the user's profile). On
 * success the credentials are kept for the automatic login at the next start and home opens; a
 * failure shows its reason under the e-mail field.
 */
public class LoginFragment extends A2TFragment {
    public IxdatoLightEditText emailField;
    public IxdatoLightEditText passwordField;
    public TextView errorText;
    public TextView passwordToggle;
    public ProgressBar progressBar;
    public Button loginButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_login, container, false);
        emailField = rootView.findViewById(R.id.login_email_value);
        passwordField = rootView.findViewById(R.id.login_password_value);
        errorText = rootView.findViewById(R.id.login_email_error);
        passwordToggle = rootView.findViewById(R.id.login_password_see);
        progressBar = rootView.findViewById(R.id.login_email_progress);
        loginButton = rootView.findViewById(R.id.main_login);

        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showError(null);
                updateSubmitState();
            }
        };
        emailField.addTextChangedListener(watcher);
        passwordField.addTextChangedListener(watcher);

        passwordToggle.setOnClickListener(v -> togglePasswordVisibility());
        rootView.findViewById(R.id.login_email_forget_password).setOnClickListener(
                v -> startActivity(new Intent(getActivity(), ForgetPasswordActivity.class)));
        loginButton.setOnClickListener(v -> submitLogin());

        showError(null);
        updateSubmitState();
        setLoading(false);
        return rootView;
    }

    /**
     * Null hides the message (INVISIBLE, keeping its space) and clears the field's error state.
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
     * The login button and the progress bar are never visible together.
     */
    public void setLoading(boolean loading) {
        loginButton.setVisibility(loading ? View.GONE : View.VISIBLE);
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    /**
     * The button is enabled once both fields hold text; the e-mail format is checked on submit.
     */
    public void updateSubmitState() {
        loginButton.setEnabled(StringUtils.isNotEmpty(emailField.getText().toString())
                && StringUtils.isNotEmpty(passwordField.getText().toString()));
    }

    /**
     * The label always names what the next tap will do.
     */
    public void togglePasswordVisibility() {
        if (passwordField.getTransformationMethod() != null) {
            passwordField.setTransformationMethod(null);
            passwordToggle.setText(R.string.hide_text);
        } else {
            passwordField.setTransformationMethod(new PasswordTransformationMethod());
            passwordToggle.setText(R.string.show_text);
        }
        passwordField.setSelection(passwordField.getText().length());
    }

    public void submitLogin() {
        String email = emailField.getText().toString().trim();
        String password = passwordField.getText().toString();
        if (!StringUtils.isValidEmail(email)) {
            showError(getString(R.string.email_invalid));
            return;
        }
        Context context = getActivity();
        // With no network, a toast is shown and nothing is sent.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, R.string.connection_error, Toast.LENGTH_LONG).show();
            return;
        }
        DisplayUtils.hideKeyboard(getActivity());
        showError(null);
        setLoading(true);
        // GoogleLoginCallback kind 0 keeps the e-mail and password for the automatic login and
        // signs the user in; LoginResultCallback then gets the loaded user.
        APIHelper.getInstance().login(email, password, new GoogleLoginCallback(UserSession.instance, email, password,
                MealPlanMode.User, new LoginResultCallback(this), 0));
    }

    /**
     * Home opens for the signed-in user and the login screen closes.
     */
    public void onLoginSuccess() {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Intent intent = new Intent(activity, HomeActivity.class);
        intent.putExtra("logged_in", true);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * A refusal of the credentials (401 or 403) says so; any other failure asks to try later.
     */
    public void onLoginError(Throwable throwable) {
        if (!canApplyChanges()) {
            return;
        }
        setLoading(false);
        if (throwable instanceof IxdatoAPIException) {
            int code = ((IxdatoAPIException) throwable).getErrorCode();
            if (code == 401 || code == 403) {
                showError(getString(R.string.login_error_credentials));
                return;
            }
        }
        showError(getString(R.string.error_try_later));
    }

    /**
     * The end of the login: the user loaded after user/login, or the failure of either request.
     */
    public static final class LoginResultCallback extends ArgumentCallback<Object> {
        public final LoginFragment fragment;

        public LoginResultCallback(LoginFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void done(Object user) {
            fragment.onLoginSuccess();
        }

        @Override
        public void error(String message, Throwable throwable) {
            // GoogleLoginCallback has already logged the failure.
            fragment.onLoginError(throwable);
        }
    }
}
