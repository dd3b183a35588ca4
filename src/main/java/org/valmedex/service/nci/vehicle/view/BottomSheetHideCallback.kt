/*
 * Bottom sheet callback that sets binding.divider to GONE once the sheet reaches STATE_HIDDEN;
 * other states never show it again, and sliding is ignored.
 */
package org.valmedex.service.nci.vehicle.view

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.ui.binding.MainContentBinding

class BottomSheetHideCallback internal constructor(
    private val binding: MainContentBinding
) : BottomSheetBehavior.BottomSheetCallback() {

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            binding.divider.setVisibility(View.GONE)
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        // No-op
    }
}
