/*
 * Shows the current vehicle's model, VIN and picture, fetches the list of colours for that
 * vehicle's model, lets the user pick one in a selection dialog and, on Next, passes the chosen
 * colour to the parent view model as step 0 being done. Views are looked up in onAttachedToWindow,
 * and the listeners, the image load and the colour request all run after that lookup.
 * setParentViewModel subscribes colorObserver, which fills colorList and unlocks the colour field.
 * selectedIndex and colorList are shared between the dialog, the text field and
 * updateSelectedIndex. parentViewModel is lateinit, so setParentViewModel must run before Next is
 * pressed or the view is detached.
 */
package org.valmedex.service.nci.ralratec.view.page

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textview.MaterialTextView
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import resources.R
import org.valmedex.service.common.ViewUtils
import org.valmedex.service.core.view.generic.dialog.SelectionDialog
import org.valmedex.service.core.view.generic.dialog.SelectionListener
import org.valmedex.service.core.view.viewgroup.BaseViewGroup
import org.valmedex.service.nci.garritix.NCIApplication
import analytics3.AnalyticsScreen
import org.valmedex.service.nci.service.manager.INCIServiceManager
import org.valmedex.service.nci.ralratec.analytics.RalraTecAnalytics
import org.valmedex.service.nci.ralratec.model.SvtVehicleColor
import org.valmedex.service.nci.ralratec.model.SvtVehicleDetails
import org.valmedex.service.nci.ralratec.viewmodel.RalraTecViewModel

/**
 * As a DetailsView, setDetails pre-fills the colour text and setParentViewModel connects the
 * colour list to this page.
 */
class Step1VehicleColorViewGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : BaseViewGroup(context, attrs, defStyle), DetailsView<SvtVehicleDetails> {

    // <editor-fold desc="Views and parent view model">
    private lateinit var tvVehicleModel: AppCompatTextView
    private lateinit var etVehicleColor: TextInputEditText
    private lateinit var btnVehicleColorNext: AppCompatButton
    private lateinit var imgCar: AppCompatImageView

    override fun getCardViewModelClass(): Class<*>? = null

    private lateinit var parentViewModel: RalraTecViewModel
    // </editor-fold>

    // <editor-fold desc="Local members">
    private val noSelectionValue: Int = -1
    /**
     * Stays at -1 until the dialog reports a pick or updateSelectedIndex finds the typed name in
     * colorList.
     */
    private var selectedIndex: Int = noSelectionValue
    /**
     * Empty until colorObserver assigns it. getColorList keeps the colour field disabled from the
     * fetch until the list arrives.
     */
    private var colorList: List<SvtVehicleColor> = emptyList()

    /**
     * Each emission replaces the whole list and re-enables the field that getColorList disabled
     * while the request was pending.
     */
    private val colorObserver = object : Observer<List<SvtVehicleColor>> {
        override fun onChanged(value: List<SvtVehicleColor>?) {
            // A null emission throws here, because of the non-null assertion.
            colorList = value!!
            etVehicleColor.isEnabled = true
        }
    }
    // </editor-fold>

    // <editor-fold desc="LifeCycle">
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Must come first, because every later call reads the lateinit views it assigns.
        bindViews()
        setupListeners()
        getVehicleImage()
        getColorList()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        parentViewModel.getVehicleColors()?.b(colorObserver)
    }
    // </editor-fold>

    // <editor-fold desc="Details implementation">
    override fun setDetails(details: SvtVehicleDetails?) {
        // A null details leaves the field unchanged; setting text fires the text watcher, which
        // enables Next.
        details?.let { etVehicleColor.setText(details.color) }
    }

    override fun setParentViewModel(parentViewModel: RalraTecViewModel) {
        this.parentViewModel = parentViewModel
        // Throws if no lifecycle owner is available; the observer is then tied to that owner's
        // lifecycle.
        parentViewModel.getVehicleColors()?.observe(ViewUtils.getLifecycleOwner()!!, colorObserver)
    }
    // </editor-fold>

    // <editor-fold desc="UI Setup">
    private fun bindViews() {
        tvVehicleModel = findViewById(R.id.tv_svt_vehicle_model)
        imgCar = findViewById(R.id.iv_svt_car_image)
        etVehicleColor = findViewById(R.id.edt_svt_select_color)
        btnVehicleColorNext = findViewById(R.id.btn_svt_select_color_next)
        imgCar = findViewById(R.id.iv_svt_car_image)

        if (NCIApplication.isLoggedIn()) {
            // Throws if the user context has no current vehicle; a missing model name or VIN is
            // shown as an empty string.
            NCIApplication.userContext()?.currentVehicle!!.run {
                tvVehicleModel.text = context.getString(R.string.svt_vin, modelName ?: "", vin ?: "")
            }
        }
    }

    private fun setupListeners() {
        etVehicleColor.setOnClickListener { openColorPicker() }
        btnVehicleColorNext.setOnClickListener { submitColor() }
        // Next stays disabled until the first text change in the colour field.
        setNextButtonEnabled(false)
        setupTextWatcher()
    }

    fun getScreenName(): AnalyticsScreen = AnalyticsScreen.VEHICLE_RECOVERY_SELECT_COLOR

    private fun submitColor() {
        // Empty text leaves the view model untouched, but the Next click is still tracked below.
        if (etVehicleColor.text.toString().length > 0) {
            parentViewModel.setVehicleColor(etVehicleColor.text.toString())
            parentViewModel.onStepCompleted(0)
        }
        RalraTecAnalytics.trackNextClick(getScreenName())
    }


    /**
     * The answer arrives through colorObserver, not here. When logged out or without a vehicle,
     * the field stays enabled and colorList stays empty, so the picker opens with no entries.
     */
    private fun getColorList() {
        if (NCIApplication.isLoggedIn()) {
            val currentVehicle = NCIApplication.getInstance().currentVehicle
            currentVehicle?.let {
                val modelCode = currentVehicle.modelCode
                val serviceManager = NCIApplication.getInstance().serviceManager as INCIServiceManager
                val service = serviceManager.getSecurityService()
                service.requestVehicleColor(modelCode)
                etVehicleColor.isEnabled = false
            }
        }
    }

    private fun setNextButtonEnabled(enabled: Boolean) {
        btnVehicleColorNext.isEnabled = enabled
        // Clickability is cleared as well as the enabled state, so taps are not delivered while
        // disabled.
        btnVehicleColorNext.isClickable = enabled
    }

    private fun getVehicleImage() {
        if (NCIApplication.isLoggedIn()) {
            val currentVehicle = NCIApplication.getInstance().currentVehicle!!
            val carUrl = currentVehicle.pictureURL
            // Falls back to the default drawable in three cases: no picture URL, a failed Picasso
            // load, or no login.
            carUrl?.let {
                val builder = Picasso.get()
                val requestCreator = builder.load(currentVehicle.pictureURL)
                requestCreator.into(imgCar, object : Callback {

                    override fun onSuccess() {

                    }

                    override fun onError(e: Exception) {
                        setDefaultCarImage()
                    }
                })
            } ?: setDefaultCarImage()
        } else setDefaultCarImage()
    }

    private fun setDefaultCarImage() {
        imgCar.setImageResource(R.drawable.ic_default_vehicle)
    }
    // </editor-fold>

    // <editor-fold desc="Colour Picker Setup">
    private fun openColorPicker() {
        // Only colours with a non-null name are offered in the dialog.
        val hashes = ArrayList<String>()
        for (color in colorList) {
            if (color.colorName != null) {
                hashes.add(color.colorName!!)
            }
        }
        // Recovers an index for text set earlier through setDetails, so the dialog can open with
        // that colour preselected.
        updateSelectedIndex()

        RalraTecAnalytics.trackColorPickerOpen(getScreenName())
        SelectionDialog(context).apply {
            setTitle(this@Step1VehicleColorViewGroup.context.getString(R.string.vehicle_recover_select_color_title))
            configure(hashes, object : SelectionListener {
                override fun onSelect(position: Int, selected: String) {
                    // Setting the text also triggers the text watcher, which enables Next.
                    etVehicleColor.setText(selected)
                    selectedIndex = position
                }
            }, selectedIndex, noSelectionValue)
            setOnDismissListener {
                RalraTecAnalytics.trackColorPickerClose(getScreenName())
                val tvMesg = this@Step1VehicleColorViewGroup.findViewById<MaterialTextView>(R.id.tv_svt_vehicle_info)
                // The info text is visible only once a colour has been picked or matched;
                // otherwise it is hidden.
                tvMesg.visibility = if (selectedIndex == noSelectionValue) View.GONE else View.VISIBLE
            }
        }.show()
    }

    private fun setupTextWatcher() {
        etVehicleColor.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                // Ignore
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val res: String = s.toString()
                var startIndex = 0;
                var endIndex: Int = res.length - 1
                var flag: Boolean = false;

                // Trims characters up to ' ' from both ends: first startIndex moves right to the
                // first visible character, then endIndex moves left. For "  Red ", start ends at 2
                // and end at 4, giving "Red"; for all-blank text, start passes end and the result
                // is empty.
                while (startIndex <= endIndex) {
                    val index = if (!flag)  startIndex else endIndex

                    val isEmptyOrNot = res[index] <= ' '
                    if (!flag) {
                        if (isEmptyOrNot) {
                            startIndex++
                        }
                        else {
                            flag = true;
                        }
                    } else {
                        if (isEmptyOrNot) {
                            endIndex--
                        } else {
                            break;
                        }
                    }
                }
                // Length of the trimmed text; it is not used, any change enables the button
                res.subSequence(startIndex, endIndex+1).toString().length

                // Any edit, including clearing the field, enables Next; submitColor is what
                // rejects empty text.
                setNextButtonEnabled(true)
            }

            override fun afterTextChanged(s: Editable) {
                // Ignore
            }
        })
    }

    /**
     * Runs only while nothing is selected. It takes the first colour whose name equals the field
     * text exactly, and if nothing matches the index stays at -1.
     */
    private fun updateSelectedIndex() {
        if (selectedIndex == noSelectionValue) {
            val name = etVehicleColor.text
            if (name != null && name.isNotEmpty()) {
                var index = 0
                for (color in colorList) {
                    if (color.colorName== name.toString()) {
                        selectedIndex = index
                        break
                    }
                    index++
                }
            }
        }
    }
    // </editor-fold>
}
