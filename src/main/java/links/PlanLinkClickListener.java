package links;

import android.net.Uri;
import android.view.View;

import com.pelrolor.ixdato.IxdatoApplication;
import com.pelrolor.ixdato.api.APIHelper;
import com.pelrolor.ixdato.api.model.AdvertNotification;
import com.pelrolor.ixdato.api.model.surveys.NutritionalAnswer;
import com.pelrolor.ixdato.surveys.SurveyActivity;

import java.util.ArrayList;
import java.util.List;

import app.base.UserSession;
import app.continuation.TaskRunnable;
import app.diet.ui.DietWeekFragment;
import app.home.HomeFragment;
import app.ixdato.ui.ActionCallback;
import app.ixdato.ui.ActionCallback2;
import app.prefs.AppPreferences;
import app.survey2.AllergenAdapter;
import app.survey2.AllergenViewHolder;
import app.util.StringUtils2;
import onboarding.PrivacyFragment;

/**
 * One click listener for several screens; kind decides what fragment and activity are:
 * 1 a locked diet week's sign-up button (DietWeekFragment, the link), 2 a home advert with an app
 * link (the ActionCallback that loaded it, the AdvertNotification), 3 the privacy screen's accept
 * button (PrivacyFragment, its activity), 4 the nutritional survey's start button (the
 * ActionCallback of the survey screen, the question pages), 5 an allergen answer (AllergenAdapter,
 * the row's AllergenViewHolder).
 */
public final class PlanLinkClickListener implements View.OnClickListener {
    public final int kind;
    public final Object fragment;
    public final Object activity;

    public PlanLinkClickListener(int kind, Object fragment, Object activity) {
        this.kind = kind;
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (this.kind) {
            case 1:
                IxdatoApplication.openUrl(((DietWeekFragment) this.fragment).getActivity(), (String) this.activity);
                return;
            case 2: {
                HomeFragment homeFragment = (HomeFragment) ((ActionCallback) this.fragment).target;
                IxdatoApplication.handleDeepLink(homeFragment.getActivity(), Uri.parse(((AdvertNotification) this.activity).url), false);
                return;
            }
            case 3: {
                PrivacyFragment privacyFragment = (PrivacyFragment) this.fragment;
                // A signed-in user (the privacy screen shown after login) sends the consent and
                // ActionCallback2 kind 9 goes on; during registration the marketing choice is kept
                // for the account being made and the next step opens.
                if (AppPreferences.getBoolean("checkLogin", false)) {
                    APIHelper.getInstance().makeConsent(StringUtils2.getUserId(UserSession.instance), new ActionCallback2(this, 9));
                } else {
                    AppPreferences.putString("reg_email_marketing_consented", privacyFragment.consentSwitch.isChecked() ? "1" : "0", false);
                    privacyFragment.goToNextStep();
                }
                return;
            }
            case 4: {
                SurveyActivity surveyActivity = (SurveyActivity) ((ActionCallback) this.fragment).target;
                // TaskRunnable kind 18 puts the question pages into the survey's pager.
                surveyActivity.runOnUiThread(new TaskRunnable(18, (List) this.activity, surveyActivity));
                return;
            }
            default: {
                AllergenAdapter adapter = (AllergenAdapter) this.fragment;
                AllergenViewHolder holder = (AllergenViewHolder) this.activity;
                int position = holder.getAdapterPosition();
                if (position < 0) {
                    return;
                }
                NutritionalAnswer answer = adapter.allergens.get(position);
                boolean select = !Boolean.TRUE.equals(answer.getSelected());
                // With single answers, selecting one clears the others.
                if (select && !Boolean.TRUE.equals(adapter.multiAnswer)) {
                    for (NutritionalAnswer other : adapter.allergens) {
                        other.setSelected(false);
                    }
                    for (Object bound : adapter.boundHolders) {
                        ((AllergenViewHolder) bound).selectedIcon.setVisibility(View.INVISIBLE);
                    }
                }
                answer.setSelected(select);
                holder.selectedIcon.setVisibility(select ? View.VISIBLE : View.INVISIBLE);
                // The page's buttons follow the selection (CallbackDispatcher kind 4).
                ArrayList<NutritionalAnswer> selected = new ArrayList<>();
                for (NutritionalAnswer each : adapter.allergens) {
                    if (Boolean.TRUE.equals(each.getSelected())) {
                        selected.add(each);
                    }
                }
                adapter.listener.updateItems(selected);
                return;
            }
        }
    }
}
