/*
 * Setting names read from branch.json; each constant's name is its JSON key.
 */
package app.branch;

public enum ConfigKey {
    branchKey,
    testKey,
    liveKey,
    useTestInstance,
    enableLogging,
    deferInitForPluginRuntime,
    apiUrl,
    fbAppId,
    cppLevel
}
