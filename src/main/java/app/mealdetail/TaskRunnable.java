package app.mealdetail;

import app.ixdato.ui.ActionCallback;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Handler;

import com.pelrolor.ixdato.api.APIHelper;

import coroutines.Launcher;
import coroutines.PostedTask;
import coroutines.QueryBlock;
import recreate.RecreateCallbacks;
import recreate.RecreateHelper;
import room.InvalidationBlock;
import room.InvalidationClient;
import app.sync.flow.RoomDatabaseHandle;
import shoplist.ShopListViewModel;
import surveys.QuestionFragment;

import java.lang.reflect.Method;

/**
 * Mode picks both the action and the type that target is cast to. Modes 0 to 3 are explicit, and
 * any other value treats target as an Activity.
 */
public final class TaskRunnable implements Runnable {
    public final int mode;
    public final Object target;

    public TaskRunnable(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                RecipeSearchFragment searchFragment = (RecipeSearchFragment) this.target;
                APIHelper.getInstance().searchIngredient(searchFragment.ingredientQuery, new ActionCallback(searchFragment, 19));
                return;
            case 1:
                InvalidationClient client = (InvalidationClient) this.target;
                boolean hasObservers = client.observerCount > 0;
                // started is claimed whether or not observers exist. The launch therefore happens
                // at most once per client, and only if observers were present at this moment.
                if (client.started.compareAndSet(false, true) && hasObservers) {
                    Launcher.launch(client.database.getCoroutineScope(), client.coroutineContext, new InvalidationBlock(client, null, 0), 2);
                }
                return;
            case 2:
                com.bumptech.glide.e_2.M((RoomDatabaseHandle) ((ShopListViewModel) this.target).database.getShopListDao().database, false, true, new QueryBlock(16));
                return;
            case 3:
                QuestionFragment questionFragment = (QuestionFragment) this.target;
                questionFragment.answersView.i0(questionFragment.survey.selectedPosition);
                return;
            default:
                // Recreates the activity; on API 26/27 it is relaunched through the activity thread.
                Activity activity = (Activity) this.target;
                if (!activity.isFinishing()) {
                    Handler handler = RecreateHelper.mainHandler;
                    Method relaunchMethod = RecreateHelper.requestRelaunchMethod;
                    int sdkInt = Build.VERSION.SDK_INT;
                    // On API 28 and above, a plain recreate is enough.
                    if (sdkInt >= 28) {
                        activity.recreate();
                    } else {
                        // Only API 26 and 27 need the reflective relaunch method. Every API below
                        // 28 needs one of the two performStop methods before the reflective path
                        // is tried.
                        boolean needsRelaunch = sdkInt == 26 || sdkInt == 27;
                        if ((!needsRelaunch || relaunchMethod != null) && (RecreateHelper.performStopMethod != null || RecreateHelper.performStopCompatMethod != null)) {
                            try {
                                Object token = RecreateHelper.tokenField.get(activity);
                                if (token != null) {
                                    Object activityThread = RecreateHelper.mainThreadField.get(activity);
                                    if (activityThread != null) {
                                        Application application = activity.getApplication();
                                        RecreateCallbacks callbacks = new RecreateCallbacks(activity);
                                        // The callbacks are registered before the relaunch. Their
                                        // removal is posted in the finally block, so it happens
                                        // even if invoke throws.
                                        application.registerActivityLifecycleCallbacks(callbacks);
                                        handler.post(new PostedTask(19, callbacks, token));
                                        try {
                                            if (needsRelaunch) {
                                                Boolean off = Boolean.FALSE;
                                                // The nine arguments must match the reflected
                                                // method's parameter list in order and type.
                                                relaunchMethod.invoke(activityThread, token, null, null, 0, off, null, null, off, off);
                                            } else {
                                                activity.recreate();
                                            }
                                        } finally {
                                            handler.post(new PostedTask(20, application, callbacks));
                                        }
                                        return;
                                    }
                                }
                            } catch (Throwable ignored) {
                                // Falls back to a plain recreate below.
                            }
                        }
                        // Reached when reflection is unavailable, the token or thread is null, or
                        // the reflective path throws.
                        activity.recreate();
                    }
                }
                return;
        }
    }
}
