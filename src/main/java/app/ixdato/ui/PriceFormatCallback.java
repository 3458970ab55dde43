/*
 * Takes a store-formatted price string and writes it into a plan. For every SKU except premium_1
 * it extracts a numeric period price, then stores the plan on one of two fragments chosen by kind.
 */
package app.ixdato.ui;

import com.a2t.a2tlib.content.compat.A2TFragment;
import com.pelrolor.ixdato.api.model.plans.Plan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import androidx.core.util.Consumer;

public final class PriceFormatCallback implements Consumer {
   public final int kind;
   public final A2TFragment target;
   public final Plan plan;

   public PriceFormatCallback(A2TFragment target, Plan plan, int kind) {
      this.kind = kind;
      this.target = target;
      this.plan = plan;
   }

   @Override
   public final void accept(Object value) {
      switch(this.kind) {
      case 0:
         PlansFragment fragment = (PlansFragment)this.target;
         String formatted = (String)value;
         Plan selected = this.plan;
         if (selected.getPaymentPlanSku().equals("premium_1")) {
            selected.setFormattedPeriodPrice(formatted);
            selected.setFormattedIntervalPrice(formatted);
         } else {
            Float price = 0.0F;
            // The last numeric run in the text wins; with no match the price stays 0.0 and is
            // still written as "0.0".
            Matcher matcher = Pattern.compile("[-]?[0-9]*[.,]?[0-9]+(?:[.,\\u00A0\\u202F][0-9]+)*").matcher(formatted);

            while(matcher.find()) {
               price = parseAmount(matcher.group());
            }

            selected.setFormattedPeriodPrice(String.valueOf(price));
            selected.setFormattedIntervalPrice(formatted);
            fragment.plan = selected;
         }

         return;
      default:
         app.plans.PlanSelectionFragment plansFragment = (app.plans.PlanSelectionFragment)this.target;
         String priceText = (String)value;
         Plan current = this.plan;
         if (current.getPaymentPlanSku().equals("premium_1")) {
            current.setFormattedPeriodPrice(priceText);
            current.setFormattedIntervalPrice(priceText);
         } else {
            Float amount = 0.0F;
            Matcher amountMatcher = Pattern.compile("[-]?[0-9]*[.,]?[0-9]+(?:[.,\\u00A0\\u202F][0-9]+)*").matcher(priceText);

            while(amountMatcher.find()) {
               amount = parseAmount(amountMatcher.group());
            }

            // Unlike kind 0, an amount of zero leaves the period price unchanged.
            if (amount != 0.0F) {
               current.setFormattedPeriodPrice(amount.toString());
            }

            current.setFormattedIntervalPrice(priceText);
            plansFragment.selectedPlan = current;
         }
      }
   }

   /**
    * Takes the later of '.' and ',' as the decimal mark. If there is no mark, or that mark also
    * appears earlier, or a lone comma is followed by exactly three digits, every mark counts as
    * grouping: "1,234,567" gives 1234567 and "1,234" gives 1234. Otherwise the last mark becomes
    * the decimal point: "1.234,56" gives 1234.56 and "9,99" gives 9.99.
    */
   private static float parseAmount(String number) {
      // Removes no-break and narrow no-break spaces used between digit groups.
      number = number.replaceAll("[\\u00A0\\u202F]", "");
      int dot = number.lastIndexOf('.');
      int comma = number.lastIndexOf(',');
      char decimal = dot > comma ? '.' : ',';
      int at = Math.max(dot, comma);
      if (at < 0 || number.indexOf(decimal) != at || (decimal == ',' && dot < 0 && number.length() - at == 4)) {
         return Float.parseFloat(number.replaceAll("[.,]", ""));
      }
      return Float.parseFloat(number.substring(0, at).replaceAll("[.,]", "") + "." + number.substring(at + 1));
   }
}
