/*
 * Immutable event with two flags, showBottomSheet and isLockPerformed, both defaulting to false.
 */
package app.bottomsheet

data class BottomSheetLockEvent(val showBottomSheet: Boolean = false,
                                val isLockPerformed: Boolean = false){

}
