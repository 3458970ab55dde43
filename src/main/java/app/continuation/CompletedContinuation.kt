/*
 * Bundles a result with an optional cancel handler, cancellation callback, idempotent-resume value
 * and cancel cause; every field but result defaults to null.
 */
package app.continuation

import functions.ContinuationOnCancel

data class CompletedContinuation(
    @JvmField
    val result: Any?,
    @JvmField
    val cancelHandler: ContinuationHandler? = null,
    @JvmField
    val onCancellation: ContinuationOnCancel? = null,
    @JvmField
    val idempotentResume: Any? = null,
    @JvmField
    val cancelCause: Throwable? = null
)
