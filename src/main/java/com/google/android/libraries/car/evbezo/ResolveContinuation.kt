/*
 * Keeps the suspended state of CarAssociationManager.resolve. Each resume stores the incoming
 * value in input, flags label with its sign bit and calls resolve again with two null arguments
 * and this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.google.android.libraries.car.evbezo

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Continuation state for CarAssociationManager.resolve.
internal class ResolveContinuation(private val outer: CarAssociationManager, completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var manager: CarAssociationManager? = null
    var result: Any? = null
    var input: Any? = null
    var label = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.input = result.value
        label = label or Int.MIN_VALUE
        return outer.resolve(null, null, this)
    }


}
