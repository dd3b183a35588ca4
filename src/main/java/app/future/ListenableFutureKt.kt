package app.future

import com.google.common.util.concurrent.Futures
import app.future.ListenableFuture
import com.google.common.util.concurrent.MoreExecutors
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.newCoroutineContext
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.ExecutionException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Returns the cause of the [ExecutionException], which must not be null.
 */
private fun ExecutionException.extractCause(): Throwable {
    // Futures.getDone wraps a failure's cause in ExecutionException; a null cause would throw
    // NullPointerException here instead.
    return cause!!
}

/**
 * Awaits completion of the future without blocking a thread and returns the resulting value or throws
 * the corresponding exception if this future completed exceptionally.
 *
 * This function supports **coroutine cancellation** by cancelling the future.
 */
suspend fun <T> ListenableFuture<T>.await(): T {
    // fast path when the future is already done (does not suspend)
    try {
        if (isDone) {
            // getDone does not block because isDone was checked first. A cancelled future throws
            // CancellationException, which is not caught here and propagates as is.
            return Futures.getDone(this)
        }
    } catch (e: ExecutionException) {
        throw e.extractCause()
    }
    // slow path -- suspend
    return suspendCancellableCoroutine { cont: CancellableContinuation<T> ->
        val listener = ListenableFutureListener(this, cont)
        // The direct executor runs the listener on whichever thread completes the future, so the
        // continuation resumes without a thread hop.
        addListener(listener, MoreExecutors.directExecutor())
        cont.invokeOnCancellation {
            // false means a task that is already running is not interrupted; only the future's
            // state changes.
            cancel(false)
        }
    }
}

/**
 * Creates new coroutine and returns its future result as an implementation of [ListenableFuture].
 *
 * @param context -- the coroutine context from which a new one for the coroutine is inherited.
 * @param start -- coroutine start option. The default value is [CoroutineStart.DEFAULT]; lazy start is not supported.
 * @param block -- the coroutine code which will be invoked in the context of the provided scope.
 */
fun <T> CoroutineScope.async(
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> T
): ListenableFuture<T> {
    // Lazy start fails with IllegalArgumentException before any coroutine is created.
    require(!start.isLazy) { "$start start is not supported" }
    val newContext = newCoroutineContext(context)
    // The coroutine is both the receiver and the completion of block, so its result completes the
    // returned future.
    val coroutine = AsyncCoroutine<T>(newContext)
    coroutine.start(start, coroutine, block)
    return coroutine.future
}
