/*
 * Keeps the suspended state of CarAssociationManager.fetchCars. Each resume stores the incoming
 * value in input, flags label with its sign bit and calls fetchCars again with a null first
 * argument and this continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.google.android.libraries.car.evbezo

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Continuation state for CarAssociationManager.fetchCars.
internal class FetchCarsContinuation(private val manager: CarAssociationManager, completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var result: Any? = null
    var secondResult: Any? = null
    var thirdResult: Any? = null
    var input: Any? = null
    var label = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.input = result.value
        label = label or Int.MIN_VALUE
        return manager.fetchCars(null, this)
    }

}
