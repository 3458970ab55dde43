/*
 * Opens a file's link with an ACTION_VIEW intent, so any installed app that handles that URI can
 * display it. The context comes from the row view captured at construction.
 */
package app.cards;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.pelrolor.ixdato.api.APIResponses;

public final class FileOpenClickListener implements View.OnClickListener
{
    public final APIResponses.FileElement file;
    public final View view;

    @Override
    public final void onClick(View v)
    {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(file.link));
        view.getContext().startActivity(intent);
    }

    public FileOpenClickListener(View view, APIResponses.FileElement file)
    {
        this.view = view;
        this.file = file;
    }
}
