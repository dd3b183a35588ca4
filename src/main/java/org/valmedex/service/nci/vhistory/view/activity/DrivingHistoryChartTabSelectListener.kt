package org.valmedex.service.nci.vhistory.view.activity

import kotlin.jvm.internal.Ref

import com.google.android.material.tabs.TabLayout

internal class DrivingHistoryChartTabSelectListener(private val clickCount: Ref.IntRef, private val activity: DrivingHistoryActivity) : TabLayout.OnTabSelectedListener {
    /**
     * Counted so a following onTabReselected call does not select the -8 tab a second time.
     */
    override fun onTabSelected(tab: TabLayout.Tab) {
        clickCount.element++
        activity.selectTab(-8, tab)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        // NOP
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
        // True only if onTabSelected did not run since the last reset. If it did, the counter goes from 1 to 2
        // and nothing is selected.
        if (++clickCount.element == 1) {
            activity.selectTab(-8, tab)
        }
        clickCount.element = 0
    }
}
