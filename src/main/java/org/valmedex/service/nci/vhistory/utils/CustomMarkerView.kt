/*
 * Chart marker that shows a title for the highlighted entry, taken from a label list indexed by
 * the entry's x value. It also shows an optional value line with a unit label and one of three
 * position indicators. refreshContent reads whatever labels, threshold and tab flag the setters
 * last stored, and getOffset places the marker centred above the touched point.
 */
package org.valmedex.service.nci.vhistory.utils

import com.github.mikephil.charting.data.Entry as ChartEntry
import com.github.mikephil.charting.highlight.Highlight as ChartHighlight
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import app.logging.NciLog
import resources.R
import app.units.UnitConverter
import com.github.mikephil.charting.utils.MPPointF as ChartOffset
import com.github.mikephil.charting.components.MarkerView
import com.google.android.material.textview.MaterialTextView

class CustomMarkerView : MarkerView {

    /**
     * Entries whose y is below this threshold hide the value line; with the default 0, only
     * negative values are hidden.
     */
    private var leastValue: Float = 0.0f

    constructor(context: Context, layoutResource: Int) : super(context, layoutResource)

    constructor(context: Context, attrs: AttributeSet, layoutResource: Int) : this(context, layoutResource) {
        NciLog.warnDefault("Adding custom attrs param $attrs")
    }

    /**
     * Resolved from the marker layout inflated by the superclass constructor, so that layout must
     * contain these ids.
     */
    private val titleView: MaterialTextView = findViewById(R.id.markerTitle)
    private val valueView: MaterialTextView = findViewById(R.id.markerValue)

    private val firstIndicator: View = findViewById(R.id.markerFirstIndicator)
    private val middleIndicator: View = findViewById(R.id.markerMiddleIndicator)
    private val lastIndicator: View = findViewById(R.id.markerLastIndicator)

    private val energyContainer: LinearLayout = findViewById(R.id.markerValueContainer)

    private var labels: List<String> = emptyList()
    private var energyConsumptionTabVisible: Boolean = true


    private fun updateIndicators(highlight: ChartHighlight?) {
        val currentIndex = highlight?.getX()?.toInt()
        NciLog.warn("CustomMarkerView","currentIndex = $currentIndex")

        val lastIndex = getLastIndex()

        val firstIndex = getFirstIndex()
        NciLog.warn("CustomMarkerView","getLastIndex = $lastIndex")
        // Shows exactly one indicator. With five labels, x 1 shows the first, x 4 the last, and x
        // 0, 2 or 3 the middle; a null highlight never matches either bound and so shows the
        // middle.
        when (currentIndex) {
            firstIndex -> {
                firstIndicator.visibility = VISIBLE
                middleIndicator.visibility = GONE
                lastIndicator.visibility = GONE
            }
            lastIndex -> {
                lastIndicator.visibility = VISIBLE
                firstIndicator.visibility = GONE
                middleIndicator.visibility = GONE
            }
            else -> {
                middleIndicator.visibility = VISIBLE
                firstIndicator.visibility = GONE
                lastIndicator.visibility = GONE
            }
        }
    }

    private fun getFirstIndex(): Int {
        return if (labels.isNotEmpty()) 1 else -1
    }

    private fun getLastIndex(): Int {
        return if (labels.isNotEmpty()) labels.lastIndex else -1
    }


    override fun refreshContent(e: ChartEntry?, highlight: ChartHighlight?) {

        e?.let {
            val xIndex = it.getX().toInt()
            // Any x outside the label range, including a negative one, gives the title N/A.
            val fullLabel = if (xIndex in labels.indices) labels[xIndex] else "N/A"

            // The tab flag is passed to UnitConverter to choose the unit text appended to the
            // value.
            val labelStr= UnitConverter.getUnitLabelOrDefault(energyConsumptionTabVisible,context)

            titleView.text = fullLabel
            // show bottom text only from the least value upwards
            when {
                it.getY() >= leastValue -> {
                    energyContainer.visibility = VISIBLE
                    // One decimal place in the default locale, so a y of 12.34 becomes 12.3
                    // followed by the unit label.
                    val bottomText = String.format("%.1f $labelStr", it.getY())
                    valueView.text = bottomText
                }
                else -> {
                    energyContainer.visibility = GONE
                }
            }
            updateIndicators(highlight)
        }

        // The superclass refresh also runs for a null entry, after the views above have been
        // updated.
        super.refreshContent(e, highlight)
    }

    override fun getOffset(): ChartOffset {
        // Moves the marker left by half its width and up by its full height, so a 200x80 marker
        // starts at (-100, -80) relative to the point.
        return ChartOffset(-(width / 2).toFloat(), -height.toFloat())
    }

    fun setEnergyConsumptionTabVisible(mEnergyConsumptionTabVisible: Boolean) {
        energyConsumptionTabVisible = mEnergyConsumptionTabVisible
    }

    fun setLabels(labels: List<String>) {
        this.labels = labels
    }

    fun setLeastValue(mLeastValue: Float) {
        leastValue = mLeastValue
    }

}
