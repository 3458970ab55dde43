/*
 * Unchecked exception that tags a cause with its DbCallbackType.
 */
package app.sqlite

public class CallbackException(@JvmField public val callbackName: DbCallbackType, override val cause: Throwable?) : RuntimeException(cause)
