/*
 * Finishes a picture upload by logging a Picture action with the picture name on the meal detail
 * fragment and then closing the progress dialog. It finds the fragment by unwrapping targets.
 * owner's target is an ActionCallback, whose target is a TaskRunnable. That task's target is the
 * ActionCallback that ImagePickCallback stored, whose target is the ImagePickCallback itself.
 */
package app.mealdetail;

import app.continuation.TaskRunnable;
import app.ixdato.ui.ActionCallback;

import android.app.ProgressDialog;

import com.a2t.a2tlib.content.ProgressDialogFactory;
import com.a2t.a2tlib.tools.DoneCallback;

public final class PictureUploadCallback implements DoneCallback {

  public final ProgressDialog dialog;
  public final ActionCallback owner;
  public final String pictureName;

  public PictureUploadCallback(ActionCallback owner, String pictureName, ProgressDialog dialog) {
    this.owner = owner;
    this.pictureName = pictureName;
    this.dialog = dialog;
  }

  @Override
  public void done() {
    // Walk back through the callback chain to the image picker that started the upload
    ActionCallback uploadCallback = (ActionCallback) owner.target;
    // Each cast assumes exactly this chain of targets and throws ClassCastException if a link
    // holds another type.
    TaskRunnable task = (TaskRunnable) uploadCallback.target;
    ActionCallback pickerCallback = (ActionCallback) task.target;
    ImagePickCallback callback = (ImagePickCallback) pickerCallback.target;
    MealDetailFragment fragment = callback.fragment;

    fragment.logMealAction("Picture", null, null, pictureName);
    ProgressDialogFactory.dismiss(dialog);
  }
}
