/*
 * Shows the vehicle recovery assistance screen: a car image, body text shown or hidden by the
 * stored SVT setting, a contact button and a settings button. In onStart, if the current vehicle
 * has the SVT feature, the screen asks the RalraTecLocationModel for a phone number, and the model
 * returns it through onPhoneNumberReceived. The contact button then opens RalraTecMoreInfoActivity
 * with that number. If no number has arrived, it shows an error instead. getRecoveryModel depends
 * on viewModelAddon, which initializeAddons sets, and carImageView must be found in
 * initializeViews before loadCarImage runs.
 */
package org.valmedex.service.nci.ralratec.view

import app.analytics6.AnalyticsLogger
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import app.bottomnavigation.BottomNavigationAddon
import com.google.android.gms.maps.model.LatLng
import com.squareup.picasso.Picasso
import app.ui.binding.ActionButtonBinding
import app.dialog.DialogClickListener
import com.squareup.picasso.Callback
import app.logging.NciLog
import org.valmedex.service.henson.Henson
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.view.BaseToolBarActivity
import org.valmedex.service.nci.vlocation.model.VehicleLocation
import app.util.PermissionUtils
import ralratec.viewmodel.VehicleLocationContract
import ralratec.viewmodel.RalraTecLocationModel
import recoveryview.VehicleLocationView
import resources.R
import analytics3.AnalyticsScreen
import app.ui.SnackBarUtil
import app.viewmodel.addon.ViewModelAddon

class RalraTecActivity : BaseToolBarActivity(), VehicleLocationView {

    private lateinit var binding: ActionButtonBinding
    private lateinit var carImageView: AppCompatImageView
    /**
     * Only onPhoneNumberReceived sets this. It stays uninitialized when the vehicle lacks SVT or
     * the model never answers, which is why onContactButtonClick checks isInitialized before
     * reading it.
     */
    lateinit var contactNumber: String

    /**
     * Both this and vehicleLatLng are written only by onVehicleLocationChanged.
     */
    private var vehicleLocation: VehicleLocation? = null

    private var vehicleLatLng: LatLng? = null

    private lateinit var viewModelAddon : ViewModelAddon

    companion object {
        /**
         * onRequestPermissionsResult matches this code to tell the CALL_PHONE request made in
         * callWithPermission apart from other requests.
         */
        private const val PERMISSION_REQUEST_CODE_CALL_PHONE = 120
    }

    override fun getContentLayout(): View {
        binding = ActionButtonBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun getScreenName(): AnalyticsScreen {
        return AnalyticsScreen.VEHICLE_RECOVERY_ASSISTANCE
    }

    override fun initializeAddons() {
        super.initializeAddons()
        // Registers RalraTecLocationModel; getRecoveryModel fetches it back and casts it to
        // VehicleLocationContract.
        viewModelAddon = RalraTecActivityAddon(arrayOf(RalraTecLocationModel::class.java))
        addAddOn(viewModelAddon)
        addAddOn(BottomNavigationAddon(this, 19112014))
    }

    /**
     * The order matters: initializeViews assigns carImageView, which loadCarImage then loads into.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initializeViews()
        initializeListeners()
        loadCarImage()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == PERMISSION_REQUEST_CODE_CALL_PHONE) {
            // An empty result array means the request was interrupted, so it is treated the same
            // as a denial. Only a grant places the call.
            if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                SnackBarUtil.getInstance().showMessageNoFlag(resources.getString(R.string.callPermissionDenied))
            } else {
                startCall(contactNumber)
            }
        }
    }

    /**
     * The tap is logged in both branches, whether or not a number is available.
     */
    private fun onContactButtonClick(view: View) {
        if (::contactNumber.isInitialized) {
            openContactScreen()
        } else {
            showErrorMessage()
        }
        AnalyticsLogger.INSTANCE.logCallRecoveryTap(this.screenName)
    }

    private fun onSettingsButtonClick(view: View) {
        startActivity(Henson.with(this).gotoUserSettingsActivity()
                .isUserSettingsConfigured(true)
                .build())
        AnalyticsLogger.INSTANCE.logChangeQuestionTap(this.screenName)
    }

    /**
     * True when the user's SVT settings are not stored as enabled (the settings bridge's flag);
     * initializeViews then hides the body text.
     */
    private val isNotConnected: Boolean
        get() = !NCIApplication.getInstance2().bridge.isSvtEnabled

    private fun initializeListeners() {
        binding.actionButton.setOnClickListener { view -> onContactButtonClick(view) }
        binding.toggleButton.setOnClickListener { view -> onSettingsButtonClick(view) }
    }

    /**
     * If the permission is missing, only the request is made here. The call then happens in
     * onRequestPermissionsResult once the permission is granted.
     */
    private fun callWithPermission(contactNumber: String) {
        if (!PermissionUtils.hasPermission(this, "android.permission.CALL_PHONE")) {
            PermissionUtils.requestPermissions(this, arrayOf("android.permission.CALL_PHONE"), PERMISSION_REQUEST_CODE_CALL_PHONE)
        } else {
            startCall(contactNumber)
        }
    }

    private fun showDefaultCarImage() {
        carImageView.setImageResource(R.drawable.defaultCarImage)
    }

    private fun showErrorMessage() {
        SnackBarUtil.getInstance().showTextMessage(false, getString(R.string.contactNumberUnavailable))
    }

    private fun initializeViews() {
        carImageView = findViewById(R.id.imgCar)
        if (isNotConnected) {
            binding.bodyText.visibility = View.GONE
        } else {
            binding.bodyText.visibility = View.VISIBLE
        }
        binding.actionButton.setText(R.string.recoveryActionLabel)
        binding.toggleButton.setText(R.string.settingsActionLabel)
    }

    /**
     * ACTION_CALL dials immediately rather than opening the dialer, so it needs the CALL_PHONE
     * permission.
     */
    private fun startCall(phoneNo: String) {
        val intent = Intent(Intent.ACTION_CALL)
        intent.data = Uri.parse("tel:" + phoneNo)
        startActivity(intent)
    }

    private fun getRecoveryModel(): VehicleLocationContract = this.viewModelAddon.getModel(RalraTecLocationModel::class.java) as VehicleLocationContract

    /**
     * The default image is shown in three cases: no VIN, a null or blank picture URL, or a Picasso
     * load error. A VIN with a null current vehicle sets no image at all.
     */
    private fun loadCarImage() {
        if (NCIApplication.hasVehicleVin()) {
            val vehicle = NCIApplication.getInstance().currentVehicle
            vehicle?.let {
                val imageUrl = it.pictureURL
                if (imageUrl.isNullOrBlank()) {
                    showDefaultCarImage()
                } else {
                    Picasso.get()
                            .load(imageUrl)
                            .into(carImageView, object : Callback {
                                override fun onSuccess() {
                                }

                                override fun onError(e: Exception?) {
                                    showDefaultCarImage()
                                }
                            })
                }
            }
        } else {
            showDefaultCarImage()
        }
    }

    override fun onPhoneNumberReceived(phoneNumber: String) {
        contactNumber = phoneNumber
    }

    private fun openContactScreen() {
        startActivity(Henson.with(NCIApplication.getInstance())
                .gotoRalraTecMoreInfoActivity()
                .contactNo(contactNumber)
                .build())
        AnalyticsLogger.INSTANCE.logMoreInfoTap(this.screenName)
    }

    /**
     * This runs on every start, so the number is requested again each time the screen returns to
     * the foreground. A vehicle without the SVT feature never triggers the request.
     */
    override fun onStart() {
        super.onStart()
        val vehicle = NCIApplication.getInstance().currentVehicle
        vehicle?.let {
            if (vehicle.hasFeatureSVT()) {
                getRecoveryModel().requestSvtPhoneNumber()
            }
        }
    }

    /**
     * The stored location is replaced even by null. A LatLng is built only when both coordinates
     * are non-zero. For example, (0.0, 13.4) leaves vehicleLatLng at its previous value.
     */
    override fun onVehicleLocationChanged(vehicleLocation: VehicleLocation?) {
        this.vehicleLocation = vehicleLocation
        vehicleLocation?.let {
            if ((vehicleLocation.gpsLatitude != 0.0) && (this.vehicleLocation?.gpsLongitude != 0.0)) {
                vehicleLatLng = this.vehicleLocation?.gpsLongitude?.let { longitude ->
                    this.vehicleLocation?.gpsLatitude?.let { latitude -> LatLng(latitude, longitude) }
                }
                NciLog.warn("VEHICLELOCATION", "" + this.vehicleLocation?.gpsLatitude + this.vehicleLocation?.gpsLongitude)
            }
        }
    }

    /**
     * Positive places the call through the permission check and logs it. Negative only logs the
     * cancel.
     */
    private val dialogListener: DialogClickListener = object : DialogClickListener {
        override fun onPositiveClicked(dialog: DialogInterface, which: Int) {
            callWithPermission(contactNumber)

            AnalyticsLogger.INSTANCE.logDialogCall(screenName)
        }

        override fun onNegativeClicked(dialog: DialogInterface, which: Int) {
            AnalyticsLogger.INSTANCE.logDialogCancel(screenName)
        }
    }

}
