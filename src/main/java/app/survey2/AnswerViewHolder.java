/*
 * Holds one answer row's checkbox, title and free-text field plus its adapter. It wires the row
 * click to AnswerClickListener mode 0, the checkbox click to mode 1, and the text field to a
 * MultiTextWatcher. selectedAnswer is refreshed both by the adapter's bind and by each click.
 */
package app.survey2;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrolor.ixdato.R;
import com.pelrolor.ixdato.api.model.surveys.NutritionalAnswer;

import app.ixdato.ui.MultiTextWatcher;

public final class AnswerViewHolder extends RecyclerView.ViewHolder {
    /**
     * The adapter reference gives click handlers access to the shared selection list, the answer
     * limit and the other bound rows.
     */
    public final AnswerAdapter adapter;
    public final CheckBox checkBox;
    public final EditText freeTextView;
    public final TextView titleView;
    public NutritionalAnswer selectedAnswer;

    public AnswerViewHolder(AnswerAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        checkBox = view.findViewById(R.id.checkBox);
        titleView = view.findViewById(R.id.title);
        freeTextView = view.findViewById(R.id.text);
        checkBox.animate();
        view.setOnClickListener(new AnswerClickListener(this, 0));
        freeTextView.addTextChangedListener(new MultiTextWatcher(this, 6));
        checkBox.setOnClickListener(new AnswerClickListener(this, 1));
    }
}
