package org.valmedex.service.nci.ralratec.view.page

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.textfield.TextInputEditText
import resources.R
import app.core.base.feature.vehiclerecovery.analytics.tracking.VehicleRecoveryAnalytics
import app.core.base.feature.vehiclerecovery.viewmodel.VehicleRecoveryViewModel
import org.valmedex.service.core.view.viewgroup.BaseViewGroup
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.analytics.AnalyticsScreen
import org.valmedex.service.nci.ralratec.model.SvtVehicleDetails

/**
 * Number-plate page. Views are bound only in onAttachedToWindow, so setDetails must not run before
 * the view is attached or the lateinit fields throw.
 */
class Step2NumberPlateViewGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : BaseViewGroup(context, attrs, defStyleAttr), DetailsView<SvtVehicleDetails?> {

    private lateinit var parentViewModel: VehicleRecoveryViewModel

    private lateinit var etNubmberPlate: TextInputEditText
    private lateinit var btnNubmberPlateNext: AppCompatButton
    private lateinit var tvVehicleModel: AppCompatTextView


    val screenName = AnalyticsScreen.VEHICLE_RECOVERY_NUMBER_PLATE


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        bindViews()
        setupListeners()
    }

    public override fun setParentViewModel(parentViewModel: VehicleRecoveryViewModel) {
        this.parentViewModel = parentViewModel
    }

    /**
     * Null details leave whatever text the field already holds.
     */
    override fun setDetails(vehicleDetails: SvtVehicleDetails?) {
        vehicleDetails ?: return

        etNubmberPlate.setText(vehicleDetails.plateNumber)
    }

    override fun getCardViewModelClass(): Class<*>? {
        return null
    }

    private fun bindViews() {
        etNubmberPlate = findViewById(R.id.edt_svt_plate_number)
        btnNubmberPlateNext = findViewById(R.id.btn_svt_vr_next)
        tvVehicleModel = findViewById(R.id.tv_svt_vehicle_number)
        // The button starts disabled and is enabled by the first change to the plate text.
        setNextEnabledState(false)
        // The model and VIN line is filled only for a logged-in user. A missing name or VIN shows
        // as an empty string.
        if(NCIApplication.isLoggedIn()) {
            val vin = NCIApplication.userContext()?.currentVehicle!!.vin ?: ""
            val vehicleModelName = NCIApplication.userContext()?.currentVehicle!!.modelName ?: ""
            tvVehicleModel.text =  context.getString(
                R.string.svt_vin, vehicleModelName, vin
            )
        }
    }

    private fun setupListeners() {
        btnNubmberPlateNext.setOnClickListener { submitPlateNumber() }
        addPlateTextWatcher()
    }

    private fun addPlateTextWatcher() {
        etNubmberPlate.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val length = s.toString().trim().length
                setNextEnabledState(true)
            }
        })
    }

    /**
     * isClickable follows isEnabled, so the button changes state both ways together.
     */
    private fun setNextEnabledState(isEnabled: Boolean) {
        btnNubmberPlateNext.isEnabled = isEnabled
        btnNubmberPlateNext.isClickable = isEnabled
    }

    /**
     * Empty text submits nothing. The text is not trimmed, so spaces are passed on as typed.
     */
    private fun submitPlateNumber() {
        if (etNubmberPlate.text.toString().isNotEmpty()) {
            parentViewModel.setPlateNumber(etNubmberPlate.text.toString())
            // The plate is stored on the parent view model before this page reports step 1 as
            // complete.
            parentViewModel.onStepCompleted(1)
            VehicleRecoveryAnalytics.trackPlateNumberSubmitted(screenName)
        }
    }
}
