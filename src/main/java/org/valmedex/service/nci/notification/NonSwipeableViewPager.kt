/*
 * A ViewPager that ignores user swipes: it never intercepts touch events and reports every touch
 * as unhandled, so pages change only from code.
 */
package org.valmedex.service.nci.notification

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class NonSwipeableViewPager : ViewPager {

    /**
     * A null context throws a NullPointerException here.
     */
    constructor(context: Context?) : super(context!!)

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean = false

    override fun onTouchEvent(viewevent: MotionEvent): Boolean {
        // Called for every MotionEvent that reaches this view, including moves, not only for taps.
        performClick()
        return false
    }

    override fun performClick(): Boolean {
        return super.performClick()
    }
}
