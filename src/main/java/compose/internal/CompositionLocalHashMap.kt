/*
 * A persistent hash map from CompositionLocal keys to ValueHolder values that also serves as a
 * PersistentCompositionLocalMap, with lookups delegated to x_2.b. putValue builds a new map that
 * shares the trie, or returns the same map when nothing changed. The Builder edits the trie in
 * place, and build gives back the original map if the root node is still the same object.
 */
package compose.internal

import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.PersistentCompositionLocalMap
import androidx.compose.runtime.ValueHolder
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.PersistentHashMap
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.PersistentHashMapBuilder
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.TrieNode
import androidx.compose.runtime.external.kotlinx.collections.immutable.internal.MutabilityOwnership
import p0.x_2

class CompositionLocalHashMap(
    node: TrieNode<CompositionLocal<Any?>, ValueHolder<Any?>>,
    size: Int
) : PersistentHashMap<CompositionLocal<Any?>, ValueHolder<Any?>>(node, size),
    PersistentCompositionLocalMap {

    override fun <T> get(key: CompositionLocal<T>): T = x_2.b(this, key)

    companion object {
        // One shared empty instance of size 0, built on the generic empty trie node.
        val EMPTY = CompositionLocalHashMap(
            TrieNode.EMPTY as TrieNode<CompositionLocal<Any?>, ValueHolder<Any?>>,
            0
        )
    }

    override fun putValue(
        key: CompositionLocal<Any?>,
        value: ValueHolder<Any?>
    ): PersistentCompositionLocalMap {
        // Hashes the key and inserts from the top level (shift 0). A null result means the trie is
        // unchanged, so this same map is returned.
        val result = node.put(key.hashCode(), key, value, 0)
            ?: return this
        // sizeDelta is 1 for a new key and 0 when an existing key's value is replaced.
        return CompositionLocalHashMap(result.node, size + result.sizeDelta)
    }

    override fun builder(): Builder {
        return Builder(this)
    }

    class Builder(
        private var map: CompositionLocalHashMap
    ) : PersistentHashMapBuilder<CompositionLocal<Any?>, ValueHolder<Any?>>(map),
        PersistentCompositionLocalMap.Builder {
        override fun build(): CompositionLocalHashMap {
            this.map = if (this.node === this.map.node) {
                this.map;
            } else {
                // A new ownership token stops later edits in this builder from changing nodes now
                // held by the built map.
                this.ownership = MutabilityOwnership()
                CompositionLocalHashMap(this.node, this.size)
            }
            return map
        }
    }
}
