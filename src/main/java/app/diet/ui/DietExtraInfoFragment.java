/*
 * Shows the diet_extra_info argument string in one TextView, inflating a fresh layout each time
 * onCreateView runs; getArguments() must not be null.
 */
package app.diet.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.a2t.a2tlib.content.compat.A2TFragment;

public class DietExtraInfoFragment extends A2TFragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(2131492957, container, false);
        TextView v = (TextView)rootView.findViewById(2131296581);
        String extraText = this.getArguments().getString("diet_extra_info");
        v.setText(extraText);
        return rootView;
    }

}
