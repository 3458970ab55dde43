/*
 * Builds the screen shown after pre-registration from two string resources styled with spans. In
 * the first, the claim_free_year phrase inside left_free_year is coloured green, underlined, given
 * the medium font's style and made clickable through a LinkSpan. In the second, the
 * congratulations text formatted with the stored "preregistered_email" gets the same style on part
 * 1 and on the email address.
 */
package com.pelrolor.ixdato;

import app.ixdato.ui.LinkSpan;
import app.ixdato.ui.ToolbarActivity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import app.prefs.AppPreferences;

public class UserPreRegisteredActivity extends ToolbarActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_pre_registered);

        String leftFreeYearText = this.getString(R.string.left_free_year);

        SpannableString str = new SpannableString(leftFreeYearText);

        String claimFreeYearText = this.getString(R.string.claim_free_year);

        // May be null, and each style span below is then skipped while colour, underline and link
        // are still applied.
        Typeface robotoMedium = ResourcesCompat.getFont(IxdatoApplication.instance, R.font.roboto_medium);

        // Requires claim_free_year to occur inside left_free_year; the link covers from its start
        // to start plus its length, for example 12 to 12 + 10 = 22.
        int linkPosition = leftFreeYearText.indexOf(claimFreeYearText);
        int linkEnd = linkPosition + claimFreeYearText.length();

        ForegroundColorSpan greenColour = new ForegroundColorSpan(this.getResources().getColor(R.color.green));

        str.setSpan(greenColour, linkPosition, linkEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        str.setSpan(new UnderlineSpan(), linkPosition, linkEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        if (robotoMedium != null) {
            // A StyleSpan carries only the font's style flags, such as bold, not the font file
            // itself.
            str.setSpan(new StyleSpan(robotoMedium.getStyle()), linkPosition, linkEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        // The link span only reacts to taps because the TextView gets LinkMovementMethod below.
        str.setSpan(new LinkSpan(this, 1), linkPosition, linkEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        TextView claim = this.findViewById(R.id.bespoke_free_year_claim);
        claim.setMovementMethod(LinkMovementMethod.getInstance());
        claim.setText(str);

        // Filled during pre-registration; the span code below expects it to be present.
        String emailAddress = AppPreferences.getString("preregistered_email", null);

        String congratulationsText = this.getString(R.string.preregistered_congratulations, emailAddress);

        String part1 = this.getString(R.string.preregistered_part_1);

        SpannableString formattedCongratulations = new SpannableString(congratulationsText);

        int part1Position = congratulationsText.indexOf(part1);
        int part1End = part1Position + part1.length();

        if (robotoMedium != null) {
            // The span is widened by one character on each side, so part 1 must sit with at least
            // one character before and after it, for example start 20 and end 30 give 19 to 31.
            formattedCongratulations.setSpan(new StyleSpan(robotoMedium.getStyle()), part1Position - 1, part1End + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        // Located in the formatted text, so this is the email substituted into
        // preregistered_congratulations.
        int addressPosition = congratulationsText.indexOf(emailAddress);
        int addressEnd = addressPosition + emailAddress.length();

        if (robotoMedium != null) {
            formattedCongratulations.setSpan(new StyleSpan(robotoMedium.getStyle()), addressPosition, addressEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        TextView congratulations = this.findViewById(R.id.congratulations);
        congratulations.setText(formattedCongratulations);

        IxdatoApplication.trackScreenDetail("PreRegistered", null, true);
    }
}
