/*
 * Steps the owner's count down for mode 1 and up for any other mode, then calls refresh() so it
 * sees the new value. No range is applied here, so any limit has to come from the owner.
 */
package app.diet.ui;

import android.view.View;

public final class WeekStepperListener implements View.OnClickListener {
    public final int mode;
    public final FragmentHolder owner;

    public WeekStepperListener(FragmentHolder owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 1:
                FragmentHolder holder = this.owner;
                holder.count--;
                holder.refresh();
                break;
            default:
                FragmentHolder holder2 = this.owner;
                holder2.count++;
                holder2.refresh();
                break;
        }
    }
}
