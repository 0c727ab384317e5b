/*
 * Every instance equals every other and all share one hash code, since equals, hashCode and the
 * reported function delegate all rest on FalseSupplier.instance.
 */
package app.handlers2

import kotlin.jvm.internal.FunctionAdapter

class FunctionDelegateWrapper : FunctionAdapter {

    override fun equals(other: Any?): Boolean {
        if (other is FunctionDelegateWrapper) {
            return FalseSupplier.instance == (other as FunctionAdapter).functionDelegate
        }
        return false
    }

    override fun getFunctionDelegate(): Function<*> {
        return FalseSupplier.instance
    }

    override fun hashCode(): Int {
        return FalseSupplier.instance.hashCode()
    }
}
