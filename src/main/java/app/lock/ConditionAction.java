/*
 * A no-argument Kotlin function that also reports whether its condition is satisfied.
 */
package app.lock;

import kotlin.jvm.functions.Function0;

public interface ConditionAction extends Function0 {
    boolean isSatisfied();
}
