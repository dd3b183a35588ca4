/*
 * Presents a coroutine Job as a ListenableFuture backed by a SettableFuture. A successful value
 * arrives only through setResult. When the Job completes, a cancellation or failure is copied onto
 * the future. get, listeners and status all delegate to the underlying future.
 */
package work

import androidx.work.impl.utils.futures.SettableFuture
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.Job
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

class JobListenableFuture(
    private val job: Job,
    private val underlying: SettableFuture<Any?> = SettableFuture.create()
) : ListenableFuture<Any?> {

    init {
        job.invokeOnCompletion { throwable ->
            if (throwable == null) {
                // A normal completion requires that setResult was already called, otherwise
                // require throws inside the completion handler.
                require(underlying.isDone)
            } else if (throwable is CancellationException) {
                underlying.cancel(true)
            } else {
                // The wrapped cause is stored when there is one, so callers of get see the
                // original error.
                underlying.setException(throwable.cause ?: throwable)
            }
        }
    }

    override fun get(): Any? = underlying.get()

    override fun get(
        timeout: Long,
        unit: TimeUnit
    ): Any? = underlying.get(timeout, unit)

    override fun addListener(listener: Runnable, executor: Executor) {
        underlying.addListener(listener, executor)
    }

    fun setResult(output: Any?) {
        underlying.set(output)
    }

    override fun cancel(mayInterruptIfRunning: Boolean): Boolean =
        underlying.cancel(mayInterruptIfRunning)

    override fun isCancelled(): Boolean = underlying.isCancelled

    override fun isDone(): Boolean = underlying.isDone
}
