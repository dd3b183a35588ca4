/*
 * Shows a switch and a button bound through ToggleScreenBinding. The switch keeps
 * conditionsAccepted current, and the button writes that value to the application's session cache
 * as the safety-condition flag, sets RESULT_OK and finishes.
 */
package org.valmedex.service.nci.remote

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import analytics3.AnalyticsScreen
import app.ui.binding.ToggleScreenBinding
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.view.BaseToolBarActivity

class ActivitySafetyConditions : BaseToolBarActivity() {
    /**
     * Starts false, so pressing the button without touching the switch stores false in the session
     * cache.
     */
    private var conditionsAccepted = false
    private lateinit var binding: ToggleScreenBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initializeListeners()
    }

    private fun initializeListeners() {
        // binding must already have been assigned by getContentLayout, because reading an
        // unassigned lateinit property throws UninitializedPropertyAccessException.
        binding.run {
            switchControl.setOnCheckedChangeListener { buttonView, isChecked ->
                storeCheckedState(this@ActivitySafetyConditions,buttonView,isChecked)
            }
            toggleButton.setOnClickListener {
                confirmAndFinish(this@ActivitySafetyConditions,it)
            }
        }
    }

    private fun storeCheckedState(activity: ActivitySafetyConditions, buttonView: CompoundButton, isChecked: Boolean) {
        activity.conditionsAccepted = isChecked
    }

    private fun confirmAndFinish(activity: ActivitySafetyConditions, v: View) {
        NCIApplication.getInstance().sessionCache.setSafetyConditionEnabled(activity.conditionsAccepted)
        // RESULT_OK is set whether the switch was on or off, so the choice itself travels only
        // through the session cache.
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }

    override fun getContentLayout(): View {
        binding = ToggleScreenBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun getScreenName(): AnalyticsScreen = AnalyticsScreen.TURN_ON_CLIMATE
}
