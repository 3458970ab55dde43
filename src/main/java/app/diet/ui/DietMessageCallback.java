/*
 * Receives a URL tapped inside the diet description HTML and opens it through the detail
 * fragment's activity; the argument must be a String.
 */
package app.diet.ui;

import com.a2t.a2tlib.tools.ArgumentCallback;
import com.pelrolor.ixdato.IxdatoApplication;

public final class DietMessageCallback extends ArgumentCallback {
    public final DietDetailCallback2 callback;

    public DietMessageCallback(DietDetailCallback2 callback2) {
        this.callback = callback2;
    }

    @Override
    public final void done(Object argument) {
        String url = (String)argument;
        IxdatoApplication.openUrl(this.callback.fragment.getActivity(), url);
    }
}
