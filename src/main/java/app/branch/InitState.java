/*
 * Initialisation states: done, in progress, or not yet started.
 */
package app.branch;

public enum InitState {
    INITIALISED,
    INITIALISING,
    UNINITIALISED
}
