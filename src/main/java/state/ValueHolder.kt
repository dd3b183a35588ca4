/*
 * Keeps a Car2 in Compose mutable state, so reads of value are tracked and setValue triggers
 * recomposition.
 */
package state

import androidx.compose.runtime.mutableStateOf

class ValueHolder(initial: Car2, private val valueState: (Car2) -> Unit) :
    ConnectedDeviceManager {
    private val onChange = mutableStateOf(initial)

    override val value: Car2
        get() = onChange.value

    fun setValue(newValue: Car2) {
        onChange.value = newValue
    }
}
