package org.valmedex.service.nci.vhistory.view.activity

import kotlin.jvm.internal.Ref

import com.google.android.material.tabs.TabLayout

internal class DrivingHistoryTabSelectFilterListener(
    private val clickCount: Ref.IntRef,
    private val activity: DrivingHistoryActivity
) :
    TabLayout.d_2 {
    /**
     * The shared counter is bumped here so a following c call skips a second selection.
     */
    override fun a(tab: TabLayout.g_2) {
        clickCount.element++
        if (!(activity.isDataLoaded))
        {
          activity.isDataLoaded=false
          // Selection with -2 runs only while data isn't loaded.
          activity.selectTab(-2, tab)
        }
    }

    override fun b(tab: TabLayout.g_2) {
        // NOP
    }

    override fun c(tab: TabLayout.g_2) {
        // Selects only when the counter was 0 beforehand, i.e. a did not run since the last reset.
        // After a, the counter is 1, c makes it 2, and nothing is selected.
        if (++clickCount.element == 1) {
            activity.selectTab(-2, tab)
        }
        // The counter is always reset, so the next pair of calls starts from 0.
        clickCount.element = 0
    }
}
