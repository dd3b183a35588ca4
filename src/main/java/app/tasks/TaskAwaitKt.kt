/*
 * Lets a coroutine suspend until a Play services Task finishes. It returns the task's result,
 * rethrows its exception, or cancels when the task is cancelled.
 */
package app.tasks

import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.Task
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Awaits task successfully completion, while propagating cancellation and failures.
 * Throws [CancellationException] if the task is cancelled.
 */
suspend fun <T> Task<T>.await(): T = awaitImpl(this, null)

/**
 * await passes no token source, so coroutine cancellation is not forwarded to the task.
 */
private suspend fun <T> awaitImpl(
    self: Task<T>,
    cancellationTokenSource: CancellationTokenSource?
): T {
    // fast path
    if (self.isComplete) {
        // The exception is checked before isCanceled, so a failed, completed task always throws
        // its own exception.
        val e = self.exception
        return if (e == null) {
            if (self.isCanceled) {
                throw CancellationException("Task $self was cancelled normally.")
            } else {
                self.result
            }
        } else {
            throw e
        }
    }

    return suspendCancellableCoroutine { cont ->
        self.addOnCompleteListener(TaskListenerExecutor) {
            val e = it.exception
            if (e == null) {
                if (it.isCanceled) {
                    // Cancelling the continuation makes the suspended caller receive a
                    // CancellationException.
                    cont.cancel()
                } else {
                    cont.resume(it.result)
                }
            } else {
                cont.resumeWithException(e)
            }
        }

        cancellationTokenSource?.let { cancellationToken ->
            cont.invokeOnCancellation { cancellationToken.cancel() }
        }
    }
}
