/*
 * As a data class, keys wrapping the same ThreadLocal compare equal.
 */
package context.internal

internal data class ThreadLocalKey(
    val threadLocal: ThreadLocal<*>
) : fe.g_2<ThreadLocalElement<*>>
