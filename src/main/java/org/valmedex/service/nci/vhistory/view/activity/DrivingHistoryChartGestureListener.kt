/*
 * Coordinates touch handling between a BarChart and the view that contains it. While a chart
 * gesture runs, the parent is asked not to intercept touches, so a scrolling container does not
 * take over the drag. At gesture end, on a single tap, or once a translation reaches either end of
 * the x axis, interception is allowed again so the parent can scroll.
 */
package org.valmedex.service.nci.vhistory.view.activity

import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartGestureListener

import app.logging.NciLog

import android.view.MotionEvent

import com.github.mikephil.charting.charts.BarChart

class DrivingHistoryChartGestureListener(private val mChart: BarChart) : OnChartGestureListener {

    override fun onChartGestureStart(event: MotionEvent?, gesture: ChartTouchListener.ChartGesture?) {
        mChart.getParent().requestDisallowInterceptTouchEvent(true)
    }

    override fun onChartGestureEnd(event: MotionEvent?, gesture: ChartTouchListener.ChartGesture?) {
        mChart.getParent().requestDisallowInterceptTouchEvent(false)
    }

    override fun onChartFling(event1: MotionEvent?, event2: MotionEvent?, valueX: Float, valueY: Float) {

    }

    override fun onChartLongPressed(event: MotionEvent?) {
    }

    override fun onChartTranslate(me: MotionEvent?, dX: Float, dY: Float) {
        NciLog.warnLegacy("GESTURE", "onChartTranslate")
        // Let the parent intercept touches once the chart is scrolled to either end of its x axis
        if(mChart.lowestVisibleX == mChart.xAxis.mAxisMinimum || mChart.highestVisibleX == mChart.xAxis.mAxisMaximum) {
            mChart.getParent().requestDisallowInterceptTouchEvent(false)
        } else {
            // A translation that has not reached either end keeps the touch stream with the chart.
            mChart.getParent().requestDisallowInterceptTouchEvent(true)
        }
    }

    override fun onChartScale(event: MotionEvent?, valueX: Float, valueY: Float) {
    }

    override fun onChartSingleTapped(event: MotionEvent?) {
        mChart.getParent().requestDisallowInterceptTouchEvent(false)
    }

    override fun onChartDoubleTapped(event: MotionEvent?) {}
}
