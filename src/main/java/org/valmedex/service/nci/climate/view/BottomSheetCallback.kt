package org.valmedex.service.nci.climate.view

import databinding.ClimateControlBinding
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Callback class for handling state changes of a BottomSheet component.
 *
 * @param binding Binding whose sheet views are hidden together with the bottom sheet.
 */
class SheetHideCallback internal constructor(private val binding: ClimateControlBinding) :
    BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        // Only the hidden state matters; dragging, settling or expanding leave the overlay and
        // sheet layout as they are.
        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            ClimateControlActivity.setSheetShown(false)
            with(binding) {
                // GONE rather than INVISIBLE, so the hidden overlay and sheet no longer take up
                // layout space.
                sheetOverlay.visibility = View.GONE
                sheetLayout.visibility = View.GONE
            }
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        /* Nothing */
    }

}
