package app.survey2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.a2t.a2tlib.content.compat.A2TFragment;
import com.pelrolor.ixdato.R;

import app.mealdetail.EditorActionHandler;

/**
 * A page with one free text field; the keyboard's done action (or Enter) closes the keyboard and
 * leaves the field (EditorActionHandler, default kind).
 */
public final class TextInputFragment extends A2TFragment {
    public EditText inputView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_text_input, container, false);
        inputView = view.findViewById(R.id.text_input_field);
        inputView.setOnEditorActionListener(new EditorActionHandler(this, 2));
        return view;
    }
}
