/*
 * Keeps the suspended state of CarKeyStore.loadAssociation, including a carId slot. On resume it
 * saves the incoming value in input, sets the sign bit of label and re-enters loadAssociation with
 * this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.google.android.libraries.car.evbezo

import java.util.UUID
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Continuation state for CarKeyStore.loadAssociation.
internal class LoadKeyContinuation(private val store: CarKeyStore, completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var result: Any? = null
    var firstResult: Any? = null
    var secondResult: Any? = null
    var carId: UUID? = null
    var input: Any? = null
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.input = result.value
        label = label or Int.MIN_VALUE
        return store.loadAssociation(this)
    }


}
