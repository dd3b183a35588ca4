/*
 * Holds the suspended state of CarAssociationManager.associate between resumes. invokeSuspend
 * records the resumed value and re-enters associate with this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.google.android.libraries.car.evbezo

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import evbezo.CarInfo
import evbezo.DeviceInfo

// Continuation state for CarAssociationManager.associate.
internal class AssociateContinuation(private val outer: CarAssociationManager, completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var manager: CarAssociationManager? = null
    var car: CarInfo? = null
    var device: DeviceInfo? = null
    var result: Any? = null
    var input: Any? = null
    var label = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.input = result.value
        // Setting the sign bit marks the call as a resumption, while the low bits still hold the
        // state number.
        label = label or Int.MIN_VALUE
        return outer.associate(null, null, this)
    }

}
