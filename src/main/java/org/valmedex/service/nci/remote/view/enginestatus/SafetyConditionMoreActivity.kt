/*
 * Screen that uses an inflated TextPairBinding as its whole content and reports
 * RES_SAFETY_CONDITION_MORE as its analytics screen.
 */
package org.valmedex.service.nci.remote.view.enginestatus

import analytics3.AnalyticsScreen
import app.ui.binding.TextPairBinding
import android.view.View
import org.valmedex.service.nci.garritix.view.BaseToolBarActivity

class SafetyConditionMoreActivity : BaseToolBarActivity() {
    /**
     * Assigned only in getContentLayout; reading it before then throws.
     */
    private lateinit var safetyConditionMoreActivityBinding: TextPairBinding
    override fun getContentLayout(): View {
        safetyConditionMoreActivityBinding = TextPairBinding.inflate(layoutInflater)
        return safetyConditionMoreActivityBinding.root
    }

    override fun getScreenName(): AnalyticsScreen = AnalyticsScreen.RES_SAFETY_CONDITION_MORE
}
