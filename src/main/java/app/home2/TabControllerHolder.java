/*
 * Wraps a HomeTabController so it can sit in PremiumManager's listener list.
 */
package app.home2;

public final class TabControllerHolder {
  public final HomeTabController controller;

  public TabControllerHolder(HomeTabController controller) {
    this.controller = controller;
  }
}
