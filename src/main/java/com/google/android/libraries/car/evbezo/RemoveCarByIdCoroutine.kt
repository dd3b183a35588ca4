/*
 * Calls CarAssociationManager.removeCar for the captured carId, which may be null, and completes
 * with Unit whatever removeCar returns. State 0 makes the call. After a suspension the resume only
 * rethrows a failed result, so removeCar runs at most once per instance.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.google.android.libraries.car.evbezo

import java.util.UUID
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure
import kotlinx.coroutines.CoroutineScope

// Suspend lambda that runs CarAssociationManager.removeCar for the given car id.
internal class RemoveCarByIdCoroutine(private val manager: CarAssociationManager, private val carId: UUID?, completion: Continuation<Any?>?) : SuspendLambda(2, completion), Function2<CoroutineScope?, Continuation<Unit>, Any?> {
    private var label = 0
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // Each invoke goes through create, which gives a new instance with label 0, so one
        // coroutine object is never reused for a second removal.
        return RemoveCarByIdCoroutine(manager, carId, completion as Continuation<Any?>)
    }

    override fun invoke(p1: CoroutineScope?, p2: Continuation<Unit>): Any? {
        return (create(p1, p2) as RemoveCarByIdCoroutine).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val coroutine_suspended = COROUTINE_SUSPENDED
        val localManager: CarAssociationManager
        when (label) {
            0 -> {
                result.throwOnFailure()
                // label must change before the call. A suspended removeCar resumes this object,
                // and leaving label at 0 would call removeCar a second time.
                label = 1
                localManager = manager
                if (localManager.removeCar(carId, this) === coroutine_suspended) {
                    return coroutine_suspended
                }
            }
            else -> result.throwOnFailure()
        }
        return Unit
    }
}
