/*
 * A one-argument Kotlin function type that adds no members of its own.
 */
package app.lock;

import kotlin.jvm.functions.Function1;

public interface ExceptionHandler extends Function1 {
}
