/*
 * Stores the last-diet response in DietCache and resets the done_diet preference to false, then
 * passes the same response to the delegate. Errors go straight to the delegate and leave the cache
 * as it was.
 */
package app.base;

import com.a2t.a2tlib.tools.ArgumentCallback;
import com.pelrolor.ixdato.api.APIResponses;

import app.prefs.AppPreferences;

public final class LastDietCallback extends ArgumentCallback
{
    public final ArgumentCallback delegate;

    public LastDietCallback(ArgumentCallback argumentCallback)
    {
        this.delegate = argumentCallback;
    }

    @Override
    public final void done(Object obj)
    {
        APIResponses.LastDietResponse response = DietCache.lastDietResponse = (APIResponses.LastDietResponse) obj;
        AppPreferences.putBoolean("done_diet", false);
        delegate.done(response);
    }

    @Override
    public final void error(String message, Throwable throwable)
    {
        delegate.error(message, throwable);
    }
}
