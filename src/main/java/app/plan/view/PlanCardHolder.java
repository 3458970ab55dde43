/*
 * Adds nothing to ViewHolderBase; all its behavior comes from the base class.
 */
package app.plan.view;

import holder.ViewHolderBase;

public final class PlanCardHolder extends ViewHolderBase {
}
