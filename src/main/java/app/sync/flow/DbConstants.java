/*
 * Abstract coroutine context element carrying one static AppUtils instance that all users share.
 */
package app.sync.flow;

import app.core.AppUtils;
import coroutine.context.ContextElement;

public abstract class DbConstants implements ContextElement {
    public static final AppUtils SHARED_CONFIG = new AppUtils(21);
}
