/*
 * Marker interface: a kotlinx Job subtype that adds no members.
 */
package app.continuation;

import kotlinx.coroutines.Job;

public interface ChildJob extends Job {
}
