/*
 * Shows the repeat climate schedules in a list and tells a shared HvacControlView whether the
 * user's edits differ from its stored repeat options. setParentViewModel subscribes five observers
 * to the view model's live data. Schedule emissions flow into showItems, which rebuilds the
 * adapter. Adapter callbacks change the local list and then run compareSchedules, which reports
 * the changed flag back through setRemoteStart. onViewAdded must run before the view can show
 * anything, because it looks up the child views, and setClimateControlLauncher must run before the
 * launcher is tapped. onDetachedFromWindow removes the same five observer instances.
 */
package org.valmedex.service.nci.climate.view.page

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseApplication
import listview.ItemListView
import app.climate.ClimateUtils
import com.google.android.material.textview.MaterialTextView
import app.climate2.HvacControlView
import app.logging.NciLog
import org.valmedex.service.core.view.generic.indeterminatedecorator.IndeterminateStateWidgetDecorator
import org.valmedex.service.core.view.viewgroup.BaseViewGroup
import org.valmedex.service.nci.climate.model.HvacRepeatStatus
import org.valmedex.service.nci.climate.view.HVACSettingsActivity
import org.valmedex.service.nci.garritix.model.SelectedSchedule
import org.valmedex.service.nci.garritix.model.Vehicle
import resources.R
import app.schedule3.ScheduleItemListener
import schedulelist.ScheduleAdapter

/**
 * Acts as the list view that the schedule items are bound to and as the listener for their
 * activation and preference callbacks.
 */
class RepeatCcs2EvViewGroup : BaseViewGroup, ItemListView, ScheduleItemListener,
    View.OnClickListener {

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private var rootLayout: ConstraintLayout? = null
    private var imageView: AppCompatImageView? = null
    private var contentLayout: ConstraintLayout? = null
    private var launcherLayout: ConstraintLayout? = null
    private var adapter: ScheduleAdapter? = null
    private var recyclerView: RecyclerView? = null
    private var summaryText: MaterialTextView? = null
    private var viewModel: HvacControlView? = null
    private var indeterminateDecorator: IndeterminateStateWidgetDecorator? = null

    private lateinit var launchRepeatClimateControlActivity: () -> Unit

    private var vehicle: Vehicle? = null

    /**
     * Holds the list the adapter displays; the callbacks below edit its entries in place by id.
     */
    private var schedules: MutableList<SelectedSchedule> = mutableListOf()
    private var schedulesSnapshot: MutableList<SelectedSchedule> = mutableListOf()

    /**
     * Taps on a schedule row are ignored; only activation and preference changes reach this view.
     */
    override fun onScheduleClicked(scheduleId: Int) {
    }

    // Tells the view model whether the edited schedules differ from the original ones
    private val compareSchedules = {
        val search = viewModel?.getRepeatOptions()?.let { originalList ->
            viewModel?.getScheduleItems()?.let { changedList ->
                hasScheduleChanges(originalList, changedList)
            }
        }

        search?.let {
            // search is null when either list is missing, so setRemoteStart is skipped rather than
            // called with false.
            viewModel?.setRemoteStart(it)
        }
        NciLog.warn("RepeatViewGroup", "compareSchedules = $search")
    }

    // Compares days, temperature and activation of each schedule pair by position
    private fun hasScheduleChanges(
        originalList: ArrayList<SelectedSchedule>,
        changedList: ArrayList<SelectedSchedule>
    ): Boolean {
        // changedList must be at least as long as originalList or the indexing throws; any extra
        // trailing entries in changedList are never compared, and an empty originalList gives
        // false.
        for (index in 0 until originalList.size) {
            val (_, hvac, _, temp1, _, activate1) = originalList[index]
            val (_, hvac2, _, temp2, _, activate2) = changedList[index]

            // The HashSet copies ignore order and repeats, so two lists holding the same elements
            // in a different order count as unchanged.
            if (HashSet(hvac) != HashSet(hvac2) || activate1 != activate2 || temp1 != temp2) {
                return true
            }
        }
        return false
    }

    override fun onActivationChanged(scheduleId: Int, activate: Boolean) {
        NciLog.warnDefault("UPDATED SCHEDULE$scheduleId$activate")
        // Only the first entry with a matching id is changed, and an unknown id leaves the list
        // untouched.
        schedules.find { it.id == scheduleId }?.isActivated = activate
        viewModel?.let {
            it.setZoneEnabled(scheduleId, activate)
        }
        // Runs the comparison after every toggle so that the changed flag always follows the
        // latest state.
        compareSchedules.invoke()
    }

    override fun setLoading(indeterminate: Boolean) {
        // While loading, the layouts are disabled and the list is re-rendered with its items
        // disabled. The other branch reverses both.
        if (indeterminate) {
            indeterminateDecorator?.setIndeterminate()
            rootLayout?.isEnabled = false
            imageView?.isEnabled = false
            contentLayout?.isEnabled = false
            schedules?.let { showItems(it, true) }
        } else {
            indeterminateDecorator?.setDeterminate()
            rootLayout?.isEnabled = true
            imageView?.isEnabled = true
            contentLayout?.isEnabled = true
            schedules?.let { showItems(it, false) }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun getCardViewModelClass(): Class<*>? {
        return null
    }

    override fun onClick(v: View) {
    }

    fun getCurrentTemperatureValue(): Double {
        return ClimateUtils.getSavedTemperature()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        indeterminateDecorator?.onStop()

        // Removal works only because the observers are the same field instances that were
        // registered in setParentViewModel.
        viewModel?.currentTemperatureLive?.removeObserver(vehicleObserver)
        viewModel?.loadingLive?.removeObserver(headerEnabledObserver)
        viewModel?.dialogLive?.removeObserver(statusObserver)
        viewModel?.errorLive?.removeObserver(settingsUpdatedObserver)
        viewModel?.scheduleLive?.removeObserver(schedulesObserver)
    }

    override fun showItems(items: MutableList<*>, isDisable: Boolean) {
        // The presenter hands over its list of SelectedSchedule.
        @Suppress("UNCHECKED_CAST")
        val hvacSchedulesList = items as MutableList<SelectedSchedule>
        schedules = hvacSchedulesList
        schedulesSnapshot = hvacSchedulesList


        // Each call builds a new adapter and layout manager, so the latest list and isDisable flag
        // replace the previous ones entirely.
        adapter = ScheduleAdapter(schedules, this, isDisable, "SCHEDULER_TYPE_HVAC")
        recyclerView?.adapter = adapter
        recyclerView?.layoutManager = LinearLayoutManager(context)

        // The summary is read from the shared repeatStatus, which statusObserver keeps up to date.
        summaryText?.text = viewModel?.formatRepeat(HVACSettingsActivity.repeatStatus)
    }

    fun setClimateControlLauncher(climateControlLauncherListener: () -> Unit) {
        launchRepeatClimateControlActivity = climateControlLauncherListener
    }

    override fun setParentViewModel(parentViewModel: HvacControlView) {
        viewModel = parentViewModel

        // If no current owner exists, no observer is registered and this view never receives
        // updates from the view model.
        val activity = BaseApplication.getCurrentOwner()

        activity?.let {
            parentViewModel.currentTemperatureLive.observe(activity, vehicleObserver)
            parentViewModel.loadingLive.observe(activity, headerEnabledObserver)
            parentViewModel.dialogLive.observe(activity, statusObserver)
            parentViewModel.errorLive.observe(activity, settingsUpdatedObserver)
            parentViewModel.scheduleLive.observe(activity, schedulesObserver)
        }
    }

    override fun onViewAdded(view: View) {
        super.onViewAdded(view)
        // onViewAdded runs once for each child added, so these lookups repeat. The null check
        // below makes sure the decorator is created only once.
        rootLayout = findViewById(R.id.repeatRootLayout)
        imageView = findViewById(R.id.repeatImage)
        contentLayout = findViewById(R.id.repeatContentLayout)
        recyclerView = findViewById(R.id.repeatScheduleList)
        summaryText = findViewById(R.id.repeatSummaryText)
        launcherLayout = findViewById(R.id.repeatLauncherLayout)

        // The header button starts disabled until loadingLive emits a value.
        setHeaderButtonEnabled(false)

        if (indeterminateDecorator == null) {
            indeterminateDecorator = IndeterminateStateWidgetDecorator(findViewById(R.id.repeatIndeterminateView), 0)
        }

        launcherLayout?.setOnClickListener {
            // Tapping before setClimateControlLauncher has been called throws, because the
            // lateinit lambda is still unset.
            launchRepeatClimateControlActivity()
        }
    }

    private fun setHeaderButtonEnabled(isUpdated: Boolean) {
        // Nothing happens when the reference or the button it holds is null.
        HVACSettingsActivity.headerButtonRef
            ?.get()
            ?.let { button ->
                button.isEnabled = isUpdated
                if (isUpdated) {
                    button.setTextColor(ResourcesCompat.getColor(button.resources, R.color.enabledText, null))
                } else {
                    button.setTextColor(ResourcesCompat.getColor(button.resources, R.color.disabledText, null))
                }
            }
    }

    override fun onViewRemoved(view: View) {
        super.onViewRemoved(view)
    }

    override fun onSchedulePreferenceChanged(isUpdate: Boolean, updatedSchedule: SelectedSchedule) {
        NciLog.warnDefault("UPDATED SCHEDULE$updatedSchedule$isUpdate")
        viewModel?.let {
            // The view model is told about the changed schedule before the local copy is replaced
            // and compared.
            it.showSchedule(updatedSchedule)
        }
        schedules.replaceSchedule(updatedSchedule)
        compareSchedules.invoke()
    }

    private val vehicleObserver = Observer<Vehicle> { vehicleSpecAttributes ->
        vehicleSpecAttributes?.let {
            // Null emissions keep the previously stored vehicle.
            this.vehicle = vehicleSpecAttributes
        }
    }

    private val headerEnabledObserver = Observer<Boolean> { isEnabled ->
        setHeaderButtonEnabled(isEnabled)
    }

    private val schedulesObserver = Observer<ArrayList<SelectedSchedule>> { hvacSchedulesList ->
        NciLog.warn("RepeatViewGroup", "hvacScheduleObserver = $hvacSchedulesList")

        // Every schedule emission re-renders the list with its items enabled.
        hvacSchedulesList?.let { showItems(it, false) }
    }

    private val statusObserver = Observer<HvacRepeatStatus> { hvacStatus ->
        NciLog.warn("RepeatViewGroup", "hvacStatusObserver = $hvacStatus")

            // Only stores the status. The summary text is not refreshed until showItems runs or
            // errorLive emits.
            HVACSettingsActivity.repeatStatus = hvacStatus

    }

    private val settingsUpdatedObserver = Observer<HvacRepeatStatus> { hvacStatus ->
        NciLog.warn("RepeatViewGroup", "hvacSettingsUpdatedObserver = $hvacStatus")
        // The emitted value is not used; the summary is rebuilt from the shared repeatStatus
        // instead.
        summaryText?.text = viewModel?.formatRepeat(HVACSettingsActivity.repeatStatus)

    }

    companion object

}

/**
 * A null list or a null schedule makes this a no-op. Otherwise the first entry with the same id is
 * swapped in place, and nothing changes if no id matches.
 */
private fun MutableList<SelectedSchedule>?.replaceSchedule(schedule : SelectedSchedule?) {
    if (schedule == null) return
    this?.let { list ->
        for (i in 0 until list.size) {
            if (schedule.id == list[i].id) {
                list[i] = schedule
                break
            }
        }
    }

}
