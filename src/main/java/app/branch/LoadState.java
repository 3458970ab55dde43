/*
 * Load states: still waiting, or ready to use.
 */
package app.branch;

public enum LoadState {
    PENDING,
    READY
}
