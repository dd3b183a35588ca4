/*
 * Waits for associatedCarManager.awaitStorage and completes with whatever that call yields, either
 * directly or after a resume. Label 0 issues the call once; label 1 only checks the resumed result
 * for failure and then returns its value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.google.android.libraries.car.evbezo

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure
import kotlinx.coroutines.CoroutineScope

// Suspend lambda that waits on the associated car manager's storage and returns its result.
internal class AwaitStorageCoroutine(private val manager: CarAssociationManager, completion: Continuation<Any?>?) : SuspendLambda(2, completion), Function2<CoroutineScope?, Continuation<Unit>, Any?> {
    private var label = 0
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return AwaitStorageCoroutine(manager, completion as Continuation<Any?>)
    }

    override operator fun invoke(p1: CoroutineScope?, p2: Continuation<Unit>): Any? {
        return (create(p1, p2) as AwaitStorageCoroutine).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val coroutine_suspended = COROUTINE_SUSPENDED
        var localResult = result.value
        when (label) {
            0 -> {
                result.throwOnFailure()
                val localManager = manager.associatedCarManager
                label = 1
                // localResult captures the return value before the suspension check, so it can be
                // returned at once when awaitStorage finishes without suspending.
                if (localManager.awaitStorage(this).also { localResult = it } === coroutine_suspended) {
                    return coroutine_suspended
                }
            }
            else -> result.throwOnFailure()
        }
        // On resume, localResult was taken from result.value, so a failed Result has already
        // thrown in the else branch before this line.
        return localResult
    }
}
