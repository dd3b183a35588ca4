/*
 * Holds one mutable Int that callers share and update by reference.
 */
package compose.internal

class IntRef(var element: Int = 0) {
    override fun toString(): String = "IntRef(element = $element)@${hashCode().toString(16)}"
}
