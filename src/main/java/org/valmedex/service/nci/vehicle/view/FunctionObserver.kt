package org.valmedex.service.nci.vehicle.view

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * An observer for [LiveData] that delegates the [onChanged] event to the contained
 * [function]
 */
internal class FunctionObserver<T>(
    private val function: (t: T) -> Unit
) : Observer<T>, FunctionAdapter {

    /**
     * Reference to the function which this adapter uses under the hood
     */
    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    /**
     * Delegates the [onChanged] event to the contained [function]
     */
    override fun onChanged(t: T) {
        function.invoke(t)
    }

    /**
     * Equality and hash both rest on the wrapped function, so two wrappers around the same
     * function compare equal.
     */
    override fun equals(other: Any?) =
        other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode() = function.hashCode()

}
