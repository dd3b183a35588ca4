/*
 * Three freeze states: unfrozen, frozen with optional message and title, or dismissed.
 */
package app.freeze

sealed class FreezeState {
    object Unfrozen : FreezeState()
    data class AppFreeze(val message: String?, val title: String?) :
        FreezeState()

    object Dismissed : FreezeState()
}
