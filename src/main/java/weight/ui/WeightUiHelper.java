/*
 * Fills the weight or potassium card from a history list, and holds the parsing and BMI helpers
 * used by the weight flow. updateUI2 branches on reference. For "weight", in any letter case, it
 * shows values in the configured weight unit with the green color, the chart target and the picker
 * listener. Any other reference shows mmol/L in the potassium color with the gender listener.
 * Chart drawing is posted to the UI thread through ChartUpdateRunnable; every other view change
 * happens inline during the call.
 */
package weight.ui;

import app.branch.TaggedWrapper;
import app.config.EnvironmentConfig;
import app.ixdato.ui.GenderClickListener;
import app.profile.ProfileContentFragment;
import app.tracking.ChartUpdateRunnable;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.a2t.a2tlib.tools.MathUtils;
import com.pelrolor.ixdato.R;
import com.pelrolor.ixdato.api.APIResponses;
import com.pelrolor.ixdato.api.model.Achievement;
import com.github.mikephil.charting.charts.LineChart;

import java.util.Iterator;
import java.util.List;

import timber.log.Timber;

public final class WeightUiHelper {
    public static WeightUiHelper instance;
    
    
    public static void updateUI2(WeightUiHelper helper, final Activity activity, String reference, List history, Achievement achievement, final View view, final LineChart lineChart, final View view2, final TextView pickerButton, final TextView reference_text_view, final TextView weight_text_view, final Button card, final TaggedWrapper tag) {
        // A null, finishing or destroyed activity skips every view update and only logs a warning.
        if(activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            // view is shown only for the weight reference with an achievement; in every other case
            // it is hidden.
            if("weight".equalsIgnoreCase(reference)) {
                if(achievement != null && view != null) {
                    view.setVisibility(View.VISIBLE);
                }
                else if(view != null) {
                    view.setVisibility(View.GONE);
                }
            }
            else if(view != null) {
                view.setVisibility(View.GONE);
            }
            Float weight_weight = null;
            APIResponses.FollowUpElement last_weight = null;
            // history must be non-null; its last entry is taken as the current value, and an empty
            // list leaves both the value and last_weight null.
            if(history.size() > 0) {
                final APIResponses.FollowUpElement element = (APIResponses.FollowUpElement)history.get(history.size() - 1);
                last_weight = element;
                weight_weight = WeightUiHelper.parseWeight(element.weight);
            }
            if("weight".equalsIgnoreCase(reference)) {
                // reference_text_view is used without a null check in both branches.
                reference_text_view.setTextColor(activity.getResources().getColor(R.color.ixdatoGreen));
                if(weight_weight != null) {
                    showWeight(weight_weight, reference_text_view);
                }
                if(achievement != null) {
                    final float achievement_weight = WeightUiHelper.parseWeight(achievement.value);
                    // The achievement's value, parsed with parseWeight, is handed to the chart
                    // runnable as an extra Float; with no achievement that argument is null.
                    activity.runOnUiThread(new ChartUpdateRunnable(history, view2, lineChart, activity, R.color.ixdatoGreen, Float.valueOf(achievement_weight), null));
                }
                else {
                    activity.runOnUiThread(new ChartUpdateRunnable(history, view2, lineChart, activity, R.color.ixdatoGreen, null, null));
                }
            }
            else {
                if(weight_weight != null) {
                    // Float concatenation gives, for example, "4.2 mmol/L", or "5.0 mmol/L" for a
                    // whole value.
                    reference_text_view.setText(weight_weight + " " + "mmol/L");
                }
                else {
                    reference_text_view.setText("-");
                }
                reference_text_view.setTextColor(activity.getResources().getColor(R.color.potassiumBrown));
                activity.runOnUiThread(new ChartUpdateRunnable(history, view2, lineChart, activity, R.color.potassiumBrown, null, "mmol/L"));
            }
            // Scans history from the start for the first entry with a non-null reference and shows
            // that entry's weight on pickerButton. For entries a (no reference), b (reference set)
            // and c, b's weight is shown. If no entry has one, the labeled break leaves
            // pickerButton untouched.
            findReference: {
                if("weight".equalsIgnoreCase(reference) && pickerButton != null) {
                    final Iterator history_index = history.iterator();
                    APIResponses.FollowUpElement previous_element;
                    do {
                        if(!history_index.hasNext()) {
                            break findReference;
                        }
                        previous_element = (APIResponses.FollowUpElement)history_index.next();
                    } while(previous_element.reference == null);
                    final Float weight = parseWeight(previous_element.weight);
                    showWeight(weight, pickerButton);
                }
            }
            // weight_text_view shows the achievement value, not a history entry.
            if("weight".equalsIgnoreCase(reference) && weight_text_view != null && achievement != null) {
                final Float penultimate_weight = parseWeight(achievement.value);
                showWeight(penultimate_weight, weight_text_view);
            }
            if(tag != null) {
                // tag.value must be a ProfileContentFragment, or the cast throws
                // ClassCastException.
                final ProfileContentFragment profileContentFragment = (ProfileContentFragment)tag.value;
                if("weight".equalsIgnoreCase(reference)) {
                    if(achievement != null) {
                        profileContentFragment.firstRowView.setVisibility(View.VISIBLE);
                    }
                    else {
                        profileContentFragment.firstRowView.setVisibility(View.GONE);
                    }
                }
            }
            // card must be non-null in both branches.
            if("weight".equalsIgnoreCase(reference)) {
                card.setBackgroundColor(activity.getResources().getColor(R.color.ixdatoGreen));
                // last_weight is null when history is empty, which the listener handles by
                // presetting 0.
                card.setOnClickListener(new WeightPickerClickListener(helper, last_weight, activity, history, view, lineChart, view2, pickerButton, reference_text_view, weight_text_view, card));
            }
            else {
                card.setBackgroundColor(activity.getResources().getColor(R.color.potassiumBrown));
                card.setText(R.string.add_gender);
                card.setOnClickListener(new GenderClickListener(activity));
            }
        }
        else {
            Timber.w("updateUI() saltado: activity nula o destruida");
        }
    }

    /**
     * Shows a weight with the weight unit, e.g. "72.5 kg".
     */
    public static void showWeight(Float weight, TextView textView) {
        // A null weight is concatenated as the text "null".
        textView.setText(weight + " " + EnvironmentConfig.getWeightUnit());
    }

    /**
     * Accepts a comma as the decimal separator: "72,5" gives 72.5. Null or unparsable text returns
     * 0.0, so a bad value cannot be told apart from zero. For example, "1.234,5" becomes "1.234.5"
     * and returns 0.0.
     */
    public static float parseWeight(String value) {
        if (value == null) return 0.0f;
        try {
            return Float.parseFloat(value.replace(",", "."));
        } catch (NumberFormatException e) {
            return 0.0f;
        }
    }

    /**
     * Height is read as centimetres for "metric" and as inches otherwise, and weight as kilograms
     * or pounds. 72.5 kg and 170 cm give 72.5 / 1.7² ≈ 25.09; 160 lb and 67 in give 72.58 kg /
     * 1.7018² ≈ 25.06. Any unitSystem other than exactly "metric", null included, takes the
     * imperial path. A height of 0 divides by zero, giving Infinity or NaN.
     */
    public static String computeBmi(WeightUiHelper helper, String unitSystem, String height, String weight) {
        float w = parseWeight(weight);
        float h = parseWeight(height);
        float imc;

        if ("metric".equals(unitSystem)) {
            float hMeters = h / 100.0f;
            imc = w / (hMeters * hMeters);
        } else {
            float hMeters = h * 2.54f / 100.0f;
            float wKg = w * 0.453592f;
            imc = wKg / (hMeters * hMeters);
        }

        try {
            // Any exception from rounding is logged with the raw inputs and replaced by a
            // RuntimeException.
            return MathUtils.roundToText(imc, 1);
        } catch (Exception e) {
            Timber.e(
                    "weight %s, height %s, system %s, w=%.2f, h=%.2f, imc=%.2f",
                    weight, height, unitSystem, w, h / 100.0f, imc);
            throw new RuntimeException("Error al redondear IMC");
        }
    }
}
