/*
 * Wraps one lambda as a LiveData Observer that passes each changed value straight to it. Equality
 * and hashing follow the wrapped lambda through FunctionAdapter, so a second wrapper of the same
 * lambda counts as the same observer. Every kind value takes the same path.
 */
package app.handlers2

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class CallbackObserver(private val callback: (Any?) -> Unit, private val kind: Int) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = callback

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> callback.invoke(value)
            1 -> callback.invoke(value)
            else -> callback.invoke(value)
        }
    }

    override fun equals(other: Any?): Boolean {
        return when (kind) {
            0 -> other is Observer<*> && other is FunctionAdapter && callback == other.getFunctionDelegate()
            1 -> other is Observer<*> && other is FunctionAdapter && callback == other.getFunctionDelegate()
            else -> other is Observer<*> && other is FunctionAdapter && callback == other.getFunctionDelegate()
        }
    }

    override fun hashCode(): Int {
        return when (kind) {
            0 -> callback.hashCode()
            1 -> callback.hashCode()
            else -> callback.hashCode()
        }
    }
}
