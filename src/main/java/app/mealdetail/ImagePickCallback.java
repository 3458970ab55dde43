/*
 * Serves as the callback for the camera permission check started from the meal detail screen. On
 * success it stores an ActionCallback wrapping itself in CropHolder.callback and then launches the
 * ContentUtils photo intent for a result with request code 1. On error it logs the failure, closes
 * the progress dialog and shows a yes/no dialog whose yes button is an ActionClickListener
 * wrapping this callback. PictureUploadCallback later walks a chain of targets back to this object
 * to reach its fragment.
 */
package app.mealdetail;

import app.ixdato.ui.ActionCallback;
import app.ixdato.ui.ActionClickListener;
import app.ixdato.ui.DialogButtonListener;
import app.shared.CropHolder;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;
import androidx.fragment.app.FragmentActivity;

import com.a2t.a2tlib.content.ProgressDialogFactory;
import com.a2t.a2tlib.tools.ContentUtils;
import com.a2t.a2tlib.tools.SimpleCallback;
import com.pelrolor.ixdato.R;

import java.io.IOException;

import timber.log.Timber;

public final class ImagePickCallback extends SimpleCallback {

  public final Activity activity;
  public final ProgressDialog dialog;
  public final MealDetailFragment fragment;
  public final Integer mealId;

  public ImagePickCallback(MealDetailFragment fragment, FragmentActivity activity,
                                   ProgressDialog dialog, Integer mealId) {
    this.fragment = fragment;
    this.activity = activity;
    this.dialog = dialog;
    this.mealId = mealId;
  }

  @Override
  public void done() {

    // This is registered before the intent starts, so the later crop and upload chain can reach
    // this callback and through it the fragment.
    CropHolder.callback = new ActionCallback(this, 16);
    MealDetailFragment fragment = this.fragment;
    // The activity is read again from the fragment instead of from the stored field, so a detached
    // fragment with a null activity makes done do nothing.
    FragmentActivity activity = fragment.getActivity();

    if (activity != null) {
      try {
        Intent photoIntent = ContentUtils.makePhotoIntent(fragment.getActivity(),
                fragment.getString(R.string.transition_select_picture), "filename.jpg");
        activity.startActivityForResult(photoIntent, 1);
      } catch (IOException exception) {
        // Logged, then the progress dialog is closed and a generic error is shown.
        Timber.e(exception, "Open Image Picker Error\n");
        ProgressDialogFactory.dismiss(dialog);
        Toast.makeText(activity, R.string.error_generic, Toast.LENGTH_LONG).show();
      }
      return;
    }
  }

  @Override
  public void error(String message, Throwable exception) {
    Timber.e(exception, "Upload Image Error\n" + message);

    ProgressDialogFactory.dismiss(dialog);
    // The retry button wraps this callback with code 6, and the no button gets
    // DialogButtonListener(2).
    DialogInterface.OnClickListener listener1 = new ActionClickListener(this, 6);

    new AlertDialog.Builder(fragment.getActivity())
            .setMessage(R.string.transition_login_pic_error)
            .setPositiveButton(android.R.string.yes, listener1)
            .setNegativeButton(android.R.string.no, new DialogButtonListener(2))
            .show();
  }
}
