package app.base;

import android.content.Intent;
import android.net.Uri;

/**
 * The mail to support that the purchase-failure dialogs offer.
 */
public final class ContactSupport {
    private ContactSupport() {
    }

    /**
     * An e-mail draft with the given subject and body text, for the user's mail app to send.
     */
    public static Intent emailIntent(String subject, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        return intent;
    }
}
