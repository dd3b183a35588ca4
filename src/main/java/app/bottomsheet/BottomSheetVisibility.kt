/*
 * Holds a single read-only visible flag that defaults to false.
 */
package app.bottomsheet

class BottomSheetVisibility (val visible: Boolean = false)
