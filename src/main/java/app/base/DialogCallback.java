/*
 * Completion handler tied to an open dialog. On success it dismisses the dialog, requests a reload
 * through FragmentNavigator, reloads the current fragment and scrolls the home tabs back to the
 * first tab. On failure it dismisses the dialog, logs the error with Timber and shows a short
 * check-connection toast using the stored context.
 */
package app.base;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.a2t.a2tlib.tools.SimpleCallback;
import com.pelrolor.ixdato.R;

import app.home2.FragmentNavigator;
import app.home2.HomeTabController;

import timber.log.Timber;

public final class DialogCallback extends SimpleCallback
{
    public final int mode;
    public final Dialog dialog;
    public final Context context;

    public DialogCallback(Dialog dialog, Context context, int mode)
    {
        this.mode = mode;
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public final void done()
    {
        switch(mode) {
            case 0:
                // The dialog is dismissed first, so it is gone before the fragment reload and the
                // tab scroll run on the shared navigator and tab controller instances.
                dialog.dismiss();
                FragmentNavigator.requestReload();
                FragmentNavigator.instance.reloadFragment();
                HomeTabController.instance.scrollToFirstTab();
                return;
            default:
                dialog.dismiss();
                FragmentNavigator.requestReload();
                FragmentNavigator.instance.reloadFragment();
                HomeTabController.instance.scrollToFirstTab();
                return;
        }
    }

    @Override
    public final void error(String message, Throwable throwable)
    {
        switch(mode) {
            case 0:
                // The toast uses the context captured at construction, so that context must still
                // be usable when the error arrives.
                dialog.dismiss();
                Timber.e(throwable, message);
                Toast.makeText(context, R.string.message_check_internet_connection, Toast.LENGTH_SHORT).show();
                return;
            default:
                dialog.dismiss();
                Timber.e(throwable, message);
                Toast.makeText(context, R.string.message_check_internet_connection, Toast.LENGTH_SHORT).show();
                return;
        }
    }
}
