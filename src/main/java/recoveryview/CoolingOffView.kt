package recoveryview

/**
 * The stolen-vehicle tracking info screen: shows the cooling-off switch state and the result of
 * changing it.
 */
interface CoolingOffView {
    fun onSwitchStateReceived(status: Boolean?)

    fun onToggleResult(status: Boolean)
}
