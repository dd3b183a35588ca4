/*
 * A no-argument Kotlin function type that adds no members of its own.
 */
package app.lock;

import kotlin.jvm.functions.Function0;

public interface SimpleAction extends Function0 {}
