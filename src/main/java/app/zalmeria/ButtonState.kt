package app.zalmeria

/**
 * Both cases carry only visibility; the type tells launch from click.
 */
sealed class ButtonState {
    data class IndeterminateStateForButtonClick(val isVisible: Boolean) : ButtonState()
    data class IndeterminateStateForLaunch(val isVisible: Boolean) : ButtonState()
}
