package org.valmedex.service.nci.vhistory.view.activity

import kotlin.jvm.internal.Ref

import com.google.android.material.tabs.TabLayout

internal class DrivingHistoryTabSelectListenerFour(private val clickCount: Ref.IntRef, private val presenter: DrivingHistoryActivity) : TabLayout.d_2 {
    /**
     * Counted so a following c call does not select the -4 tab a second time.
     */
    override fun a(tab: TabLayout.g_2) {
        clickCount.element++
        presenter.selectTab(-4, tab)
    }

    override fun b(tab: TabLayout.g_2) {
        // NOP
    }

    override fun c(tab: TabLayout.g_2) {
        // True only if a did not run since the last reset. If it did, the counter goes from 1 to 2
        // and nothing is selected.
        if (++clickCount.element == 1) {
            presenter.selectTab(-4, tab)
        }
        clickCount.element = 0
    }
}
