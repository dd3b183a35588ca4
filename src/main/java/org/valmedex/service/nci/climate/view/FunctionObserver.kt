/*
 * Adapts a Kotlin function to a LiveData Observer.
 */
package org.valmedex.service.nci.climate.view

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

private class FunctionObserver<T>(private val function: Function1<T?, Unit>) : Observer<T?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: T?) {
        function(value)
    }

    /**
     * Two wrappers around the same function count as equal, which lets an observer be found again
     * by its lambda, for example by removeObserver.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*>  && other is FunctionAdapter && getFunctionDelegate() == other.functionDelegate
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
