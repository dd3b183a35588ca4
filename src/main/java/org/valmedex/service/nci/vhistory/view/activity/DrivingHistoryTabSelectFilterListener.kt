package org.valmedex.service.nci.vhistory.view.activity

import kotlin.jvm.internal.Ref

import com.google.android.material.tabs.TabLayout

internal class DrivingHistoryTabSelectFilterListener(
    private val clickCount: Ref.IntRef,
    private val activity: DrivingHistoryActivity
) :
    TabLayout.OnTabSelectedListener {
    /**
     * The shared counter is bumped here so a following onTabReselected call skips a second selection.
     */
    override fun onTabSelected(tab: TabLayout.Tab) {
        clickCount.element++
        if (!(activity.isDataLoaded))
        {
          activity.isDataLoaded=false
          // Selection with -2 runs only while data isn't loaded.
          activity.selectTab(-2, tab)
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        // NOP
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
        // Selects only when the counter was 0 beforehand, i.e. onTabSelected did not run since the last reset.
        // After onTabSelected, the counter is 1, onTabReselected makes it 2, and nothing is selected.
        if (++clickCount.element == 1) {
            activity.selectTab(-2, tab)
        }
        // The counter is always reset, so the next pair of calls starts from 0.
        clickCount.element = 0
    }
}
