/*
 * Receives a loaded list and shows it in a ProgramBaseDataActivity by replacing the activity's
 * items and telling its adapter to redraw; kind, fixed at construction, picks the switch branch.
 */
package program.data;

import com.a2t.a2tlib.tools.ArgumentCallback;
import com.pelrolor.ixdato.home.myprogram.ProgramBaseDataActivity;

import java.util.List;

public final class ProgramDataCallback extends ArgumentCallback {
    public final int kind;
    public final ProgramBaseDataActivity activity;

    public ProgramDataCallback(ProgramBaseDataActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void done(Object data) {
        // Both branches do the same work, so every kind value, 0 or any other, replaces the items
        // with the delivered list; a result that is not a List throws ClassCastException at the
        // cast.
        switch (kind) {
            case 0:
                var cards = (List) data;
                activity.items.clear();
                activity.items.addAll(cards);
                activity.adapter.notifyDataSetChanged();
                break;
            default:
                var mealCards = (List) data;
                activity.items.clear();
                activity.items.addAll(mealCards);
                activity.adapter.notifyDataSetChanged();
                break;
        }
    }
}
