/*
 * Shows a completion page with a single button. A click hides the keyboard, logs the event and,
 * one second later on the main thread, asks the parent to show an error if its terms are not
 * accepted. The parent view model is only stored here, with nothing observed, and the device list
 * and code request fields are held only so that SrpPageView callers can get and set them.
 */
package org.valmedex.service.nci.srp.view.adapter.page

import app.analytics9.DeviceIdAnalytics
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import com.google.android.material.button.MaterialButton
import app.evreza.SrpView
import java.util.ArrayList
import org.valmedex.service.core.view.viewgroup.BaseViewGroup
import org.valmedex.service.nci.srp.model.DevicesDataList
import org.valmedex.service.nci.srp.model.GenerateOtpRequest
import resources.R
import analytics3.AnalyticsScreen
import app.state.view.StateViewAddon

open class Step3KeyViewGroup : BaseViewGroup, SrpPageView {
    private var confirmButton: MaterialButton? = null
    private var chargingController: StateViewAddon? = null
    private var viewModel: SrpView? = null
    /**
     * Delay in milliseconds before the terms check runs.
     */
    private val DELAY_MS: Int = 1000

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    private fun initializeViews() {
        confirmButton = findViewById(R.id.done_button)
    }

    private fun bindListeners() {
        confirmButton?.setOnClickListener { onConfirmClick(it) }
    }

    private fun onConfirmClick(v: View) {
        scheduleDelayedCheck()
        DeviceIdAnalytics.INSTANCE.logOkDeviceIdComplete(AnalyticsScreen.SETUP_DEVICEID_COMPLETED)
    }

    /**
     * The check is posted to the main looper, so it runs even if the page is detached before the
     * delay ends.
     */
    private fun scheduleDelayedCheck() {
        viewModel?.hideKeyboard()
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({ onDelayElapsed() }, DELAY_MS.toLong())
    }

    private fun onDelayElapsed() {
        // Comparing with false means that a null view model, or a null answer, shows no error.
        if (viewModel?.isTermsAccepted() == false) {
            viewModel?.showError()
        }
    }

    private fun updateView() {
        initializeViews()
        bindListeners()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // No looks are registered on this controller in this class, so it is only started and
        // stopped along with the window.
        chargingController?.onStart(null)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        chargingController?.onStop(null)
    }

    override fun setParentViewModel(parentViewModel: SrpView) {
        viewModel = parentViewModel
    }

    override fun getScreenName(): AnalyticsScreen {
        return AnalyticsScreen.SETUP_DEVICEID_COMPLETED
    }

    /**
     * This runs for each added child, replacing the controller and binding the button's click
     * listener again.
     */
    override fun onViewAdded(view: View) {
        super.onViewAdded(view)
        chargingController = StateViewAddon()
        updateView()
    }

    override fun getCardViewModelClass(): Class<*>? {
        return null
    }


    override fun getDeviceDataList(): java.util.ArrayList<org.valmedex.service.nci.srp.model.DevicesDataList>? {
        return deviceDetailsData
    }

    override fun setDeviceDataList(item: java.util.ArrayList<org.valmedex.service.nci.srp.model.DevicesDataList>) {
        deviceDetailsData = item
    }

    override fun getDeviceDetails(): org.valmedex.service.nci.srp.model.GenerateOtpRequest? {
        return otpRequest
    }

    override fun setDeviceDetails(info: org.valmedex.service.nci.srp.model.GenerateOtpRequest) {
        otpRequest = info
    }


    private var otpRequest: GenerateOtpRequest? = null
    var deviceDetailsData: ArrayList<DevicesDataList>? = null
}
