/*
 * Shows the first VIN step by binding a scan button, a manual-entry button and an HTML help text
 * found among the inflated children, then routing their taps. A scan tap checks the camera
 * permission through PermissionUtils, and either starts the VIN scanner activity built with Henson
 * or asks for the permission. The manual-entry and help taps call into the parent
 * AddVehicleFlowView, which setParentViewModel must supply before either is tapped. Scan and
 * manual-entry taps also log an analytics event for the ADD_CAR_INITIAL screen.
 */
package org.valmedex.service.nci.addvehicle.view.page

import addvehicle.AddVehicleFlowView
import analytics3.AnalyticsScreen
import android.Manifest
import android.app.Activity
import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import app.parent.ParentViewModelHolder
import resources.R
import app.telemetry.VehicleEventLogger
import app.util.PermissionUtils
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import org.valmedex.service.core.view.viewgroup.BaseViewGroup
import org.valmedex.service.henson.Henson
import org.valmedex.service.nci.garritix.NCIApplication

/**
 * Step 1 VIN scan initial ViewGroup
 * Manages the initial state of VIN scanning with scan button, manual entry option, and help section
 */
class Step1VinScanInitialViewGroup : BaseViewGroup, ParentViewModelHolder {

    /**
     * Assigned in initializeViews; reading any of these three before the first onViewAdded throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var btnScan: MaterialButton
    private lateinit var btnEnterManual: MaterialButton
    private lateinit var tvVinHelp: MaterialTextView

    /**
     * Set only by setParentViewModel; the help and manual-entry handlers read it, so tapping
     * either before it is set throws UninitializedPropertyAccessException.
     */
    private lateinit var parentViewModel: AddVehicleFlowView

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun getCardViewModelClass(): Class<*>? = null

    /**
     * Runs for every child added, so the views are looked up again each time and new listeners
     * replace the earlier ones.
     */
    override fun onViewAdded(view: View) {
        super.onViewAdded(view)
        initializeViews()
        setupClickListeners()
    }

    override fun setParentViewModel(parentViewModel: AddVehicleFlowView) {
        this.parentViewModel = parentViewModel
    }

    private fun initializeViews() {
        btnScan = findViewById(R.id.btn_scan)
        btnEnterManual = findViewById(R.id.btn_enter_manual)
        tvVinHelp = findViewById(R.id.tv_vin_help)

        // The string resource is parsed as HTML, so its markup shows as styled text in the help
        // view.
        setHtmlText(tvVinHelp, R.string.vin_help_text)
    }

    private fun setupClickListeners() {
        tvVinHelp.setOnClickListener { onVinHelpClicked(it) }
        btnScan.setOnClickListener { onScanClicked(it) }
        btnEnterManual.setOnClickListener { onEnterManualClicked(it) }
    }

    private fun onVinHelpClicked(view: View) {
        navigateToNextStep()
    }

    private fun onScanClicked(view: View) {
        // The permission check runs before the log call, so the tap is logged whether the scanner
        // starts or a permission request is shown.
        checkCameraPermissionAndScan()
        VehicleEventLogger.instance.logScanVinTap(AnalyticsScreen.ADD_CAR_INITIAL)
    }

    private fun onEnterManualClicked(view: View) {
        // resetToInitialState enables the button and the next line disables it, so after a
        // manual-entry tap the button ends up disabled.
        resetToInitialState()
        btnEnterManual.isEnabled = false
    }

    private fun checkCameraPermissionAndScan() {
        // The cast throws ClassCastException when the view was inflated with a context that is not
        // an Activity, for example a wrapped context.
        val activity = context as Activity

        if (PermissionUtils.hasPermission(activity, Manifest.permission.CAMERA)) {
            launchVinScanner()
        } else {
            // Android delivers the user's answer to the activity's onRequestPermissionsResult
            // under request code 100, not to this view.
            PermissionUtils.requestPermissions(
                activity,
                arrayOf(Manifest.permission.CAMERA),
                100
            )
        }
    }

    private fun launchVinScanner() {
        // The intent is built from the application instance, and the scan result comes back to the
        // activity's onActivityResult with request code 1000.
        val intent = Henson.with(NCIApplication.getInstance()).toVinScanner().build()
        (context as Activity).startActivityForResult(intent, 1000)
    }

    private fun navigateToNextStep() {
        // Passes 2 to the parent's setOtpAttempts; this is the only effect of tapping the help
        // text.
        parentViewModel.setOtpAttempts(2)
    }

    private fun resetToInitialState() {
        // The parent is moved to step 0 before the enter-VIN tap is logged.
        parentViewModel.setStep(0)
        VehicleEventLogger.instance.logEnterVinTap(AnalyticsScreen.ADD_CAR_INITIAL)
        btnEnterManual.isEnabled = true
    }

    private fun setHtmlText(textView: TextView, @StringRes textRes: Int) {
        textView.text = Html.fromHtml(context.getString(textRes), Html.FROM_HTML_MODE_LEGACY)
    }
}
