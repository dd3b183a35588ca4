/*
 * Shows the first screen of the VIN step, which offers scanning, manual entry and a help text,
 * each acting through the shared AddVehicleOtpView. Views are bound and click listeners attached
 * in onViewAdded, and the view model arrives later through setParentViewModel. Because the view
 * model is lateinit, any click that reaches it before that call throws
 * UninitializedPropertyAccessException. Scanning checks camera permission and starts the scanner
 * for result on the hosting Activity.
 */
package org.valmedex.service.nci.addvehicle.view.page.gom

import analytics3.AnalyticsScreen
import android.Manifest
import android.app.Activity
import android.content.Context
import android.text.Html
import android.text.Spanned
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import addvehicle.AddVehicleOtpView
import resources.R
import app.telemetry.VehicleEventLogger
import app.util.PermissionUtils
import app.view.ParentViewModelAware
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import org.valmedex.service.core.view.viewgroup.BaseViewGroup
import org.valmedex.service.henson.Henson
import org.valmedex.service.nci.garritix.NCIApplication

class Step1GomVinScanInitialViewGroup :
        BaseViewGroup, ParentViewModelAware {

    /**
     * Assigned in initializeViews, which must run before setupClickListeners, or access throws.
     */
    private lateinit var btnScan: MaterialButton

    private lateinit var btnEnterManual: MaterialButton

    private lateinit var tvVinHelp: MaterialTextView

    private lateinit var parentViewModel: AddVehicleOtpView

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr)

    override fun getCardViewModelClass(): Class<*>? {
        return null
    }

    override fun onViewAdded(view: View) {
        super.onViewAdded(view)
        initializeViews()
        setupClickListeners()
    }

    private fun initializeViews() {
        btnScan = findViewById(R.id.scanVinButton)
        btnEnterManual = findViewById(R.id.enterVinManuallyButton)
        tvVinHelp = findViewById(R.id.vinHelpText)
        tvVinHelp.setHtmlText(R.string.vinHelp)
    }

    override fun setParentViewModel(parentViewModel: AddVehicleOtpView) {
        this.parentViewModel = parentViewModel
    }

    private fun setupClickListeners() {
        // The help text click sets OTP attempts to 2; it does not change the step.
        tvVinHelp.setOnClickListener(OnClickListener { v: View? -> goToManualEntry() })
        btnScan.setOnClickListener { v: View? ->
            checkCameraPermission()

            // Track Scan VIN button tap on Initial screen
            VehicleEventLogger.instance.logScanVinTap(AnalyticsScreen.ADD_CAR_INITIAL)
        }
        // resetInitialState enables the button, then this line disables it again, so the button
        // stays disabled after a tap.
        btnEnterManual.setOnClickListener { v: View? ->
            resetInitialState()
            btnEnterManual.setEnabled(false)
        }
    }

    private fun goToManualEntry() {
        parentViewModel.setOtpAttempts(2)
    }

    private fun checkCameraPermission() {
        // The context must be an Activity. Without permission, only the request with code 100 is
        // issued and the scanner is not started here.
        if (PermissionUtils.hasPermission(getContext() as Activity, Manifest.permission.CAMERA)) {
            launchVinScanner()
        } else {
            PermissionUtils.requestPermissions(getContext() as Activity, arrayOf(Manifest.permission.CAMERA), 100)
        }
    }

    private fun launchVinScanner() {
        // The scanner result arrives in the hosting Activity under request code 1000.
        val intent = Henson.with(NCIApplication.getInstance())
                .toVinScanner()
                .build()
        (getContext() as Activity).startActivityForResult(intent, 1000)
    }

    /**
     * Resets the flow to its initial step.
     */
    private fun resetInitialState() {
        // Moves the shared view model to step 0 and logs the tap before re-enabling the button.
        parentViewModel.setStep(0)

        // Track Enter VIN button tap on Initial screen
        VehicleEventLogger.instance.logEnterVinTap(AnalyticsScreen.ADD_CAR_INITIAL)
        btnEnterManual.setEnabled(true)
    }

    private fun TextView.setHtmlText(textRes: Int) {
        val html: Spanned = Html.fromHtml(this@Step1GomVinScanInitialViewGroup.context.getString(textRes), Html.FROM_HTML_MODE_LEGACY)
        setText(html)
    }
}
