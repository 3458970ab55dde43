/*
 * Routes text edits from several screens through one TextWatcher: kind chooses the type that
 * target is cast to and the callback that acts, so a kind paired with the wrong host fails with a
 * ClassCastException on its first edit. afterTextChanged handles kinds 0, 4, 5 and 6 and any value
 * it has no case for, checking input to enable a button or copying the text into a survey answer.
 * onTextChanged handles kinds 1, 2, 3 and 7, toggling a menu item, scheduling a delayed recipe
 * search or filtering a list of answers.
 */
package app.ixdato.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.ViewGroup;

import com.a2t.a2tlib.tools.StringUtils;
import com.pelrolor.ixdato.RateAppMessageActivity;
import com.pelrolor.ixdato.RateRecipeActivity;
import com.pelrolor.ixdato.api.model.surveys.NutritionalAnswer;

import app.mealdetail.CategoryViewHolder;
import app.mealdetail.RecipeSearchFragment;
import app.survey2.AnswerAdapter2;
import app.survey2.AnswerViewHolder;
import app.survey2.FreeTextQuestionFragment;
import onboarding.AgeFragment;
import onboarding.WeightFragment;
import app.prefs.AppPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public final class MultiTextWatcher implements TextWatcher {

    /**
     * The host; its required type follows from kind, for example an AgeFragment for kind 4 or a
     * CategoryViewHolder for kind 3.
     */
    public final Object target;

    /**
     * Kinds 1, 2, 3 and 7 act only in onTextChanged; kinds 0, 4, 5 and 6 and any unlisted value
     * act only in afterTextChanged.
     */
    public final int kind;

    public MultiTextWatcher(Object subject, int variant) {
        this.kind = variant;
        this.target = subject;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (kind) {
            case 0: {
                PasswordResetFragment host = (PasswordResetFragment) this.target;
                // Any edit clears the error first; text made only of spaces still has a length
                // above zero and enables the button.
                PasswordResetFragment.showError(host, null);
                String typed = editable.toString();
                // The button is enabled only while the field holds some text.
                host.submitButton.setEnabled(typed.length() > 0);
                return;
            }
            case 1:
            case 2:
            case 3:
                return;
            case 4: {
                AgeFragment host = (AgeFragment) this.target;
                String raw = editable.toString();
                // When StringUtils.isNotEmpty rejects the text, continuing is disabled without
                // trying to parse it.
                if (!StringUtils.isNotEmpty(raw)) {
                    host.setContinueEnabled(false);
                    return;
                }
                try {
                    int years = Integer.parseInt(raw);
                    // Ages 14 to 99 inclusive pass: "14" and "99" enable continuing, while "13"
                    // and "100" do not; text that is not a whole number, or too large for an int,
                    // lands in the catch.
                    host.setContinueEnabled(years >= 14 && years <= 99);
                } catch (NumberFormatException e) {
                    host.setContinueEnabled(false);
                }
                return;
            }
            case 5: {
                WeightFragment host = (WeightFragment) this.target;
                // The units picked during registration decide which range applies; a stored null
                // is turned into an empty string so the equals and isEmpty calls below can run.
                String weightUnit = AppPreferences.getString("reg_weight_unit_system", "");
                String heightUnit = AppPreferences.getString("reg_height_unit_system", "");
                if (heightUnit == null) heightUnit = "";
                if (weightUnit == null) weightUnit = "";
                String raw = editable.toString();
                if (!StringUtils.isNotEmpty(raw)) {
                    host.setContinueEnabled(false);
                    return;
                }
                try {
                    // Float.parseFloat also takes forms such as "70.5" or "1e2" (100); anything it
                    // cannot parse disables continuing.
                    float value = Float.parseFloat(raw);
                    // The 30–300 range applies to kg, or to a cm height while no weight unit is
                    // stored. Otherwise the limits 66.1–661 are the same values in pounds:
                    // 30 × 2.2046 ≈ 66.1 and 300 × 2.2046 ≈ 661.
                    if (weightUnit.equals("kg") || (weightUnit.isEmpty() && heightUnit.equals("cm"))) {
                        // Example: with kg stored, 25 disables continuing and 80 enables it.
                        host.setContinueEnabled(value >= 30.0f && value <= 300.0f);
                    } else {
                        // Example: with any other weight unit, such as lb, 150 enables continuing
                        // and 60 disables it.
                        host.setContinueEnabled(value >= 66.1d && value <= 661.0f);
                    }
                } catch (NumberFormatException e) {
                    host.setContinueEnabled(false);
                }
                return;
            }
            case 6: {
                AnswerViewHolder host = (AnswerViewHolder) this.target;
                // Only the first answer whose free-text type is not "none" or empty gets the text. Any
                // later ones keep their old value.
                for (Object item : host.adapter.answers) {
                    NutritionalAnswer answer = (NutritionalAnswer) item;
                    if (!answer.getFreeTextType().equals("none") && !answer.getFreeTextType().isEmpty()) {
                        // The answer is changed in place on every keystroke, and the return stops
                        // the loop at the first match.
                        answer.setFreeText(editable.toString());
                        return;
                    }
                }
                return;
            }
            case 7:
                return;
            default: {
                // Same rule as kind 6, but over previouslySelected, and an answer whose free-text
                // type is null is skipped.
                AnswerAdapter2 host = (AnswerAdapter2) this.target;
                for (Object item : host.previouslySelected) {
                    NutritionalAnswer answer = (NutritionalAnswer) item;
                    String type = answer.getFreeTextType();
                    if (type != null && !type.isEmpty() && !type.equals("none")) {
                        answer.setFreeText(editable.toString());
                        return;
                    }
                }
                return;
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
        int variant = this.kind;
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
        switch (kind) {
            case 0:
                return;
            case 1: {
                RateAppMessageActivity host = (RateAppMessageActivity) this.target;
                // Any text, spaces included, enables the menu item with one icon; an empty field
                // disables it and shows the other icon.
                if (text.toString().length() > 0) {
                    MenuItem item = host.menu.findItem(2131296335);
                    item.setIcon(2131165446);
                    item.setEnabled(true);
                } else {
                    MenuItem item = host.menu.findItem(2131296335);
                    item.setIcon(2131165445);
                    item.setEnabled(false);
                }
                return;
            }
            case 2: {
                RateRecipeActivity host = (RateRecipeActivity) this.target;
                // Same toggle as kind 1 on optionsMenu, with different icons and emptiness judged
                // by StringUtils.isNotEmpty.
                if (StringUtils.isNotEmpty(text.toString())) {
                    MenuItem item = host.optionsMenu.findItem(2131296335);
                    item.setIcon(2131165602);
                    item.setEnabled(true);
                    return;
                }
                MenuItem item = host.optionsMenu.findItem(2131296335);
                item.setIcon(2131165601);
                item.setEnabled(false);
                return;
            }
            case 3: {
                CategoryViewHolder host = (CategoryViewHolder) this.target;
                // Three cases: cleared text cancels any pending search and, during a search,
                // removes the search-term chip; one or two characters outside a search only cancel
                // the timer; anything else reschedules the search. While searching, even one
                // character reaches the last branch.
                if (text.length() == 0) {
                    Timer timer = host.searchTimer;
                    if (timer != null) {
                        timer.cancel();
                        host.searchTimer = null;
                    }
                    if (host.searching) {
                        // drop the chip that shows the current search term
                        RecipeSearchFragment holder = host.searchFragment;
                        ViewGroup chips = holder.filterChips;
                        if (chips != null) {
                            int childCount = chips.getChildCount();
                            boolean removed = false;
                            // The loop stops after the first chip tagged "search_term", so at most
                            // one chip is removed per clear.
                            for (int index = 0; !removed && index < childCount; index++) {
                                if (holder.filterChips.getChildAt(index).getTag().equals("search_term")) {
                                    holder.removeChip(holder.filterChips.getChildAt(index));
                                    removed = true;
                                }
                            }
                        }
                    }
                } else if (text.length() <= 2 && !host.searching) {
                    Timer timer = host.searchTimer;
                    if (timer != null) {
                        timer.cancel();
                        host.searchTimer = null;
                    }
                } else {
                    // restart the delayed search on every change
                    Timer timer = host.searchTimer;
                    if (timer != null) {
                        timer.cancel();
                    }
                    (host.searchTimer = new Timer()).schedule(new ActionTask(text, this, 1), 650);
                }
                return;
            }
            case 4:
            case 5:
            case 6:
                return;
            case 7: {
                FreeTextQuestionFragment host = (FreeTextQuestionFragment) this.target;
                // Filtering always starts from host.answers, the full list, not from the list the
                // adapter shows now.
                List original = host.answers;
                // Clearing the field puts the full list itself back into the adapter.
                if (text.length() == 0) {
                    AnswerAdapter2 adapter = host.adapter;
                    adapter.answers = original;
                    adapter.notifyDataSetChanged();
                    return;
                }
                // One or two characters leave the shown list as it is, neither filtered nor
                // restored.
                if (text.length() <= 2) {
                    return;
                }
                String needle = text.toString();
                ArrayList matches = new ArrayList();
                for (NutritionalAnswer candidate : (List<NutritionalAnswer>) original) {
                    // Titles match case-insensitively by substring: "egg" matches "Boiled Eggs".
                    if (candidate.getTitle().toLowerCase().contains(needle.toLowerCase())) {
                        matches.add(candidate);
                    }
                }
                AnswerAdapter2 adapter = host.adapter;
                // The adapter gets a fresh copy of the matches, so the full list in host.answers
                // is never replaced by a filtered one.
                adapter.answers = new ArrayList(matches);
                adapter.notifyDataSetChanged();
                // This flag is set on every filtering pass; clearing the field here does not reset
                // it.
                AppPreferences.putBoolean("searchValue", true);
                return;
            }
            default:
                return;
        }
    }
}
