/*
 * Holds one answer row's checkbox, title text and free-text field, looked up once by id when the
 * row is created, together with the adapter that created the row.
 */
package app.survey2;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrolor.ixdato.R;

import app.ixdato.ui.ClickListener;

public final class AnswerViewHolder2 extends RecyclerView.ViewHolder {
    public final AnswerAdapter2 adapter;
    public final CheckBox checkBox;
    public final TextView titleText;
    public final EditText freeTextInput;

    public AnswerViewHolder2(AnswerAdapter2 adapter, View row) {
        super(row);
        this.adapter = adapter;
        this.checkBox = (CheckBox) row.findViewById(R.id.checkbox);
        this.titleText = (TextView) row.findViewById(R.id.allergen);
        this.freeTextInput = (EditText) row.findViewById(R.id.answer_free_text_input_field);
        // A click anywhere on the row goes to a ClickListener built with this holder and code 9.
        row.setOnClickListener(new ClickListener(this, 9));
    }
}
