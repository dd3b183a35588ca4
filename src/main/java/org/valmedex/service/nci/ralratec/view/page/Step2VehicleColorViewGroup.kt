/*
 * Shows the vehicle's VIN and picture and lets the user pick a vehicle color before advancing to
 * the next step. When attached to a window it finds its views, wires listeners, loads the car
 * picture with Picasso and asks the security service for the vehicle's colors. The color list and
 * user settings reach it through LiveData observers registered in setParentViewModel and removed
 * on detach. Tapping the color field opens a bottom sheet of color names. Choosing one fills the
 * field, which enables Next, and Next passes the text to the parent view model and calls
 * handleStep(1).
 */
package org.valmedex.service.nci.ralratec.view.page

import app.analytics6.AnalyticsLogger
import app.base.BaseApplication
import app.dialog2.ItemClickListener
import app.dialog2.ListBottomSheet
import com.squareup.picasso.Callback
import app.logging.NciLog
import resources.R
import analytics3.AnalyticsScreen
import app.vehicle2.SvtManager
import usersettings.pages.SettingsPage
import ralratec.viewmodel.ParentViewModel

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer

import com.google.android.material.textfield.TextInputEditText
import com.squareup.picasso.Picasso

import java.util.ArrayList

import org.valmedex.service.core.view.viewgroup.BaseViewGroup
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.service.manager.INCIServiceManager
import org.valmedex.service.nci.ralratec.model.SvtUserSettings
import org.valmedex.service.nci.ralratec.model.SvtVehicleColor
import org.valmedex.service.nci.ralratec.model.SvtVehicleDetails

class Step2VehicleColorViewGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseViewGroup(context, attrs, defStyleAttr), SettingsPage {
    private lateinit var tvVehicleModel : AppCompatTextView
    private lateinit var etVehicleColor : TextInputEditText
    private lateinit var btnVehicleColorNext: AppCompatButton
    private lateinit var imgCar : AppCompatImageView
    private lateinit var colorList: List<SvtVehicleColor>
    private var userSettings: SvtUserSettings? = null
    /**
     * -1 means nothing is chosen yet; the picker receives this value as its preselected row.
     */
    private var selectedColorIndex: Int = -1
    private lateinit var parentViewModel: ParentViewModel
    @Suppress("UNCHECKED_CAST")
    private val colorListObserver = Observer<Any?> { list ->
        colorList = list as List<SvtVehicleColor>
        etVehicleColor.isEnabled = isColorInputEnabled
    }

    /**
     * Emissions that are not SvtUserSettings, including null, are ignored.
     */
    private val userSettingsObserver = Observer<Any?> { settings ->
        if (settings is SvtUserSettings) {
            this.userSettings = settings
            showVehicleColor(settings)
        }
    }
    private var colorCode:String =""



    /**
     * Re-evaluated on every read, so the field is editable only while SvtManager.getDefaultId()
     * returns false at that moment.
     */
    private val isColorInputEnabled: Boolean
        get() = !SvtManager.getDefaultId()

    companion object {}

    private fun showDefaultCarImage() {
        imgCar.setImageResource(R.drawable.defaultCarImage)
    }

    /**
     * Empty text skips the save and the step change, but the tap is still logged.
     */
    private fun saveColorAndContinue() {
        val text = etVehicleColor.text.toString()
        if (text.isNotEmpty()) {
            parentViewModel.setColor(etVehicleColor.text.toString())
            NciLog.warnDefault("COLR CODE>>"+etVehicleColor.text+colorCode)
            parentViewModel.handleStep(1)
        }
        AnalyticsLogger.INSTANCE.logNextTap(getScreenName())
    }

    /**
     * Sets clickable together with enabled, so the button takes no taps while disabled.
     */
    private fun setNextButtonEnabled(isEnabled: Boolean) {
        btnVehicleColorNext.isEnabled = isEnabled
        btnVehicleColorNext.isClickable = isEnabled
    }

    /**
     * Leaves the field unchanged when the settings carry no number-plate color.
     */
    private fun showVehicleColor(userSetting:SvtUserSettings){
        val color =userSetting.vehicleColorNumberPlate?.color
        color?.let { etVehicleColor.setText(it.toString()) }
    }

    /**
     * Makes the request only when a VIN is set and a current vehicle exists. The type!! throws if
     * that vehicle has no modelCode.
     */
    private fun getColorList() {
        val vin = NCIApplication.hasVehicleVin()
        if (vin) {
            NCIApplication.getInstance().currentVehicle?.let {
                val type = it.modelCode
                val manager = NCIApplication.getInstance().serviceManager as INCIServiceManager
                val securityService = manager.securityService
                securityService.requestVehicleColor(type!!)
                etVehicleColor.isEnabled = isColorInputEnabled
            }
        }
    }

    /**
     * Falls back to the default image when there is no VIN, the URL is null or blank, or Picasso
     * reports an error. Nothing is set when a VIN exists but currentVehicle is null.
     */
    private fun getVehicleImage() {
        val vin = NCIApplication.hasVehicleVin()
        if (vin) {
            NCIApplication.getInstance().currentVehicle?.let {
                val imageUrl = it.pictureURL
                // apply returns imageUrl itself, so the trailing elvis runs only when the URL is
                // null.
                imageUrl?.apply {
                    if (imageUrl.isNotBlank()) {
                        Picasso.get().load(imageUrl).into(imgCar, object : Callback {
                            override fun onSuccess() {
                                // Do nothing
                            }

                            override fun onError(e: Exception) {
                                showDefaultCarImage()
                            }

                        })
                    } else {
                        showDefaultCarImage()
                    }

                }?: showDefaultCarImage()

            }
        } else {
            showDefaultCarImage()
        }

    }


    private fun initializeViews() {
        tvVehicleModel = findViewById(R.id.tvVehicleModel)
        etVehicleColor = findViewById(R.id.etVehicleColor)
        btnVehicleColorNext = findViewById(R.id.btnVehicleColorNext)
        imgCar = findViewById(R.id.imgCar)

        val isVinSet = NCIApplication.hasVehicleVin()
        if (isVinSet) {
            // The !! throws if the user context or its vehicle is null even though hasVehicleVin
            // returned true.
            val vin = NCIApplication.getCurrentUserContext()?.currentVehicle!!.vin ?: ""
            tvVehicleModel.text = vin
        }
    }

    /**
     * Matches the field text exactly against colorName, and only while no index is chosen. With
     * list [Red, Blue] and text "Blue" the index becomes 1. Because forEachIndexed is inline,
     * return leaves this whole function.
     */
    private fun resolveSelectedColorIndex() {
        if (selectedColorIndex == -1 && ::colorList.isInitialized && etVehicleColor.text?.isNotEmpty() == true) {
            colorList.forEachIndexed { index, svtVehicleColor ->
                if (svtVehicleColor.colorName == etVehicleColor.text.toString()) {
                    selectedColorIndex = index
                    return
                }
            }
        }
    }

    /**
     * Colors with a null name are skipped, so sheet positions equal colorList indices only when
     * every name is non-null.
     */
    private fun showColorPicker() {
        val item = ArrayList<String>()
        if (::colorList.isInitialized) {
            colorList.forEach {
                it.colorName?.let { name ->
                    item.add(name)
                }
            }
        }
        resolveSelectedColorIndex()
        AnalyticsLogger.INSTANCE.logColorSelectScreen(getScreenName())
        val colorPicker = ListBottomSheet(context)
        colorPicker.setTitle(context.getString(R.string.vehicleColorPickerTitle))
        colorPicker.setContent(item, object : ItemClickListener {
            override fun onItemClick(position: Int, item: String) {


                etVehicleColor.setText(item)

                this@Step2VehicleColorViewGroup.colorCode =item
                PlateDataStore.saveColorCode(colorCode)
                // Remembering the position makes the sheet preselect this row when it is reopened.
                selectedColorIndex = position
            }
        }, selectedColorIndex, -1)
        colorPicker.setOnDismissListener { AnalyticsLogger.INSTANCE.logColorSelectDone() }
        colorPicker.show()
    }

    private fun addColorTextWatcher() {
        etVehicleColor.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                // no-op
            }

            // Any change, even one that empties the field, enables Next; saveColorAndContinue then
            // ignores empty text.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                s.toString().trim { it <= ' ' }.length
                setNextButtonEnabled(true)
            }

            override fun afterTextChanged(s: Editable) {
                // no-op
            }
        })
    }

    private fun updateColorInputState() {
        NciLog.warnDefault("ISSVTON"+isColorInputEnabled)
        etVehicleColor.isEnabled = isColorInputEnabled
    }

    private fun bindListeners() {
        etVehicleColor.setOnClickListener { showColorPicker() }
        btnVehicleColorNext.setOnClickListener { saveColorAndContinue() }
        // Next starts disabled. Text set by the observers or by bindModel also fires the watcher
        // and enables it.
        setNextButtonEnabled(false)
        addColorTextWatcher()
    }

    /**
     * A null argument is allowed. Any object that is not SvtVehicleDetails throws
     * ClassCastException.
     */
    override fun bindModel(details: Any?) {
        showVehicleDetails(details as SvtVehicleDetails?)
    }


    /**
     * Both observers are tied to the application's current lifecycle owner, and
     * getCurrentOwner()!! throws if there is none. This must run before the view detaches, because
     * onDetachedFromWindow reads parentViewModel.
     */
    override fun setParentViewModel(parentViewModel: ParentViewModel) {
        this.parentViewModel = parentViewModel
        parentViewModel.getColorsData()?.observe(BaseApplication.getCurrentOwner()!!, colorListObserver)

        parentViewModel.getUserSettingsData()?.observe(BaseApplication.getCurrentOwner()!!, userSettingsObserver)
        updateColorInputState()

    }

    fun showVehicleDetails(model: SvtVehicleDetails?) {
        model?.let {
            etVehicleColor.setText(model.color)
            NciLog.warnDefault("COLOR>>>>"+model.color)
        }
    }

    override fun getCardViewModelClass(): Class<*>? = null

    fun getScreenName() = AnalyticsScreen.VEHICLE_RECOVERY_SELECT_COLOR

    /**
     * Views must be found first, because the listener, image and color steps all use the lateinit
     * view fields.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        initializeViews()

        bindListeners()
        getVehicleImage()
        getColorList()
    }

    /**
     * Removing the observers stops later emissions from touching this view's fields after it
     * leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        parentViewModel.getColorsData()?.removeObserver(colorListObserver)
        parentViewModel.getUserSettingsData()?.removeObserver(userSettingsObserver)
    }


}
