/*
 * Creates ComposableLambdaImpl objects or reuses them from the composer's remembered slot, so a
 * lambda keeps the same object across recompositions while its block is replaced with the newest
 * one. composableLambda wraps the lookup between composer.C, called with the key rotated left by
 * one and the shared lock, and composer.N. composableLambdaCached does the same lookup inside
 * optional trace events. The file also holds a check for whether two recompose scopes are
 * compatible, and shift helpers that place small values into three-bit slots.
 */
package compose.internal

import androidx.compose.runtime.Composer
import androidx.compose.runtime.RecomposeScope
import androidx.compose.runtime.RecomposeScopeImpl
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

fun composableLambda(composer: Composer?, key: Int, tracked: Boolean, block: Any): ComposableLambda {
    composer!!.C(Integer.rotateLeft(key, 1), lock);
    val result = composer.rememberedValue()
    val composableLambda: ComposableLambdaImpl
    // Empty means nothing is stored in this slot yet, so a new lambda is stored. Otherwise the
    // stored one is kept and only its block is replaced.
    if (result === Composer.Companion.Empty) {
        composableLambda = ComposableLambdaImpl(key, tracked, block)
        composer.updateRememberedValue(composableLambda)
    } else {
        composableLambda = result as ComposableLambdaImpl
        composableLambda.update(block);
    }
    composer.N()
    return composableLambda

}

/**
 * Nothing is remembered here, so each call returns a new object.
 */
fun composableLambdaInstance(key: Int, tracked: Boolean, block: Any) : ComposableLambda {
    return ComposableLambdaImpl(key, tracked, block)
}

fun composableLambdaCached(
    key: Int,
    tracked: Boolean,
    block: Any,
    composer: Composer,
    changed: Int
): ComposableLambda {
    if (isTraceInProgress()) {
        traceEventStart(-1573003438, changed, -1,
            "androidx.compose.runtime.internal.rememberComposableLambda (ComposableLambda.kt:628)")
    }
    var result = composer.rememberedValue()
    if (result === Composer.Companion.Empty) {
        result = ComposableLambdaImpl(key, tracked, block)
        composer.updateRememberedValue(result)
    }
    val composableLambda = result as ComposableLambdaImpl
    // Runs even just after creation, which passes the same block in again.
    composableLambda.update(block);
    if (isTraceInProgress()) {
        traceEventEnd()
    }
    return composableLambda
}

/**
 * A null current is always compatible. Otherwise both scopes must be RecomposeScopeImpl, and then
 * they match when current.r() is false, when both are the same object, or when their i() values
 * are equal. Every other pairing, including a null next, returns false.
 */
fun areCompatible(current: RecomposeScope?, next: RecomposeScope?) : Boolean {
    if (current == null) return true;
    if (current is RecomposeScopeImpl && next is RecomposeScopeImpl) {
        if (!current.r()) return true;
        if (current == next) return true;
        if (current.i() == next.i()) return true;
    }
    return false
}

// Shifts the bits into the three-bit slot selected by key % 10
fun shiftBy(bits: Int, key: Int) : Int {
    // shl binds more loosely than arithmetic, so the shift count is (key % 10) * 3 + 1. Example:
    // key 12 gives 7, and 2 shl 7 is 256.
    return bits shl (key % 10) * 3 + 1
}

fun twoShiftedBy(key: Int): Int {
    return shiftBy(2, key)
}

fun oneShiftedBy(key: Int): Int {
    return shiftBy(1, key)
}

/**
 * The single object passed to composer.C by every composableLambda call.
 */
private val lock = Any();
