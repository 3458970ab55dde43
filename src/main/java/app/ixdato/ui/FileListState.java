/*
 * Pairs a FilesCallback with its file list so one deletion callback reaches both.
 */
package app.ixdato.ui;

import java.util.List;

public final class FileListState {
    public final FilesCallback holder;
    public final List files;

    public FileListState(FilesCallback filesCallback, List list) {
        holder = filesCallback;
        files = list;
    }
}
