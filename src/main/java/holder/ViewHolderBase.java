package holder;

/**
 * The common base of the plan list's holder kinds (app.plan.view.PlanCardHolder, PlanRowHolder); they call no
 * member of it.
 */
public abstract class ViewHolderBase {
}
