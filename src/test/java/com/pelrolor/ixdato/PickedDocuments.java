/*
 * A test content provider that serves files from a "picked-documents" folder under the app's files
 * directory, as the picker's documents would be. add registers the provider with Robolectric,
 * writes the file and returns a content URI whose last path segment is the file name. query,
 * openFile and getType map that segment back to the same folder, so a document must be added
 * before the app reads its URI.
 */
package com.pelrolor.ixdato;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Files;

/**
 * Stands in for the documents app the file picker shows: it offers the files of a folder as
 * content://com.pelrolor.ixdato.test.documents/<name>, with their display name and size.
 */
public final class PickedDocuments extends ContentProvider {
    /**
     * Both registering the provider and building URIs use this value, so the app's resolver sends
     * those URIs here.
     */
    static final String AUTHORITY = "com.pelrolor.ixdato.test.documents";

    /** A document on the phone with the given content, or of the given size when content is null. */
    static Uri add(String name, byte[] content, long size) throws IOException {
        // Registered on each add, so the provider answers whichever document a test adds first.
        Robolectric.setupContentProvider(PickedDocuments.class, AUTHORITY);
        File file = new File(folder(), name);
        if (content != null) {
            Files.write(file.toPath(), content);
        } else {
            // With no content, setLength gives the file its length without writing any bytes, so a
            // large size such as 50 MB costs no test data and query reports that length.
            try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
                out.setLength(size);
            }
        }
        // The name becomes the last path segment, which file() reads back to find the same file.
        return new Uri.Builder().scheme("content").authority(AUTHORITY).appendPath(name).build();
    }

    private static File folder() {
        // mkdirs runs on every call, so the folder exists before any write or lookup; its result
        // is ignored when the folder is already there.
        File folder = new File(RuntimeEnvironment.getApplication().getFilesDir(), "picked-documents");
        folder.mkdirs();
        return folder;
    }

    private static File file(Uri uri) {
        return new File(folder(), uri.getLastPathSegment());
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        File file = file(uri);
        if (!file.exists()) {
            // A URI with no file yields a null cursor.
            return null;
        }
        // The two columns are returned whatever projection is asked for; a 1024-byte file gives
        // the row (name, 1024).
        MatrixCursor cursor = new MatrixCursor(new String[] {OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
        cursor.addRow(new Object[] {file.getName(), file.length()});
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        // The suffix test is case-sensitive: "scan.pdf" is application/pdf, "scan.PDF" is
        // application/octet-stream.
        return uri.getLastPathSegment().endsWith(".pdf") ? "application/pdf" : "application/octet-stream";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
