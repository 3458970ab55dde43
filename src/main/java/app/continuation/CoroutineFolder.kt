/*
 * Combines an accumulator with one context element as a fold step, with the rule fixed by the
 * opcode given at construction. The rules count elements, add an element to a context, pick or
 * count thread context elements, record thread state, join elements into a string, or re-insert an
 * element with the continuation interceptor split out. Each rule casts its inputs to the types it
 * expects, so giving a rule the wrong accumulator type throws.
 */
package app.continuation

import coroutine.context.CombinedContext
import coroutine.context.ContextElement
import coroutine.context.ContinuationInterceptor
import coroutine.context.CoroutineContext
import coroutine.context.EmptyCoroutineContext
import functions.BinaryFunction
import threadcontext.ThreadContextElement
import threadcontext.ThreadState

class CoroutineFolder(val opcode: Int): BinaryFunction<Any?, Any?, Any?> {

    override fun invoke(acc: Any?, element: Any?): Any? {
        return when(opcode) {
            0-> acc as Boolean
            1-> acc as CoroutineContext + element as ContextElement
            2-> acc as CoroutineContext + element as ContextElement
            // Counts every element whatever its type, so folding three elements from 0 gives 3.
            3-> acc as Int + 1
            4-> {
                if (element is ThreadContextElement) {
                    // Starting at 0, the first thread element is returned itself; the next call
                    // sees a non-Int accumulator, so n is 1 and the result is 2, then 3.
                    val n = (acc as? Int ?: 1)

                    if (n == 0) element else n + 1
                }
                else acc
            }
            5-> {
                // Keeps the first thread element found; other elements leave a null accumulator
                // null.
                if(acc!=null)
                    acc as ThreadContextElement
                else element as? ThreadContextElement
            }
            6-> {
                acc as ThreadState?
                if (element is ThreadContextElement) {
                    // Store the element's state at the current slot, then the element itself
                    acc!!.values[acc.index++] = element.updateThreadContext(acc.context)
                    // The index was already advanced by the write above, so index - 1 puts the
                    // element in the same slot as its state.
                    acc.elements[acc.index - 1] = element
                }
                acc
            }
            // An empty start adds no separator: "" then a then b gives "a, b".
            7-> if ((acc as String).isEmpty()) element.toString() else "$acc, $element"
            else -> {
                acc as CoroutineContext
                element as ContextElement

                // Rebuild the context with the continuation interceptor split out from the other elements
                val minusKey = acc.minusKey(element.key)
                if (minusKey === EmptyCoroutineContext) {
                    element
                } else {
                    val interceptor = minusKey[ContinuationInterceptor]
                    if (interceptor == null) CombinedContext(element, minusKey) else {
                        val left = minusKey.minusKey(ContinuationInterceptor)
                        // The interceptor is passed as the first argument of the outer
                        // CombinedContext in both nested forms.
                        if (left === EmptyCoroutineContext) CombinedContext(interceptor, element) else {
                            CombinedContext(interceptor, CombinedContext(element, left))
                        }
                    }
                }
            }
        }
    }
}
