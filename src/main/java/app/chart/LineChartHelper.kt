/*
 * Turns a ChartDataSet's values into an MPAndroidChart line chart and shows a value marker over
 * it. setupChart must run first. It stores the chart in mLineChart and applies the axis and touch
 * settings. It then splits the values at each sign change into separate data sets through
 * createLineData and createDataSet, and posts showPeakCallback for the largest value 100 ms later
 * on the main thread. After that, this class acts as the chart's selection listener: a tapped
 * entry moves the marker there, and tapping empty space removes it. The marker is a view added to
 * the activity's content root and tracked in peakView, so each new marker replaces the last one.
 */
package app.chart

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.google.android.material.textview.MaterialTextView
import kotlin.math.abs
import kotlin.math.absoluteValue
import kotlin.math.pow
import kotlin.math.roundToLong
import kotlin.math.sqrt
import resources.R
import dashboard.DashboardHelperUi
import app.logging.NciLog
import org.valmedex.service.nci.garritix.NCIApplication
import app.lifecycle.DashboardHelper
import chart.ChartDataSet

/**
 * When highlightIndex is neither null nor -1, it picks an entry position inside each segment that
 * gets the highlight icon. The context must be an Activity once a marker is shown, because
 * showPeakMarker and removePeakMarker cast it.
 */
class LineChartHelper(
    private val context: Context,
    private val highlightIndex: Int?
) : OnChartValueSelectedListener {

    /**
     * Resolved once at construction and used as the line and circle colour of every segment.
     */
    private val themeAccent: Int =
        DashboardHelper.resolveThemeAttribute(context, R.attr.chartLineColor)

    /**
     * The marker view this instance last added to the content root, or null when none is shown;
     * removePeakMarker uses it to take the view out again.
     */
    private var peakView: View? = null
    /**
     * Set by setupChart and read by showPeakMarker to turn an entry into screen pixels, so showing
     * a marker before setupChart throws UninitializedPropertyAccessException.
     */
    private lateinit var mLineChart: LineChart

    // Splits the values into segments of equal sign; where the sign changes,
    // both neighbouring segments get an extra entry on the zero line.
    private fun createLineData(values: Array<Double>): LineData {
        val segments = mutableListOf<MutableList<Entry>>()
        var currentSegment = mutableListOf<Entry>()
        segments.add(currentSegment)

        // An empty array starts positive and yields one empty data set; index 0 always matches
        // this starting sign, so the first value never reaches the crossing branch.
        var isPositive = values.firstOrNull().isNonNegative()
        var lastValue: Double? = null

        // Example: values [2, -2, 1] give segments [(0,2),(0.5,0)], [(0.5,0),(1,-2),(1.67,0)] and
        // [(1.67,0),(2,1)]; zero counts as positive, and x stays ascending within each segment.
        values.forEachIndexed { index, value ->
            if ((isPositive && value >= 0) || (!isPositive && value < 0)) {
                currentSegment.add(Entry(index.toFloat(), value.toFloat()))
            } else {
                val newSegment = mutableListOf<Entry>()
                lastValue?.let {
                    // Triangle(value, previous) yields |previous| / (|value| + |previous|), the
                    // linear-interpolation point between index - 1 and index; for previous 3 and
                    // value -1 it is 0.75, so crossX = index - 0.25.
                    val triangle = Triangle(sideA = value, sideB = it)
                    val crossX = (index - 1).toFloat() + triangle.computeAngle().toFloat()

                    // Both segments end and start on the same zero point, so the separate data
                    // sets meet without a gap.
                    currentSegment.add(Entry(crossX, 0f))
                    newSegment.add(Entry(crossX, 0f))
                }
                newSegment.add(Entry(index.toFloat(), value.toFloat()))
                segments.add(newSegment)
                currentSegment = newSegment
                isPositive = !isPositive
            }
            lastValue = value
        }

        // Each segment becomes its own LineDataSet with identical styling.
        return LineData(segments.map { createDataSet(it.toTypedArray()) })
    }

    /**
     * A missing first value counts as non-negative.
     */
    private fun Double?.isNonNegative(): Boolean =
        if (this == null) true else this >= 0

    private fun createDataSet(segment: Array<Entry>): LineDataSet {
        val dataSets = LineDataSet(segment.toList(), "")

        val secondEntryY = (segment.getOrNull(1)
            ?: segment.firstOrNull()
            ?: Entry(0f, 0f)).y

        // The empty label and hidden values leave only lines, fill and point drawables;
        // setDrawIcons makes the per-entry drawables from setCircleIcons appear.
        dataSets.apply {
            circleRadius = 5f
            lineWidth = 2f
            color = themeAccent
            setCircleColor(themeAccent)
            fillAlpha = 110
            mode = LineDataSet.Mode.CUBIC_BEZIER
            setDrawCircles(true)
            cubicIntensity = 6f

            setDrawIcons(true)
            setCircleIcons(this, segment)
            setDrawFilled(true)
            fillDrawable = ContextCompat.getDrawable(context, R.drawable.chart_fill)
            setDrawValues(false)
        }
        return dataSets
    }

    /**
     * Assignments run in order and the last one wins: every entry gets chart_point, entry 0 then
     * gets chart_point_start, and the entry at highlightIndex, counted within this segment, gets
     * chart_point_highlight in every segment long enough to hold that position.
     */
    private fun setCircleIcons(dataSet: LineDataSet, segment: Array<Entry>) {
        segment.forEachIndexed { index, _ ->
            if (!(index == 0 && highlightIndex != null && index == highlightIndex)) {
                dataSet.getEntryForIndex(index).icon =
                    ContextCompat.getDrawable(context, R.drawable.chart_point)
            }
        }
        if (segment.isNotEmpty())
            dataSet.getEntryForIndex(0).icon =
                ContextCompat.getDrawable(context, R.drawable.chart_point_start)

        if (highlightIndex != null && highlightIndex != -1 && highlightIndex < segment.size)
            dataSet.getEntryForIndex(highlightIndex).icon =
                ContextCompat.getDrawable(context, R.drawable.chart_point_highlight)
    }

    /**
     * Keeps the first index with the strictly largest value, so ties resolve to the earliest
     * point, and an empty array returns null. Example: [1, 4, 4, 2] gives Entry(1, 4), whose x
     * matches the plotted point for that index.
     */
    private fun findPeak(values: Array<Double>): Entry? {
        val value =
            values.foldIndexed(Pair<Entry?, Float>(null, -Float.MAX_VALUE)) { index, acc, value ->
                val floatValue = value.toFloat()
                if (floatValue > acc.second) {
                    Pair(Entry(index.toFloat(), floatValue), floatValue)
                } else {
                    acc
                }
            }.first
        return value
    }

    /**
     * A null entry, from missing data or an empty array, shows nothing.
     */
    private fun showPeakCallback(peakEntry: Entry?) {
        NciLog.warn(TAG, "peakEntry = $peakEntry")
        peakEntry?.let {
            showPeakMarker(it)
        }
    }

    /**
     * Tapping highlights entries and so reaches onValueSelected; dragging is on, but scaling and
     * pinch zoom are off.
     */
    private fun configureChart(lineChart: LineChart) {
        lineChart.setTouchEnabled(true)
        lineChart.setDragEnabled(true)
        lineChart.setScaleEnabled(false)
        lineChart.setPinchZoom(false)
        lineChart.description.text = ""
        lineChart.isHighlightPerTapEnabled = true
    }

    private fun configureLegend(lineChart: LineChart) {
        val legend = lineChart.legend
        legend.isEnabled = false
        legend.form = Legend.LegendForm.LINE
        lineChart.legend.isEnabled = false
    }

    private fun disableGridBackground(lineChart: LineChart) {
        lineChart.setDrawGridBackground(false)
    }

    private fun configureXAxis(lineChart: LineChart) {
        val xAxis = lineChart.xAxis
        xAxis.setDrawGridLines(false)
        xAxis.setDrawAxisLine(true)
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawLabels(true)
        xAxis.isGranularityEnabled = true
        xAxis.granularity = 1f
        xAxis.labelCount = 7
        xAxis.valueFormatter = XAxisValueFormatter()
    }

    /**
     * setLabelCount(yAxisPoints.size, true) forces exactly that many evenly spaced labels from min
     * to max and replaces the earlier count of 4. ListValueFormatter then blanks labels whose
     * integer part is not listed. Example: min 0, max 100 and points [0, 30, 100] place labels at
     * 0, 50 and 100 and show only 0 and 100.
     */
    private fun configureYAxis(lineChart: LineChart, max: Int, min: Int, yAxisPoints: List<Int>) {
        val yAxis = lineChart.axisLeft

        yAxis.setDrawGridLines(true)
        yAxis.setDrawAxisLine(true)
        yAxis.setDrawLabels(true)
        yAxis.textColor = ContextCompat.getColor(lineChart.context, R.color.chart_axis_text)
        yAxis.labelCount = 4
        yAxis.axisMinimum = min.toFloat()
        yAxis.axisMaximum = max.toFloat()
        yAxis.setLabelCount(yAxisPoints.size, true)
        yAxis.valueFormatter = ListValueFormatter(yAxisPoints)
        val rightAxis: YAxis = lineChart.axisRight
        rightAxis.isEnabled = false
    }

    /**
     * Replaces any current marker, shows the entry's y rounded to a whole number with the suffix,
     * and positions the view with margins inside the activity's content root.
     */
    private fun showPeakMarker(peakEntry: Entry) {
        removePeakMarker()

        val inflater = LayoutInflater.from(context)
        val customPopUpView = inflater.inflate(R.layout.chart_peak_marker, null, false)

        customPopUpView.findViewById<MaterialTextView>(R.id.peak_marker_value).text =
            DashboardHelperUi.formatValue(
                peakEntry.y.roundToLong().toInt(),
                "",
                NCIApplication.getStringFromResource(R.string.peak_marker_suffix)
            )

        // Pixel position of the entry in the chart, measured against the left axis.
        val point = mLineChart.getPosition(peakEntry, YAxis.AxisDependency.LEFT)

        val layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Measured without constraints so its natural width and height are known for the margin
        // maths before layout.
        customPopUpView.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        // Centres the marker horizontally on the point, then moves it 15 px further left; for
        // point.x 200 and width 80 the margin is 145.
        val leftMargin = (point.x - customPopUpView.measuredWidth / 2).toInt() - 15

        val bottomValue = NCIApplication.getInstance().resources.getInteger(
            R.integer.peak_marker_offset
        )
        // The vertical margin is the point's y plus twice the marker height, minus the
        // peak_marker_offset integer resource.
        val topMargin = (point.y + customPopUpView.measuredHeight).toInt() + customPopUpView.measuredHeight - bottomValue
        layoutParams.setMargins(leftMargin, topMargin, 0, 0)
        NciLog.warn(TAG, "leftMargin = $leftMargin")
        NciLog.warn(TAG, "topMargin = $topMargin")
        val rootView =
            (context as Activity).findViewById<ViewGroup>(android.R.id.content)
        // Walks backwards so that removing a child does not shift the indices still to be visited;
        // this also clears peak_marker views that peakView does not track.
        for (i in rootView.childCount - 1 downTo 0) {
            val v = rootView.getChildAt(i)
            if (v.id == R.id.peak_marker) {
                rootView.removeViewAt(i)
            }
        }

        rootView.addView(customPopUpView, layoutParams)
        peakView = customPopUpView
    }

    /**
     * Does nothing when no marker is tracked, and clears peakView so a second call also does
     * nothing.
     */
    fun removePeakMarker() {
        peakView?.let {
            val rootView =
                (context as Activity).findViewById<ViewGroup>(android.R.id.content)
            rootView.removeView(it)
            peakView = null
        }
    }

    /**
     * Must run before any marker is shown, since it sets mLineChart. A null rechargeSOCData leaves
     * the chart without data and posts a null peak, so no marker appears. yAxisPoints are
     * truncated to Int, so 2.7 becomes 2.
     */
    fun setupChart(
        lineChart: LineChart,
        rechargeSOCData: ChartDataSet?,
        min: Int,
        max: Int,
        yAxisPoints: List<Double>
    ) {
        this.mLineChart = lineChart
        disableGridBackground(lineChart)
        configureChart(lineChart)
        configureXAxis(lineChart)
        configureYAxis(lineChart, max, min, yAxisPoints.map { it.toInt() })
        val rechargeSOCDataPoints =
            rechargeSOCData?.let { createLineData(it.values()) }
        lineChart.data = rechargeSOCDataPoints
        lineChart.data = lineChart.data
        // X animates over 10 ms and Y over 1000 ms.
        lineChart.animateXY(10, 1000)

        configureLegend(lineChart)
        lineChart.description.text = ""

        // Registering this instance routes taps to onValueSelected and onNothingSelected.
        lineChart.setOnChartValueSelectedListener(this)
        val peak = rechargeSOCData?.let { findPeak(it.values()) }
        // The peak marker is placed 100 ms later on the main thread, after setupChart has
        // returned, using the position getPosition reports at that time.
        Handler(Looper.getMainLooper()).postDelayed(
            { showPeakCallback(peak) },
            100
        )

    }

    // Gives the fraction of the step between two points at which the line crosses zero.
    private class Triangle(
        private val sideA: Double,
        private val sideB: Double,
        private val sideC: Double = 1.0
    ) {

        private fun cosine(h1: Double, h2: Double): Double = (h1.pow(2) + h2.pow(2) - sideC.pow(2))/(2*h2*h1)
        private fun ratio(base: Double): Double = sideA.absoluteValue.div(base)
        private fun hypot(base: Double): Double = sqrt(base.pow(2) + sideC.pow(2))
        private fun absSum(): Double = sideA.absoluteValue + sideB.absoluteValue

        private fun legFrom(radicand: Double) = sqrt(radicand.pow(2) - sideA.pow(2))

        /**
         * With S = |A| + |B|, hypot gives sqrt(S² + 1), cosine(S, hypot) reduces to S / hypot,
         * ratio gives |A|·hypot / S, and legFrom gives |A| / S, so the result is |B| / S. Example:
         * A = -1 and B = 3 give 0.75.
         */
        fun computeAngle(): Double {
            // Exact endpoints: a current value of 0 crosses at the far end (sideC, 1.0), and a
            // previous value of 0 crosses at the near end.
            if (sideA == 0.0) return sideC
            if (sideB == 0.0) return 0.0

            val sum = absSum()
            return abs(1 - legFrom(ratio(cosine(sum, hypot(sum)))))
        }

    }

    /**
     * Any tapped entry, including the zero-line points added at sign changes, gets the marker at
     * its own position and value.
     */
    override fun onValueSelected(e: Entry?, h: Highlight?) {
        e?.let {
            showPeakMarker(it)
            NciLog.warn(TAG, "entry = $it")
        }
    }

    /**
     * Tapping empty space removes the marker, including the initial peak marker.
     */
    override fun onNothingSelected() {
        removePeakMarker()
    }

    companion object {
        private const val TAG = "LineChartHelper"
    }
}
