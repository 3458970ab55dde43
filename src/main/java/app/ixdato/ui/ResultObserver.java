/*
 * Reacts to plan purchase events for PlansFragment, with the kind set at construction choosing the
 * handler. Kind 1 sends a Purchase to PurchaseVerifier with a CallbackDispatcher of kind 5. Kind 0
 * finishes the activity on any successful (success, product) pair. Other kinds finish it only when
 * the product is "premium", in any letter case.
 */
package app.ixdato.ui;

import androidx.lifecycle.Observer;

import app.callbacks.CallbackDispatcher;
import app.recipes.PurchaseVerifier;

import com.android.billingclient.api.Purchase;

import kotlin.Pair;

public final class ResultObserver implements Observer {
   public final int kind;
   public final PlansFragment owner;

   public ResultObserver(PlansFragment owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   private void changed(Object value) {
      Pair pair = (Pair)value;
      PlansFragment fragment = this.owner;
      Boolean success = (Boolean)pair.getFirst();
      String product = (String)pair.getSecond();
      // A null success flag or product counts as failure, and the null check comes first so a null
      // Boolean is never unboxed.
      if (success != null && product != null && success) {
         fragment.requireActivity().finish();
      }

   }

   @Override
   public final void onChanged(Object value) {
      switch(this.kind) {
      case 1:
         PurchaseVerifier.subscribeWithPurchase((Purchase)value, new CallbackDispatcher(this.owner, 5));
         return;
      case 0:
         this.changed(value);
         return;
      default:
         this.finishOnPremium(value);
      }
   }

   private void finishOnPremium(Object value) {
      Pair pair = (Pair)value;
      PlansFragment fragment = this.owner;
      Boolean success = (Boolean)pair.getFirst();
      String product = (String)pair.getSecond();
      if (success != null && product != null && success && product.equalsIgnoreCase("premium")) {
         fragment.requireActivity().finish();
      }

   }
}
