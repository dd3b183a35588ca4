package org.valmedex.service.nci.climate.view

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.IntentCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import app.viewmodel.addon.ViewModelAddon
import analytics3.AnalyticsScreen
import app.bottomnavigation.BottomNavigationAddon
import app.ui.binding.ViewPagerScreenBinding
import app.dialog.AlertDialogFragment2
import listview.ItemListView
import app.logging.NciLog
import hvac.pager.HvacPagerAdapter
import pager.HvacSettingsContract
import resources.R
import app.climate.ClimateUtils
import app.climate2.ClimateControlViewModel
import app.climate2.HvacControlView
import org.valmedex.service.henson.Henson
import org.valmedex.service.nci.climate.model.HvacRepeatStatus
import org.valmedex.service.nci.climate.view.page.OneTimeCcs2EvViewGroup
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.model.SelectedSchedule
import org.valmedex.service.nci.garritix.view.BaseToolBarActivity
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.HashSet

/**
 * Shared across all instances of this screen; values outlive a single activity and are reused by
 * the next one unless reassigned.
 */
class HVACSettingsActivity : BaseToolBarActivity(), HvacSettingsContract, View.OnClickListener {
    companion object {
        var repeatStatus: HvacRepeatStatus? = null
        /**
         * Weak, so this static field never keeps the save button, and through it the activity,
         * alive. Readers must handle a cleared reference.
         */
        var headerButtonRef: WeakReference<TextView>? = null
            private set
        var repeatTabSelected: Boolean = false

        /** The repeat tab is the schedule mode of this screen. */
        fun isScheduleMode(): Boolean = repeatTabSelected

        /** The climate pre-settings of the repeat schedules, as the repeat settings screen returned them. */
        fun getPreSettings(): HvacRepeatStatus? = repeatStatus
    }

    private lateinit var activityHvacSettingsBinding: ViewPagerScreenBinding

    private var viewPager: ViewPager? = null

    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the activity reaches STARTED.
     */
    private val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            handleRepeatResult(this, result)
        }

    private lateinit var viewGroup: ItemListView

    private lateinit var nViewModelAddon: ViewModelAddon

    /**
     * Handles the result of the activity launched via the Henson intent.
     */
    private fun handleRepeatResult(activity: HVACSettingsActivity, result: ActivityResult) {
        // These steps run for every result, including a cancelled one; only the block below
        // depends on RESULT_OK and non-null data.
        repeatTabSelected = true
        headerButtonRef = WeakReference(activity.findViewById<TextView>(R.id.btn_save))
        activity.updateHeaderButton()
        activity.viewModel.showLoading()
        if (result.resultCode == Activity.RESULT_OK) {
            NciLog.warn("HVACSettingActivity", "data = ${result.data}")

            if (result.data != null) {

                val buttonRef = headerButtonRef?.get()
                buttonRef?.visibility = View.VISIBLE

                /**
                 * Handle null safety when retrieving the extra data
                 * from the intent.
                 */
                result.data?.let {
                    // Overwrites the shared value even when the extra is absent, leaving
                    // repeatStatus null. Note the key differs from the one used when launching.
                    repeatStatus = IntentCompat.getParcelableExtra(it, "hvacSettingsModel", HvacRepeatStatus::class.java)
                }

                repeatStatus?.let { requiredData ->
                    activity.viewModel.repeatStatus = requiredData
                }
                repeatStatus?.let { requiredData ->
                    activity.viewModel.showRepeatDialog(requiredData)
                }

                // Overrides the enabled state that updateHeaderButton set above, now based on the
                // repeat comparison.
                activity.setHeaderButtonEnabled(activity.hasPendingChanges())

                NciLog.warn("HVACSettingActivity", "getOriginalHvacSettings = ${activity.viewModel.repeatStatus}")
                NciLog.warn(
                    "HVACSettingActivity",
                    "getCurrentHvacSettings = ${activity.viewModel.selectedRepeat}"
                )
            }
        }
    }

    override fun initializeAddons() {
        super.initializeAddons()
        nViewModelAddon = ClimateControlAddOn(ClimateControlViewModel::class.java)
        addAddOn(nViewModelAddon)
        // The number is passed through as given.
        addAddOn(BottomNavigationAddon(this, 11021974))
    }

    private val viewModel: HvacControlView
        get() {
            // Looked up on every access. Throws ClassCastException if the model does not implement
            // HvacControlView.
            return nViewModelAddon.getModel(ClimateControlViewModel::class.java) as HvacControlView
        }

    /* Compares the original and the current repeat settings. */
    private fun hasPendingChanges(): Boolean {
        val originalRepeatSchedule = viewModel.repeatStatus
        val newRepeatSchedule = viewModel.selectedRepeat

        // Returns isSameRepeat's result directly, with no negation.
        return viewModel.isSameRepeat(originalRepeatSchedule,newRepeatSchedule)
    }

    class ClimateControlAddOn internal constructor(vararg classNamesOf: Class<*>) :
        ViewModelAddon(*classNamesOf) {
        override fun getFactory(classNameOfTheModel: Class<*>): ViewModelProvider.Factory? {
            return null
        }
    }

    override fun getScreenName(): AnalyticsScreen {
        return AnalyticsScreen.NO_LOG
    }

    override fun getContentLayout(): View {
        activityHvacSettingsBinding = ViewPagerScreenBinding.inflate(layoutInflater)
        return activityHvacSettingsBinding.root
    }

    override fun getCurrentTemperatureValue(): Double? {
        return ClimateUtils.getSavedTemperature()
    }

    override fun onItemViewCreated(position: Int, viewGroup: ItemListView?) {
        viewGroup?.setParentViewModel(viewModel)
        if (viewGroup != null) {
            // Only a non-null group is kept; setLoading throws
            // UninitializedPropertyAccessException until one has arrived here.
            this.viewGroup = viewGroup
        }
    }

    override fun showItems(hvacSchedulesList: MutableList<*>, isDisable: Boolean) {

    }

    /**
     * This is the method where the seat heater check is
     * performed for the one-time tab in the Climate Control screen.
     */
    private fun isSeatHeaterUnchanged(): Boolean {
        // Both copies pin targetTemperature to 25.0 so the equality ignores temperature.
        // Temperature is checked separately below. Two null settings also compare equal.
        val currentSelection =
            OneTimeCcs2EvViewGroup.DEFAULTS.seatHeaterDefault?.copy(targetTemperature = 25.0)
        val referenceSettings =
            OneTimeCcs2EvViewGroup.DEFAULTS.defaultSeatSettings?.copy(targetTemperature = 25.0)

        // Return true if both settings are unchanged
        return currentSelection == referenceSettings &&
                OneTimeCcs2EvViewGroup.DEFAULTS.defaultSeatSettings?.targetTemperature ==
                OneTimeCcs2EvViewGroup.DEFAULTS.defaultTemperature
    }

    /**
     * This function returns a boolean.
     * The boolean indicates whether the seat heater  in the one-time tab
     * has any pending changes or not.
     */
    private fun hasSeatHeaterChanges(): Boolean {
        val currentSelection =
            OneTimeCcs2EvViewGroup.DEFAULTS.seatHeaterDefault?.copy(targetTemperature = 25.0)
        val referenceSettings =
            OneTimeCcs2EvViewGroup.DEFAULTS.defaultSeatSettings?.copy(targetTemperature = 25.0)

        // Return true if changes exist
        return !(currentSelection == referenceSettings &&
                OneTimeCcs2EvViewGroup.DEFAULTS.defaultSeatSettings?.targetTemperature ==
                OneTimeCcs2EvViewGroup.DEFAULTS.defaultTemperature)
    }

    /**
     * This function check if the header button has any updated schedule.
     * It returns a boolean value indicating whether the schedule has been updated or not.
     */
    private fun updateHeaderButton(): Boolean {
        val originalSchedule: ArrayList<SelectedSchedule> = viewModel.repeatOptions
        val hvacSchedule: ArrayList<SelectedSchedule> = viewModel.scheduleItems

        val isUpdatedSettings = compareSchedules(originalSchedule, hvacSchedule)

        // Side effect: the button state changes even when callers only want the boolean.
        setHeaderButtonEnabled(isUpdatedSettings)
        return isUpdatedSettings
    }

    /**
     * This function returns a boolean value indicating whether the
     * scheduled settings have been updated or not.
     *
     * @param originalList The original schedule.
     * @param changedList The updated schedule.
     * @return `true` if the settings are changed; otherwise, `false`.
     */
    private fun compareSchedules(
        originalList: ArrayList<SelectedSchedule>,
        changedList: ArrayList<SelectedSchedule>
    ): Boolean {
        var isUpdated = false

        // Precondition: changedList has at least as many entries as originalList, or indexing
        // throws. Extra entries in changedList are never compared, and an empty originalList
        // yields false.
        for (i in originalList.indices) {
            // Only the days (2nd) and switch (6th) components take part in the comparison.
            val (_, originalDays, _, _, _, originalIsSwitchOn) = originalList[i]
            val (_, newDays, _, _, _, isSwitchOn) = changedList[i]

            // Sets ignore order and duplicates. For example, [MON, WED] and [WED, MON, MON] count
            // as unchanged.
            isUpdated =
                HashSet(originalDays) != HashSet(newDays) ||
                    originalIsSwitchOn != isSwitchOn

            // Stop at the first difference so isUpdated is not reset by a later equal entry.
            if (isUpdated) {
                break
            }
        }

        return isUpdated
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.title_one_time -> {
                repeatTabSelected = false
                viewPager?.setCurrentItem(0, true)
            }

            R.id.title_repeat -> {
                repeatTabSelected = true
                viewPager?.setCurrentItem(1, true)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initializeViews()
        initializeAdapter()
        backPressed()
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == android.R.id.home) {
            // Routed through the dispatcher so the toolbar home button gets the same
            // unsaved-change checks as the back key. Every menu item is reported as consumed.
            onBackPressedDispatcher.onBackPressed()
        }
        return true
    }

    private var pagerAdapter: HvacPagerAdapter? = null

    private fun backPressed() {
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override
                fun handleOnBackPressed() {
                    // Short-circuit: once the seat heater differs, updateHeaderButton is not
                    // called, so the button state is not refreshed here.
                    if (!isSeatHeaterUnchanged() || updateHeaderButton() || hasPendingChanges()) {
                        onTabChanged(viewPager?.currentItem)
                    } else {
                        finish()
                    }
                    // Reset on both paths, including when a dialog stays open.
                    repeatTabSelected = false
                }
            })
    }

    fun getColorFromResource(attrColor: Int): Int {
        val typedValue = TypedValue()
        val theme = this.theme
        theme.resolveAttribute(attrColor, typedValue, true)
        // With resolveRefs true this is the final color int; if the attribute is not in the theme,
        // data keeps its default of 0.
        return typedValue.data
    }

    override fun setLoading(indeterminate: Boolean) {
        viewGroup.setLoading(indeterminate)
    }

    private fun initializeViews() {
        viewPager = activityHvacSettingsBinding.pager
        // Must be set before bindHeaderClickListener, which reads this reference.
        headerButtonRef = WeakReference(findViewById<TextView>(R.id.btn_save))

        bindHeaderClickListener()

        // Requires getContentLayout to have assigned the binding already.
        activityHvacSettingsBinding.root.setBackgroundColor(ContextCompat.getColor(this, R.color.base_white))

        //Show tabs only when hvac enabled
        if (NCIApplication.getInstance2().currentVehicle2?.hasFeatureHvacPreSettingsCcs2Ev() == true &&
            NCIApplication.getInstance2().currentVehicle2?.hasFeatureClimateControlRepeatSchedule() == true
        ) {
            activityHvacSettingsBinding.titleLayout.visibility = View.VISIBLE
            activityHvacSettingsBinding.titleOneTime.setOnClickListener(this)
            activityHvacSettingsBinding.titleRepeat.setOnClickListener(this)
        } else {
            //hide tabs and Show only one time
            activityHvacSettingsBinding.titleLayout.visibility = View.GONE
            viewPager?.setCurrentItem(0, true)
        }

        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                val binding = activityHvacSettingsBinding

                // position is the leftmost visible page, so colors switch during a drag, not only when a
                // page settles. The save button is shown only away from page 0.
                if (position == 0) {
                    binding.titleOneTime.setTextColor(getColorFromResource(R.attr.tabTitleSelectedColor))
                    binding.titleRepeat.setTextColor(

                        ContextCompat.getColor(
                            this@HVACSettingsActivity,
                            R.color.tab_title_unselected
                        )
                    )

                    binding.bottomSpacer.visibility = View.INVISIBLE
                    binding.topSpacer.visibility = View.VISIBLE

                    headerButtonRef?.get()?.visibility = View.GONE
                } else {
                    binding.titleOneTime.setTextColor(
                        ContextCompat.getColor(
                            this@HVACSettingsActivity,
                            R.color.tab_title_unselected
                        )
                    )
                    binding.titleRepeat.setTextColor(getColorFromResource(R.attr.tabTitleSelectedColor))

                    binding.topSpacer.visibility = View.INVISIBLE
                    binding.bottomSpacer.visibility = View.VISIBLE
                    headerButtonRef?.get()?.visibility = View.VISIBLE
                }
            }

            override fun onPageSelected(position: Int) {}

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    private fun bindHeaderClickListener() {
        headerButtonRef?.get()?.setOnClickListener(::onHeaderClick)
    }

    private fun onHeaderClick(view: View) {
        submitSettings()
    }

    private fun submitSettings() {
        when {
            // Order matters: the minimum-day error wins over saving when the schedule is active
            // but repeat is not enabled. This reads the shared repeatStatus, not the view model's
            // copy.
            !viewModel.isRepeatEnabled(repeatStatus) && viewModel.isScheduleActive() -> {
                showErrorDialog(NCIApplication.getStringResource(R.string.set_schedule_minimum_day_error_message))
            }

            viewModel.isScheduleActive() || viewModel.isSettingChanged() -> {
                viewModel.resetSchedule()
            }

            else -> {
                // Reached when the schedule is inactive and no setting changed.
                showErrorDialog(NCIApplication.getStringResource(R.string.enable_schedule_error_message))
            }
        }
    }

    private fun initializeAdapter() {
        pagerAdapter = HvacPagerAdapter(
            this,
            supportFragmentManager
        ) {

            // Create the intent.
            val intent = Henson.with(this).gotoRepeatSettingsActivity().build()
            // Sends the current shared repeatStatus, which may be null on first use.
            intent.putExtra("repeat_climate_control_settings", repeatStatus)
            // Mark the repeat tab as selected.
            repeatTabSelected = true
            // Launch the activity and get the result.
            resultLauncher.launch(intent)
        }

        // After this point page changes can fire the listener set in initializeViews.
        viewPager?.adapter = pagerAdapter
    }

    /**
     * Shows an alert dialog with the specified title.
     */
    private fun showErrorDialog(title: String) {
        val builder = AlertDialog.Builder(this)
            .setTitle(title)
            .setPositiveButton(NCIApplication.getStringResource(R.string.ok))
            { dialogInterface, which ->
                dismissDialog(dialogInterface, which)
            }

        val dialog: Dialog = builder.create()
        dialog.show()
    }

    private fun dismissDialog(dialogInterface: DialogInterface, which: Int) {
        dialogInterface.dismiss()
    }

    /**
     * This method enables or disables the header button based on the [isUpdated] parameter.
     * If the button is enabled, its text color is set to `textPrimaryV2Normal`.
     * If the button is disabled, the text color is set to `textPrimaryV2Disable` .
     *
     * @param isUpdated A boolean parameter that determines whether the header button
     * should be enabled or disabled.
     */
    private fun setHeaderButtonEnabled(isUpdated: Boolean) {
        // Does nothing when the reference was cleared or btn_save was not found.
        headerButtonRef?.get()?.apply {
            isEnabled = isUpdated
            if (isUpdated) {
                setTextColor(ResourcesCompat.getColor(resources, R.color.textPrimaryV2Normal, null))
            } else {
                setTextColor(
                    ResourcesCompat.getColor(
                        resources,
                         R.color.textPrimaryV2Disable, null)
                )
            }
        }
    }

    private fun onTabChanged(currentTab: Int?) {


        // Check for various types of changes in schedules and repeat status
        val isSeatHeaterEnabled = hasSeatHeaterChanges()
        // Both calls run here regardless; updateHeaderButton also refreshes the button state.
        val isScheduleEnabled = updateHeaderButton() || hasPendingChanges()

        when {
            // With changes on both tabs, the visible tab picks the dialog. A null or other tab
            // index shows nothing.
            isSeatHeaterEnabled && isScheduleEnabled -> {
                when (currentTab) {
                    0 -> showDiscardDialog()
                    1 -> showSaveDialog()
                }
            }

            isSeatHeaterEnabled -> {
                showDiscardDialog()
            }

            isScheduleEnabled -> {
                showSaveDialog()
            }
        }
    }

    private fun showDiscardDialog() {
        // Cancel keeps the screen open with save enabled. The positive action is ignored, because
        // fromRepeat true makes the positive listener finish instead.
        val confirmAction = {
            setHeaderButtonEnabled(true) // Enable save button
        }
        /**
         * Show confirmation dialog that the user has pending changes in the
         * 'one-time' tab. The positive button closes the screen; the negative
         * button runs [confirmAction].
         */
        showConfirmDialog(
            titleId = R.string.discard_dialog_title,
            messageId = R.string.discard_dialog_message,
            positiveButtonId = R.string.discard_dialog_positive,
            negativeButtonId = android.R.string.cancel,
            fromRepeat = true,
            onPositiveClick = NoOpAction,
            onNegativeClick = confirmAction
        )
    }

    private fun showSaveDialog() {

        val saveAction = {
            submitSettings() // Submit the settings
        }
        // Discarding hides the loading state shown when the repeat result arrived; the negative
        // listener then finishes the screen.
        val cancelAction = {
            viewModel.hideLoading() // Cancel button action
        }

        /**
         * Show confirmation dialog that the user has unsaved changes in
         * the 'repeat' tab. The positive button runs [saveAction]; the negative
         * button runs [cancelAction] and closes the screen.
         */
        showConfirmDialog(
            titleId = R.string.unsaved_settings,
            messageId = R.string.dialog_message_unsaved,
            positiveButtonId = R.string.save,
            negativeButtonId = R.string.discard_dialog_positive,
            fromRepeat = false,
            onPositiveClick = saveAction,
            onNegativeClick = cancelAction
        )
    }

    /**
     * Shows a confirmation dialog with provided messages and actions.
     *
     * @param fromRepeat flag indicating if triggered from repeat tab
     * @param onPositiveClick action for positive button click
     * @param onNegativeClick action for negative button click
     */
    private fun showConfirmDialog(
        titleId: Int,
        messageId: Int,
        positiveButtonId: Int,
        negativeButtonId: Int,
        fromRepeat: Boolean,
        onPositiveClick: () -> Unit,
        onNegativeClick: () -> Unit
    ) {
        val confirmBuilder = AlertDialogFragment2.Builder()
            .setDialogType(2)
            .setTitle(resources.getString(titleId))
            .setMessage(
                resources.getString(messageId)
            )
            .setPositiveButtonText(resources.getString(positiveButtonId))
            .setNegativeButtonText(resources.getString(negativeButtonId))
            .setButtonCancellable(true)
            .setPositiveClickListener(
                DialogPositiveListener(
                    fromRepeat,
                    this,
                    onPositiveClick
                )
            )
            .setNegativeClickListener(
                DialogNegativeListener(
                    onNegativeClick,
                    fromRepeat,
                    this
                )
            )
            .setShowNegativeButton(true)
            .build()

        confirmBuilder.show(supportFragmentManager, "HVACSettingActivity")
    }

    private object NoOpAction : () -> Unit {
        override fun invoke() {
            // purposely detached.
        }
    }

    class DialogPositiveListener internal constructor(
        private val fromRepeat: Boolean,
        private val activity: HVACSettingsActivity,
        private val onPositiveClick: () -> Unit
    ) : AlertDialogFragment2.PositiveClickListener {

        override fun onClick(dialogInterface: DialogInterface?, which: Int) {
            // fromRepeat true: the positive button closes the screen and onPositiveClick is never
            // invoked. Otherwise only the action runs and the dialog is not dismissed here.
            if (fromRepeat) {
                dialogInterface?.dismiss()
                activity.finish()
            } else {
                onPositiveClick.invoke()
            }
        }
    }

    class DialogNegativeListener internal constructor(
        private val onNegativeClick: () -> Unit,
        private val fromRepeat: Boolean,
        private val activity: HVACSettingsActivity
    ) : AlertDialogFragment2.NegativeClickListener {

        override fun onClick(dialogInterface: DialogInterface?, which: Int) {
            // The action runs before dismissal; with fromRepeat false the screen then finishes.
            onNegativeClick.invoke()
            dialogInterface?.dismiss()

            if (!fromRepeat) {
                activity.finish()
            }
        }
    }
}
