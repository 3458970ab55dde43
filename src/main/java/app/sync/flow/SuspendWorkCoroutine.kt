/*
 * Runs an L_2's database work through a C_2 connection inside b(B_2.IMMEDIATE) blocks, returning
 * early when connection.a() is true. runApply takes a snapshot of subscription changes while
 * holding the shared lock, then applies them outside the lock.
 */
package app.sync.flow

import android.database.SQLException
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import app.sync.flow.B_2
import app.sync.flow.C_2
import app.sync.flow.L_2
import app.sync.flow.n_2

suspend fun L_2.runWithSource(transaction: u0.l_2): Any? {
    return L_2.a(this, transaction)
}

suspend fun L_2.runCollect(connection: C_2): Set<*> {
    if (connection.a()) {
        return emptySet<Any>()
    }
    return try {
        connection.b(B_2.IMMEDIATE) { transaction -> this@runCollect.runWithSource(transaction) } as Set<*>
    } catch (e: SQLException) {
        emptySet<Any>()
    }
}

suspend fun L_2.runApply(connection: C_2) {
    if (connection.a()) {
        return
    }

    val tableStates = this.h
    val counts = tableStates.e as LongArray
    val lock = tableStates.c as ReentrantLock

    var ops: Array<n_2>?
    lock.withLock {
        if (!tableStates.b) {
            ops = null
        } else {
            tableStates.b = false
            val size = counts.size
            val changes = arrayOfNulls<n_2>(size)
            var hasChanges = false
            for (i in 0 until size) {
                // For example, counts[i] = 2 with observed[i] false gives ADD and sets observed[i]
                // to true, while counts[i] = 0 with observed[i] true gives REMOVE.
                val isSubscribed = counts[i] > 0
                val observed = tableStates.d as BooleanArray
                if (isSubscribed != observed[i]) {
                    observed[i] = isSubscribed
                    changes[i] = if (isSubscribed) n_2.ADD else n_2.REMOVE
                    hasChanges = true
                } else {
                    changes[i] = n_2.NO_OP
                }
            }
            // Returning null when nothing differs skips the second transaction entirely.
            ops = if (!hasChanges) null else changes.requireNoNulls()
        }
    }

    if (ops != null) {
        connection.b(B_2.IMMEDIATE) { _ -> ApplyOpsCoroutine(ops!!, this@runApply, connection).run() }
    }
}
