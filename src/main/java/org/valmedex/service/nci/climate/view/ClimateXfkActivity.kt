/*
 * Hosts the climate schedule card and tracks whether it holds unsaved changes, so that leaving the
 * screen can ask for confirmation first. Changes reach the screen in two ways: schedules returned
 * through resultLauncher, and ScheduleChangeEvent posts. Both set scheduleUpdated and the enabled
 * state of the header title, which works as the save button and calls submitSchedules. A back
 * press is caught by the callback added in onCreate. It finishes the screen when nothing changed,
 * and otherwise shows a confirm dialog whose buttons submit or discard the changes.
 */
package org.valmedex.service.nci.climate.view

import app.bottomnavigation.BottomNavigationAddon
import analytics3.AnalyticsScreen
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.core.content.res.ResourcesCompat
import app.base.BaseApplication
import app.ui.binding.ScheduleCardBinding
import app.dialog.AlertDialogFragment
import app.dialog.DialogClickListener
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import app.logging.NciLog
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.valmedex.service.core.view.BaseActivity
import org.valmedex.service.nci.garritix.event.ScheduleChangeEvent
import org.valmedex.service.nci.garritix.model.SelectedSchedule
import org.valmedex.service.nci.garritix.view.BaseToolBarActivity
import resources.R
import climate.card2.ClimateScheduleActions

/**
 * Climate tab Activity.  Handles the top-level climate interactions.
 */
open class ClimateXfkActivity : BaseToolBarActivity() {
    /**
     * Taken from the schedule card's view in initViews; every later call goes through it.
     */
    private var viewModel: ClimateScheduleActions? = null
    /**
     * True while there are unsaved schedule edits; read by the back callback to choose between the
     * confirm dialog and finish().
     */
    private var scheduleUpdated = false
    /**
     * Set only in getContentLayout, so reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var climateScheduleBinding: ScheduleCardBinding

    /**
     * Registered as a property initializer, so the launcher exists before the activity is started,
     * as the Activity Result API requires.
     */
    val resultLauncher =
        registerForActivityResult(StartActivityForResult()) {
            handleScheduleResult(it)
        }

    public override fun getContentLayout(): View {
        climateScheduleBinding = ScheduleCardBinding.inflate(
            layoutInflater
        )
        return climateScheduleBinding.root
    }

    override fun getScreenName(): AnalyticsScreen = AnalyticsScreen.CLIMATE

    /**
     * {@inheritDoc}
     */
    public override fun isHomeAsUpVisible(): Boolean {
        return true
    }

    public override fun initializeAddons() {
        super.initializeAddons()
        addAddOn(BottomNavigationAddon(this, 11021974))
    }

    /**
     * {@inheritDoc}
     */
    public override fun isRefreshEnabled(): Boolean {
        return false
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initViews reads the binding and the view model, so it must run before
        // initializeListeners and after the content layout is inflated.
        initViews()
        initializeListeners()
        backPressed()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up button goes through the same back dispatcher, so it gets the same
        // unsaved-changes check as the system back key.
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            return false
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Only configures the fragment's texts, buttons and listener; the caller must add or show it
     * in a transaction.
     */
    private fun showConfirmDialog(
        titleId: Int,
        messageId: Int,
        dialogFragment: AlertDialogFragment
    ) {
        dialogFragment.setDialogType(0)
        dialogFragment.setDialogResIds(titleId, messageId)
        dialogFragment.isCancelable = true
        dialogFragment.setPositiveButtonRes(R.string.dialogPositive)
        dialogFragment.setNegativeButtonRes(R.string.dialogNegative)
        dialogFragment.setListener(object : DialogClickListener {
            override fun onPositiveClicked(dialog: DialogInterface, which: Int) {
                viewModel?.submitSchedules()
            }

            override fun onNegativeClicked(dialog: DialogInterface, which: Int) {

                // The flag is cleared before the back press is dispatched again; otherwise the
                // back callback would see unsaved changes and open the dialog again instead of
                // finishing.
                scheduleUpdated = false
                viewModel?.discardChanges()
                onBackPressedDispatcher.onBackPressed()

            }
        })
    }

    private fun showDefaultDialog() {
        // The dialog is attached to whichever activity the application reports as current; if that
        // is not a BaseActivity, nothing is shown.
        val activity = BaseApplication.getInstance().currentActivity
        if (activity is BaseActivity) {
            // A fragment already tagged "default" is reconfigured and shown again rather than a
            // second one being added.
            val dialogFragment =
                activity.supportFragmentManager.findFragmentByTag("default") as AlertDialogFragment?
            if (dialogFragment == null) {
                val alertDialogFragment = AlertDialogFragment()
                showConfirmDialog(
                    R.string.confirmTitle,
                    R.string.confirmMessage,
                    alertDialogFragment
                )
                activity.supportFragmentManager.beginTransaction()
                    .add(alertDialogFragment, "default").commit()
            } else {
                // The same string resource is used for both the title and the message when the
                // dialog is reused.
                val res = R.string.repeatDialogText
                showConfirmDialog(res, res, dialogFragment)
                activity.supportFragmentManager.beginTransaction()
                    .show(dialogFragment).commit()
            }
        }
    }

    private fun backPressed() {
        // Enabled from the start, so every back press goes through this check rather than the
        // default behaviour.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (scheduleUpdated) {
                    showDefaultDialog()
                } else {
                    finish()
                }
            }
        })
    }

    private fun initViews() {
        viewModel = climateScheduleBinding.scheduleCard.viewModel as ClimateScheduleActions
        toolbarAddon.toolbar.setNavigationIcon(R.drawable.navigationIcon)
        this.setHeaderButtonEnabled(false)
        climateScheduleBinding.scheduleCard.setBackgroundResource(R.drawable.scheduleBackground)
    }


    private fun initializeListeners() {
        NciLog.warn("ClimateActivityTab", "Initializing listeners")
        // The header title acts as the save button; setHeaderButtonEnabled controls whether it can
        // be clicked.
        climateScheduleBinding.sectionBinding.titleText.setOnClickListener {
            onSaveClicked(it)
        }
    }

    /**
     * Passes a schedule returned by a launched screen to the view model and enables saving when it changed.
     */
    private fun handleScheduleResult(result: ActivityResult) {
        // Results other than RESULT_OK, or results without data, are ignored, and the change state
        // stays as it was.
        if (result.resultCode == RESULT_OK) {
            if (result.data != null) {
                // When both extras are present, MAINTENANCE_MODE wins and EXTRA_UPDATED_SCHEDULE
                // is not read; from API 33 the typed getParcelableExtra overload is used, and the
                // older generic one below that.
                if (result?.data?.hasExtra("MAINTENANCE_MODE") == true) {
                    viewModel?.updateSchedule(
                        result.data?.let {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                it.getParcelableExtra("MAINTENANCE_MODE", SelectedSchedule::class.java)
                            } else {
                                it.getParcelableExtra<SelectedSchedule>("MAINTENANCE_MODE")
                            }
                        }
                    )

                } else if (result.data?.hasExtra("EXTRA_UPDATED_SCHEDULE") == true) {
                    viewModel?.updateSchedule(
                        result.data?.let {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                it.getParcelableExtra("EXTRA_UPDATED_SCHEDULE", SelectedSchedule::class.java)
                            } else {
                                it.getParcelableExtra<SelectedSchedule>("EXTRA_UPDATED_SCHEDULE")
                            }
                        }
                    )
                }
                // This can only turn the change flag on; clearing it is left to
                // ScheduleChangeEvent or a discard.
                if (viewModel!!.hasChanges()) {
                    scheduleUpdated = true
                    setHeaderButtonEnabled(true)
                }
            }
        }
    }

    /**
     *  When save clicked
     */
    private fun onSaveClicked(view: View) {
        viewModel?.submitSchedules()
    }


    /**
     * Enables the title and gives it the enabled or disabled colour; for example, false makes it
     * unclickable and grey-toned through R.color.disabledText.
     */
    private fun setHeaderButtonEnabled(isUpdated: Boolean) {
        val header = climateScheduleBinding.sectionBinding
        header.titleText.isEnabled = isUpdated
        with(header) {
            if (isUpdated)
                titleText.setTextColor(
                    ResourcesCompat.getColor(
                        resources,
                        R.color.enabledText,
                        null
                    )
                )

            else
                titleText.setTextColor(
                    ResourcesCompat.getColor(
                        resources,
                        R.color.disabledText,
                        null
                    )
                )
        }

    }

    /**
     * Delivered on the main thread, so the header view can be changed here directly; the event's
     * isChange can turn the flag off as well as on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onScheduleChangeEvent(event: ScheduleChangeEvent) {
        scheduleUpdated = event.isChange
        setHeaderButtonEnabled(scheduleUpdated)
        NciLog.warnDefault("called status change" + scheduleUpdated)
    }


}
