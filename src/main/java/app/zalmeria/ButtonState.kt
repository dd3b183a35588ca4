/*
 * Two visibility states that separate a button-click indicator from a launch indicator.
 */
package app.zalmeria

sealed class ButtonState {
    data class IndeterminateForButtonClick(val isVisible: Boolean) : ButtonState()
    data class IndeterminateForLaunch(val isVisible: Boolean) : ButtonState()
}
