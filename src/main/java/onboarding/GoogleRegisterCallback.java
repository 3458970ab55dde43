/*
 * Callback chained after a Google login attempt, holding the Google account details and the
 * registration data needed to create a profile. On success it dismisses the fragment's progress
 * dialog and reports sign-up success to the fragment. On error it runs the base error handling,
 * then calls googleRegister with the stored email, Google id, token, gender, names and marketing
 * consent, passing a register callback that carries the user session.
 */
package onboarding;

import com.a2t.a2tlib.content.ProgressDialogFactory;
import com.a2t.a2tlib.tools.ArgumentCallback;
import com.pelrolor.ixdato.api.APIHelper;
import com.pelrolor.ixdato.api.model.User;

import app.ixdato.ui.ActionCallback;
import app.register.model.RegisterData;
import app.base.UserSession;

public final class GoogleRegisterCallback extends ArgumentCallback
{
    public final GoogleSignInFragment target;
    public final String email;
    public final String googleId;
    public final String idToken;
    public final String firstName;
    public final String lastName;
    public final RegisterData userData;

    public GoogleRegisterCallback(final GoogleSignInFragment fragment, final String email, final String googleId,
                           final String idToken, final RegisterData userData, final String firstName, final String lastName)
    {
        super();
        this.target = fragment;
        this.email = email;
        this.googleId = googleId;
        this.idToken = idToken;
        this.userData = userData;
        this.firstName = firstName;
        this.lastName = lastName;
    }

    @Override
    public void done(Object otherResult)
    {
        User user = (User) otherResult;
        // The progress dialog is dismissed before onSignupSuccess so it is not left showing
        // over the next step.
        ProgressDialogFactory.dismiss(this.target.progressDialog);
        this.target.onSignupSuccess();
    }

    @Override
    public void error(String msg, Throwable err)
    {
        super.error(msg, err);
        UserSession session = UserSession.instance;
        // Registration reuses the same id token obtained for the login, and gender and marketing
        // consent come from the RegisterData handed in when this callback was built.
        APIHelper.getInstance().googleRegister(this.email, this.googleId, this.idToken, this.userData.gender, this.firstName, this.lastName,
                this.userData.emailMarketingConsented,
                new app.base.GoogleRegisterCallback(session, this.googleId, this.idToken, userData, new ActionCallback(this, 20)));
    }
}
