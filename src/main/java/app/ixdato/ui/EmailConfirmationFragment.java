/*
 * Shows the email-confirmation screen with the email from the fragment arguments inserted into the
 * prompt and set in bold. It needs an "email" string in the arguments, which the prompt string
 * resource receives as its format argument.
 */
package app.ixdato.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.a2t.a2tlib.content.compat.A2TFragment;
import com.pelrolor.ixdato.R;

public class EmailConfirmationFragment extends A2TFragment
{
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState)
    {
        View result;
        TextView emailPrompt;
        String email;
        String emailPromptText;
        int emailStartIndex;
        int emailEndIndex;
        SpannableStringBuilder processedEmailPrompt;

        result = inflater.inflate(R.layout.fragment_confirm_email, parent, false);
        emailPrompt = (TextView) result.findViewById(R.id.verify_email_prompt);

        email = getArguments().getString("email");
        emailPromptText = getString(R.string.verify_email_prompt, email);

        processedEmailPrompt = new SpannableStringBuilder(emailPromptText);

        // Only the first occurrence of the email in the formatted prompt is bolded. For an
        // 11-character email found at index 8, the span covers 8 to 19. The prompt must contain
        // the email verbatim for this index to be valid.
        emailStartIndex = emailPromptText.indexOf(email);
        emailEndIndex = emailStartIndex + email.length();

        // INCLUSIVE_INCLUSIVE means text inserted later at either edge of the email also becomes
        // bold.
        processedEmailPrompt.setSpan(new StyleSpan(Typeface.BOLD), emailStartIndex, emailEndIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        emailPrompt.setText(processedEmailPrompt);

        return result;
    }
}
