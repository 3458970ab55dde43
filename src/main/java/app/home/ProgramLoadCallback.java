/*
 * Callback for program data whose mode is fixed by the constructor used. The same five view fields
 * hold different views in each mode. Mode 0 expects ProgramDetails in done and only touches views
 * while the fragment can take changes. Any other mode expects a ProgramDescriptor. In error, an
 * API 404 is read as "no data": mode 0 draws an empty header, and mode 1 feeds an empty descriptor
 * back through done.
 */
package app.home;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.a2t.a2tlib.tools.ArgumentCallback;
import com.a2t.a2tlib.tools.StringUtils;
import com.pelrolor.ixdato.R;
import com.pelrolor.ixdato.api.IxdatoAPIException;
import com.pelrolor.ixdato.api.model.program.Challenge;
import com.pelrolor.ixdato.api.model.program.Guide;
import com.pelrolor.ixdato.api.model.program.ProgramDescriptor;
import com.pelrolor.ixdato.api.model.program.ProgramDetails;

import java.util.ArrayList;

import androidx.core.content.ContextCompat;
import app.logging.MealLogger;
import app.prefs.AppPreferences;

// Mode 0 fills the program header card, mode 1 the guide and challenge counters.
public final class ProgramLoadCallback extends ArgumentCallback {
   /**
    * Set only by the constructors to 0 or 1; done and error treat any value other than 0 like 1.
    */
   public final int mode;
   /**
    * Mode 0: the header title. Mode 1: the unread guide count, hidden when zero.
    */
   public final TextView titleView;

   public final HomeFragment fragment;

   /**
    * Mode 0: the program subtitle. Mode 1: the assigned challenge count, hidden when zero.
    */
   public final TextView subtitleView;
   /**
    * Mode 0: the action button, cast back to Button. Mode 1: the click target for guides.
    */
   public final View button;

   /**
    * Mode 0: the header whose background is colored. Mode 1: the click target for challenges.
    */
   public final View view;

   /**
    * Mode 0: the logo, cast back to ImageView. Mode 1: the view added to the program base data
    * layout once filled.
    */
   public final View iconView;

   /**
    * Mode 0; the Button and ImageView parameter types make the later casts in done and error
    * succeed.
    */
   public ProgramLoadCallback(HomeFragment fragment, TextView titleView, Button button, TextView subtitleView, View view, ImageView iconView) {

      this.mode = 0;
      this.fragment = fragment;
      this.titleView = titleView;
      this.button = button;
      this.subtitleView = subtitleView;
      this.view = view;
      this.iconView = iconView;
   }

   /**
    * Mode 1; the argument order differs from the mode 0 constructor, with view second and
    * titleView fourth.
    */
   public ProgramLoadCallback(HomeFragment fragment, View view, View button, TextView titleView, TextView subtitleView, View iconView) {


      this.mode = 1;
      this.fragment = fragment;
      this.titleView = titleView;
      this.button = button;
      this.subtitleView = subtitleView;
      this.view = view;
      this.iconView = iconView;
   }

   @Override
   public void done(Object result) {
      switch (this.mode) {
         case 0: {
            ProgramDetails program = (ProgramDetails) result;
            TextView title = this.titleView;
            Button actionButton = (Button) this.button;
            TextView subtitle = this.subtitleView;
            View header = this.view;
            ImageView logo = (ImageView) this.iconView;
            // Nothing is drawn when the fragment can no longer take changes, though the cast above
            // has already run.
            if (this.fragment.canApplyChanges()) {
               int color = 0;
               int tintColor = 0;

               // Both colors are parsed together, so if either fails both fall back; for example
               // "#FF0000" and a bad second code give the secondary color and white, not red.
               try {
                  color = Color.parseColor(program.color_code);
                  tintColor = Color.parseColor(program.secondary_color_code);
               } catch (Exception parseError) {
                  color = ContextCompat.getColor(this.fragment.requireContext(), R.color.secondary_color);
                  tintColor = ContextCompat.getColor(this.fragment.requireContext(), R.color.colorWhite);
               }


               // A plan counts as chosen only with a non-null, non-zero id and a non-empty name;
               // otherwise the program name is used, then the no-program header.
               if (program.diet_plan_id != null && !program.diet_plan_id.equals(0) && StringUtils.isNotEmpty(program.diet_plan_name)) {
                  title.setText(program.diet_plan_name);
                  // The premium button is shown only for the "free" program code.
                  if (program.program_code.equals("free")) {
                     actionButton.setVisibility(View.VISIBLE);
                     actionButton.setText(R.string.premium_button);
                  } else {
                     actionButton.setVisibility(View.GONE);
                  }

                  // For example, week 3 gives the program name, " - " and the week text formatted
                  // with 3, and 3 is saved under weekNumberSP; a null or zero week shows the name
                  // alone.
                  if (program.week_number != null && program.week_number > 0) {
                     subtitle.setText(program.program_name + " - " + this.fragment.getString(R.string.home_diet_home_builder_text, program.week_number));
                     Integer weekNumber = program.week_number;
                     PreferenceManager.getDefaultSharedPreferences(this.fragment.getActivity());
                     AppPreferences.putInt(weekNumber, "weekNumberSP");
                  } else {
                     subtitle.setText(program.program_name);
                  }
               } else if (program.program_name != null && !program.program_name.isEmpty()) {
                  title.setText(program.program_name);
                  actionButton.setVisibility(View.VISIBLE);
                  subtitle.setVisibility(View.GONE);
                  actionButton.setText(R.string.program_select_plan_button);
               } else {
                  title.setText(R.string.no_program_header);
                  subtitle.setVisibility(View.GONE);
                  actionButton.setVisibility(View.VISIBLE);
               }

               // The color and the logo tint are applied after all three branches.
               header.setBackgroundColor(color);
               logo.setImageResource(R.drawable.logo);
               logo.getDrawable().setTint(tintColor);
               // The tip shows only for program id 3 while the header tutorial flag is set;
               // TutorialTimerTask clears that flag 3000 ms later on the main looper, so later
               // loads skip the tip.
               if (program.program_id != null && program.program_id == 3 && AppPreferences.getBoolean("header_tutorial_show", false)) {
                  MealLogger.showTutorialTip("Home Diet Plan", this.fragment.getActivity(), this.fragment.rootView.findViewById(R.id.header_card), R.layout.tip_second, 1.0F);
                  (new Handler(Looper.getMainLooper())).postDelayed(new TutorialTimerTask(), 3000L);
               }
            }
            break;
         }
         default: {
            ProgramDescriptor descriptor = (ProgramDescriptor) result;
            // Null lists are replaced with empty ones on the result itself, so the checks and
            // loops below need no null handling.
            if (descriptor.challenges == null) {
               descriptor.challenges = new ArrayList<>();
            }

            if (descriptor.guides == null) {
               descriptor.guides = new ArrayList<>();
            }

            // A click target is attached only when its list has entries; listener type 0 is for
            // challenges and type 1 for guides.
            if (!descriptor.challenges.isEmpty()) {
               ProgramBaseDataClickListener challengesListener = new ProgramBaseDataClickListener(this, 0);
               this.view.setOnClickListener(challengesListener);
            }

            if (!descriptor.guides.isEmpty()) {
               ProgramBaseDataClickListener guidesListener = new ProgramBaseDataClickListener(this, 1);
               this.button.setOnClickListener(guidesListener);
            }

            // Counts challenges whose status is exactly "assigned" and guides whose readed is 0;
            // for example statuses assigned, done, assigned with readed 0 and 1 give 2 challenges
            // and 1 guide.
            int unreadGuides = 0;
            int assignedChallenges = 0;

            ArrayList<Challenge> challenges = descriptor.challenges;
            int challengeCount = challenges.size();
            for (int index = 0; index < challengeCount; ++index) {
               if ("assigned".equals(challenges.get(index).status)) {
                  ++assignedChallenges;
               }
            }

            ArrayList<Guide> guides = descriptor.guides;
            int guideCount = guides.size();
            for (int index = 0; index < guideCount; ++index) {
               if (guides.get(index).readed == 0) {
                  ++unreadGuides;
               }
            }

            // A zero count hides its label instead of showing 0.
            if (unreadGuides > 0) {
               this.titleView.setText(String.valueOf(unreadGuides));
            } else {
               this.titleView.setVisibility(View.GONE);
            }

            if (assignedChallenges > 0) {
               this.subtitleView.setText(String.valueOf(assignedChallenges));
            } else {
               this.subtitleView.setVisibility(View.GONE);
            }

            // The icon view is added even when both counts are zero.
            this.fragment.addViewToContainer(this.iconView, R.id.program_base_data_layout);
         }
      }

   }

   @Override
   public void error(String message, Throwable error) {
      switch (this.mode) {
         case 0:
            ImageView logo = (ImageView) this.iconView;
            // Base error handling runs first in both modes.
            super.error(message, error);
            // Only an API 404, with the fragment attached and able to take changes, leads to the
            // empty header; any other failure leaves the views as they were.
            if (!(error instanceof IxdatoAPIException) || ((IxdatoAPIException) error).getErrorCode() != 404 || this.fragment.getActivity() == null || !this.fragment.canApplyChanges()) {
               return;
            }

            // Same look as the no-plan, no-program branch of done, with the default colors.
            this.titleView.setText(R.string.no_program_header);
            this.subtitleView.setVisibility(View.GONE);
            ((Button) this.button).setVisibility(View.VISIBLE);
            int color = ContextCompat.getColor(this.fragment.requireContext(), R.color.secondary_color);
            this.view.setBackgroundColor(color);
            logo.setImageResource(R.drawable.logo);
            logo.getDrawable().setTint(ContextCompat.getColor(this.fragment.requireContext(), R.color.colorWhite));
            break;
         default:
            super.error(message, error);
            // Errors that are not API errors hide the whole program data layout.
            if (!(error instanceof IxdatoAPIException)) {
               HomeFragment.hideView(this.fragment, R.id.program_base_data_layout);
               return;
            }

            if (((IxdatoAPIException) error).getErrorCode() == 404) {
               // The mode 1 branch of done makes no canApplyChanges check itself, so the check is
               // made here.
               if (!this.fragment.canApplyChanges()) {
                  return;
               }

               // An empty descriptor sent through done hides both counters, attaches no click
               // targets and still adds the icon view.
               ProgramDescriptor descriptor = new ProgramDescriptor();
               descriptor.guides = new ArrayList<>();
               descriptor.workouts = new ArrayList<>();
               descriptor.challenges = new ArrayList<>();
               this.done(descriptor);
            } else {
               // Any other API error code hides the layout.
               HomeFragment.hideView(this.fragment, R.id.program_base_data_layout);
            }
      }

   }
}
