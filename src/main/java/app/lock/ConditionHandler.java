/*
 * A one-argument Kotlin function that can also test an object for a match.
 */
package app.lock;

import kotlin.jvm.functions.Function1;

public interface ConditionHandler extends Function1 {
    boolean matches(Object obj);
}
