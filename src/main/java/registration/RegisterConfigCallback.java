package registration;

import com.a2t.a2tlib.tools.ArgumentCallback;
import com.pelrolor.ixdato.api.APIResponses;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.register.model.RegisterStep;
import onboarding.AgeFragment;
import onboarding.EmailFragment;
import onboarding.GenderFragment;
import onboarding.GoogleSignInFragment;
import onboarding.HeightFragment;
import onboarding.ObjectiveFragment;
import onboarding.PrivacyFragment;
import onboarding.WeightFragment;

/**
 * Turns the server's registration config (v2/appconfig/register: one entry per screen, with its
 * position) into the onboarding's steps, in position order, and hands the list to callback. Each
 * config screen names a step by its key (e.g. "gender", "age", "Email"); unknown screens are left
 * out. A user completing an existing profile gets no account steps (sign-in method and e-mail),
 * and its steps keep the units already chosen.
 */
public final class RegisterConfigCallback extends ArgumentCallback<List<APIResponses.RegisterConfig>> {
    public final boolean completeUser;
    public final ArgumentCallback callback;

    public RegisterConfigCallback(boolean completeUser, ArgumentCallback callback) {
        this.completeUser = completeUser;
        this.callback = callback;
    }

    @Override
    public void done(List<APIResponses.RegisterConfig> configs) {
        ArrayList<APIResponses.RegisterConfig> ordered = new ArrayList<>();
        if (configs != null) {
            ordered.addAll(configs);
        }
        // Entries without a position go last, in the order the server sent them.
        Collections.sort(ordered, (a, b) -> Integer.compare(
                a.position == null ? Integer.MAX_VALUE : a.position,
                b.position == null ? Integer.MAX_VALUE : b.position));
        ArrayList<RegisterStep> steps = new ArrayList<>();
        for (APIResponses.RegisterConfig config : ordered) {
            RegisterStep step = stepFor(config.screen);
            if (step == null) {
                continue;
            }
            if (completeUser && ("EmailMethod".equals(step.getKey()) || "Email".equals(step.getKey()))) {
                continue;
            }
            step.readOnly = completeUser;
            steps.add(step);
        }
        callback.done(steps);
    }

    @Override
    public void error(String message, Throwable throwable) {
        callback.error(message, throwable);
    }

    private static RegisterStep stepFor(String screen) {
        if (screen == null) {
            return null;
        }
        RegisterStep[] candidates = {new GenderFragment(), new AgeFragment(), new HeightFragment(),
                new WeightFragment(), new ObjectiveFragment(), new PrivacyFragment(),
                new GoogleSignInFragment(), new EmailFragment()};
        for (RegisterStep candidate : candidates) {
            if (screen.equalsIgnoreCase(candidate.getKey())) {
                return candidate;
            }
        }
        return null;
    }
}
