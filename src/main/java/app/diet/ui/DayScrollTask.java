/*
 * Posted by WeekDetailCallback onto the week list, it smooth-scrolls the fragment's layout manager
 * to the row at index dayOffset, cast to int.
 */
package app.diet.ui;

public final class DayScrollTask implements Runnable {

  public final WeekDetailCallback owner;
  public final long dayOffset;

  public DayScrollTask(WeekDetailCallback owner, long dayOffset) {
    this.owner = owner;
    this.dayOffset = dayOffset;
  }

  @Override
  public final void run() {
    WeekDietFragment fragment = owner.fragment;

    fragment.layoutManager.smoothScrollToPosition(fragment.recyclerView, null, (int) this.dayOffset);
  }
}
