/*
 * Shows uploaded files newest-first, each row with its upload date, time and a clickable filename.
 * Tapping the name opens the file's link through FileOpenClickListener, and the row's delete
 * control hands the element to ActionClickListener. The FileListState given at construction is
 * what DialogActionListener later uses to run the deletion.
 */
package app.cards;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.callbacks.ActionClickListener;
import app.ixdato.ui.FileListState;

import com.a2t.a2tlib.content.adapter.CustomArrayAdapter;
import com.pelrolor.ixdato.api.APIResponses;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public final class FileListAdapter extends CustomArrayAdapter
{
    public static final int defaultFlag = 0;
    public final FileListState listener;

    @Override
    public final Object getItem(int position)
    {
        // Reads the elements backwards: with 3 elements, position 0 returns index 2 and position 2
        // returns index 0, which matches getView.
        return (APIResponses.FileElement)getElements().get(getCount() - position - 1);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
            convertView = getLayoutInflater().inflate(2131493147, parent, false);

        LinearLayout container = (LinearLayout)convertView.findViewById(2131296913);
        ViewGroup.LayoutParams params = container.getLayoutParams();
        // FollowUpAdapter uses the same row layout. Here the text container is narrowed to wrap
        // its content and placed after a sibling view. Its parent must be a RelativeLayout, or the
        // cast throws.
        params.width = -2;
        container.setLayoutParams(params);

        RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams)container.getLayoutParams();
        relativeParams.addRule(RelativeLayout.END_OF, 2131296912);
        container.setLayoutParams(relativeParams);

        APIResponses.FileElement fileElement = (APIResponses.FileElement)getElements().get(getCount() - position - 1);
        TextView txtDate = (TextView)convertView.findViewById(2131297453);
        TextView txtTime = (TextView)convertView.findViewById(2131297454);
        TextView txtAmount = (TextView)convertView.findViewById(2131297455);
        // Date and time are formatted with Locale.US, so digits and separators do not change with
        // the device locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.US);
        txtDate.setText(dateFormat.format(fileElement.upload_date));
        txtTime.setText(timeFormat.format(fileElement.upload_date));
        txtAmount.setText(fileElement.filename);
        txtAmount.setOnClickListener(new FileOpenClickListener(convertView, fileElement));
        // File rows never show the follow-up marker view, and every filename gets the same color
        // resource.
        convertView.findViewById(2131297456).setVisibility(View.GONE);
        txtAmount.setTextColor(getContext().getResources().getColor(2131034267));

        convertView.findViewById(2131297263).setOnClickListener(new ActionClickListener(2, this, fileElement));
        return convertView;
    }

    public FileListAdapter(FragmentActivity context, List list, FileListState listener)
    {
        super(context, list);
        this.listener = listener;
    }
}
