/*
 * Runs CarAssociationManager.associate with the captured car and device inside a coroutine scope.
 * It completes with Unit and discards whatever associate returns. State 0 makes the call; any
 * later state only rethrows a failure carried by the resumed result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.google.android.libraries.car.evbezo

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure
import kotlinx.coroutines.CoroutineScope
import evbezo.CarInfo
import evbezo.DeviceInfo

// Suspend lambda that runs CarAssociationManager.associate for the given car and device.
internal class AssociateCarCoroutine(private val manager: CarAssociationManager, private val car: CarInfo?, private val device: DeviceInfo?, completion: Continuation<Any?>?) : SuspendLambda(2, completion), Function2<CoroutineScope?, Continuation<Unit>, Any?> {
    private var label = 0
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return AssociateCarCoroutine(manager, car, device, completion as Continuation<Any?>)
    }

    override operator fun invoke(p1: CoroutineScope?, p2: Continuation<Unit>): Any? {
        // invoke creates a new instance per call and starts it with a successful Unit, so the
        // first step never sees a failed result.
        return (create(p1, p2) as AssociateCarCoroutine).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val coroutine_suspended = COROUTINE_SUSPENDED
        val localManager: CarAssociationManager
        when (label) {
            0 -> {
                result.throwOnFailure()
                // label moves to 1 before the call, so a resume after suspension goes straight to
                // the else branch and associate is not invoked twice.
                label = 1
                localManager = manager
                if (localManager.associate(car, device, this) === coroutine_suspended) {
                    return coroutine_suspended
                }
            }
            else -> result.throwOnFailure()
        }
        return Unit
    }
}
