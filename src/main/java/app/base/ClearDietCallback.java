/*
 * Wraps a ConfigureResultCallback so that a successful operation first drops both DietCache
 * entries, lastDietResponse and myDietDay, before the wrapped done runs. Errors are logged through
 * super.error and forwarded unchanged.
 */
package app.base;

import com.a2t.a2tlib.tools.SimpleCallback;

import app.diet.ui.ConfigureResultCallback;

public final class ClearDietCallback extends SimpleCallback
{
    public final ConfigureResultCallback callback;

    public ClearDietCallback(ConfigureResultCallback resultCallback)
    {
        this.callback = resultCallback;
    }

    @Override
    public final void done()
    {
        DietCache.lastDietResponse = null;
        DietCache.myDietDay = null;
        callback.done();
    }

    @Override
    public final void error(String message, Throwable throwable)
    {
        super.error(message, throwable);
        callback.error(message, throwable);
    }
}
