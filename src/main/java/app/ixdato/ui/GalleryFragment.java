/*
 * Shows the user's meal gallery. Creating the view starts one request for all meals and hands its
 * views, an empty group list and a date format to GalleryMealsCallback, which fills the list when
 * the response arrives. Returning to the top of the stack sets the toolbar title and tracks the
 * screen again.
 */
package app.ixdato.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.pelrolor.ixdato.IxdatoApplication;
import com.pelrolor.ixdato.R;
import com.pelrolor.ixdato.api.APIHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import app.base.StackedFragment;
import app.home2.FragmentNavigator;

public class GalleryFragment extends StackedFragment {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        IxdatoApplication.trackScreen("Gallery");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_gallery, container, false);
        Button button = (Button) view.findViewById(R.id.btnError);
        TextView message = (TextView) view.findViewById(R.id.tvErrorMessage);
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.US);
        // A fresh list is created each time the view is created, so groups from an earlier view
        // are not reused.
        ArrayList groups = new ArrayList<>();
        APIHelper.getInstance().getAllMeals(new GalleryMealsCallback(this, button, message, groups, dateFormat, view));
        String string = IxdatoApplication.instance.getString(R.string.gallery_title);
        // The title is set before the request answers, so it shows while the meals load.
        FragmentNavigator.instance.updateTitle(string);
        return view;
    }

    @Override
    public final void onStackRevealed() {
        String string = IxdatoApplication.instance.getString(R.string.gallery_title);
        FragmentNavigator.instance.updateTitle(string);
        IxdatoApplication.trackScreen("Gallery");
    }
}
