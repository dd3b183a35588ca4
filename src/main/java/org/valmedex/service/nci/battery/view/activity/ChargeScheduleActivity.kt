/*
 * Lists battery charge schedules in a RecyclerView and passes toggles, clicks and edit results to
 * a ChargeScheduleViewModel, which it reaches through a ViewModelAddon. The view model calls back
 * through ChargeScheduleView (showChargeSchedules, setLoading), while edited schedules come back
 * through resultLauncher, which replaces the matching item in place. hasChanges is set by edit
 * results and by ScheduleChangeEvent; it enables the header button and makes back press open a
 * confirm dialog instead of finishing. initializeAddons has to assign nViewModelAddon before
 * viewModel is read, and initViews must create scheduleList and the loading decorator before the
 * view-model callbacks use them.
 */
package org.valmedex.service.nci.battery.view.activity

import android.app.Activity
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import analytics3.AnalyticsScreen
import schedulelist.ScheduleRecyclerAdapter
import app.battery.viewmodel.ChargeScheduleViewModel
import app.battery.viewmodel.ScheduleSelectionListener
import app.bottomnavigation.BottomNavigationAddon
import app.dialog.AlertDialogFragment
import app.dialog.DialogClickListener
import org.greenrobot.eventbus.Subscribe
import resources.R
import app.schedule3.ScheduleItemListener
import app.ui.binding.HeaderListBinding
import app.viewmodel.addon.ViewModelAddon
import battery.ui.ChargeScheduleView
import org.greenrobot.eventbus.ThreadMode
import org.valmedex.service.core.view.generic.indeterminatedecorator.IndeterminateStateWidgetDecorator
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.event.ScheduleChangeEvent
import org.valmedex.service.nci.garritix.model.SelectedSchedule
import org.valmedex.service.nci.garritix.view.BaseToolBarActivity

class ChargeScheduleActivity : BaseToolBarActivity(), ChargeScheduleView, ScheduleItemListener {
    /**
     * Registered as a property initializer, so registration happens before the activity starts, as
     * the Activity Result API requires. The schedule is read with the typed getter on API 33+ and
     * the deprecated one on older releases. A missing extra yields null, and replaceSchedule
     * ignores null.
     */
    val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.let { data ->
                    val updatedSchedule: SelectedSchedule? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        data.getParcelableExtra(
                            EXTRA_UPDATED_SCHEDULE,
                            SelectedSchedule::class.java
                        )
                    } else {
                        @Suppress("DEPRECATION")
                        data.getParcelableExtra(EXTRA_UPDATED_SCHEDULE)
                    }
                    viewModel.onScheduleSelected(updatedSchedule)
                    replaceSchedule(
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            data.getParcelableExtra(
                                EXTRA_UPDATED_SCHEDULE, SelectedSchedule::class.java
                            )
                        } else @Suppress("DEPRECATION") data.getParcelableExtra(
                            EXTRA_UPDATED_SCHEDULE
                        )
                    )
                    // Only an editable view model marks the screen as changed and enables the
                    // header button.
                    if (viewModel.isEditable) {
                        hasChanges = true
                        setHeaderButtonEnabled(true)
                    }
                }
            }
        }
    private var hasChanges: Boolean = false
    private lateinit var scheduleList: ArrayList<SelectedSchedule>
    private lateinit var scheduleRecyclerAdapter: ScheduleRecyclerAdapter
    private lateinit var chargeScheduleBinding: HeaderListBinding
    private lateinit var iSWDLoading: IndeterminateStateWidgetDecorator
    private lateinit var nViewModelAddon: ViewModelAddon

    /**
     * The view model is fetched from the addon on every access and cast to
     * ScheduleSelectionListener. A model of another type throws ClassCastException, and reading
     * this before initializeAddons throws UninitializedPropertyAccessException.
     */
    private val viewModel: ScheduleSelectionListener
        get() = nViewModelAddon.getModel(ChargeScheduleViewModel::class.java) as ScheduleSelectionListener

    // Listener for the unsaved-changes dialog shown on back press.
    private val dialogListener: DialogClickListener = object : DialogClickListener {
        // Forwards onCancel and leaves the activity open.
        override fun onPositiveClicked(dialog: DialogInterface, dialogId: Int) {
            viewModel.onCancel()
        }

        override fun onNegativeClicked(dialog: DialogInterface, dialogId: Int) {
            // hasChanges is cleared before back is dispatched again, so the callback in
            // backPressed finishes the activity instead of showing the dialog a second time.
            hasChanges = false
            viewModel.onDismiss()
            this@ChargeScheduleActivity.onBackPressedDispatcher.onBackPressed()
        }
    }

    private fun bindSaveButton() {
        // The header action button sends the same onCancel call as the dialog's positive button.
        chargeScheduleBinding.contentInclude.actionButton.setOnClickListener {
            viewModel.onCancel()
        }
    }

    /**
     * Each call builds a new adapter around the given list, with isDisable passed through. When
     * the app is cross-badged, emptyText is made visible.
     */
    override fun showChargeSchedules(scheduleList: ArrayList<SelectedSchedule>, isDisable: Boolean) {
        if (NCIApplication.getInstance().isCrossBadgedCcs) {
            chargeScheduleBinding.emptyText.visibility = View.VISIBLE
        }
        // The adapter keeps this same list object, so onActivationChanged and replaceSchedule
        // change the items it shows in place.
        this.scheduleList = scheduleList
        scheduleRecyclerAdapter = ScheduleRecyclerAdapter(scheduleList, this, isDisable, SCHEDULER_TYPE_BATTERY)
        chargeScheduleBinding.list.adapter = scheduleRecyclerAdapter
        scheduleRecyclerAdapter.notifyDataSetChanged()
    }

    override fun onStop() {
        super.onStop()
        iSWDLoading.onStop()
    }

    override fun initializeAddons() {
        super.initializeAddons()
        // Also assigns nViewModelAddon, which the viewModel getter depends on.
        addAddOn(BottomNavigationAddon(this, 11021974))
        nViewModelAddon = ChargeScheduleViewModelAddon(ChargeScheduleViewModel::class.java)
        addAddOn(nViewModelAddon)
    }

    /**
     * The list is redrawn with show as the disable flag, so show=true renders every schedule
     * disabled while loading. An empty list is not redrawn.
     */
    override fun setLoading(show: Boolean) {
        if (show) iSWDLoading.setIndeterminate() else iSWDLoading.setDeterminate()
        if (scheduleList.isNotEmpty()) {
            showChargeSchedules(scheduleList, show)
        }
    }

    override fun onActivationChanged(scheduleId: Int, activate: Boolean) {
        // Only the first schedule with a matching id is considered. If it already has the
        // requested state, the method returns early and the view model is not told. If no id
        // matches, onDayToggled is still called.
        for (schedule in scheduleList) {
            if (schedule.id == scheduleId) {
                if (schedule.isActivated == activate) {
                    return
                }
                schedule.isActivated = activate
                break
            }
        }
        viewModel.onDayToggled(scheduleId, activate)
    }

    /**
     * Each item's component1() is compared with replacement.id. Only the first match is replaced
     * and redrawn; a null replacement or no match leaves the list unchanged.
     */
    private fun replaceSchedule(replacement: SelectedSchedule?) {
        replacement?.let {
            for (i in scheduleList.indices) {
                if (replacement.id == scheduleList[i].component1()) {
                    scheduleList[i] = replacement
                    scheduleRecyclerAdapter.notifyItemChanged(i)
                    break
                }
            }
        }
    }

    override fun onScheduleClicked(scheduleId: Int) {
        viewModel.onDayRemoved(scheduleId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // initViews and bindSaveButton use chargeScheduleBinding, which getContentLayout assigns.
        super.onCreate(savedInstanceState)
        initViews()
        bindSaveButton()
        backPressed()
    }

    private fun backPressed() {
        // The callback is always enabled and tied to this activity's lifecycle, so every back
        // press comes here.
        val onBackPressedCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (hasChanges) {
                    showExitDialog()
                }else{
                    finish()
                }
            }
        }
        this.onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    }

    private fun showExitDialog() {
        // The !! throws NullPointerException if the factory returns null. The fragment is added
        // with the tag "default".
        val alertDialogFragment = AlertDialogFragment.newInstanceWithTitleMessageButtons(
            R.string.confirmTitle,
            R.string.confirmMessage,
            R.string.okText,
            R.string.cancelText
        )!!
        configureDialog(alertDialogFragment)
        supportFragmentManager.beginTransaction().add(alertDialogFragment, "default").commit()
    }

    private fun configureDialog(dialogFragment: AlertDialogFragment) {
        dialogFragment.run {
            isCancelable = true
            setPositiveButtonRes(R.string.okText)
            setNegativeButtonRes(R.string.cancelText)
            // Routes the dialog's button presses to dialogListener.
            setListener(dialogListener)
            setDialogType(0)
            setDialogFlag(true)
        }
    }

    private fun initViews() {
        toolbarAddon.getToolbar().setNavigationIcon(R.drawable.navigationIcon)
        // The header button starts disabled, and scheduleList starts empty so setLoading and
        // onActivationChanged can run before the first showChargeSchedules.
        setHeaderButtonEnabled(false)
        scheduleList = ArrayList()
        chargeScheduleBinding.list.layoutManager = LinearLayoutManager(baseContext)
        iSWDLoading = IndeterminateStateWidgetDecorator(chargeScheduleBinding.list, 0)
    }

    /**
     * Keeps the enabled state and the text colour of the header action button in step.
     */
    private fun setHeaderButtonEnabled(isUpdated: Boolean) {
        chargeScheduleBinding.contentInclude.actionButton.isEnabled = isUpdated
        if (isUpdated) {
            chargeScheduleBinding.contentInclude.actionButton.setTextColor(
                ResourcesCompat.getColor(
                    resources, R.color.enabledText, null
                )
            )
        } else {
            chargeScheduleBinding.contentInclude.actionButton.setTextColor(
                ResourcesCompat.getColor(
                    resources, R.color.disabledText, null
                )
            )
        }
    }

    override fun onSchedulePreferenceChanged(isUpdate: Boolean, updatedSchedule: SelectedSchedule) {
    }

    override fun getScreenName(): AnalyticsScreen {
        return AnalyticsScreen.BATTERY_SCHEDULE
    }

    override fun getContentLayout(): View {
        chargeScheduleBinding = HeaderListBinding.inflate(layoutInflater)
        return chargeScheduleBinding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home icon goes through the back dispatcher so the unsaved-changes check applies.
        // false is returned for this item.
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            return false
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        private const val EXTRA_UPDATED_SCHEDULE = "EXTRA_UPDATED_SCHEDULE"
        private const val SCHEDULER_TYPE_BATTERY = "SCHEDULER_TYPE_BATTERY"
    }

    /**
     * EventBus delivers this on the main thread. The event's flag replaces hasChanges, so it can
     * also clear it and disable the button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onScheduleChangeEvent(event: ScheduleChangeEvent){
        hasChanges = event.isChange
        setHeaderButtonEnabled(hasChanges)
    }
}
