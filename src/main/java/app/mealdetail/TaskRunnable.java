package app.mealdetail;

import app.continuation.DatabaseTask;
import app.ixdato.ui.ActionCallback;

import android.app.Activity;

import androidx.core.app.ActivityCompat;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;

import com.pelrolor.ixdato.api.APIHelper;

import shoplist.ShopListViewModel;
import app.survey2.CarouselQuestionFragment;

/**
 * Mode picks both the action and the type that target is cast to. Modes 0, 2 and 3 are explicit,
 * and any other value treats target as an Activity.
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
                APIHelper.getInstance().searchIngredient(searchFragment.searchTerm, new ActionCallback(searchFragment, 19));
                return;
            case 2:
                DBUtil.performBlocking((RoomDatabase) ((ShopListViewModel) this.target).database.getIngredientDao().primaryRef, false, true, new DatabaseTask(16));
                return;
            case 3:
                CarouselQuestionFragment questionFragment = (CarouselQuestionFragment) this.target;
                questionFragment.carouselView.scrollToPosition(questionFragment.selectedPosition);
                return;
            default:
                // Recreates the activity; below API 28 ActivityCompat relaunches it through the
                // activity thread where it can.
                Activity activity = (Activity) this.target;
                if (!activity.isFinishing()) {
                    ActivityCompat.recreate(activity);
                }
                return;
        }
    }
}
