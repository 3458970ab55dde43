/*
 * Receives API results whose type depends on kind. Kinds 0 and 1 expect a User and only cast it.
 * Every other kind expects the list of gaming operations and hands it to the gaming operation
 * database. ActivityFinishCallback passes kind 0 when it fetches the user.
 */
package app.ixdato.ui;

import com.a2t.a2tlib.tools.ArgumentCallback;
import com.pelrolor.ixdato.IxdatoApplication;
import com.pelrolor.ixdato.api.model.User;
import com.pelrolor.ixdato.gamingdb.GamingOperationDatabase;

import java.util.List;

import timber.log.Timber;

import app.color.TaskRunnable;

public final class GamingOperationsCallback extends ArgumentCallback
{
    public final int kind;

    public GamingOperationsCallback(int i) {
        this.kind = i;
    }

    @Override
    public final void done(Object obj)
    {
        switch (this.kind)
        {
            case 0:
                User user = (User) obj;
                return;
            case 1:
                User user2 = (User) obj;
                return;
            default:
                List operations = (List) obj;
                Timber.d("Gaming operations List from API: %s", operations);
                GamingOperationDatabase instance = GamingOperationDatabase.getInstance(IxdatoApplication.instance);
                // The list is not written here: a TaskRunnable of kind 17, given the database and
                // the list, is queued on the database's query executor.
                instance.getQueryExecutor().execute(new TaskRunnable(17, instance, operations));
                return;
        }
    }
}
