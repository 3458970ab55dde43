package app.auth;

import android.view.View;

import com.a2t.a2tlib.content.ProgressDialogFactory;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.pelrolor.ixdato.R;

import onboarding.GoogleSignInFragment;

/**
 * Starts the Google sign-in of the sign-in step (kind 19; fragment is the GoogleSignInFragment,
 * client its GoogleSignInClient). A progress dialog stays up until the result is handled; the
 * account chooser answers in the fragment's onActivityResult with request code 777.
 */
public final class SignInClickListener implements View.OnClickListener {
    public final int kind;
    public final Object fragment;
    public final Object client;

    public SignInClickListener(int kind, Object fragment, Object client) {
        this.kind = kind;
        this.fragment = fragment;
        this.client = client;
    }

    @Override
    public void onClick(View view) {
        GoogleSignInFragment signInFragment = (GoogleSignInFragment) this.fragment;
        signInFragment.progressDialog = ProgressDialogFactory.createIndeterminated(signInFragment.getActivity(), R.string.please_wait, 0, true, false);
        signInFragment.startActivityForResult(((GoogleSignInClient) this.client).getSignInIntent(), 777);
    }
}
