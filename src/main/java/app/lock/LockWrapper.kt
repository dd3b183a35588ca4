/*
 * Adapts a java.util.concurrent Lock, a ReentrantLock by default, to the Mutex interface, and
 * exposes the lock to subclasses.
 */
package app.lock

import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

open class LockWrapper(private val lock: Lock = ReentrantLock()) : Mutex {
    override fun lock() = lock.lock()
    override fun unlock() = lock.unlock()
    protected fun getLock() = lock
}
