/*
 * Base for launching an activity for a result. Subclasses build the Intent from an input and turn
 * a result code plus data into a value. prepare returns null unless a subclass overrides it.
 */
package app.launch2;

import app.branch.TaggedWrapper;

import android.content.Context;
import android.content.Intent;

public abstract class ActivityIntentFactory {

    public abstract Intent createIntent(Context context, Object input);

    public abstract Object parseResult(int resultCode, Intent data);

    public TaggedWrapper prepare(Context context, Object input) {
        return null;
    }

}
