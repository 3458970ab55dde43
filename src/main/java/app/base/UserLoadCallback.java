/*
 * Handles a loaded user in one of two ways chosen by kind. Kind 0 completes an external login: it
 * saves the user's email and password in default shared preferences and calls
 * UserSession.onLoginSuccess in User mode with an ExternalLogin built from firstArg, forwarding
 * the caller's callback in secondArg. Other kinds fill two home-screen labels with the chosen diet
 * plan and program names, styling the lead-in text of each. Errors in kind 0 are logged and
 * forwarded, and other kinds use the base handling.
 */
package app.base;

import app.home.HomeFragment;

import android.view.View;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.a2t.a2tlib.tools.ArgumentCallback;
import com.a2t.a2tlib.tools.StringUtils;
import com.pelrolor.ixdato.IxdatoApplication;
import com.pelrolor.ixdato.R;
import com.pelrolor.ixdato.api.model.User;
import com.pelrolor.ixdato.api.model.UserProgram;

public final class UserLoadCallback extends ArgumentCallback {
    /**
     * 0 selects the login branch; any other value selects the home label branch.
     */
    public final int kind;

    /**
     * HomeFragment for the label branch; the login branch does not read it.
     */
    public final Object owner;

    /**
     * Group code string for login, diet plan TextView for labels.
     */
    public final Object firstArg;

    /**
     * Caller's ArgumentCallback for login, program TextView for labels.
     */
    public final Object secondArg;

    public UserLoadCallback(Object owner, Object firstArg, Object secondArg, int i) {
        this.kind = i;
        this.owner = owner;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final void done(Object obj) {
        switch (this.kind) {
            case 0:
                User user = (User) obj;
                String str = user.email;
                String str2 = user.password;
                SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(IxdatoApplication.instance).edit();
                edit.putString("__USERNAME__", str);
                edit.apply();
                SharedPreferences.Editor edit2 = PreferenceManager.getDefaultSharedPreferences(
                        IxdatoApplication.instance).edit();
                edit2.putString("__PASSWORD__", str2);
                edit2.apply();
                // The group code from firstArg becomes the ExternalLogin, which the login callback
                // reports with its group code and as the email method.
                UserSession.onLoginSuccess(user, MealPlanMode.User, new ExternalLogin((String) this.firstArg), (ArgumentCallback) this.secondArg);
                return;
            default:
                User user2 = (User) obj;
                TextView textView = (TextView) this.secondArg;
                TextView textView2 = (TextView) this.firstArg;
                HomeFragment homeFragment = (HomeFragment) this.owner;
                // Labels change only while the fragment can apply changes; otherwise the loaded
                // user is dropped.
                if (homeFragment.canApplyChanges()) {
                    // An empty diet plan name hides its label instead of showing an empty line.
                    if (StringUtils.isNotEmpty(user2.diet_plan_name)) {
                        textView2.setVisibility(View.VISIBLE);
                        String string = homeFragment.getString(R.string.msg_chosen_diet_plan);
                        String string2 = homeFragment.getString(R.string.msg_chosen_diet_plan_name, user2.diet_plan_name);
                        SpannableString spannableString = new SpannableString(string2);
                        // The span covers the lead-in wherever it sits in the full string: a
                        // 12-character lead-in starting at index 0 spans 0 to 12.
                        int indexOf = string2.indexOf(string);
                        int length = string.length() + indexOf;
                        // Only the font's style flags are applied, not the typeface itself, and a
                        // null font leaves the text unstyled.
                        Typeface typeface = ResourcesCompat.getFont(IxdatoApplication.instance, R.font.roboto_medium);
                        if (typeface != null) {
                            spannableString.setSpan(new StyleSpan(typeface.getStyle()), indexOf, length, 34);
                        }
                        textView2.setText(spannableString);
                    } else {
                        textView2.setVisibility(View.GONE);
                    }
                    UserProgram program = user2.program;
                    // A missing program or an empty program name hides the program label.
                    if (program != null && StringUtils.isNotEmpty(program.program_name)) {
                        textView.setVisibility(View.VISIBLE);
                        String string3 = homeFragment.getString(R.string.msg_chosen_program);
                        String string4 = homeFragment.getString(R.string.msg_chosen_program_name, user2.program.program_name);
                        SpannableString spannableString2 = new SpannableString(string4);
                        // The lead-in is located the same way as for the diet plan.
                        int indexOf2 = string4.indexOf(string3);
                        int length2 = string3.length() + indexOf2;
                        Typeface typeface2 = ResourcesCompat.getFont(IxdatoApplication.instance, R.font.roboto_medium);
                        if (typeface2 != null) {
                            spannableString2.setSpan(new StyleSpan(typeface2.getStyle()), indexOf2, length2, 34);
                        }
                        textView.setText(spannableString2);
                        return;
                    }
                    textView.setVisibility(View.GONE);
                    return;
                }
                return;
        }
    }

    @Override
    public void error(String str, Throwable th) {
        switch (this.kind) {
            case 0:
                // Login errors are logged, then passed to the caller's callback held in secondArg.
                UserSession.logApiError(str, th);
                ((ArgumentCallback) this.secondArg).error(str, th);
                return;
            default:
                super.error(str, th);
                return;
        }
    }

}
