/*
 * Lists pairs of integers, showing each pair's second value as a string resource. The row whose
 * pair equals the session's current country label is shown in bold.
 */
package app.cards;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.base.UserSession;

import com.a2t.a2tlib.content.adapter.CustomArrayAdapter;

import java.util.List;

public final class SelectedItemAdapter extends CustomArrayAdapter
{
    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
            convertView = getLayoutInflater().inflate(2131493138, parent, false);

        Pair<Integer, Integer> pair = (Pair<Integer, Integer>)getItem(position);
        TextView textView = (TextView)convertView.findViewById(2131297241);
        // setText with an int looks up a string resource, so second must be a valid resource id.
        textView.setText(((Integer)pair.second).intValue());

        UserSession.instance.getClass();
        // Pair.equals compares both members. The typeface is set in both branches because a
        // recycled row would otherwise stay bold.
        if (pair.equals(UserSession.getCountryLabel()))
            textView.setTypeface((Typeface)null, Typeface.BOLD);
        else
            textView.setTypeface((Typeface)null, Typeface.NORMAL);

        return convertView;
    }

    public SelectedItemAdapter(Context context, List<Pair<Integer, Integer>> elements)
    {
        super(context, elements);
    }
}
