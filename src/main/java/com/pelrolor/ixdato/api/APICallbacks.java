/*
 * Declares the callback a registration call reports to: success details or an error with its
 * cause.
 */
package com.pelrolor.ixdato.api;

public class APICallbacks {

    public interface UserRegisteredCallback {
        public void done(Integer diet_plan_id, boolean is_premium, boolean has_completed_questionnaire);
        public void error(String err, Throwable error);
    }

}
