/*
 * A WorkRequest subclass for single-run work, assembled through a Builder that passes id, WorkSpec
 * and tags to WorkRequest. create builds a request with default settings for a worker class.
 */
package work

import androidx.work.ListenableWorker
import androidx.work.WorkRequest

class OneTimeWork internal constructor(builder: Builder) :
    WorkRequest(builder.mId, builder.mWorkSpec, builder.mTags) {
    class Builder(workerClass: Class<out ListenableWorker?>) :
        WorkRequest.Builder<Builder?, OneTimeWork?>(workerClass) {
        override fun buildInternal(): OneTimeWork? {
            // Backoff criteria together with a device-idle constraint make build fail with
            // IllegalArgumentException.
            require(!(mBackoffCriteriaSet && mWorkSpec.constraints.requiresDeviceIdle())) { "Cannot set backoff criteria on an idle mode job" }
            return OneTimeWork(this)
        }

        /**
         * Returns the builder itself so inherited setters can chain with the concrete Builder
         * type.
         */
        override fun thisObject(): Builder? {
            return this
        }
    }

    companion object {
        @JvmStatic
        fun create(workerClass: Class<out ListenableWorker?>): OneTimeWork? {
            return Builder(workerClass).build()
        }
    }
}
