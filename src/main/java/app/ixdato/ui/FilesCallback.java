/*
 * Fills the files screen's list with the loaded file list and logs load failures.
 */
package app.ixdato.ui;

import com.a2t.a2tlib.tools.ArgumentCallback;

import app.cards.FileListAdapter;

import java.util.List;

import timber.log.Timber;

public final class FilesCallback extends ArgumentCallback {
   public final FilesFragment fragment;

   public FilesCallback(FilesFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void done(Object result) {
      List files = (List)result;
      // A null or empty result leaves the list view's current adapter in place.
      if (files != null && !files.isEmpty()) {
         FilesFragment owner = this.fragment;
         owner.listView.setAdapter(new FileListAdapter(owner.getActivity(), files, new FileListState(this, files)));
      }

   }

   @Override
   public final void error(String message, Throwable error) {
      // Failures are only printed and logged; the user is shown nothing.
      error.printStackTrace();
      Timber.e(error, "Error loading files - message");
   }
}
