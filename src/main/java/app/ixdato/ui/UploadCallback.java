/*
 * Follows a FilesFragment upload. On success it reports the file name to APIHelper along with
 * fileId, which FilesFragment fills with the user id. On failure it closes the progress dialog and
 * shows a long toast.
 */
package app.ixdato.ui;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.a2t.a2tlib.content.ProgressDialogFactory;
import com.a2t.a2tlib.tools.ArgumentCallback;
import com.pelrolor.ixdato.api.APIHelper;

public final class UploadCallback extends ArgumentCallback {
   public final FilesFragment fragment;
   public final int fileId;
   public final String fileName;
   public final ProgressDialog dialog;

   public UploadCallback(FilesFragment fragment, int fileId, String fileName, ProgressDialog dialog) {
      this.fragment = fragment;
      this.fileId = fileId;
      this.fileName = fileName;
      this.dialog = dialog;
   }

   @Override
   public final void done(Object result) {
      APIHelper.getInstance().sendFileName(this.fileId, this.fileName, new ActionCallback2(this, 1));
   }

   @Override
   public final void error(String message, Throwable error) {
      try {
         ProgressDialogFactory.dismiss(this.dialog);
         // The duration argument 1 is Toast.LENGTH_LONG.
         Toast.makeText(this.fragment.getActivity(), 2131886233, 1).show();
      } catch (Exception e) {
         e.printStackTrace();
      }

   }
}
