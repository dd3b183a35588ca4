/*
 * Holds the suspended state of CarKeyStore.readKey. On resume it stores the incoming value in
 * result, marks label with its sign bit and calls readKey again with a null first argument and
 * this continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.google.android.libraries.car.evbezo

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import evbezo.SessionKey

// Continuation state for CarKeyStore.readKey.
internal class ReadKeyContinuation(private val outer: CarKeyStore, completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var key: SessionKey? = null
    var keyBytes: ByteArray? = null
    var store: CarKeyStore? = null
    var keyStore: CarKeyStore? = null
    var result: Any? = null
    var label = 0


    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value;
        label = label or Int.MIN_VALUE
        return outer.readKey(null, this)
    }


}
