/*
 * Shows the setup-complete page, which has a single OK button. The button is bound when the view
 * attaches to a window. The host supplies a ParentViewModel, and an OK tap asks it to handle step
 * 4 and logs the tap for this screen. The model passed to bindModel is ignored.
 */
package org.valmedex.service.nci.ralratec.view.page

import android.content.Context
import android.util.AttributeSet
import android.view.View
import usersettings.pages.SettingsPage
import org.valmedex.service.core.view.generic.AppMaterialButton
import org.valmedex.service.core.view.viewgroup.BaseViewGroup
import resources.R
import analytics3.AnalyticsScreen
import app.analytics6.AnalyticsLogger
import ralratec.viewmodel.ParentViewModel

class Step5SetupSuccessViewGroup @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : BaseViewGroup(context, attrs, defStyleAttr), SettingsPage {

    private lateinit var parentViewModel: ParentViewModel
    private lateinit var okButton: AppMaterialButton

    /**
     * setParentViewModel must have run before a tap; otherwise reading the uninitialized
     * parentViewModel throws.
     */
    private fun onOkClicked(v: View?) {
        parentViewModel.handleStep(4)
        AnalyticsLogger.INSTANCE.logOkTap(getScreenName())
    }

    override fun bindModel(model: Any?) {
    }

    override fun getCardViewModelClass(): Class<*>? = null

    override fun setParentViewModel(parentViewModel: ParentViewModel) {
        this.parentViewModel = parentViewModel
    }

    private fun initializeViews() {
        okButton = findViewById(R.id.okButton)
        // The listener is attached only after findViewById, so okButton is bound before the
        // listener is set on it.
        okButton.setOnClickListener(::onOkClicked)
    }


    fun getScreenName(): AnalyticsScreen = AnalyticsScreen.VEHICLE_RECOVERY_SETTING_COMPLETE

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        initializeViews()
    }
}
