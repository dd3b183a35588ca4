/*
 * Shows a bottom sheet where the user picks a power range on a 1 to 100 range seek bar, seeded
 * from a ChargingSpotsFilter passed in the arguments under "CHARGING_FILTER". Moving the thumbs
 * only rewrites three value labels, and nothing reaches the listener until a button is pressed.
 * Apply turns the chosen range into a new filter with PowerLevel buckets and a summary label and
 * sends it through onFilterChanged. Reset restores the seeded range and sends a fixed all-levels
 * filter through onFilterApplied. setFilterCallback must be called before the sheet is shown,
 * because every button and the dismiss handler call the listener.
 */
package org.valmedex.service.nci.poi.view

import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.filter.SocketFilterListener
import org.florescu.android.rangeseekbar.RangeSeekBar
import resources.R
import app.ui.binding.ButtonListBinding2
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.valmedex.service.nci.poi.model.ChargingSpotsFilter
import org.valmedex.service.nci.poi.model.PowerLevel

class PowerFilterSheet : BottomSheetDialogFragment() {
    /**
     * Defaults only; initViews overwrites both from the arguments, and resetFilter later returns
     * the seek bar to these values.
     */
    private var startValue: Int = 10
    private var endValue: Int = 50

    /**
     * Set only through setFilterCallback; reading it before that throws
     * UninitializedPropertyAccessException, and onDismiss reads it on every dismissal.
     */
    private lateinit var callback: SocketFilterListener

    private lateinit var binding: ButtonListBinding2
    /**
     * Built in code in initViews and added to binding.container, so it is not part of the inflated
     * layout.
     */
    private var seekBar: RangeSeekBar<Int>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ButtonListBinding2.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initViews() {
        seekBar = RangeSeekBar(activity)

        // Uses the class-typed getParcelable on API 33 (Tiramisu) and up, and the older untyped
        // overload below that.
        val filter: ChargingSpotsFilter? = arguments?.let {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("CHARGING_FILTER", ChargingSpotsFilter::class.java)
            } else {
                it.getParcelable<ChargingSpotsFilter>("CHARGING_FILTER")
            }
        }

        // The !! throws NullPointerException when the arguments or the filter are absent; once it
        // passes, filter is smart-cast to non-null for the next line.
        startValue = filter?.powerLevelStartValue!!
        endValue = filter.powerLevelEndValue

        seekBar?.apply {
            // The bar spans 1 to 100 and starts at the seeded range, e.g. thumbs at 10 and 50.
            setRangeValues(1, 100)
            selectedMinValue = startValue
            selectedMaxValue = endValue
        }

        // labelSix shows the lower value, labelFour the upper and labelThree both; updateLabels
        // and resetFilter write the same three labels with the same formats.
        binding.labelSix.text = getString(R.string.powerValueFormat, startValue)
        binding.labelFour.text = getString(R.string.powerValueFormat, endValue)
        binding.labelThree.text = getString(R.string.powerRangeFormat, startValue, endValue)
        binding.labelOne.setText(R.string.cancel)
        binding.labelTwo.setText(R.string.s13_poi_power)
        binding.labelFive.setText(R.string.s13_poi_reset)
        binding.container.addView(seekBar)

        binding.labelOne.setOnClickListener { onCancelClicked(it) }
        binding.actionButton.setOnClickListener { onApplyClicked(it) }
        binding.labelFive.setOnClickListener { onResetClicked(it) }

        // Only relabels on each change; submitFilter reads the selection again from seekBar.
        seekBar?.setOnRangeSeekBarChangeListener(object : RangeSeekBar.OnRangeSeekBarChangeListener<Int?> {
            override fun onRangeSeekBarValuesChanged(
                seekBar: RangeSeekBar<*>?,
                minValue: Int?,
                maxValue: Int?
            ) {
                updateLabels(binding, seekBar, minValue, maxValue)
            }
        })
    }

    /**
     * Runs for any dismissal, including the dismiss() calls in the click handlers below, so the
     * listener's onCancel is reached from here as well.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        callback.onCancel()
    }

    private fun onCancelClicked(view: View) {
        dialog?.dismiss()
        callback.onCancel()
    }

    /**
     * submitFilter runs first, while the seek bar still holds the user's selection, and only then
     * does the sheet close.
     */
    private fun onApplyClicked(view: View) {
        submitFilter()
        dialog?.dismiss()
        callback.onCancel()
    }

    private fun onResetClicked(view: View) {
        resetFilter()
        dialog?.dismiss()
        callback.onCancel()
    }

    /**
     * The values arrive as nullable Int and are passed to the format strings unchanged.
     */
    private fun updateLabels(
        binding: ButtonListBinding2,
        seekBar: RangeSeekBar<*>?,
        minValue: Int?,
        maxValue: Int?
    ) {
        binding.labelSix.text = getString(R.string.powerValueFormat, minValue)
        binding.labelFour.text = getString(R.string.powerValueFormat, maxValue)
        binding.labelThree.text = getString(R.string.powerRangeFormat, minValue, maxValue)
    }

    /**
     * Must be called before the sheet is shown; see callback.
     */
    fun setFilterCallback(filterCallback: SocketFilterListener) {
        callback = filterCallback
    }

    /**
     * Maps the selected range to PowerLevel buckets by overlap with the bounds 6, 23 and 51. Each
     * matching check overwrites the label, and two or more buckets replace it with the
     * multiple-levels label. For 10..50, ACCELERATED (10 <= 23, 50 > 6) and FAST (10 <= 51, 50 >
     * 23) are added, so the label becomes multiple; for 1..5 only NORMAL is added and its label is
     * kept.
     */
    private fun submitFilter() {
        val filter = ChargingSpotsFilter()
        // Kept only when no bucket matches, e.g. when both ends are 6.
        var selectedInputLabel = getString(R.string.allPowerLevelsLabel)
        filter.powerLevelStartValue = seekBar?.selectedMinValue!!
        filter.powerLevelEndValue = seekBar?.selectedMaxValue!!

        if (seekBar?.selectedMinValue!! < 6) {
            filter.powerLevelFilterTypesList.add(PowerLevel.NORMAL)
            selectedInputLabel = getString(R.string.normalPowerLabel)
        }
        if (seekBar?.selectedMinValue!! <= 23) {
            if (seekBar?.selectedMaxValue!! > 6) {
                filter.powerLevelFilterTypesList.add(PowerLevel.ACCELERATED)
                selectedInputLabel = getString(R.string.acceleratedPowerLabel)
            }
        }
        if (seekBar?.selectedMinValue!! <= 51) {
            if (seekBar?.selectedMaxValue!! > 23) {
                filter.powerLevelFilterTypesList.add(PowerLevel.FAST)
                selectedInputLabel = getString(R.string.fastPowerLabel)
            }
        }
        if (seekBar?.selectedMaxValue!! > 51) {
            filter.powerLevelFilterTypesList.add(PowerLevel.ULTRA_FAST)
            selectedInputLabel = getString(R.string.ultraFastPowerLabel)
        }

        if (filter.powerLevelFilterTypesList.size > 1) {
            selectedInputLabel = getString(R.string.multiplePowerLevelsLabel)
        }

        callback.onFilterChanged(filter, selectedInputLabel)
    }

    /**
     * Puts the seek bar back to the seeded range from the arguments, but reports a separate filter
     * fixed at 10..50 with all four levels, through onFilterApplied rather than onFilterChanged.
     */
    private fun resetFilter() {
        seekBar?.selectedMinValue = startValue
        seekBar?.selectedMaxValue = endValue

        binding.labelSix.text = getString(R.string.powerValueFormat, startValue)
        binding.labelFour.text = getString(R.string.powerValueFormat, endValue)
        binding.labelThree.text = getString(R.string.powerRangeFormat, startValue, endValue)

        val preferences = ChargingSpotsFilter().apply {
            powerLevelStartValue = 10
            powerLevelEndValue = 50
            powerLevelFilterTypesList.addAll(
                arrayListOf(
                    PowerLevel.NORMAL,
                    PowerLevel.ACCELERATED,
                    PowerLevel.FAST,
                    PowerLevel.ULTRA_FAST
                )
            )
        }

        val selectedInputLabel = getString(R.string.allPowerLevelsLabel)
        callback.onFilterApplied(preferences, selectedInputLabel)
    }
}
