/*
 * Shows a fetched charging schedule, lets the user edit it, and saves it through
 * XddSchedulesViewModel. onCreate requests the settings and starts observing; when
 * programSchedulesResponse arrives, a deep copy becomes scheduleAttributes, the local editable
 * state that drives the program list, labels and click listeners. Three child screens return an
 * edited schedule through result launchers; each result replaces that state, refreshes the views
 * and re-evaluates the save button. Save is enabled only while hasScheduleChanged reports that
 * scheduleAttributes differs from fetchedSchedules, and back navigation asks about unsaved
 * changes. Every method that touches the binding depends on getContentLayout having assigned it
 * first.
 */
package org.valmedex.service.nci.xddschedules.activity

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.IntentCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import refresh.PullRefreshAddon
import refresh.RefreshAddon
import refresh.RefreshListener
import app.analytics2.EldaZo
import app.base.BaseApplication
import app.bottomnavigation.BottomNavigationAddon
import app.ui.binding.DetailScreenBinding
import app.dialog.AlertDialogFragment
import app.dialog.DialogClickListener
import app.logging.NciLog
import resources.R
import app.schedule2.ProgramScheduleAdapter
import analytics3.AnalyticsScreen
import app.state.view.StateViewAddon
import app.state.view.StateViewConfig
import app.xdd.schedules.XddSchedulesViewModel
import org.valmedex.service.core.view.BaseActivity
import org.valmedex.service.henson.Henson
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.view.BaseToolBarActivity
import org.valmedex.service.nci.xddschedules.model.ScheduleAttributes
import org.valmedex.service.nci.xddschedules.model.ScheduleProgram
import network.NetworkUtils

class XddSchedulesActivity : BaseToolBarActivity(), RefreshListener {

    /**
     * Set in initializeAddons; initializeViews registers states 2 and 3 for the charge button on
     * it, and onChargeClick and startRefresh switch between those states.
     */
    private var chargingAddon : StateViewAddon? = null
    /**
     * Assigned in getContentLayout or attachedToAddon and nulled in onAddonClear, after which
     * every call through it is skipped.
     */
    private var refreshAddon : RefreshAddon? = null
    /**
     * Assigned only in getContentLayout; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var activityXddSchedulesBinding : DetailScreenBinding
    private val viewModel: XddSchedulesViewModel by viewModels()
    /**
     * Starts empty and is replaced whenever a response or a returned schedule carries a non-null
     * program list; it feeds both the adapter and viewModel.setPrograms.
     */
    private  var programs: List<ScheduleProgram> = ArrayList()
    /**
     * Null until the first response arrives. Save, the child screens and the change check all read
     * this value, and the change check compares it with viewModel.fetchedSchedules.
     */
    private  var scheduleAttributes: ScheduleAttributes? = null
    private var adapter: ProgramScheduleAdapter? = null


    companion object

    /**
     * Handles the result of the screen opened by onAddClick. Results other than RESULT_OK are
     * ignored. On success, the returned schedule replaces the local state, the list is rebuilt,
     * the labels are refreshed, the schedule is pushed to the view model, and the save button is
     * recomputed.
     */
    private val scheduleEditLauncher=
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()){ result ->

            if (result.resultCode == Activity.RESULT_OK) {

                // A missing intent or extra yields null, which still overwrites
                // scheduleAttributes; the list rebuild and view-model update below are then
                // skipped.
                val updatedSchedule = result.data?.let {
                    IntentCompat.getParcelableExtra(it, "UPDATED_SCHEDULE_ATTRIBUTES", ScheduleAttributes::class.java)
                }

                scheduleAttributes=updatedSchedule

                updatedSchedule?.let {
                    it.programs?.let { programList ->
                        programs = programList
                        setupProgramList()
                    }
                }

                // Runs even when the list was not rebuilt, so both labels always reflect the new
                // scheduleAttributes.
                initializeViews()


                scheduleAttributes?.let {
                    viewModel.setUpdatedScheduleResponse(it)
                }

                NciLog.warn("XddSchedulesActivity","updatedSchedulesResponse = ${updatedSchedule}")

                // For example, returning an unchanged schedule leaves save disabled, because
                // hasScheduleChanged finds no difference from fetchedSchedules.
                updateSaveEnabled()
            }
        }

    /**
     * Applies the same result handling as scheduleEditLauncher, for AirConditioningActivity opened
     * from onAirConditioningClick.
     */
    private val airConditioningLauncher=
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()){ result ->

            if (result.resultCode == Activity.RESULT_OK) {

                val updatedSchedule = result.data?.let {
                    IntentCompat.getParcelableExtra(it, "UPDATED_SCHEDULE_ATTRIBUTES", ScheduleAttributes::class.java)
                }

                scheduleAttributes=updatedSchedule

                updatedSchedule?.let {
                    it.programs?.let { programList ->
                        programs = programList
                        setupProgramList()
                    }
                }

                initializeViews()


                scheduleAttributes?.let {
                    viewModel.setUpdatedScheduleResponse(it)
                }

                NciLog.warn("XddSchedulesActivity","updatedSchedulesResponse = ${updatedSchedule}")

                updateSaveEnabled()
            }
        }

    /**
     * Applies the same result handling again, for XddSchedulesDetailActivity opened by tapping a
     * program row.
     */
    private val detailLauncher=
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()){ result ->

            if (result.resultCode == Activity.RESULT_OK) {

                val updatedSchedule = result.data?.let {
                    IntentCompat.getParcelableExtra(it, "UPDATED_SCHEDULE_ATTRIBUTES", ScheduleAttributes::class.java)
                }

                scheduleAttributes=updatedSchedule

                updatedSchedule?.let {
                    it.programs?.let { programList ->
                        programs = programList
                        setupProgramList()
                    }
                }

                initializeViews()


                scheduleAttributes?.let {
                    viewModel.setUpdatedScheduleResponse(it)
                }

                NciLog.warn("XddSchedulesActivity","updatedSchedulesResponse = ${updatedSchedule}")

                updateSaveEnabled()
            }
        }

    override fun initializeAddons() {
        super.initializeAddons()
        // Also attaches the bottom navigation addon.
        addAddOn(BottomNavigationAddon(this, 11021974))
        chargingAddon = StateViewAddon()
        // chargingAddon has to exist before initializeViews runs; otherwise its registerConfig
        // calls are skipped and the charge button never changes state.
        addAddOn(chargingAddon!!)
    }

    /**
     * While a save is in progress, back finishes at once. Otherwise it finishes only when nothing
     * has changed; if something has changed, it opens the unsaved-changes dialog and stays on the
     * screen.
     */
    private fun handleBackNavigation() {
        if(viewModel.saving.value==true){
            finish()
        }else{
           val hasChange=  viewModel.hasScheduleChanged(scheduleAttributes, viewModel.fetchedSchedules.value)
           if(hasChange){
               showUnsavedChangesDialog()
           }else{
               finish()
           }
           NciLog.warn("XddSchedulesActivity","hasChange = ${hasChange}")

        }
    }

    /**
     * The callback is tied to this activity's lifecycle and is enabled from the start, so both the
     * system back gesture and the toolbar up button (through onNavigateUp) end in
     * handleBackNavigation.
     */
    private fun backPressed() {
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                handleBackNavigation()
            }
        })
    }

    override fun onAddonClear() {
        // Removes this activity's refresh listener before dropping the reference, so the addon
        // stops calling startRefresh.
        refreshAddon?.let {
            it.removeRefreshListener(this)
            refreshAddon = null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The request is sent before the observers are attached; LiveData still delivers the
        // latest value once observeViewModel registers them.
        viewModel.sendSettingsRequest()
        // Save stays disabled until a response or an edit shows a difference.
        setSaveEnabled(false)
        observeViewModel()
    }

    private fun initializeViews(){
        // Both labels are computed by the view model from scheduleAttributes, which may still be
        // null here.
        activityXddSchedulesBinding.subTitle.text = viewModel.getChargeWindowLabel(this, scheduleAttributes)
        activityXddSchedulesBinding.tvPrecondTemp.text = viewModel.getPreconditioningLabel(this, scheduleAttributes)
        // Registers both states against the CHARGE_BUTTON view so that applyState(this, 2) and
        // applyState(this, 3) can find them later.
        chargingAddon?.registerConfig(2, getChargingButtonStateFor(findViewById(R.id.CHARGE_BUTTON), 2))
        chargingAddon?.registerConfig(3, getChargingButtonStateFor(findViewById(R.id.CHARGE_BUTTON), 3))
        backPressed()
    }

    private fun setupProgramList() {

        val layoutManager = LinearLayoutManager(this)

        // Row clicks open the detail screen with the whole schedule plus the row position as
        // schedule_id. Toggles change a program's activation, push the programs to the view model,
        // call saveChanges and recompute the save button.
        adapter = ProgramScheduleAdapter(
            programs,
            { _, position ->
                val intent = Intent(this, XddSchedulesDetailActivity::class.java).apply {
                    putExtra("scheduleAttributes", scheduleAttributes)
                    putExtra("schedule_id", position)
                }
                detailLauncher.launch(intent)
            },
            { position, isEnabled ->
                scheduleAttributes?.programs?.get(position)?.programActivationStatus = isEnabled
                NciLog.warn("XddSchedulesActivity","programList = ${viewModel.fetchedSchedules.value}")
                NciLog.warn("XddSchedulesActivity","programsList = ${scheduleAttributes?.programs}")
                viewModel.updateTempAttribute("programs",scheduleAttributes?.programs)
                viewModel.saveChanges()
                updateSaveEnabled()
            },
            emptyList<Any>(),
        )

        activityXddSchedulesBinding.programList.layoutManager = layoutManager
        activityXddSchedulesBinding.programList.adapter = adapter

        // From here on, the adapter's contents follow programsLive rather than the list passed to
        // the constructor.
        viewModel.programsLive.observe(this, Observer {
            adapter?.replaceList(it)
        })

        // Publishing programs here makes the observer above call replaceList with the same list.
        viewModel.setPrograms(programs)
    }

    /**
     * Called from the response observer, so the five click handlers are wired only after the first
     * schedule has arrived.
     */
    private fun initializeListeners() {

        activityXddSchedulesBinding.cardAddProgram.setOnClickListener {
            onAddClick(it)
        }

        activityXddSchedulesBinding.cardSetTemperature.setOnClickListener {
            onAirConditioningClick(it)
        }

        activityXddSchedulesBinding.lytNowCharging.btnChargeNow.setOnClickListener {
            onChargeClick(it)
        }

        activityXddSchedulesBinding.listItemScheduleCharging.btnSave.setOnClickListener {
            onSaveClick(it)
        }

        // Routes the toolbar up button through the back dispatcher, so it gets the same
        // unsaved-changes check as system back.
        toolbarAddon.getToolbar().setNavigationOnClickListener {
            onNavigateUp(it)
        }

    }

    private fun onAddClick(it: View) {
        // The add screen receives the current schedule as SCHEDULE_ATTRIBUTES, and its result
        // comes back through scheduleEditLauncher.
        val intent = Henson.with(NCIApplication.getInstance()).xddChargeIntent().build()
        intent.putExtra("SCHEDULE_ATTRIBUTES", scheduleAttributes)
        scheduleEditLauncher.launch(intent)
        EldaZo.INSTANCE.logChargeSettings(screenName)

    }

    private fun onAirConditioningClick(it: View) {
        val intent = Intent(this, AirConditioningActivity::class.java).apply {
            putExtra("scheduleAttributes",scheduleAttributes)
        }
        airConditioningLauncher.launch(intent)
        EldaZo.INSTANCE.logTemperatureSettings(screenName)
    }

    /**
     * Shows state 2 at once, then checks connectivity after 1000 ms. When online, startRefresh
     * sets state 3; when offline, state 3 is set directly. Either way the button returns to state
     * 3 after about one second.
     */
    private fun onChargeClick(it: View) {
        chargingAddon?.applyState(this, 2)
        Handler(Looper.getMainLooper()).postDelayed({
            if (NetworkUtils.isNetworkAvailable(NCIApplication.getInstance())) {
                startRefresh()
            } else {
                chargingAddon?.applyState(this, 3)
            }
        }, 1000L)
    }

    private fun onSaveClick(it: View) {
         // Does nothing until a schedule exists. Save is disabled before the request is sent, and
         // only the actionFailed observer turns it back on.
         scheduleAttributes?.let { attributes ->
             setSaveEnabled(false)
             EldaZo.INSTANCE.logSaveTap(screenName)
             NciLog.warn("XddSchedulesActivity","value: ${attributes}")
             viewModel.saveSchedules(attributes)
        }
    }

    private fun onNavigateUp(it: View) {
            onBackPressedDispatcher.onBackPressed()
    }


    private fun observeViewModel() {

        viewModel.connectivityStatus.observe(this, Observer {
            updateConnectivityViews(it)
        })

        // lytNoCharging is visible while loading is true and gone when it is false.
        viewModel.loading.observe(this, Observer {
            if (it) {
                activityXddSchedulesBinding.lytNoCharging.visibility = View.VISIBLE
            } else {
                activityXddSchedulesBinding.lytNoCharging.visibility = View.GONE
            }
        })

        // Drives the saving indicator; handleBackNavigation reads the same flag to skip the
        // unsaved-changes prompt while a save is running.
        viewModel.saving.observe(this, Observer {
            if(it){
                activityXddSchedulesBinding.saving.visibility = View.VISIBLE
            }else{
                activityXddSchedulesBinding.saving.visibility = View.GONE
            }
        })

        viewModel.actionFailed.observe(this, Observer {
            // actionFailed is passed straight to the save button, so true turns save back on after
            // a failed request.
            setSaveEnabled(it)
        })

        viewModel.programSchedulesResponse.observe(this, Observer { scheduleResponse ->

            scheduleResponse?.let {
                // Floors the temperature on the response object before the copy is taken; for
                // example, 21.7 becomes 21.0.
                it.preconditioningTemperature = it.preconditioningTemperature?.let { temp ->
                    Math.floor(temp.toDouble())
                }
            }

            // From this point, edits go to this copy, and all launcher results and saves read
            // scheduleAttributes.
            scheduleAttributes = viewModel.deepCopy(scheduleResponse, ScheduleAttributes::class.java) as ScheduleAttributes
            scheduleResponse.programs?.let {
                programs = it
                setupProgramList()
            }

            // Each response re-runs the label setup and rewires the listeners.
            initializeViews()
            initializeListeners()
        })

        // These logs run once, when the observers are registered and before any response has been
        // delivered.
        NciLog.warn("XddSchedulesActivity","scheduleAttributes = ${scheduleAttributes}")
        NciLog.warn("XddSchedulesActivity","programList = ${programs}")
    }

    /**
     * Called by the pull-refresh addon and by onChargeClick. It ends the refresh, updates the
     * connectivity views from a fresh network check and sets the charge button to state 3; it
     * sends no new schedule request.
     */
    override fun startRefresh() {
        val hasConnection =  NetworkUtils.isNetworkAvailable(NCIApplication.getInstance())
        refreshAddon?.finishRefresh(this)
        updateConnectivityViews(hasConnection)
        chargingAddon?.applyState(this, 3)
    }

    private fun updateConnectivityViews(hasConnection: Boolean) {
        // Online shows the save button and the content and hides the connection message; offline
        // does the reverse.
        if (hasConnection) {
            activityXddSchedulesBinding.listItemScheduleCharging.btnSave.visibility = View.VISIBLE
            activityXddSchedulesBinding.lytConnectionMessage.visibility = View.GONE
           activityXddSchedulesBinding.scrollView.visibility = View.VISIBLE
        } else {
            activityXddSchedulesBinding.listItemScheduleCharging.btnSave.visibility = View.GONE
            activityXddSchedulesBinding.lytConnectionMessage.visibility = View.VISIBLE
            activityXddSchedulesBinding.scrollView.visibility = View.GONE
        }
    }


    override fun getContentLayout(): View {
        // Must run before any other use of the binding. It also attaches pull-to-refresh to
        // contentContainer and registers this activity as the refresh listener.
        activityXddSchedulesBinding = DetailScreenBinding.inflate(layoutInflater)

        addAddOn(PullRefreshAddon(this,
            activityXddSchedulesBinding.contentContainer
        ).also { refreshAddon = it })
        refreshAddon?.addRefreshListener(this)
        return activityXddSchedulesBinding.root
    }

    override fun getScreenName(): AnalyticsScreen {
        return AnalyticsScreen.PROGRAM
    }

    override fun attachedToAddon(refreshAddon: RefreshAddon?) {
        this.refreshAddon = refreshAddon
    }

    // Enables the save button only while the edited schedule differs from the fetched one
    private fun updateSaveEnabled() {
        setSaveEnabled(viewModel.hasScheduleChanged(scheduleAttributes, viewModel.fetchedSchedules.value))
    }

    private fun setSaveEnabled(enable:Boolean){
        // Enabled and clickable are always set together.
        activityXddSchedulesBinding.listItemScheduleCharging.btnSave.isEnabled = enable
        activityXddSchedulesBinding.listItemScheduleCharging.btnSave.isClickable = enable


        // Both vehicle checks select the same colour; a missing user context or vehicle falls
        // through to NCI_SAVE_ACTIVE. The choice only matters when enabling.
        val colorRes = when {
            NCIApplication.getCurrentUserContext()?.currentVehicle?.isCurrentVehicle("FE0") == true -> R.color.NCI_SAVE_ACTIVE_FE0
            NCIApplication.getCurrentUserContext()?.currentVehicle?.isCurrentVehicle("FE0-24") == true -> R.color.NCI_SAVE_ACTIVE_FE0
            else -> R.color.NCI_SAVE_ACTIVE
        }


        if(enable) activityXddSchedulesBinding.listItemScheduleCharging.btnSave.setTextColor(ResourcesCompat.getColor(resources, colorRes, null))
        else activityXddSchedulesBinding.listItemScheduleCharging.btnSave.setTextColor(ResourcesCompat.getColor(resources, R.color.NCI_SAVE_INACTIVE, null))
    }

    private fun showUnsavedChangesDialog() {
        // The dialog goes onto the application's current activity. If that activity is not a
        // BaseActivity, nothing is shown, and back does nothing.
        val currentActivity = BaseApplication.getInstance().currentActivity
        if (currentActivity is BaseActivity) {
            // A dialog already added under the tag "info" is reused; it is reconfigured so its
            // listener points at this activity.
            var dialogFragment = currentActivity.supportFragmentManager.findFragmentByTag("info") as AlertDialogFragment?
            if (dialogFragment == null) {
                dialogFragment = AlertDialogFragment()
                dialogFragment.setTitleResAndMessage(R.string.UNSAVED_CHANGES_TITLE, getString(R.string.UNSAVED_CHANGES_MESSAGE))
                configureDialog(dialogFragment)
                currentActivity.supportFragmentManager.beginTransaction().add(dialogFragment, "info").commit()
            } else {
                configureDialog(dialogFragment)
                currentActivity.supportFragmentManager.beginTransaction().show(dialogFragment).commit()
            }
        }
    }


    /**
     * Only states 2 and 3 are defined; state 2 is disabled with the charging icon and animation,
     * state 3 is enabled. Any other state throws IllegalArgumentException.
     */
    private fun getChargingButtonStateFor(target: View, state: Int): StateViewConfig {
        return when (state) {
            3 -> {
                StateViewConfig.Builder()
                    .setView(target)
                    .setTopOffset(R.color.NCI_I_MINOR)
                    .setEnabled()
                    .build()
            }
            2 -> {
                StateViewConfig.Builder()
                    .setView(target)
                    .setDrawableRes(R.drawable.CHARGING_ICON)
                    .setTopOffset(R.color.NCI_I_MINOR)
                    .setDisabled()
                    .setSolid()
                    .setAnimatedBottom()
                    .build()
            }
            else -> throw IllegalArgumentException("State $state not implemented in getChargingButtonStateFor().")
        }
    }



    private fun configureDialog(dialogFragment: AlertDialogFragment) {
        dialogFragment.setDialogType(0)
        dialogFragment.setCancelable(true)
        dialogFragment.setPositiveButtonRes(R.string.SAVE)
        dialogFragment.setNegativeButtonRes(R.string.DISCARD)
        dialogFragment.setListener(object : DialogClickListener {
            // Saving from the dialog keeps the activity open; the save button is disabled until
            // actionFailed reports a failure.
            override fun onPositiveClicked(dialog: DialogInterface, which: Int) {
                dialog.dismiss()
                setSaveEnabled(false)
                EldaZo.INSTANCE.logUnsavedSettings("save_settings")
                scheduleAttributes?.let { viewModel.saveSchedules(it) }
            }

            // Discarding finishes the activity without saving anything.
            override fun onNegativeClicked(dialog: DialogInterface, which: Int) {
                dialog.dismiss()
                EldaZo.INSTANCE.logUnsavedSettings("discard")
               finish()
            }
        })
    }
}
