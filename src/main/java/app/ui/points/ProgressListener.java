/*
 * Receives a new integer value through onValueChanged.
 */
package app.ui.points;

public interface ProgressListener {

    void onValueChanged(int paramInt);
}
