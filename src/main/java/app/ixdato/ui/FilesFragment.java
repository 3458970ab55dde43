/*
 * Shows the user's stored files and uploads a new one picked from the device. onCreateView starts
 * the listing fetch, and FilesCallback later fills listView. The options item opens a document
 * picker, after a storage permission check below API 29. onActivityResult receives the pick under
 * request code 2, reads the file into memory and hands it to FileUploader with an UploadCallback.
 * The user id from UserSession names the upload folder and is also passed to UploadCallback.
 */
package app.ixdato.ui;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.a2t.a2tlib.content.ProgressDialogFactory;
import com.a2t.a2tlib.tools.security.Permissions;
import com.pelrolor.ixdato.IxdatoApplication;
import com.pelrolor.ixdato.api.APIHelper;

import app.base.DietCache;
import app.base.NestedStepFragment;
import app.base.StackedFragment;
import app.base.UserSession;
import androidx.appcompat.app.AlertDialog;
import app.home2.FragmentNavigator;
import app.storage.FileUploader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Objects;

public class FilesFragment extends StackedFragment {
   public ListView listView;

   @Override
   public final void onActivityResult(int requestCode, int resultCode, Intent data) {
      // Request code 2 matches openFilePicker; a null intent, as when the picker is cancelled,
      // does nothing.
      if (requestCode == 2 && data != null) {
         int userId = UserSession.getUserId();
         // A user id of 0 stops here, so nothing is read or uploaded.
         if (userId != 0) {
            try {
               // Files are stored under a folder named by the hex SHA-256 of the user id.
               byte[] hash = MessageDigest.getInstance("SHA256").digest(Integer.toString(userId).getBytes(StandardCharsets.UTF_8));
               StringBuilder hex = new StringBuilder();

               for (byte b : hash) {
                  // Adding 256 forces three hex digits and substring(1) drops the first, keeping a
                  // leading zero: byte 0x0A gives 266, then "10a", then "0a". A 32-byte digest
                  // yields 64 characters.
                  hex.append(Integer.toString((b & 255) + 256, 16).substring(1));
               }

               Uri uri = data.getData();
               if (uri == null) {
                  return;
               }

               String fileName = this.getFileName(uri);
               StringBuilder pathBuilder = new StringBuilder();
               pathBuilder.append("files/");
               pathBuilder.append(hex);
               pathBuilder.append("/");
               pathBuilder.append(fileName);
               // For a picked file named report.pdf, the path is files/<64 hex chars>/report.pdf.
               String path = pathBuilder.toString();
               ContentResolver resolver = this.requireActivity().getContentResolver();
               Objects.requireNonNull(uri);
               // Try-with-resources closes the stream on each return path, both after the upload
               // starts and after the size alert.
               try (InputStream input = resolver.openInputStream(uri)) {
                  // The file is buffered in memory; reading stops once it exceeds the size limit.
                  ByteArrayOutputStream output = new ByteArrayOutputStream();
                  byte[] buffer = new byte[1024];

                  while(true) {
                     int read = input.read(buffer);
                     if (read == -1) {
                        byte[] bytes = output.toByteArray();
                        // The progress dialog is passed to UploadCallback, which dismisses it on
                        // error.
                        ProgressDialog dialog = ProgressDialogFactory.createIndeterminated(this.getActivity(), 2131886362, 0, true, false);
                        FileUploader.getInstance().upload(path, new ByteArrayInputStream(bytes), new UploadCallback(this, userId, fileName, dialog));
                        return;
                     }
                     // Files larger than 30 MB are rejected.
                     if (output.size() + read > 31457280) {
                        // Once over the limit, the partial buffer is dropped and only an alert is
                        // shown; no upload starts.
                        AlertDialog.Builder builder = new AlertDialog.Builder(this.requireContext());
                        builder.setTitle(2131886295);
                        builder.setMessage(2131886894);
                        builder.setPositiveButton(android.R.string.yes, new DialogButtonListener(2));
                        builder.setIcon(android.R.drawable.ic_dialog_alert);
                        builder.show();
                        return;
                     }

                     output.write(buffer, 0, read);
                  }
               }
            } catch (NoSuchAlgorithmException | IOException e) {
               // Errors are only printed, so the user sees no message.
               e.printStackTrace();
            }
         }
      }

   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      IxdatoApplication.trackScreen("Files");
   }

   @Override
   public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
      inflater.inflate(2131623939, menu);
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // listView is assigned before getFiles is called, because FilesCallback sets its adapter
      // when the list arrives.
      View view = inflater.inflate(2131492959, container, false);
      this.listView = (ListView)view.findViewById(2131296705);
      ImageView imageView = (ImageView)view.findViewById(2131297587);
      APIHelper api = APIHelper.getInstance();
      api.getFiles(UserSession.getUserId(), new FilesCallback(this));
      imageView.setVisibility(View.GONE);
      this.setHasOptionsMenu(true);
      String title = this.getString(2131886664);
      FragmentNavigator.instance.updateTitle(title);
      return view;
   }

   @Override
   public final boolean onOptionsItemSelected(MenuItem item) {
      if (item.getItemId() == 2131296337) {
         // From API 29 the picker opens without a permission request; earlier versions first ask
         // for READ_EXTERNAL_STORAGE under request code 2.
         if (Build.VERSION.SDK_INT >= 29) {
            this.openFilePicker();
         } else {
            // The callback is kept in the static DietCache.pendingCallback, where it stays
            // reachable after this method returns.
            DietCache.pendingCallback = new ActionCallback2(this, 2);
            Permissions.checkPermission(2, "android.permission.READ_EXTERNAL_STORAGE", this.getActivity(), DietCache.pendingCallback);
         }

         return true;
      } else {
         return super.onOptionsItemSelected(item);
      }
   }

   @Override
   public final void onStackRevealed() {
      // When this fragment returns to the top of the stack, the menu is refreshed with a null
      // Menu. The title is shown only if the navigator holds a nested step fragment.
      this.onPrepareOptionsMenu((Menu)null);
      NestedStepFragment fragment = FragmentNavigator.instance.fragment;
      if (fragment != null) {
         fragment.showTitle(2131886664);
      }

   }

   /**
    * Reads the display name column of the picked content URI. Returns null when the query gives no
    * cursor or no rows; getColumnIndexOrThrow throws if the provider lacks that column.
    */
   public final String getFileName(Uri uri) {
      String[] projection = new String[]{"_display_name"};
      try (Cursor cursor = this.requireActivity().getContentResolver().query(uri, projection, (String)null, (String[])null, (String)null)) {
         if (cursor != null && cursor.moveToFirst()) {
            return cursor.getString(cursor.getColumnIndexOrThrow("_display_name"));
         }
      }

      return null;
   }

   public final void openFilePicker() {
      try {
         Intent intent;
         // Samsung devices get their file manager's pick action for any content type. Other
         // devices get GET_CONTENT limited by EXTRA_MIME_TYPES to the listed Office, text, RTF,
         // PDF, JPEG and PNG types, and to openable, on-device content.
         if (Build.MANUFACTURER.equalsIgnoreCase("samsung")) {
            intent = new Intent("com.sec.android.app.myfiles.PICK_DATA");
            intent.putExtra("CONTENT_TYPE", "*/*");
            intent.addCategory("android.intent.category.DEFAULT");
         } else {
            String[] mimeTypes = new String[]{"application/msword", "application/vnd.openxmlformats-officedocument.wordprocessingml.document", "application/vnd.ms-powerpoint", "application/vnd.openxmlformats-officedocument.presentationml.presentation", "application/vnd.ms-excel", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", "text/plain", "text/rtf", "application/pdf", "image/jpeg", "image/png"};
            intent = new Intent("android.intent.action.GET_CONTENT");
            intent.setType("*/*");
            intent.putExtra("android.intent.extra.MIME_TYPES", mimeTypes);
            intent.addCategory("android.intent.category.OPENABLE");
            intent.putExtra("android.intent.extra.LOCAL_ONLY", true);
         }

         // Any failure to start the picker, such as ActivityNotFoundException when no app handles
         // the intent, is only printed.
         this.startActivityForResult(intent, 2);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }
}
