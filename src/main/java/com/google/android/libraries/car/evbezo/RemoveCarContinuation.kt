/*
 * Keeps the suspended state of CarAssociationManager.removeCar. On resume it saves the incoming
 * value in result, sets the sign bit of label while keeping the state in the low bits, and
 * re-enters removeCar with a null id.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.google.android.libraries.car.evbezo

import java.util.UUID
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Continuation state for CarAssociationManager.removeCar.
internal class RemoveCarContinuation(private val manager: CarAssociationManager, completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var savedManager: CarAssociationManager? = null
    var carId: UUID? = null
    var result: Any? = null
    var label = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        label = label or Int.MIN_VALUE
        return manager.removeCar(null, this)
    }

}
