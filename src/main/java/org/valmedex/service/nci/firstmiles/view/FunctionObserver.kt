/*
 * Wraps a lambda as a LiveData Observer. Equality and hashCode follow the wrapped function, so two
 * wrappers of one lambda count as the same observer, for example when calling removeObserver.
 */
package org.valmedex.service.nci.firstmiles.view

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Convenience class to convert from a lambda function to an Observer
 */
internal class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun onChanged(value: T) {
        function(value)
    }

    override val functionDelegate: Function<*>
        get() = function

    override fun equals(other: Any?) = other is Observer<*> &&
            other is FunctionAdapter &&
            functionDelegate == other.functionDelegate

    override fun hashCode() = functionDelegate.hashCode()
}
