package app.dispatch;

/**
 * What a ScrollListenerView tells when its scrolling has stopped. The listener object carries
 * the values the reaction needs (see DietLoadCallbackHolder); the stop check that reads them runs
 * in unnamed.TaskRunnable kind 0.
 */
public interface ViewCallback {
}
