package ui.saveable

import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.SaverScope

/**
 * Creates a [Saver] that converts original object to [List].
 *
 * The type [Original] is automatically inferred from the lambdas, but you can also specify it
 * explicitly if you need to.
 *
 * @param save The function to use for returning the object to be saved. Every non-null item of
 * the returned [List] must pass [SaverScope.canBeSaved]; an empty [List] saves nothing.
 *
 * @param restore The function to use for recreating the object.
 */
@Suppress("UNCHECKED_CAST")
public fun <Original : Any> listSaver(
    save: SaverScope.(value: Original) -> List<Any?>,
    restore: (value: List<Any>) -> Original?,
): Saver<Original, Any> = Saver(
    save = {
        with(save(it)) {
            // Null items pass. Any other item that can't be saved throws IllegalArgumentException.
            forEach { item -> require(item == null || canBeSaved(item)) { "item can't be saved" } }
            // The new ArrayList is a copy of the returned list. An empty list becomes null, so
            // nothing is saved.
            ArrayList(this).takeIf { it.isNotEmpty() }
        }
    },
    restore = restore as (Any) -> Original?
)
