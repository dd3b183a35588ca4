package ui.saveable

import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.SaverScope

/**
 * Helper function for creating a [Saver] object without having to implement it as an
 * anonymous object.
 *
 * @param save The function to use for returning the object to be saved. If you have multiple
 * [Saver]s that rely on each other you can use the passed [SaverScope] to return the inner
 * Saveable objects.
 *
 * @param restore The function to use for recreating the object.
 */
public fun <Original : Any, Saveable : Any> Saver(
    save: SaverScope.(value: Original) -> Saveable?,
    restore: (value: Saveable) -> Original?
): Saver<Original, Saveable> = object : Saver<Original, Saveable> {
    // The lambda runs with this scope as receiver, so it can reach inner savers.
    override fun SaverScope.save(value: Original): Saveable? = save.invoke(this, value)
    override fun restore(value: Saveable): Original? = restore.invoke(value)
}

/**
 * One identity instance serves every autoSaver call; the unchecked cast holds because values pass
 * through unchanged.
 */
private val AutoSaver: Saver<Any, Any> = Saver({ it }) { it }

/**
 * Returns a [Saver] for [Any] that saves and restores values unchanged.
 */
@Suppress("UNCHECKED_CAST")
internal fun <T : Any> autoSaver(): Saver<T, Any> = AutoSaver as Saver<T, Any>
