/*
 * Process-wide static slots for the last diet response, a diet day, the current plan and one
 * pending callback, with no locking.
 */
package app.base;

import com.a2t.a2tlib.tools.SimpleCallback;
import com.pelrolor.ixdato.api.APIResponses;
import com.pelrolor.ixdato.api.model.plans.Plan;

public abstract class DietCache {
    public static APIResponses.LastDietResponse lastDietResponse;
    public static APIResponses.MyDietDay myDietDay;
    public static Plan currentPlan;
    public static SimpleCallback pendingCallback;
}
