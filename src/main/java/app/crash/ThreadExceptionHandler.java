/*
 * Coroutine exception handler that, below Android API 28, forwards an exception to the pre-handler
 * returned by Thread.getUncaughtExceptionPreHandler, reached by reflection. The lookup runs once,
 * and its result, a Method or null, is cached in _preHandler. From API 28 on, R0 does nothing with
 * the exception.
 */
package app.crash;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import android.os.Build;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class ThreadExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    // Holding "this" means the pre-handler lookup has not been done yet
    private volatile Object _preHandler = this;

    public ThreadExceptionHandler() {
        // Registering under CoroutineExceptionHandler.Key lets coroutine context lookups find this
        // element.
        super(CoroutineExceptionHandler.Key);
    }

    private Method getPreHandler() {
        Method method;
        Object cached = this._preHandler;
        Method result = null;
        if (cached != this) {
            return (Method) cached;
        }
        try {
            Method jdkHandler = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
            // The method is called with a null receiver, so only a public static one is kept.
            if (Modifier.isPublic(jdkHandler.getModifiers()) && Modifier.isStatic(jdkHandler.getModifiers())) {
                method = jdkHandler;
            } else {
                method = null;
            }
            result = method;
        } catch (Throwable th) {
            // the platform has no pre-handler, so none is cached
        }
        // Null is cached as well, so a failed lookup is not retried.
        this._preHandler = result;
        return result;
    }

    @Override
    public void R0(CoroutineContext context, Throwable exception) {
        try {
            Thread.UncaughtExceptionHandler localHandler;
            if (Build.VERSION.SDK_INT < 28) {
                Method method = getPreHandler();
                Object obj = null;
                // invoke(null, null) calls the static method with no arguments; its result is used
                // only if it is an UncaughtExceptionHandler.
                Object jdkHandler = method != null ? method.invoke(null, null) : null;
                if (jdkHandler instanceof Thread.UncaughtExceptionHandler) {
                    obj = jdkHandler;
                }
                if (obj != null && (localHandler = (Thread.UncaughtExceptionHandler) obj) != null) {
                    localHandler.uncaughtException(Thread.currentThread(), exception);
                }
            }
        } catch (Throwable throwable) {
            // Anything thrown, including by invoke or by the handler, is rethrown unwrapped.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked after erasure, so the original throwable leaves as it is; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
