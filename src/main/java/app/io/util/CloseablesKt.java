/*
 * Closes a resource after a block has run without hiding that block's failure.
 */
package app.io.util;

import java.io.Closeable;

import kotlin.ExceptionsKt;

public abstract class CloseablesKt {

    /**
     * With a null cause, any exception from close propagates. With a non-null cause, a close
     * failure is attached to cause as suppressed and swallowed, and cause itself is not thrown
     * here.
     */
    public static final void closeFinally(Closeable closeable, Throwable cause) {
        try {
            if (closeable != null) {
                if (cause == null) {
                    closeable.close();
                    return;
                }
                try {
                    closeable.close();
                } catch (Throwable closeException) {
                    ExceptionsKt.addSuppressed(cause, closeException);
                }
            }
        } catch (Throwable thrown) {
            // Rethrows the original throwable unchanged, checked exceptions included.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
