@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package coroutines.internal

import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl
import kotlin.coroutines.jvm.internal.probeCoroutineCreated

/**
 * Creates a coroutine for this suspending function with the given receiver, without interception.
 * Functions that are not compiled as [BaseContinuationImpl] are wrapped in a continuation
 * that invokes them on the first resume.
 */
fun <R, T> (suspend R.() -> T).createCoroutineUnintercepted(
        receiver: R,
        completion: Continuation<T>
): Continuation<Unit> {
    // Called first, so debugging probes see every coroutine, including those created through the
    // wrapping path below.
    val probeCompletion = probeCoroutineCreated(completion)
    // Compiled suspend lambdas extend BaseContinuationImpl and can build their own bound instance,
    // so no wrapper is needed.
    if (this is BaseContinuationImpl) {
        return create(receiver, probeCompletion)
    }
    val context = probeCompletion.context
    // An empty context gets the restricted base, which cannot be intercepted; any other context
    // uses ContinuationImpl so intercepted() can wrap it.
    val coroutine = if (context === EmptyCoroutineContext) {
        object : RestrictedContinuationImpl(probeCompletion as Continuation<Any?>) {
            // 0: not started, 1: function invoked, 2: completed
            private var label = 0

            override fun invokeSuspend(result: Result<Any?>): Any? =
                    when (label) {
                        // Label moves to 1 before the call, so a later resume goes to the result
                        // branch. getOrThrow rethrows a failed start before the function runs.
                        0 -> {
                            label = 1
                            result.getOrThrow()
                            (this@createCoroutineUnintercepted as Function2<R, Continuation<Any?>, Any?>).invoke(receiver, this)
                        }
                        // Reached when the function suspended and then resumed; its result or
                        // exception goes on to the completion.
                        1 -> {
                            label = 2
                            result.getOrThrow()
                        }
                        else -> error("This coroutine had already completed")
                    }
        }
    } else {
        object : ContinuationImpl(probeCompletion as Continuation<Any?>, context) {
            // 0: not started, 1: function invoked, 2: completed
            private var label = 0

            override fun invokeSuspend(result: Result<Any?>): Any? =
                    when (label) {
                        0 -> {
                            label = 1
                            result.getOrThrow()
                            (this@createCoroutineUnintercepted as Function2<R, Continuation<Any?>, Any?>).invoke(receiver, this)
                        }
                        1 -> {
                            label = 2
                            result.getOrThrow()
                        }
                        else -> error("This coroutine had already completed")
                    }
        }
    }
    // The cast holds because the first resume ignores its value, so a start with Unit is accepted.
    return coroutine as Continuation<Unit>
}

// Wraps the completion in a continuation that only passes the result through.
private fun <T> wrapInSimpleCoroutine(completion: Continuation<T>): Continuation<Any?> {
    // Chooses the same restricted or interceptable base by context as createCoroutineUnintercepted
    // does.
    val context = completion.context
    return if (context === EmptyCoroutineContext) {
        object : RestrictedContinuationImpl(completion as Continuation<Any?>) {
            override fun invokeSuspend(result: Result<Any?>): Any? = result.getOrThrow()
        }
    } else {
        object : ContinuationImpl(completion as Continuation<Any?>, context) {
            override fun invokeSuspend(result: Result<Any?>): Any? = result.getOrThrow()
        }
    }
}

/**
 * Returns the intercepted continuation when this is a [ContinuationImpl], otherwise this continuation.
 */
fun <T> Continuation<T>.intercepted(): Continuation<T> =
        ((this as? ContinuationImpl)?.intercepted() ?: this) as Continuation<T>

/**
 * Invokes this suspending function with the given receiver, passing the completion wrapped
 * in a simple continuation.
 */
fun <R, T> (suspend R.() -> T).invokeWithSimpleContinuation(
        receiver: R,
        completion: Continuation<T>
): Any? {
    // The function runs at once. Its return value is either its result or COROUTINE_SUSPENDED, and
    // in the second case the wrapper later passes the result on to the completion.
    val continuation = wrapInSimpleCoroutine(probeCoroutineCreated(completion))
    return (this as Function2<R, Continuation<Any?>, Any?>).invoke(receiver, continuation)
}
