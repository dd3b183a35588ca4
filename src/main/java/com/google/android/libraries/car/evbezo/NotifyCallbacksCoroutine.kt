/*
 * Looks up the store's callback and, when one exists, loads the association through
 * loadAssociation and passes it to onAssociated. With no callback, the coroutine ends at once with
 * null and loadAssociation is never called. The callback is kept in key across a suspension
 * because the local variable does not survive the return.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.google.android.libraries.car.evbezo

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure
import kotlinx.coroutines.CoroutineScope
import app.evbezo.CarCallback

// Suspend lambda that loads the association and hands it to the store's callback, if one is set.
internal class NotifyCallbacksCoroutine(private val store: CarKeyStore, completion: Continuation<Any?>?) : SuspendLambda(2, completion), Function2<CoroutineScope?, Continuation<Unit>, Any?> {
    private var key: CarCallback? = null
    private var label = 0
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return NotifyCallbacksCoroutine(store, completion as Continuation<Any?>)
    }

    override fun invoke(p1: CoroutineScope?, p2: Continuation<Unit>): Any? {
        return (create(p1, p2) as NotifyCallbacksCoroutine).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val coroutine_suspended = COROUTINE_SUSPENDED
        var localResult = result.value
        val callback: CarCallback
        val association: AssociatedCar
        when (label) {
            0 -> {
                result.throwOnFailure()
                callback = store.callback() ?: return null
                // Saved before the suspending call. The else branch reads it back with key!!,
                // which relies on state 0 having run first on this instance.
                key = callback
                label = 1
                if (store.loadAssociation(this).also { localResult = it } === coroutine_suspended) {
                    return coroutine_suspended
                }
            }
            else -> {
                result.throwOnFailure()
                callback = key!!
            }
        }
        // The loaded value must be an AssociatedCar; null or any other type throws here before the
        // callback is reached.
        association = localResult as AssociatedCar
        callback.onAssociated(association)
        return Unit
    }
}
