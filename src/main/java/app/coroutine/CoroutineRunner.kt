/*
 * Runs suspend blocks at once on the calling thread, without a dispatcher, and turns their outcome
 * into either a resumed continuation or a value the caller can return from its own suspend
 * function. The file-level suppression lets it call internal kotlinx.coroutines members.
 * startUndispatched installs the completion's thread context around the first run and resumes the
 * completion itself when the block finishes without suspending. runAndUnbox and runWithTimeout use
 * a ScopeCoroutine as the block's continuation and pass any immediate result to
 * makeCompletingOnce. They return COROUTINE_SUSPENDED while the block or its children are still
 * running.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState

internal object CoroutineRunner {

    fun <R, T> startUndispatched(
        block: suspend (R) -> T,
        receiver: R,
        completion: Continuation<T>
    ) {
        // Every later resume goes through the continuation returned here, not through the original
        // completion.
        val completionContinuation = probeCoroutineCreated(completion)

        val result = try {
            // Runs the block in the completion's context up to its first suspension
            val ncontext: CoroutineContext = completion.context
            // oldValue is what restoreThreadContext needs to put the thread's previous elements
            // back, and the finally block restores them even when the block throws.
            val oldValue: Any? = updateThreadContext(ncontext, null)

            try {
                block.startCoroutineUninterceptedOrReturn(receiver, completionContinuation)
            } finally {
                restoreThreadContext(ncontext, oldValue)
            }
        } catch (e: Throwable) {
            // An exception thrown before the first suspension reaches the completion as a failure
            // instead of escaping to the caller.
            completionContinuation.resumeWith(Result.failure(e))
            return
        }

        // A suspended block resumes completionContinuation by itself later, so resuming it here as
        // well would complete it twice.
        if (result !== COROUTINE_SUSPENDED) {
            @Suppress("UNCHECKED_CAST")
            completionContinuation.resumeWith(Result.success(result as T))
        }
    }

    fun <T, R> runAndUnbox(coroutine: ScopeCoroutine<T>, receiver: R, block: suspend (R) -> T): Any? {
        val result = try {
            block.startCoroutineUninterceptedOrReturn(receiver, coroutine)
        } catch (e: Throwable) {
            CompletedExceptionally(e)
        }

        if (result === COROUTINE_SUSPENDED) {
            return result
        }

        // When children are still running, the coroutine finishes later through its own
        // continuation and the caller suspends.
        val state = coroutine.makeCompletingOnce(result)
        return when {
            state === COMPLETING_WAITING_CHILDREN -> COROUTINE_SUSPENDED
            state is CompletedExceptionally -> throw state.cause
            else -> state.unboxState()
        }
    }


    fun <T, R> runWithTimeout(coroutine: ScopeCoroutine<T>, receiver: R, block: suspend (R) -> T): Any? {
        val result = try {
            block.startCoroutineUninterceptedOrReturn(receiver, coroutine)
        } catch (e: Throwable) {
            CompletedExceptionally(e)
        }

        if (result === COROUTINE_SUSPENDED) {
            return result
        }

        val state = coroutine.makeCompletingOnce(result)
        return when {
            state === COMPLETING_WAITING_CHILDREN -> COROUTINE_SUSPENDED
            state is CompletedExceptionally -> {
                val cause = state.cause
                // A timeout that belongs to another coroutine is rethrown unchanged, so that
                // coroutine's own handling can see it.
                if (cause is TimeoutCancellationException && cause.coroutine === coroutine) {
                    // Timeout of this coroutine: rethrow the block's own failure, if any
                    if (result is CompletedExceptionally) {
                        throw result.cause
                    }
                } else {
                    throw cause
                }
                // Reached only on this coroutine's own timeout when the block itself did not
                // throw, so the block's raw result is returned.
                result
            }
            else -> state.unboxState()
        }
    }
}
