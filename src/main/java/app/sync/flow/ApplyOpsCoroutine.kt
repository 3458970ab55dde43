/*
 * Walks the op array in order, calling L_2.c for ADD and L_2.d for REMOVE and skipping NO_OP, with
 * each call getting the element's position in the array.
 */
package app.sync.flow

import app.sync.flow.C_2
import app.sync.flow.L_2
import app.sync.flow.n_2

class ApplyOpsCoroutine(
    private val ops: Array<n_2>,
    private val repository: L_2,
    private val source: C_2,
) {
    suspend fun run() {
        var arrayIndex = 0
        for (change in ops) {
            when (change) {
                n_2.NO_OP -> {}
                n_2.ADD -> L_2.c(repository, source, arrayIndex)
                n_2.REMOVE -> L_2.d(repository, source, arrayIndex)
            }
            // The index advances on NO_OP too, so it always matches the position in ops.
            arrayIndex++
        }
    }
}
