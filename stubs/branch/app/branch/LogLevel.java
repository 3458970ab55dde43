// Stands in for the Branch SDK's log levels as the app's renamed code names them (app.branch.LogLevel); Branch is an
// outside product that no registry serves here.
package app.branch;

public enum LogLevel {
    ERROR, WARN, INFO, DEBUG, VERBOSE
}
