/*
 * Single-method contract that takes an object and a no-argument block and returns an Object.
 */
package app.lock;

import kotlin.jvm.functions.Function0;

public interface SuspendRunner {
    Object run(Object obj, Function0 suspendBlock);
}
