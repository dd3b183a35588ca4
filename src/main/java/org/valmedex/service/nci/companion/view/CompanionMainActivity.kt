/*
 * Hosts the car-association and trusted-device screens in one fragment container and switches
 * fragments in response to two controllers and to LiveData triggers from the shared
 * VehicleViewModel. On first creation it requests location permissions, builds both controllers
 * bound to this activity's lifecycle, reads the connected car's trusted-device flags from the
 * application bridge, and shows either WelcomeFragment or CarDetailsFragment. Most later steps
 * replace the container content and push a back-stack entry. Failures, disconnects and clears pop
 * the whole stack to return to that first fragment. The cached unlock flags become arguments for
 * TrustedDeviceSettingFragment.
 */
package org.valmedex.service.nci.companion.view

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.add
import androidx.fragment.app.commit
import androidx.fragment.app.replace
import car.association.CarAssociationController
import association.TrustedDeviceMethodChannel
import app.base.BaseApplication
import app.location.permissions.LocationPermissions
import app.logging.NciLog
import org.valmedex.service.core.view.BaseActivity
import org.valmedex.service.nci.companion.model.Car
import resources.R
import trusteddevice.TrustedDeviceListenerHolder
import app.vehicle.ui.CarDetailsFragment
import app.vehicle.ui.CompanionTrustedDeviceFragment
import app.vehicle.ui.ConnectingVehicleFragment
import app.vehicle.ui.PaircodeConfirmationFragment
import app.vehicle.ui.StartDiscoveryFragment
import app.vehicle.ui.TrustedDeviceEnrollmentFragment
import app.vehicle.ui.TrustedDeviceSettingFragment
import app.vehicle.ui.WelcomeFragment
import vehicle.viewmodel.VehicleViewModel
import java.util.UUID

class CompanionMainActivity : BaseActivity() {
    /**
     * Association controller; lateinit, so it must be assigned in onCreate before any observer or
     * association callback reaches it, because both call into it.
     */
    private lateinit var methodChannel: CarAssociationController
    /**
     * Trusted-device controller; assigned in onCreate before refreshTrustedDeviceState, which
     * reads from it at once.
     */
    private lateinit var trustedDeviceMethodChannel: TrustedDeviceMethodChannel
    /**
     * Filled only by refreshTrustedDeviceState and passed to CarDetailsFragment on first creation;
     * stays false when no car is connected.
     */
    private var trustedDeviceEnrollment = false
    private val permissions: List<String> = LocationPermissions.INSTANCE.requiredPermissions

    private val viewModel by viewModels<VehicleViewModel>()
    /**
     * Both unlock flags start as true and keep those values until a connected car's state is read
     * from the trusted-device controller.
     */
    private var deviceUnlockRequired = true
    private var profileUnlocked = true



    /**
     * Registers a lifecycle-bound callback that is enabled from the start, so it takes every back
     * press. With an empty back stack or car details showing it finishes the activity. Otherwise
     * it pops every entry at once, so back from any step of a flow returns to the fragment added
     * in onCreate. The pop is skipped after state is saved, because a fragment transaction then
     * throws IllegalStateException.
     */
    private fun backPressed() {
        onBackPressedDispatcher.addCallback(this, object :
            OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Handle the back button event
                if (supportFragmentManager.backStackEntryCount == 0 || supportFragmentManager.findFragmentById(
                        R.id.fragment_container_view
                    ) is CarDetailsFragment
                ) {
                    finish() // Finish the activity
                } else
                    if (!supportFragmentManager.isStateSaved) supportFragmentManager.popBackStack(
                        null,
                        FragmentManager.POP_BACK_STACK_INCLUSIVE
                    )

            }
        })
    }

    /**
     * Returns at once when every permission is already granted. If any permission needs a
     * rationale, the dialog is shown and the request is made only when it is dismissed; otherwise
     * the request is made directly.
     */
    private fun requestPermissionsIfNeeded() {
        if (permissions.all { checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED })
            return
        if (permissions.any { ActivityCompat.shouldShowRequestPermissionRationale(this, it) }) {
            //If user has denied, explain and retry requesting the permission
            showPermissionDialog()
        } else {
            requestPermissions(permissions.toTypedArray(), RUNTIME_PERMISSION_REQUEST_CODE)
        }
    }

    companion object {

        private const val TAG = "CompanionMainActivity"

        /**
         * Request code passed with every runtime permission request made here.
         */
        private const val RUNTIME_PERMISSION_REQUEST_CODE = 1
    }


    /**
     * Any non-OK result, cancel included, and an OK result with null data both pop one back-stack
     * entry and stop there. Only an OK result that carries data reaches the controller's
     * handleAssociationResult. A cancel also shows a debug toast.
     */
    private fun handleSelectDeviceResult(
        resultCode: Int,
        data: Intent?
    ) {
        if (resultCode != RESULT_OK) {
            Log.e(TAG, "SELECT_DEVICE_REQUEST_CODE received non-OK resultCode $resultCode.")
            if (resultCode == RESULT_CANCELED) {
                postDebugMessage("HandleSelectDeviceCancelled")
            }
            if (!supportFragmentManager.isStateSaved) supportFragmentManager.popBackStack()
            return
        }
        if (data == null) {
            postDebugMessage("HandleSelectDeviceRequestData : null")
            Log.e(TAG, "SELECT_DEVICE_REQUEST_CODE received null data. Ignored.")
            if (!supportFragmentManager.isStateSaved) supportFragmentManager.popBackStack()
            return
        }
        methodChannel.handleAssociationResult(data)
    }

    /**
     * Registered in a field initializer, so registration happens before the activity is started,
     * as the Activity Result API requires.
     */
    private val activityResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) { result ->
        if (result != null)
            handleSelectDeviceResult(result.resultCode, result.data)
    }

    /**
     * Association callback given to methodChannel in onCreate; each method turns a controller
     * event into a navigation step in the fragment container.
     */
    private val permissionDialogListener: CarAssociationController.AssociationCallback =
        object : CarAssociationController.AssociationCallback {

            // Starts the chooser from the IntentSender; its result comes back through
            // activityResultLauncher into handleSelectDeviceResult.
            override fun onDeviceDiscovered(chooserLauncher: IntentSender) {
                activityResultLauncher.launch(
                    IntentSenderRequest.Builder(
                        chooserLauncher
                    ).build()
                )
            }

            // Shows the confirmation screen with the pair code under the key "PAIRING_CODE",
            // stacked so back returns to the previous screen.
            override fun onAuthStringAvailable(pairCode: String) {
                supportFragmentManager.commit {
                    setReorderingAllowed(true)
                    replace<PaircodeConfirmationFragment>(
                        R.id.fragment_container_view, args = bundleOf(
                            "PAIRING_CODE" to pairCode
                        )
                    )
                    addToBackStack(null)
                }
            }

            override fun onAssociationStart() {
                supportFragmentManager.commit {
                    setReorderingAllowed(true)
                    replace<ConnectingVehicleFragment>(R.id.fragment_container_view)
                    addToBackStack(null)
                }
            }

            // Drops the pending association first, then pops every entry so the user is back at
            // the first fragment.
            override fun onDiscoveryFailed() {
                methodChannel.clearCurrentAssociation()
                if (!supportFragmentManager.isStateSaved) supportFragmentManager.popBackStack(
                    null,
                    FragmentManager.POP_BACK_STACK_INCLUSIVE
                )
            }

            // Same reset as a failed discovery: clears the current association and pops every
            // entry.
            override fun onDisconnected(car: Car) {
                methodChannel.clearCurrentAssociation()
                if (!supportFragmentManager.isStateSaved) supportFragmentManager.popBackStack(
                    null,
                    FragmentManager.POP_BACK_STACK_INCLUSIVE
                )
            }

            override fun onConnected(associatedCar: Car) {

                // Returns early when car details are already showing, so repeated connect events
                // do not stack another CarDetailsFragment.
                if (supportFragmentManager.findFragmentById(R.id.fragment_container_view) is CarDetailsFragment) return
                val bundle = bundleOf("ASSOCIATED_CAR" to associatedCar)
                supportFragmentManager.commit {
                    setReorderingAllowed(true)
                    replace<CarDetailsFragment>(R.id.fragment_container_view, args = bundle)
                    addToBackStack(null)
                }

            }

            // Unlike onConnected, this always replaces the container with car details, without
            // checking what is currently shown.
            override fun onAssociated(associatedCar: Car) {
                supportFragmentManager.commit {
                    setReorderingAllowed(true)
                    val bundle = bundleOf("ASSOCIATED_CAR" to associatedCar)
                    replace<CarDetailsFragment>(R.id.fragment_container_view, args = bundle)
                    addToBackStack(null)
                }
            }
        }

    /**
     * Reuses a dialog already held under the tag, for example after re-creation, and attaches the
     * dismiss listener again because that listener is a plain field and is not restored. It calls
     * show only for a new instance, so at most one such dialog is attached.
     */
    private fun showPermissionDialog() {
        val existing = supportFragmentManager.findFragmentByTag("permission_dialog_tag") as? PermissionDialog
        val dialog = existing ?: PermissionDialog()
        dialog.setOnDismissListener {
            requestPermissions(permissions.toTypedArray(), RUNTIME_PERMISSION_REQUEST_CODE)
        }
        if (existing == null) dialog.show(supportFragmentManager, "permission_dialog_tag")
    }

    /**
     * Nested rather than inner, with a no-argument constructor, so the fragment manager can
     * re-create it; its dismiss listener has to be set again afterwards.
     */
    class PermissionDialog : DialogFragment() {

        private var dismissListener: OnDismissListener? = null

        // The neutral button only closes the dialog.
        private fun ignoreClick(dialogInterface: DialogInterface?, which: Int) {
        }

        fun setOnDismissListener(listener: OnDismissListener?) {
            dismissListener = listener
        }

        /**
         * Builds an AlertDialog with the message and a neutral button that only closes it. Throws
         * IllegalStateException when the fragment has no activity.
         */
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            val activity = activity
            val dialog: Dialog?
            dialog = if (activity == null) null else {
                val builder = AlertDialog.Builder(activity)
                builder.setMessage(R.string.permission_dialog_message)
                builder.setNeutralButton(R.string.permission_dialog_button) { dialogInterface, which -> ignoreClick(dialogInterface, which) }
                builder.create()
            }
            return if (dialog == null) {
                throw IllegalStateException("Activity cannot be null")
            } else {
                dialog
            }
        }

        /**
         * Runs for every way the dialog closes, the neutral button included, so the permission
         * request follows each close.
         */
        override fun onDismiss(dialog: DialogInterface) {
            super.onDismiss(dialog)
            if (dismissListener != null) {
                dismissListener!!.onDismiss()
            }
        }

        fun interface OnDismissListener {
            fun onDismiss()
        }
    }

    /**
     * Trusted-device callback set on trustedDeviceMethodChannel in onCreate; cancel and error go
     * back one screen, and a matching car id opens the settings screen.
     */
    private val trustedDeviceListener: TrustedDeviceMethodChannel.Callback =
        object : TrustedDeviceMethodChannel.Callback {

            override fun onCancelled() {
                if (!supportFragmentManager.isStateSaved) supportFragmentManager.popBackStack()

            }

            override fun onError(error: TrustedDeviceListenerHolder.Error) {
                if (!supportFragmentManager.isStateSaved) supportFragmentManager.popBackStack()
            }

            // Acts only when the connected car's deviceId, parsed as a UUID, equals carId. It then
            // reads both unlock flags from the controller, caches them through the setters and
            // opens TrustedDeviceSettingFragment with them. The ids are logged and shown as toasts
            // for debugging.
            override fun onCarIdAvailable(carId: UUID) {
                val bridge = BaseApplication.getInstance().bridge

                val car = bridge.getConnectedCars()
                if (car != null) {
                    NciLog.error("CompanionMainActivity", "DeviceId: " + car.deviceId)
                    postDebugMessage("DeviceId: " + car.deviceId)
                    NciLog.error("CompanionMainActivity", "CarId: $carId")
                    postDebugMessage("CarId: $carId")
                    if (UUID.fromString(car.deviceId) == carId) {
                        setDeviceUnlockRequired(
                            trustedDeviceMethodChannel.isDeviceUnlockRequired(
                                UUID.fromString(car.deviceId)
                            )
                        )
                        setProfileUnlocked(
                            trustedDeviceMethodChannel.isProfileUnlocked(
                                UUID.fromString(car.deviceId)
                            )
                        )

                        val bundle = bundleOf(
                            "IS_PROFILE_UNLOCKED_NOTIFICATION" to isProfileUnlocked(),
                            "DEVICE_UNLOCK_REQUIRED" to isDeviceUnlockRequired()
                        )
                        supportFragmentManager.commit {
                            setReorderingAllowed(true)
                            runOnUiThread {
                                replace<TrustedDeviceSettingFragment>(
                                    R.id.fragment_container_view,
                                    args = bundle
                                )
                                addToBackStack(null)
                            }
                        }
                    }
                }

            }
        }

    /**
     * Reads enrollment and both unlock flags for the connected car from the trusted-device
     * controller. With no connected car, all three fields keep their earlier values.
     */
    private fun refreshTrustedDeviceState() {
        val bridge = BaseApplication.getInstance().bridge
        val car = bridge.getConnectedCars()
        if (car != null) {
            trustedDeviceEnrollment =
                trustedDeviceMethodChannel.isTrustedDeviceEnrollment(
                    UUID.fromString(
                        car.deviceId
                    )
                )
            deviceUnlockRequired =
                trustedDeviceMethodChannel.isDeviceUnlockRequired(
                    UUID.fromString(
                        car.deviceId
                    )
                )
            profileUnlocked =
                trustedDeviceMethodChannel.isProfileUnlocked(
                    UUID.fromString(
                        car.deviceId
                    )
                )
        }
    }

    fun isProfileUnlocked(): Boolean {
        return profileUnlocked
    }

    fun isDeviceUnlockRequired(): Boolean {
        return deviceUnlockRequired
    }

    /**
     * The setters change only this activity's cache; secondStepFlag is what writes the unlock
     * requirement to the controller.
     */
    fun setDeviceUnlockRequired(deviceUnlockRequired: Boolean) {
        this.deviceUnlockRequired = deviceUnlockRequired
    }

    fun setProfileUnlocked(profileUnlocked: Boolean) {
        this.profileUnlocked = profileUnlocked
    }

    /**
     * Posts to the main looper, so callers on any thread can show a toast.
     */
    fun postDebugMessage(message: String) {
        Handler(Looper.getMainLooper()).post {
            Toast.makeText(this@CompanionMainActivity, message, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Order matters: both controllers are created and given their callbacks before
     * refreshTrustedDeviceState reads from them and before any observer can fire. Permissions are
     * requested before the layout is set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestPermissionsIfNeeded()
        setContentView(R.layout.activity_main)
        methodChannel = CarAssociationController(activity = this, lifecycle).apply {
            callback = permissionDialogListener
        }
        trustedDeviceMethodChannel = TrustedDeviceMethodChannel(this, lifecycle).apply {
            setCallback(trustedDeviceListener)
        }

        refreshTrustedDeviceState()

        // The first fragment is added only on a fresh start; after re-creation the fragment
        // manager restores the container. It is added without a back-stack entry, so the inclusive
        // pops return to it and the back check sees an empty stack there.
        if (savedInstanceState == null) {


            val bridge = BaseApplication.getInstance().bridge
            val car = bridge.getConnectedCars()
            if (car == null) {
                supportFragmentManager.commit {
                    setReorderingAllowed(true)
                    add<WelcomeFragment>(R.id.fragment_container_view)
                }
            } else {
                val bundle = bundleOf(
                    "ASSOCIATED_CAR" to car,
                    "TRUSTED_DEVICE_ENROLLMENT" to trustedDeviceEnrollment
                )
                supportFragmentManager.commit {
                    setReorderingAllowed(true)
                    add<CarDetailsFragment>(R.id.fragment_container_view, args = bundle)

                }

            }
        }


        // Each reset event stacks the discovery start screen over whatever is showing.
        viewModel.resetTrigger.observe(this@CompanionMainActivity) {
            supportFragmentManager.commit {
                setReorderingAllowed(true)
                // Replace whatever is in the fragment_container_view view with this fragment
                replace<StartDiscoveryFragment>(R.id.fragment_container_view)
                addToBackStack(null)
            }
        }


        // A refresh starts discovery; results arrive through onDeviceDiscovered, or
        // onDiscoveryFailed on failure.
        viewModel.refreshTrigger.observe(this@CompanionMainActivity) {
            methodChannel.startDiscovery()
        }


        // Same reset as a discovery failure: drops the current association and pops to the first
        // fragment.
        viewModel.clearTrigger.observe(this@CompanionMainActivity) {
            methodChannel.clearCurrentAssociation()
            if (!supportFragmentManager.isStateSaved) supportFragmentManager.popBackStack(
                null,
                FragmentManager.POP_BACK_STACK_INCLUSIVE
            )
        }


        // The value is cast to UUID and that device's association is cleared before the full pop.
        viewModel.deviceIdState.observe(this@CompanionMainActivity) {
            methodChannel.clearAssociationForDevice(it as UUID)
            if (!supportFragmentManager.isStateSaved) supportFragmentManager.popBackStack(
                null,
                FragmentManager.POP_BACK_STACK_INCLUSIVE
            )
        }

        // true opens the settings screen with the cached unlock flags; false opens
        // CompanionTrustedDeviceFragment. Both are stacked.
        viewModel.firstStepFlag.observe(this@CompanionMainActivity) {
            if (it as Boolean) {
                val bundle = bundleOf(
                    "IS_PROFILE_UNLOCKED_NOTIFICATION" to isProfileUnlocked(),
                    "DEVICE_UNLOCK_REQUIRED" to isDeviceUnlockRequired()
                )
                supportFragmentManager.commit {
                    setReorderingAllowed(true)
                    replace<TrustedDeviceSettingFragment>(
                        R.id.fragment_container_view,
                        args = bundle
                    )
                    addToBackStack(null)
                }
            } else supportFragmentManager.commit {
                setReorderingAllowed(true)
                replace<CompanionTrustedDeviceFragment>(R.id.fragment_container_view)
                addToBackStack(null)
            }

        }

        viewModel.pendingState.observe(this@CompanionMainActivity) {
            supportFragmentManager.commit {
                setReorderingAllowed(true)
                replace<CompanionTrustedDeviceFragment>(R.id.fragment_container_view)
                addToBackStack(null)
            }
        }

        // Writes the chosen unlock requirement to the controller and passes the same value to the
        // enrollment screen.
        viewModel.secondStepFlag.observe(this@CompanionMainActivity) {
            trustedDeviceMethodChannel.setDeviceUnlockRequired(it as Boolean)
            val bundle = bundleOf("DEVICE_UNLOCK_REQUIRED" to it)
            supportFragmentManager.commit {
                setReorderingAllowed(true)
                replace<TrustedDeviceEnrollmentFragment>(
                    R.id.fragment_container_view,
                    args = bundle
                )
                addToBackStack(null)
            }
        }

        // On an error event, selects the connected car's device again in the trusted-device
        // controller; nothing happens without a connected car.
        viewModel.errorTrigger.observe(this@CompanionMainActivity){
            val bridge = BaseApplication.getInstance().bridge
            val car = bridge.getConnectedCars()
            if(car !=null){
                trustedDeviceMethodChannel.selectDevice(car.deviceId)
            }
        }

        // Stores the enrollment choice for the connected car, parsing its deviceId as a UUID.
        viewModel.thirdStepFlag.observe(this@CompanionMainActivity) {
            val bridge = BaseApplication.getInstance().bridge
            val car = bridge.getConnectedCars()
            if (car != null) {
                val uuid = UUID.fromString(car.deviceId)
                trustedDeviceMethodChannel.setTrustedDeviceEnrollment(
                    uuid,
                    it as Boolean
                )
            }
        }

        // Removes the connected car's trusted-device entry; with no connected car it does nothing.
        viewModel.doneTrigger.observe(this@CompanionMainActivity) {

            val bridge = BaseApplication.getInstance().bridge
            val car = bridge.getConnectedCars()
            if (car != null) {
                val uuid = UUID.fromString(car.deviceId)
                trustedDeviceMethodChannel.removeTrustedDevice(uuid)
            }

        }

        // true pops every entry back to the first fragment, false pops one.
        viewModel.finishedFlag.observe(this@CompanionMainActivity) {
            if (it as Boolean) supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            else supportFragmentManager.popBackStack()
        }

        // Back handling is registered last, after the first fragment and all observers are set up.
        backPressed()


    }


}
