/*
 * Presents six on/off reminder switches for one vehicle, keeps a pending request in step with them
 * and sends that request on save. The vin from the launch intent chooses both the car whose status
 * JSON decides which panels show and the vehicle passed to sendReminder. Loaded settings arrive
 * through showReminderSettings, which records them and copies them into request. Each switch then
 * writes into request and recomputes dirty against the loaded copy. dirty drives the Save button
 * and decides whether back asks for confirmation, and the view callbacks hide the overlays or
 * close the screen.
 */
package org.valmedex.service.nci.notificationsettings.view

import app.viewmodel.addon.ViewModelAddon
import app.analytics.alerts.AlertAnalytics
import analytics3.AnalyticsScreen
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import app.base.BaseApplication
import com.squareup.moshi.Moshi
import app.ui.binding.OcrOverlayBinding
import app.dialog.AlertDialogFragment
import app.dialog.DialogClickListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.io.IOException
import org.greenrobot.eventbus.ThreadMode
import org.valmedex.service.core.view.BaseActivity
import org.valmedex.service.core.view.generic.indeterminatedecorator.IndeterminateStateWidgetDecorator
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.event.ScheduleChangeEvent
import org.valmedex.service.nci.garritix.model.CarsModel
import org.valmedex.service.nci.garritix.model.SunRoof
import org.valmedex.service.nci.garritix.model.VehicleStatus
import org.valmedex.service.nci.garritix.model.WindowStatus
import org.valmedex.service.nci.garritix.view.FormValidationActivity
import org.valmedex.service.nci.notificationsettings.model.PostVehicleRemainder
import org.valmedex.service.nci.notificationsettings.model.PostVehicleRemainderRequest
import org.valmedex.service.nci.notificationsettings.model.VehicleRemainderData
import org.valmedex.service.nci.notificationsettings.model.VehicleReminderSettings
import app.notificationsettings.VehicleReminderView
import resources.R
import app.notifications2.ReminderRequestListener
import app.notifications2.VehicleReminderViewModel

class RemindMeAlertsActivity : FormValidationActivity(), VehicleReminderView {
    private lateinit var viewModelAddon: ViewModelAddon

    private lateinit var viewModel: VehicleReminderViewModel

    private lateinit var binding: OcrOverlayBinding

    private lateinit var loader: IndeterminateStateWidgetDecorator

    /**
     * True while request holds values that differ from the loaded settings; it decides whether
     * back closes at once or shows the unsaved-changes dialog.
     */
    private var dirty = false

    private var vin: String? = null

    /**
     * Pending body for sendReminder, created up front so switch listeners always have attributes
     * to write into; populateSettings overwrites all six fields once settings load.
     */
    var request: PostVehicleRemainderRequest? =
        PostVehicleRemainderRequest(VehicleRemainderData("Car", PostVehicleRemainder()))
        private set

    /**
     * Last settings shown by populateSettings; dirty checks compare against it, and a missing
     * value counts as 0.
     */
    private var currentSettings: VehicleReminderSettings? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel = ViewModelProvider(this)[VehicleReminderViewModel::class.java]

        // vin must be read before loadVehicleStatus runs, because that method picks the car by
        // comparing against it.
        vin = intent.getStringExtra("SELECTED_VIN")
        vin?.let { viewModel.selectVehicle(it) }

        // initializeViews and loadVehicleStatus both read binding, so getContentLayout must
        // already have run.
        initializeViews()

        // Save starts disabled and is enabled only by updateDirtyState or onScheduleChangeEvent.
        setHeaderButtonEnabled(false)

        loadVehicleStatus()

        // Set up navigation
        toolbarAddon.toolbar.setNavigationIcon(R.drawable.navigationIcon)
        toolbarAddon.toolbar
            .setNavigationOnClickListener { v -> onBackRequested() }
    }

    /**
     * Shows the progress overlay and sends the reminder settings.
     * @return Always returns true.
     */
    override fun isValidData(): Boolean {
        // Both overlay layers are shown here; showContent and showEmptyState hide both again,
        // while showReminderSettings hides only overlayFrame.
        binding.overlayFrame.visibility = View.VISIBLE
        binding.overlay.visibility = View.VISIBLE
        AlertAnalytics.INSTANCE.logScreenTap(screenName)
        // Sends the request as it stands, so it holds the loaded values plus any switch edits; the
        // outcome arrives through the view callbacks below.
        model.sendReminder(request, vin)
        return true
    }

    override fun onDataValidated() {
    }

    override fun onErrorData() {

    }

    override fun getContentLayout(): View {
        binding = OcrOverlayBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initializeAddons() {
        super.initializeAddons()
        viewModelAddon = RemindMeViewModelAddon(VehicleReminderViewModel::class.java)
        addAddOn(viewModelAddon)
    }

    /**
     * Read from the addon on each access and cast, so a model that does not implement
     * ReminderRequestListener fails with ClassCastException at first use.
     */
    private val model: ReminderRequestListener
        get() = viewModelAddon.getModel(VehicleReminderViewModel::class.java) as ReminderRequestListener

    override fun getScreenName(): AnalyticsScreen {
        return AnalyticsScreen.REMIND_ME_ALERTS
    }

    private fun initializeViews() {
        loader = IndeterminateStateWidgetDecorator(binding.topBar)
        binding.cameraFrame.setBackgroundColor(ContextCompat.getColor(this, R.color.screenBackground))
        bindSwitchListeners()
    }

    /**
     * Decodes the vehicle JSON kept on the application bridge and applies panel visibility for
     * each car whose vin equals the selected one. With no stored JSON, an empty list or a parse
     * IOException, nothing changes and the panels keep their layout defaults. If several cars
     * match, each is applied in turn and the last one decides. A null vin matches only cars whose
     * vin is also null.
     */
    fun loadVehicleStatus() {
        val adapter = Moshi
            .Builder()
            .build().adapter(CarsModel::class.java)
        BaseApplication.getInstance().bridge.vehicleSpecData?.let {
            try {
                val model = adapter.fromJson(it)
                model?.data?.let {
                    if (!it.isEmpty()) {
                        val carDetails = it
                        for (car in carDetails) {
                            if (car.vin == vin) {
                                updateVisibility(
                                    car.vehicleStatus,
                                    car.windowStatus,
                                    car.getSunRoof()
                                )
                            }
                        }
                    }
                }
            } catch (ignored: IOException) {
            }
        }
    }

    /**
     * Chooses which switch panels show. Panels one and two always show. panelFive and panelThree
     * always show for a vehicle whose isP33B1ModelVehicle is true. For any other vehicle, or none,
     * they show only when hatchStatus or hazardLampStatus is explicitly true, and a null anywhere
     * in the chain hides them.
     */
    private fun updateVisibility(
        vehicleStatus: VehicleStatus?,
        windowStatus: WindowStatus?,
        sunRoof: SunRoof?
    ) {
        binding.panelOne.visibility = View.VISIBLE
        binding.panelTwo.visibility = View.VISIBLE
        val currentVehicle = NCIApplication.getInstance().currentVehicle
        if (currentVehicle == null || !currentVehicle.isP33B1ModelVehicle) {
            val isHatchStatus = vehicleStatus?.available?.hatchStatus == true
            if (!isHatchStatus) {
                binding.panelFive.visibility = View.GONE
            } else {
                binding.panelFive.visibility = View.VISIBLE
            }
        } else {
            binding.panelFive.visibility = View.VISIBLE
        }

        val currentVehicleForHazard = NCIApplication.getInstance().currentVehicle
        if (currentVehicleForHazard == null || !currentVehicleForHazard.isP33B1ModelVehicle) {
            val isHasHazardLampStatus = vehicleStatus?.available?.hazardLampStatus == true
            if (!isHasHazardLampStatus) {
                binding.panelThree.visibility = View.GONE
            } else {
                binding.panelThree.visibility = View.VISIBLE
            }
        } else {
            binding.panelThree.visibility = View.VISIBLE
        }

        // A null windowStatus or null available still shows the panel; only an explicit false
        // hides it.
        if (windowStatus?.available == false) {
            binding.panelSix.visibility = View.GONE
        } else {
            binding.panelSix.visibility = View.VISIBLE
        }

        // The reverse rule: the sunroof panel needs an explicit true, so a null sunRoof hides it.
        if (sunRoof?.available == true) {
            binding.panelFour.visibility = View.VISIBLE
        } else {
            binding.panelFour.visibility = View.GONE
        }
    }

    /**
     * Same choice as the back key in onKeyDown, so the two must stay in step.
     */
    fun onBackRequested() {
        if (dirty) {
            showExitConfirmation()
        } else {
            finish()
        }
    }

    /**
     * Each listener writes its switch's value into request, then compares it with the loaded
     * value. Checked maps to ReminderState.ENABLED (0) and unchecked to DISABLED (1). The pairs
     * are switchOne lock, switchTwo door, switchThree hazard, switchFour sunroof, switchFive trunk
     * and switchSix window.
     */
    private fun bindSwitchListeners() {
        binding.switchTwo.setOnCheckedChangeListener { buttonView, isChecked ->
            val carPreferencesAttributes = currentSettings?.data?.attributes

            val currentState = carPreferencesAttributes?.doorReminderNotification ?: 0

            val newState = if (isChecked) ReminderState.ENABLED else ReminderState.DISABLED
            request?.data?.attributes?.apply { doorReminderNotification = newState.value }

            updateDirtyState(currentState, newState.value)
        }

        binding.switchOne.setOnCheckedChangeListener { buttonView, isChecked ->
            val carPreferencesAttributes = currentSettings?.data?.attributes

            val currentState = carPreferencesAttributes?.lockReminderNotification ?: 0

            val newState = if (isChecked) ReminderState.ENABLED else ReminderState.DISABLED
            request?.data?.attributes?.apply { lockReminderNotification = newState.value }

            updateDirtyState(currentState, newState.value)
        }

        binding.switchSix.setOnCheckedChangeListener { buttonView, isChecked ->
            val carPreferencesAttributes = currentSettings?.data?.attributes

            val currentState = carPreferencesAttributes?.windowReminderNotification ?: 0

            val newState = if (isChecked) ReminderState.ENABLED else ReminderState.DISABLED
            request?.data?.attributes?.apply { windowReminderNotification = newState.value }

            updateDirtyState(currentState, newState.value)
        }

        binding.switchFive.setOnCheckedChangeListener { buttonView, isChecked ->
            val carPreferencesAttributes = currentSettings?.data?.attributes

            val currentState = carPreferencesAttributes?.trunkReminderNotification ?: 0

            val newState = if (isChecked) ReminderState.ENABLED else ReminderState.DISABLED
            request?.data?.attributes?.apply { trunkReminderNotification = newState.value }

            updateDirtyState(currentState, newState.value)
        }

        binding.switchFour.setOnCheckedChangeListener { buttonView, isChecked ->
            val carPreferencesAttributes = currentSettings?.data?.attributes

            val currentState = carPreferencesAttributes?.sunroofReminderNotification ?: 0

            val newState = if (isChecked) ReminderState.ENABLED else ReminderState.DISABLED
            request?.data?.attributes?.apply { sunroofReminderNotification = newState.value }

            updateDirtyState(currentState, newState.value)
        }

        binding.switchThree.setOnCheckedChangeListener { buttonView, isChecked ->
            val carPreferencesAttributes = currentSettings?.data?.attributes

            val currentState = carPreferencesAttributes?.hazardReminderNotification ?: 0

            val newState = if (isChecked) ReminderState.ENABLED else ReminderState.DISABLED
            request?.data?.attributes?.apply { hazardReminderNotification = newState.value }

            updateDirtyState(currentState, newState.value)
        }
    }

    /**
     * The screen is dirty while any field in the request differs from the loaded settings, so
     * toggling one switch back to its stored value keeps other unsaved changes.
     */
    private fun updateDirtyState(currentState: Int, newState: Int) {
        // Example: the stored door value is 1 and the user turns switchTwo on, so newState is 0.
        // That differs from 1, so Save is enabled. Turning it off again gives 1, and with no other
        // field changed hasUnsavedChanges is false, so Save is disabled.
        if (currentState != newState || hasUnsavedChanges()) {
            dirty = true
            setHeaderButtonEnabled(true)
        } else {
            dirty = false
            setHeaderButtonEnabled(false)
        }
        // Broadcasts the result on the default bus; onScheduleChangeEvent applies the same flag
        // when this activity receives it.
        EventBus.getDefault().post(ScheduleChangeEvent(dirty))
    }

    private fun hasUnsavedChanges(): Boolean {
        val stored = currentSettings?.data?.attributes
        // With no pending attributes there is nothing to compare, so this reports no changes.
        val pending = request?.data?.attributes ?: return false
        return (stored?.doorReminderNotification ?: 0) != pending.doorReminderNotification ||
            (stored?.lockReminderNotification ?: 0) != pending.lockReminderNotification ||
            (stored?.windowReminderNotification ?: 0) != pending.windowReminderNotification ||
            (stored?.trunkReminderNotification ?: 0) != pending.trunkReminderNotification ||
            (stored?.sunroofReminderNotification ?: 0) != pending.sunroofReminderNotification ||
            (stored?.hazardReminderNotification ?: 0) != pending.hazardReminderNotification
    }

    /**
     * Does nothing when the save view is absent; otherwise it toggles both the enabled flag and
     * the matching text colour.
     */
    override fun setHeaderButtonEnabled(isUpdated: Boolean) {
        val saveButton = tvSaveButton
        if (saveButton != null) {
            saveButton.isEnabled = isUpdated
            val colorRes = if (isUpdated) R.color.saveButtonEnabled else R.color.saveButtonDisabled
            saveButton.setTextColor(ResourcesCompat.getColor(resources, colorRes, null))
        }
    }

    /**
     * Delivered on the main thread, so it can update dirty and the button directly; it replaces
     * dirty with the event's flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onScheduleChangeEvent(event: ScheduleChangeEvent) {
        dirty = event.isChange
        setHeaderButtonEnabled(dirty)
    }

    /**
     * Rebinds the buttons each time it runs, so a reused dialog gets a listener bound to this
     * activity. Save shows only overlayFrame and sends the request without closing; Discard
     * dismisses and finishes without sending.
     */
    private fun showUnsavedChangesDialog(dialog: AlertDialogFragment) {
        dialog.setDialogType(0)
        dialog.isCancelable = true
        dialog.setPositiveButtonRes(R.string.unsavedChangesPositive)
        dialog.setNegativeButtonRes(R.string.unsavedChangesNegative)
        dialog.setListener(object : DialogClickListener {
            override fun onPositiveClicked(dialog: DialogInterface, which: Int) {
                AlertAnalytics.INSTANCE.logSystemDialogSave()
                binding.overlayFrame.visibility = View.VISIBLE
                model.sendReminder(request, vin)
            }

            override fun onNegativeClicked(dialog: DialogInterface, which: Int) {
                AlertAnalytics.INSTANCE.logSystemDialogCancel()
                dialog.dismiss()
                finish()
            }
        })
    }

    fun showExitConfirmation() {
        // The dialog is attached to whichever activity the application reports as current. If that
        // is not a BaseActivity, nothing is shown and the screen stays open.
        val currentActivity = BaseApplication.getInstance().currentActivity
        if (currentActivity is BaseActivity) {
            val activity: BaseActivity = currentActivity
            // Reuses an existing fragment tagged "info" instead of stacking a second dialog.
            var dialog = activity.supportFragmentManager
                .findFragmentByTag("info") as AlertDialogFragment?
            if (dialog == null) {
                dialog = AlertDialogFragment()
                dialog.setTitleResAndMessage(
                    R.string.unsavedChangesTitle,
                    getString(R.string.unsavedChangesMessage)
                )

                showUnsavedChangesDialog(dialog)

                // Commits synchronously and is allowed after state is saved, so the dialog can
                // appear even late in the lifecycle.
                activity.supportFragmentManager.beginTransaction()
                    .add(dialog, "info")
                    .commitNowAllowingStateLoss()
            } else {
                showUnsavedChangesDialog(dialog)
                activity.supportFragmentManager.beginTransaction()
                    .show(dialog)
                    .commitNowAllowingStateLoss()
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (dirty) {
                showExitConfirmation()
            } else {
                finish()
            }
            // The back key is always consumed here and never reaches the default handling.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun populateSettings(currentItem: VehicleReminderSettings) {
        // Stored before the switches change, so listeners fired by setChecked compare against the
        // new settings.
        currentSettings = currentItem

        val lockState: Int = currentItem.data.attributes.lockReminderNotification
        val doorState: Int = currentItem.data.attributes.doorReminderNotification
        val windowState: Int = currentItem.data.attributes.windowReminderNotification
        val trunkState: Int = currentItem.data.attributes.trunkReminderNotification
        val sunroofState: Int = currentItem.data.attributes.sunroofReminderNotification
        val hazardState: Int = currentItem.data.attributes.hazardReminderNotification

        // Copy the current settings into the request
        request?.data?.attributes?.doorReminderNotification = doorState
        request?.data?.attributes?.lockReminderNotification = lockState
        request?.data?.attributes?.hazardReminderNotification = hazardState
        request?.data?.attributes?.sunroofReminderNotification = sunroofState
        request?.data?.attributes?.trunkReminderNotification = trunkState
        request?.data?.attributes?.windowReminderNotification = windowState

        // Only a stored value equal to ENABLED (0) checks a switch; 1 or any other number shows as
        // unchecked.
        val enabledValue = ReminderState.ENABLED.value
        // setChecked fires a listener only when the checked state actually changes. Because
        // settings and request are already updated, stored values of 0 or 1 produce no difference
        // and leave dirty false.
        binding.switchTwo.setChecked(doorState == enabledValue)
        binding.switchOne.setChecked(lockState == enabledValue)
        binding.switchSix.setChecked(windowState == enabledValue)
        binding.switchFive.setChecked(trunkState == enabledValue)
        binding.switchFour.setChecked(sunroofState == enabledValue)
        binding.switchThree.setChecked(hazardState == enabledValue)
    }

    override fun showReminderSettings(attributes: VehicleReminderSettings) {
        populateSettings(attributes)
        // Runs after populateSettings, so Save is disabled even if a listener enabled it while the
        // switches were being set.
        setHeaderButtonEnabled(false)
        binding.overlayFrame.visibility = View.GONE
        binding.topBar.setVisibility(View.VISIBLE)
    }

    override fun showContent() {
        binding.overlayFrame.visibility = View.GONE
        binding.overlay.visibility = View.GONE
        // Resets dirty after the overlays clear, so a later back press closes without asking.
        dirty = false
        setHeaderButtonEnabled(false)
    }

    override fun hideLoading() {
        binding.bottomBar.setVisibility(View.VISIBLE)
    }

    override fun showEmptyState() {
        binding.overlayFrame.visibility = View.GONE
        binding.overlay.visibility = View.GONE
        // Same reset as showContent, then the screen closes, since there are no settings to edit.
        setHeaderButtonEnabled(false)
        dirty = false
        finish()
    }

    override fun showSaveSuccess() {
        finish()
    }

    override fun setIndeterminateStateForLayout(state: Boolean) {
        if (state) {
            loader.setIndeterminate()
        } else {
            loader.setDeterminate()
        }
    }

    /**
     * Maps a switch to the stored integer: ENABLED is 0 and DISABLED is 1.
     */
    enum class ReminderState(val value: Int) {
        ENABLED(0),
        DISABLED(1)
    }

    class RemindMeViewModelAddon(vararg models: Class<*>) : ViewModelAddon(*models) {
        /**
         * Returns no factory for any model class the addon asks about.
         */
        override fun getFactory(classNameOfTheModel: Class<*>): ViewModelProvider.Factory? {
            return null
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onStop() {
        super.onStop()
        // Lets the loader react to the activity stopping; loader is set in initializeViews, so
        // this relies on onCreate having run.
        loader.onStop()
    }

}
