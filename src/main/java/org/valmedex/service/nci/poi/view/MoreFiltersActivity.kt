/*
 * Hosts a filter screen for charging spots. The user sets availability toggles, a power range on a
 * seek bar and socket toggles, and the screen returns the result as a ChargingSpotsFilter to its
 * caller. onCreate builds the seek bar, attaches the listeners and then loads any filter passed
 * in, in that order. Socket toggles change icon tints and briefly show an availability label.
 * Apply packs the view state into a result Intent and finishes. Reset clears every control,
 * returns RESULT_OK with no data and finishes.
 */
package org.valmedex.service.nci.poi.view

import analytics3.AnalyticsScreen
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.ui.binding.ScreenSettingsBinding
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.view.BaseToolBarActivity
import org.valmedex.service.nci.poi.model.ChargingSpotsFilter
import org.valmedex.service.nci.poi.model.Plug
import org.valmedex.service.nci.poi.model.PowerLevel
import org.valmedex.service.nci.poi.model.UsabilityStatus
import org.florescu.android.rangeseekbar.RangeSeekBar
import resources.R
import api.text.ActivityTransitions

class MoreFiltersActivity : BaseToolBarActivity() {

    /**
     * Assigned only in getContentLayout, so every method that reads it must run after that call.
     */
    private lateinit var moreFiltersActivityBinding: ScreenSettingsBinding

    /**
     * Built in code by addRangeSeekBar rather than declared in the layout, so it stays null until
     * that method runs.
     */
    private var powerLevelSeekBar: RangeSeekBar<Int>? = null
    /**
     * Flips on each expand click and picks the arrow drawable, while the label text alone decides
     * whether the extra section is shown.
     */
    private var expanded = false

    companion object
    private val maxPowerLevel = 100
    private val minPowerLevel = 0
    /**
     * Reset puts the seek bar back to 10..50, not to the full 0..100 range.
     */
    private val defaultMinValue = 10
    private val defaultMaxValue = 50

    // Power level boundaries between the charging speed categories
    private val slowPowerThreshold = 6
    /**
     * The bands overlap at their edges. A range that touches two bands adds both power levels in
     * buildResultIntent.
     */
    private val fastPowerThreshold = 23
    private val ultraFastPowerThreshold = 51

    /**
     * Milliseconds an availability label stays visible after its socket toggle is checked.
     */
    private val hideDelayMillis = 3000

    override fun getContentLayout(): View {
        moreFiltersActivityBinding = ScreenSettingsBinding.inflate(layoutInflater)
        return moreFiltersActivityBinding.root
    }

    override fun getScreenName(): AnalyticsScreen = AnalyticsScreen.POI_MORE_FILTERS

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Order matters: the seek bar must exist before its listener is attached, and listeners
        // must be attached before the restore step. Restoring checks toggles, which fires their
        // listeners and tints the icons.
        addRangeSeekBar()
        initializeListeners()
        restoreFilterState()
    }

    /**
     * Creates the seek bar over the full 0..100 range and adds it to the placeholder container
     * from the layout.
     */
    private fun addRangeSeekBar() = with(moreFiltersActivityBinding) {
        powerLevelSeekBar = RangeSeekBar<Int>(this@MoreFiltersActivity).apply {
            setRangeValues(minPowerLevel, maxPowerLevel)
        }
        sbarPlaceholder.addView(powerLevelSeekBar)
    }

    private fun initializeListeners() = with(moreFiltersActivityBinding) {
        // Keeps the three power labels in step with the thumbs as the user drags them.
        powerLevelSeekBar?.setOnRangeSeekBarChangeListener { bar, minValue, maxValue ->
            updateRangeLabels(moreFiltersActivityBinding, this@MoreFiltersActivity, bar, minValue, maxValue)
        }

        // labelText7 works as the show-more or show-fewer switch, titleText as reset and
        // actionButton as apply.
        labelText7.setOnClickListener { v ->
            onExpandClicked(moreFiltersActivityBinding, this@MoreFiltersActivity, v)
        }
        titleText.setOnClickListener { v ->
            onResetClicked(this@MoreFiltersActivity, v)
        }
        actionButton.setOnClickListener { v ->
            onApplyClicked(this@MoreFiltersActivity, v)
        }
        // Each socket toggle has its own handler that tints one icon and shows one availability
        // label. buildResultIntent and restoreFilterState use the same toggle-to-plug pairs.
        toggle4.setOnCheckedChangeListener { buttonView, isChecked ->
            onChademoChecked(moreFiltersActivityBinding, this@MoreFiltersActivity, buttonView, isChecked)
        }
        toggle5.setOnCheckedChangeListener { buttonView, isChecked ->
            onComboChecked(moreFiltersActivityBinding, this@MoreFiltersActivity, buttonView, isChecked)
        }
        toggle9.setOnCheckedChangeListener { buttonView, isChecked ->
            onType2Checked(moreFiltersActivityBinding, this@MoreFiltersActivity, buttonView, isChecked)
        }
        toggle8.setOnCheckedChangeListener { buttonView, isChecked ->
            onType1Checked(moreFiltersActivityBinding, this@MoreFiltersActivity, buttonView, isChecked)
        }
        toggle6.setOnCheckedChangeListener { buttonView, isChecked ->
            onEfChecked(moreFiltersActivityBinding, this@MoreFiltersActivity, buttonView, isChecked)
        }
        toggle10.setOnCheckedChangeListener { buttonView, isChecked ->
            onType3Checked(moreFiltersActivityBinding, this@MoreFiltersActivity, buttonView, isChecked)
        }
        toggle7.setOnCheckedChangeListener { buttonView, isChecked ->
            onOthersSocketChecked(moreFiltersActivityBinding, this@MoreFiltersActivity, buttonView, isChecked)
        }
    }

    /**
     * The drawable is chosen from expanded before it flips: when collapsed it shows the collapse
     * arrow and then sets expanded to true. If the label text matches neither string, the flag and
     * arrow still change but the section's visibility does not.
     */
    private fun onExpandClicked(binding: ScreenSettingsBinding, activity: MoreFiltersActivity, it: View?) {
        binding.labelText7.setCompoundDrawablesWithIntrinsicBounds(
            if (!expanded) R.drawable.arrowCollapse else R.drawable.arrowExpand,
            0, 0, 0
        )
        expanded = !expanded
        if (binding.labelText7.text.toString() == NCIApplication.getStringResource(R.string.showMoreFilters)) {
            binding.labelText7.text = NCIApplication.getStringResource(R.string.showFewerFilters)
            binding.secondaryLayout.visibility = View.VISIBLE
        } else if (binding.labelText7.text.toString() == NCIApplication.getStringResource(R.string.showFewerFilters)) {
            binding.labelText7.text = NCIApplication.getStringResource(R.string.showMoreFilters)
            binding.secondaryLayout.visibility = View.GONE
        }
    }

    /**
     * Unchecking only resets the tint to inactive. The label is hidden later by the delayed hide
     * from showAvailabilityLabel, not here.
     */
    private fun onOthersSocketChecked(binding: ScreenSettingsBinding, activity: MoreFiltersActivity, buttonView: CompoundButton?, isChecked: Boolean) {
        binding.iconView8.setColorFilter(
            ContextCompat.getColor(
                activity,
                if (!isChecked) R.color.iconInactive else R.color.iconActive
            )
        )
        if (isChecked) {
            binding.tvSocketOthersAv.visibility = View.VISIBLE
            showAvailabilityLabel(binding.tvSocketOthersAv)
        }
    }

    /**
     * Delegates to resetFilters, which also closes the screen.
     */
    private fun onResetClicked(activity: MoreFiltersActivity, it: View?) {
        activity.resetFilters()
    }

    private fun onApplyClicked(activity: MoreFiltersActivity, it: View?) {
        activity.applyAndClose()
    }

    /**
     * Same pattern as the other socket handlers: the icon is tinted active or inactive, and only a
     * check shows the label for a limited time.
     */
    private fun onChademoChecked(binding: ScreenSettingsBinding, activity: MoreFiltersActivity, buttonView: CompoundButton?, isChecked: Boolean) {
        binding.iconView5.setColorFilter(
            ContextCompat.getColor(
                activity,
                if (!isChecked) R.color.iconInactive else R.color.iconActive
            )
        )
        if (isChecked) {
            binding.labelText8.visibility = View.VISIBLE
            showAvailabilityLabel(binding.labelText8)
        }
    }

    private fun onComboChecked(binding: ScreenSettingsBinding, activity: MoreFiltersActivity, buttonView: CompoundButton?, isChecked: Boolean) {
        binding.iconView6.setColorFilter(
            ContextCompat.getColor(
                activity,
                if (!isChecked) R.color.iconInactive else R.color.iconActive
            )
        )
        if (isChecked) {
            binding.tvSocketCssAv.visibility = View.VISIBLE
            showAvailabilityLabel(binding.tvSocketCssAv)
        }
    }

    private fun onType2Checked(binding: ScreenSettingsBinding, activity: MoreFiltersActivity, buttonView: CompoundButton?, isChecked: Boolean) {
        binding.iconView10.setColorFilter(
            ContextCompat.getColor(
                activity,
                if (!isChecked) R.color.iconInactive else R.color.iconActive
            )
        )
        if (isChecked) {
            binding.tvSocketType2Av.visibility = View.VISIBLE
            showAvailabilityLabel(binding.tvSocketType2Av)
        }
    }

    private fun onType1Checked(binding: ScreenSettingsBinding, activity: MoreFiltersActivity, buttonView: CompoundButton?, isChecked: Boolean) {
        binding.iconView9.setColorFilter(
            ContextCompat.getColor(
                activity,
                if (!isChecked) R.color.iconInactive else R.color.iconActive
            )
        )
        if (isChecked) {
            binding.tvSocketType1Av.visibility = View.VISIBLE
            showAvailabilityLabel(binding.tvSocketType1Av)
        }
    }

    private fun onEfChecked(binding: ScreenSettingsBinding, activity: MoreFiltersActivity, buttonView: CompoundButton?, isChecked: Boolean) {
        binding.iconView7.setColorFilter(
            ContextCompat.getColor(
                activity,
                if (!isChecked) R.color.iconInactive else R.color.iconActive
            )
        )
        if (isChecked) {
            binding.tvScoketEfAv.visibility = View.VISIBLE
            showAvailabilityLabel(binding.tvScoketEfAv)
        }
    }

    private fun onType3Checked(binding: ScreenSettingsBinding, activity: MoreFiltersActivity, buttonView: CompoundButton?, isChecked: Boolean) {
        binding.iconView11.setColorFilter(
            ContextCompat.getColor(
                activity,
                if (!isChecked) R.color.iconInactive else R.color.iconActive
            )
        )
        if (isChecked) {
            binding.tvSocketType3Av.visibility = View.VISIBLE
            showAvailabilityLabel(binding.tvSocketType3Av)
        }
    }

    /**
     * Formats the minimum into labelText21, the maximum into labelText4 and both into labelText3.
     * Null values from the listener are passed on to getString as they are.
     */
    private fun updateRangeLabels(
        binding: ScreenSettingsBinding,
        activity: MoreFiltersActivity,
        bar: RangeSeekBar<*>?,
        minValue: Int?,
        maxValue: Int?
    ) = with(binding) {
        labelText21.text = activity.getString(
            R.string.powerValueFormat,
            minValue
        )
        labelText4.text = activity.getString(
            R.string.powerValueFormat,
            maxValue
        )
        labelText3.text = activity.getString(
            R.string.powerRangeFormat,
            minValue,
            maxValue
        )
    }

    /**
     * Schedules the hide on the main thread after hideDelayMillis. Pending hides are never
     * removed, so one from an earlier check still runs even if the label was shown again since.
     */
    private fun showAvailabilityLabel(alertMessageTextView: TextView) {
        Handler(Looper.getMainLooper()).postDelayed({
            hideView(
                alertMessageTextView
            )
        }, hideDelayMillis.toLong())
    }

    private fun hideView(alertMessageTextView: TextView) {
        // INVISIBLE keeps the label's space in the layout, so nearby views do not shift when it
        // hides.
        alertMessageTextView.visibility = View.INVISIBLE
    }

    /**
     * The result Intent is set before finish so the caller receives it. The close animation
     * replaces the default exit transition.
     */
    private fun applyAndClose() {
        val resultIntent = buildResultIntent()
        setResult(Activity.RESULT_OK, resultIntent)
        ActivityTransitions.overrideTransition(this, R.anim.closeAnimation, 0)
        finish()
    }

    /**
     * Converts the current view state into a ChargingSpotsFilter. The toggle order here fixes the
     * order of entries in each list.
     */
    private fun buildResultIntent(): Intent = with(moreFiltersActivityBinding) {
        val filter = ChargingSpotsFilter()

        if (toggle1.isChecked) filter.availabilityFilterTypesList.add(UsabilityStatus.AVAILABLE)
        if (toggle2.isChecked) filter.availabilityFilterTypesList.add(UsabilityStatus.OCCUPIED)
        if (toggle11.isChecked) filter.availabilityFilterTypesList.add(UsabilityStatus.OFFLINE)
        if (toggle3.isChecked) filter.availabilityFilterTypesList.add(UsabilityStatus.UNAVAILABLE)

        // The raw thumb values are stored along with the derived power bands, so
        // restoreFilterState can put the thumbs back exactly.
        filter.powerLevelStartValue = powerLevelSeekBar?.selectedMinValue as Int
        filter.powerLevelEndValue = powerLevelSeekBar?.selectedMaxValue as Int
        // Adds each band whose range overlaps the selection. For 10..50: NORMAL is skipped since
        // 10 is not below 6. ACCELERATED is added since 10 ≤ 23 and 50 > 6. FAST is added since 10
        // ≤ 51 and 50 > 23. ULTRA_FAST is skipped since 50 is not above 51. For 0..100 all four
        // bands are added.
        if ((powerLevelSeekBar?.selectedMinValue as Int) < slowPowerThreshold) filter.powerLevelFilterTypesList.add(
            PowerLevel.NORMAL
        )
        if ((powerLevelSeekBar?.selectedMinValue as Int) <= fastPowerThreshold
            && (powerLevelSeekBar?.selectedMaxValue as Int) > slowPowerThreshold
        ) filter.powerLevelFilterTypesList.add(PowerLevel.ACCELERATED)

        if ((powerLevelSeekBar?.selectedMinValue as Int) <= ultraFastPowerThreshold
            && (powerLevelSeekBar?.selectedMaxValue as Int) > fastPowerThreshold
        ) filter.powerLevelFilterTypesList.add(PowerLevel.FAST)

        if ((powerLevelSeekBar?.selectedMaxValue as Int) > ultraFastPowerThreshold) filter.powerLevelFilterTypesList.add(
            PowerLevel.ULTRA_FAST
        )

        if (toggle4.isChecked) filter.socketFilterTypesList.add(Plug.CABLE_CHADEMO)
        if (toggle5.isChecked) filter.socketFilterTypesList.add(Plug.CABLE_COMBO)
        if (toggle9.isChecked) filter.socketFilterTypesList.add(Plug.CABLE_TYPE_2)
        if (toggle8.isChecked) filter.socketFilterTypesList.add(Plug.CABLE_TYPE_1)
        if (toggle6.isChecked) filter.socketFilterTypesList.add(Plug.PLUG_E_F)
        if (toggle10.isChecked) filter.socketFilterTypesList.add(Plug.PLUG_TYPE_3)
        if (toggle7.isChecked) filter.socketFilterTypesList.add(Plug.CABLE_OTHER)

        // The filter is stored under "extra.charging_filter", while restoreFilterState reads
        // "CHARGING_FILTER".
        Intent().apply {
            putExtra("extra.charging_filter", filter)
        }
    }

    /**
     * Unchecking the socket toggles fires their listeners, so the icons return to the inactive
     * tint before the screen closes.
     */
    private fun resetFilters() {
        with(moreFiltersActivityBinding) {
            toggle1.isChecked = false
            toggle2.isChecked = false
            toggle11.isChecked = false
            toggle3.isChecked = false

            // The labels are set directly here, so they show the defaults whether or not the seek
            // bar's change listener fires on these assignments.
            powerLevelSeekBar?.selectedMinValue = defaultMinValue
            powerLevelSeekBar?.selectedMaxValue = defaultMaxValue
            labelText21.text = getString(R.string.powerValueFormat, defaultMinValue)
            labelText4.text = getString(R.string.powerValueFormat, defaultMaxValue)
            labelText3.text = getString(R.string.powerRangeFormat, defaultMinValue, defaultMaxValue)

            toggle4.isChecked = false
            toggle5.isChecked = false
            toggle9.isChecked = false
            toggle8.isChecked = false
            toggle6.isChecked = false
            toggle10.isChecked = false
            toggle7.isChecked = false

            // The result is RESULT_OK with a null Intent, so the caller gets no filter extra from
            // a reset.
            setResult(Activity.RESULT_OK, null)
            ActivityTransitions.overrideTransition(this@MoreFiltersActivity, R.anim.closeAnimation, 0)

            finish()
        }
    }

    /**
     * Does nothing if the launching Intent carries no filter, leaving the controls as
     * addRangeSeekBar and the layout set them. It only sets toggles to checked and never unchecks
     * them.
     */
    private fun restoreFilterState() {
        with(moreFiltersActivityBinding) {
            // API 33 and later use the typed getParcelableExtra overload; older versions use the
            // generic form.
            val receivedFilter = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra("CHARGING_FILTER", ChargingSpotsFilter::class.java)
            } else {
                intent.getParcelableExtra<ChargingSpotsFilter>("CHARGING_FILTER")
            }) ?: return

            for (availabilityFilterType in receivedFilter.availabilityFilterTypesList) {
                when (availabilityFilterType) {
                    UsabilityStatus.AVAILABLE -> toggle1.isChecked = true
                    UsabilityStatus.OCCUPIED -> toggle2.isChecked = true
                    UsabilityStatus.OFFLINE -> toggle11.isChecked = true
                    UsabilityStatus.UNAVAILABLE -> toggle3.isChecked = true
                    else -> {}
                }
            }

            // The thumbs and all three labels are taken from the stored start and end values, not
            // rebuilt from the power bands.
            powerLevelSeekBar?.selectedMinValue = receivedFilter.powerLevelStartValue
            powerLevelSeekBar?.selectedMaxValue = receivedFilter.powerLevelEndValue
            labelText21.text = getString(R.string.powerValueFormat, receivedFilter.powerLevelStartValue)
            labelText4.text = getString(R.string.powerValueFormat, receivedFilter.powerLevelEndValue)
            labelText3.text = getString(
                R.string.powerRangeFormat,
                receivedFilter.powerLevelStartValue,
                receivedFilter.powerLevelEndValue
            )

            // Each plug checks the same toggle that buildResultIntent reads for it, so a filter
            // makes a round trip through this screen unchanged.
            for (socketFilterType in receivedFilter.socketFilterTypesList) {
                when (socketFilterType) {
                    Plug.CABLE_CHADEMO -> toggle4.isChecked = true
                    Plug.CABLE_COMBO -> toggle5.isChecked = true
                    Plug.CABLE_TYPE_2 -> toggle9.isChecked = true
                    Plug.CABLE_TYPE_1 -> toggle8.isChecked = true
                    Plug.PLUG_E_F -> toggle6.isChecked = true
                    Plug.PLUG_TYPE_3 -> toggle10.isChecked = true
                    Plug.CABLE_OTHER -> toggle7.isChecked = true
                    else -> {}
                }
            }
        }
    }
}
