/*
 * Works as a two-argument function reference whose invoke reads a long id and an optional previous
 * k_2 and builds a new k_2 from them. The single shared instance describes itself as createSegment
 * through reflective metadata.
 */
package callbacks

import K4.j_2
import K4.k_2
import q4.p_2

class SemaphoreSegmentFactory(arity: Int, owner: Class<*>?, name: String?, signature: String?, flags: Int) :
    kotlin.jvm.internal.j_2(arity, owner, name, signature, flags), p_2 {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val id = (p1 as Number).toLong()
        val prev = p2 as k_2?
        // Reading the static field makes sure j_2 is initialized.
        j_2.a
        return k_2(id, prev, 0)
    }

    companion object {
        @JvmField val instance = SemaphoreSegmentFactory(2, j_2::class.java, "createSegment",
            "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1)
    }
}
