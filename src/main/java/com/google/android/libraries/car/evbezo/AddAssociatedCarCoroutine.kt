/*
 * Stores one AssociatedCar through the manager's associatedCarManager and then reports the
 * outcome. On success every listener in associatedCarListeners gets onAdded; a false result is
 * logged and turned into notifyCallbacksFailed. The class runs as a two-state machine: label 0
 * starts the add call, and label 1 resumes after add has suspended.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.google.android.libraries.car.evbezo

import com.google.android.gms.internal.connectionservice.zzgc
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure
import kotlinx.coroutines.CoroutineScope

// Suspend lambda that stores an associated car, then notifies the listeners or reports the failure.
internal class AddAssociatedCarCoroutine(private val manager: CarAssociationManager, private val car: AssociatedCar, completion: Continuation<Any?>?) : SuspendLambda(2, completion), Function2<CoroutineScope?, Continuation<Unit>, Any?> {
    private var label = 0
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // Builds a fresh instance with the same manager and car, so each invoke runs its own state
        // machine starting from label 0.
        return AddAssociatedCarCoroutine(manager, car, completion as Continuation<Any?>)
    }

    override fun invoke(p1: CoroutineScope?, p2: Continuation<Unit>): Any? {
        return (create(p1, p2) as AddAssociatedCarCoroutine).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val coroutine_suspended = COROUTINE_SUSPENDED
        var localResult = result.value
        when (label) {
            0 -> {
                result.throwOnFailure()
                val localManager = manager.associatedCarManager
                label = 1
                // label becomes 1 before add is called. If add suspends, the later resume then
                // takes the else branch and reads the Boolean from result instead of calling add a
                // second time.
                if (localManager.add(car, this).also { localResult = it } === coroutine_suspended) {
                    return coroutine_suspended
                }
            }
            else -> result.throwOnFailure()
        }

        // Both paths reach here, either directly when add returned without suspending or after a
        // resume. A value that is not a Boolean throws ClassCastException.
        if (localResult as Boolean) {
            for (listener in manager.associatedCarListeners) {
                listener.onAdded(car)
            }
        } else {
            zzgc.zzb("AssociationManager", "Could not add $car as an associated car. Notifying callback", null)
            manager.notifyCallbacksFailed()
        }
        return Unit
    }
}
