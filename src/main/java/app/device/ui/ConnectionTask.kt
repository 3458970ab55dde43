/*
 * Wraps one call in a Runnable: run passes the local store, named query, target data, target id
 * and document keys, all fixed at construction, to LocalStore.i, so the call can be handed on and
 * made later.
 */
package app.device.ui

import com.google.firebase.database.collection.ImmutableSortedSet
import com.google.firebase.firestore.bundle.NamedQuery
import com.google.firebase.firestore.local.LocalStore
import com.google.firebase.firestore.local.TargetData

class ConnectionTask(
    val localStore: LocalStore,
    val namedQuery: NamedQuery,
    val targetData: TargetData,
    val targetId: Int,
    val documentKeys: ImmutableSortedSet<*>
) : Runnable {
    override fun run() {
        LocalStore.i(
            this.localStore,
            this.namedQuery,
            this.targetData,
            this.targetId,
            this.documentKeys
        )
    }
}
