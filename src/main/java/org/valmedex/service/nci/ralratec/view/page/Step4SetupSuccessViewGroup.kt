package org.valmedex.service.nci.ralratec.view.page

import android.content.Context
import android.util.AttributeSet
import resources.R
import app.core.base.feature.vehiclerecovery.analytics.tracking.VehicleRecoveryAnalytics
import app.core.base.feature.vehiclerecovery.viewmodel.VehicleRecoveryViewModel
import org.valmedex.service.core.view.generic.AppMaterialButton
import org.valmedex.service.core.view.viewgroup.BaseViewGroup
import org.valmedex.service.nci.garritix.analytics.AnalyticsScreen

/**
 * Final page. It takes no details, so setDetails ignores its argument.
 */
class Step4SetupSuccessViewGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : BaseViewGroup(context, attrs, defStyleAttr), DetailsView<Any?> {

    private lateinit var parentViewModel: VehicleRecoveryViewModel


    val screenName = AnalyticsScreen.VEHICLE_RECOVERY_SETTING_COMPLETE


    /**
     * setParentViewModel must be called before the OK button is tapped, or the lateinit field
     * throws.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setupOkButton()
    }

    override fun setParentViewModel(parentViewModel: VehicleRecoveryViewModel) {
        this.parentViewModel = parentViewModel
    }

    override fun setDetails(details: Any?) {
    }

    override fun getCardViewModelClass(): Class<*>? {
        return null
    }

    private fun setupOkButton() {
        val btnOk: AppMaterialButton = findViewById(R.id.btn_svt_setup_ok)
        btnOk.setOnClickListener { completeSetup() }
    }

    private fun completeSetup() {
        // Reports step 3 as complete, then records the completion under this page's screen name.
        parentViewModel.onStepCompleted(3)
        VehicleRecoveryAnalytics.trackSetupCompleted(screenName)
    }
}
