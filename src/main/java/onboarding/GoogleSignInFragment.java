/*
 * Registration step offering Google sign-in alongside an email option. onCreateView builds a
 * GoogleSignInClient that requests an id token for the configured client id plus the email
 * address, and wires the two buttons. When an activity result with request code 777 arrives, the
 * signed-in account is read and a Google login is sent. A GoogleRegisterCallback holding the
 * account's email, names and the current registration data is passed along so a profile can be
 * registered if login fails. The step never reports itself complete and stores no value.
 */
package onboarding;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.a2t.a2tlib.content.ProgressDialogFactory;
import com.a2t.a2tlib.tools.DisplayUtils;
import com.pelrolor.ixdato.R;
import com.pelrolor.ixdato.api.APIHelper;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

import timber.log.Timber;

import app.auth.SignInClickListener;
import app.base.GoogleLoginCallback;
import app.base.MealPlanMode;
import app.base.UserSession;
import app.ixdato.ui.DispatchClickListener;
import app.register.model.RegisterData;
import app.register.model.RegisterFlow;
import app.register.model.RegisterStep;

public class GoogleSignInFragment extends RegisterStep
{
    public ProgressDialog progressDialog;

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        final View view = inflater.inflate(R.layout.google_signin_fragment, container, false);
        final Button emailSignInButton = view.findViewById(R.id.email_sign_in);
        final Button backButton = view.findViewById(R.id.back_button);

        emailSignInButton.setText(R.string.emailSignin);
        emailSignInButton.setOnClickListener(new DispatchClickListener(this, 25));

        // requestIdToken makes the returned account carry an id token for the backend; without it
        // getIdToken returns null.
        GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.gcpClientId)).requestEmail().build();

        final GoogleSignInClient signInClient = GoogleSignIn.getClient(requireActivity(), signInOptions);

        GoogleSignIn.getLastSignedInAccount(requireActivity());

        backButton.setOnClickListener(new SignInClickListener(19, this, signInClient));

        return view;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results for request code 777 are handled here; other codes go only to the
        // superclass.
        if (requestCode == 777)
        {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try
            {
                // getResult throws ApiException when sign-in failed or was cancelled, which sends
                // control to the catch block.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                String googleId = account.getId();
                String googleIdToken = account.getIdToken();
                String firstName = account.getGivenName();
                String lastName = account.getFamilyName();
                String email = account.getEmail();

                // The registration data from the shared flow is captured here into the register
                // callback.
                RegisterFlow registerSession = RegisterFlow.instance;
                RegisterData userData = registerSession.getData();
                UserSession userSession = UserSession.instance;

                // attempt login with the Google credentials; if it fails, register a new profile with them
                APIHelper.getInstance().googleLogin(googleId, googleIdToken,
                        new GoogleLoginCallback(userSession, googleId, googleIdToken, MealPlanMode.User,
                                new GoogleRegisterCallback(this, email, googleId, googleIdToken, userData, firstName, lastName), 1));
            }
            catch (ApiException e)
            {
                // On failure the progress dialog is dismissed and only the status code is logged,
                // so the user stays on this step.
                ProgressDialogFactory.dismiss(progressDialog);
                Timber.w("signInResult:failed code=" + e.getStatusCode());
            }

        }
    }

    @Override
    public final String getKey()
    {
        return "EmailMethod";
    }

    @Override
    public final boolean isComplete()
    {
        // Always false, with getValue returning null and restore returning false: this step keeps
        // no stored value of its own.
        return false;
    }

    @Override
    public final Object getValue()
    {
        return null;
    }

    @Override
    public final boolean restore()
    {
        return false;
    }

    @Override
    public final void onStepExit()
    {
        DisplayUtils.hideKeyboard(getActivity());
    }
}
