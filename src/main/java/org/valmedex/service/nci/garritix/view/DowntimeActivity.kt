/*
 * Shows a blocking downtime screen for one of three notice kinds (maintenance mode, maintenance
 * notice or minimum-OS notice), chosen from the launching intent and held in
 * SystemNoticeViewModel. onCreate binds views, wires clicks, copies the intent extras into the
 * view model, starts the observers and only then asks the view model to emit its UI state, so the
 * observer fills the text views for the current notice. The view model also posts navigation
 * events, which the companion's static helpers route to private methods that start other
 * activities. It also posts state ids, which StateViewAddon applies to the refresh button. A retry
 * tap puts the button in state 103 and either asks the view model to check again after a delay or,
 * with no network, drops straight back to state 102. An EventBus subscriber takes a user-id result
 * and either records the id or logs the user out.
 */
package org.valmedex.service.nci.garritix.view

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import app.addon.EventBusAddon
import app.base.BaseApplication
import app.bottomnavigation.BottomNavigationAddon
import app.bottomsheet.GetDataEvent
import org.greenrobot.eventbus.Subscribe
import app.lifecycle.NoticeType
import app.logging.NciLog
import resources.R
import app.resources.ResourceIdsPrimary
import app.state.view.StateViewAddon
import app.state.view.StateViewConfig
import app.systemnotice.Destination2
import app.systemnotice.SystemNoticeEvent
import app.systemnotice.NoticeUiState
import app.systemnotice.SystemNoticeViewModel
import app.ui.SnackBarUtil
import app.ui.binding.ChargingPanelBinding
import analytics3.AnalyticsScreen
import api.text.ActivityTransitions
import com.squareup.picasso.Picasso
import com.squareup.picasso.Callback
import network.NetworkUtils
import org.greenrobot.eventbus.ThreadMode
import org.valmedex.service.core.cross.model.oauth.UserId
import org.valmedex.service.core.view.BaseActivity2
import org.valmedex.service.core.view.ScreenContract
import org.valmedex.service.henson.Henson
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.RemoteConfigManager
import org.valmedex.service.nci.garritix.model.MaintenanceMode
import org.valmedex.service.nci.garritix.model.MaintenanceNotice
import org.valmedex.service.nci.garritix.model.MinimumOSNotice

class DowntimeActivity : BaseActivity2(), ScreenContract {

    // ── ViewModel ────────────────────────────────────────────────────────────
    private val viewModel: SystemNoticeViewModel by viewModels()

    // ── Views ────────────────────────────────────────────────────────────────
    private lateinit var btnRefresh: AppCompatImageButton
    /**
     * These lateinit views are assigned in bindViews, and reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var tvRefreshStatus: AppCompatTextView
    private lateinit var btnHelpAndSupport: AppCompatButton
    private lateinit var btnNissaStore: AppCompatButton

    /**
     * Created in bindViews and read by onRetryClicked and the checkNavigate observer, so neither
     * may run before bindViews.
     */
    private lateinit var stateViewAddon: StateViewAddon
    /**
     * Assigned in getContentLayout, which has to run before the bind methods and
     * updateNoticeVisibility touch the binding.
     */
    private lateinit var downTimeBinding: ChargingPanelBinding

    // ─────────────────────────────────────────────────────────────────────────
    //  Intent extras
    // ─────────────────────────────────────────────────────────────────────────

    override fun getContentLayout(): View {
        downTimeBinding = ChargingPanelBinding.inflate(layoutInflater)
        return downTimeBinding.getRoot()

    }

    /**
     * The notice name extra, when present, sets currentNotice first, and currentNotice then picks
     * which parcelable extra to read. If the name extra is absent, whatever currentNotice the view
     * model already holds decides the branch.
     */
    private fun readIntentExtras() {
        if (intent.hasExtra("EXTRA_KEY_SYSTEM_NOTICE_TYPE")) {
            val extraNotice = intent.getStringExtra("EXTRA_KEY_SYSTEM_NOTICE_TYPE")
            viewModel.setCurrentNoticeFromName(extraNotice)
        }
        when (viewModel.currentNotice) {
            NoticeType.MAINTENANCE_MODE -> {
                // From Android 13 (TIRAMISU) the typed getParcelableExtra overload is used; older
                // releases fall back to the deprecated untyped one, whose result type is inferred
                // from the declared variable.
                val mode: MaintenanceMode?
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    mode = intent.getParcelableExtra(
                        "MAINTENANCE_MODE",
                        MaintenanceMode::class.java
                    )
                } else {
                    @Suppress("DEPRECATION")
                    mode = intent.getParcelableExtra("MAINTENANCE_MODE")
                }
                NciLog.warnDefault(
                    "Downtime Activity Maintenance Mode: $mode"
                )
                // A missing extra leaves mode null, and bindMaintenanceMode then fills no text at
                // all.
                viewModel.maintenanceMode = mode
            }

            NoticeType.MAINTENANCE_NOTICE -> {
                val notice: MaintenanceNotice?
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // This branch reads the same "MAINTENANCE_MODE" key as the maintenance-mode
                    // branch, but typed as MaintenanceNotice.
                    notice = intent.getParcelableExtra(
                        "MAINTENANCE_MODE",
                        MaintenanceNotice::class.java
                    )
                } else {
                    @Suppress("DEPRECATION")
                    notice = intent.getParcelableExtra("MAINTENANCE_MODE")
                }
                NciLog.warnDefault(
                    "Downtime Activity Notice:  " + notice
                )
                viewModel.maintenanceNotice = notice
            }

            NoticeType.MINIMUM_OS_NOTICE -> {
                val notice: MinimumOSNotice?
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // The minimum-OS notice has its own key, NOTICE_EXTRA_KEY, and unlike the
                    // other two branches it is not logged.
                    notice = intent.getParcelableExtra(
                        "NOTICE_EXTRA_KEY",
                        MinimumOSNotice::class.java
                    )
                } else {
                    @Suppress("DEPRECATION")
                    notice = intent.getParcelableExtra("NOTICE_EXTRA_KEY")
                }
                // minimumOsMessage later reads both version fields from this value, so a null
                // notice yields an empty message.
                viewModel.minimumOSNotice = notice
            }

            else -> {}
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    //  Lifecycle
    // ─────────────────────────────────────────────────────────────────────────

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // bindViews has to come before setupClickListeners, which dereferences the lateinit
        // buttons.
        bindViews()
        setupClickListeners()

        // Extras are read before emitUiState, so the emitted state and the bind methods see the
        // notice parsed from this intent.
        readIntentExtras()
        initializeObservers()
        viewModel.emitUiState()
    }

    override fun getScreenName(): AnalyticsScreen {
        return AnalyticsScreen.APP_DOWNTIME
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from help or the store hides the refresh controls
        // again for a maintenance notice; for other notices it changes nothing.
        updateNoticeVisibility()
    }

    private fun updateNoticeVisibility() {
        if (viewModel.currentNotice == NoticeType.MAINTENANCE_NOTICE) {
            btnRefresh.setVisibility(View.GONE)
            tvRefreshStatus.setVisibility(View.GONE)
            // bindMaintenanceNotice shows the app bar, and this call additionally shows the bottom
            // navigation root.
            downTimeBinding.bottomNav.getRoot().setVisibility(View.VISIBLE)
        }
    }

    //_________________BINDING________________//

    private fun bindViews() {
        btnRefresh = findViewById(R.id.btnRefresh)
        tvRefreshStatus = findViewById(R.id.tvRefreshStatus)
        btnHelpAndSupport = findViewById(R.id.btnHelpAndSupport)
        btnNissaStore = findViewById(R.id.btnStore)

        // The add-on is added here rather than in initializeAddons, and setupStateViews then
        // registers configs 101 to 103 on it and applies 102.
        stateViewAddon = StateViewAddon()
        addAddOn(stateViewAddon)
        setupStateViews()
    }

    override fun initializeAddons() {
        // super runs first, so the base class's add-ons stay in place and the EventBus and
        // bottom-navigation add-ons are added after them.
        super.initializeAddons()
        addAddOn(EventBusAddon())
        addAddOn(BottomNavigationAddon(this, 13121974))
    }

    //_________________Click Listeners________________//

    override fun isHomeAsUpVisible(): Boolean {
        // The up arrow shows only when remote config returns true.
        return RemoteConfigManager.shouldShowRetainedNotice()
    }

    /**
     * Each listener forwards to a private companion function with this activity; the clicked view
     * is passed along but not used.
     */
    private fun setupClickListeners() {
        btnRefresh.setOnClickListener(View.OnClickListener { view: View? ->
            onRetryClicked(
                this,
                view
            )
        })
        btnHelpAndSupport.setOnClickListener(View.OnClickListener { view: View? ->
            onHelpClicked(
                this,
                view
            )
        })
        btnNissaStore.setOnClickListener(View.OnClickListener { view: View? ->
            onNissaStoreClicked(
                this,
                view
            )
        })
    }

    /**
     * Delivered on the main thread. Events whose tag is not EVENT_GET_USER_ID, and any event that
     * arrives while the activity is finishing, are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventUserId(userIdEvent: GetDataEvent) {
        if (userIdEvent.matchesTag("EVENT_GET_USER_ID")) {
            if (!isFinishing()) {
                if (userIdEvent.isSuccess) {
                    // On success, data is cast to UserId and unwrapped with !!, so a null payload
                    // throws NullPointerException. The same id goes to the view model, the
                    // application bridge and the application label.
                    viewModel.initUser((userIdEvent.data as UserId?)!!.userId)
                    BaseApplication.getInstance().bridge
                        .setUserId((userIdEvent.data as UserId?)!!.userId)
                    BaseApplication.getInstance()
                        .setLabel((userIdEvent.data as UserId?)!!.userId)
                } else {
                    // A failed lookup logs the user out through the application.
                    logOut()
                }
            }
        }
    }

    private fun initializeObservers() {
        // Flags are checked in priority order, and if none is set nothing is bound. For example, a
        // state with both showMaintenanceNotice and showMinimumOSNotice true binds only the
        // maintenance notice.
        viewModel.uiState.observe(this, Observer { uiState: NoticeUiState ->
            if (uiState.showMaintenanceMode) onMaintenanceMode(this)
            else if (uiState.showMaintenanceNotice) onMaintenanceNotice(this)
            else if (uiState.showMinimumOSNotice) onMinimumOsNotice(this)
        })
        // Only Navigate and ShowSnackbar events act, and any other destination is ignored. Login
        // logs out, while Dashboard opens the login screen.
        viewModel.navigationEvent.observe(this, Observer { event: SystemNoticeEvent? ->
            if (event is SystemNoticeEvent.Navigate) {
                when (event.destination) {
                    Destination2.Login -> onLogin(this)
                    Destination2.Dashboard -> onDashboard(this)
                    Destination2.HelpAndSupport -> onHelpAndSupport(this)
                    Destination2.Store -> onStore(this)
                    Destination2.TC -> onTermsAndConditions(this, event.dynamicTermsContent)
                    // Stays in this activity and rebinds it as the minimum-OS notice instead of
                    // starting another screen.
                    Destination2.MINIMUM_OS -> displayMinimumOsNeededPage(event.minimumOSNotice)
                    else -> {}
                }
            } else if (event is SystemNoticeEvent.ShowSnackbar) {
                // Only isSuccess varies between events; the message resource is the same for every
                // ShowSnackbar.
                SnackBarUtil.getInstance().showLongRes(
                    event.isSuccess, R.string.resSnackBarMessage
                )
            }
        })
        // Each posted id is applied to the refresh button; the ids registered in setupStateViews
        // are 101, 102 and 103.
        viewModel.checkNavigate.observe(this, Observer { stateId: Int ->
            val stateViewAddon = getStateViewAddon(
                this
            )
            val application = NCIApplication.getInstance2()

            stateViewAddon.applyState(application, stateId)
        })
    }

    private fun logOut() {
        val mNCIApp = NCIApplication.getInstance2()
        // When getInstance2 returns null, no logout happens.
        mNCIApp?.logout(true)
    }


    //_________________State Machine________________//

    private fun setupStateViews() {
        // All three states target btnRefresh. Applying 102 right after registration makes the
        // screen open in that look.
        stateViewAddon.registerConfig(102, buildStateConfig(btnRefresh, 102))
        stateViewAddon.registerConfig(103, buildStateConfig(btnRefresh, 103))
        stateViewAddon.registerConfig(101, buildStateConfig(btnRefresh, 101))
        stateViewAddon.applyState(NCIApplication.getInstance2(), 102)

    }

    /**
     * Any state other than 101, 102 or 103 throws IllegalArgumentException, so a new state needs a
     * branch here before it is registered.
     */
    private fun buildStateConfig(target: View, state: Int): StateViewConfig {
        // 101 and 102 share one look; 103 is the refreshing state
        return when (state) {
            101, 102 -> StateViewConfig.Builder()
                    .setView(target)
                    .setLeftOffset(ResourceIdsPrimary.resLowerZ3)
                    .build()
            // Besides hiding, disabling and activating the button, 103 sets left, right and bottom
            // offsets, whereas 101 and 102 set only a left offset.
            103 -> StateViewConfig.Builder()
                    .setView(target)
                    .setLeftOffset(ResourceIdsPrimary.resLowerS)
                    .setHidden()
                    .setDisabled()
                    .setActivated()
                    .setRightOffset(ResourceIdsPrimary.resLowerS)
                    .setBottomOffset(R.string.resBottomOffset)
                    .build()
            else -> throw IllegalArgumentException("Missing implementation for state : $state")
        }
    }

    //_________________Screen Navigation________________//

    private fun openServiceUpdate(dynamicContent: String?) {
        // Henson builds the intent from the application instance. The terms content travels as an
        // extra, and finish removes this screen so back does not return to it.
        val serviceUpdateIntent = Henson.with(NCIApplication.getInstance2())
            .serviceUpdateIntent()
            .build()
        serviceUpdateIntent.putExtra("KEY_SERVICE_UPDATE_CONTENT", dynamicContent)
        startActivity(serviceUpdateIntent)
        finish()
    }

    private fun openLogin() {
        val loginIntent = Henson.with(NCIApplication.getInstance2())
            .gotoLoginActivity()
            .build()
        startActivity(loginIntent)
        // Like openServiceUpdate this finishes the screen, whereas openHelpAndSupport and
        // openStore keep it on the back stack.
        finish()
    }

    private fun openHelpAndSupport() {
        val helpAndSupportIntent = Henson.with(NCIApplication.getInstance2())
            .gotoHelpAndSupportActivity()
            .build()
        startActivity(helpAndSupportIntent)
    }

    /**
     * The app's version is below the minimum: this screen switches to the minimum-OS notice.
     */
    private fun displayMinimumOsNeededPage(notice: MinimumOSNotice?) {
        // The type and data are set before emitUiState, so the observer's minimum-OS branch reads
        // the new notice.
        viewModel.setCurrentNoticeFromName(NoticeType.MINIMUM_OS_NOTICE.name)
        viewModel.minimumOSNotice = notice
        viewModel.emitUiState()
    }

    private fun openStore() {
        val storeIntent = Henson.with(NCIApplication.getInstance2())
            .navigateToStoreEuropeView()
            .build()
        // SINGLE_TOP reuses a store activity already at the top of the stack instead of stacking
        // another. The transition uses the enter animation with no exit animation (0).
        storeIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(storeIntent)
        ActivityTransitions.overrideTransition(this, R.anim.enterAnim, 0)
    }

    /**
     * Static helpers take the activity explicitly and reach its private members; the observers and
     * click listeners call through them.
     */
    companion object {
        fun onMaintenanceMode(activity: DowntimeActivity) {
            activity.bindMaintenanceMode()
        }

        fun onMaintenanceNotice(activity: DowntimeActivity) {
            activity.bindMaintenanceNotice()
        }

        fun onMinimumOsNotice(activity: DowntimeActivity) {
            activity.bindMinimumOsNotice()
        }

        fun getStateViewAddon(activity: DowntimeActivity): StateViewAddon {
            return activity.stateViewAddon
        }

        fun onTermsAndConditions(activity: DowntimeActivity, dynamicContent: String?) {
            activity.openServiceUpdate(dynamicContent)
        }

        fun onHelpAndSupport(activity: DowntimeActivity) {
            activity.openHelpAndSupport()
        }

        fun onStore(activity: DowntimeActivity) {
            activity.openStore()
        }

        fun onLogin(activity: DowntimeActivity) {
            activity.logOut()
        }

        fun onDashboard(activity: DowntimeActivity) {
            activity.openLogin()
        }

        private fun onRetryClicked(activity: DowntimeActivity, view: View?) {
            // For example, a tap with network gives state 103 until the view model posts a new id
            // through checkNavigate. A tap while offline gives 103 and then 102 within the same
            // call.
            activity.stateViewAddon.applyState(NCIApplication.getInstance2(), 103)
            if (NetworkUtils.isNetworkAvailable(activity)) {
                activity.viewModel.checkAfterDelay()
            } else {
                activity.stateViewAddon.applyState(NCIApplication.getInstance2(), 102)
            }
        }

        private fun onHelpClicked(activity: DowntimeActivity, view: View?) {
            // The analytics tap is logged only on the minimum-OS notice, while help opens for
            // every notice.
            if (activity.viewModel.currentNotice == NoticeType.MINIMUM_OS_NOTICE) {
                activity.viewModel.logHelpTap(AnalyticsScreen.MINIMUM_OS_SUPPORT_INFO_SCREEN)
            }
            activity.openHelpAndSupport()
        }

        private fun onNissaStoreClicked(activity: DowntimeActivity, view: View?) {
            activity.openStore()
        }
    }


    /**
     * Does nothing when no maintenance mode was parsed. thirdText is made visible only when
     * endTime is non-empty; otherwise its visibility is left as the layout set it.
     */
    private fun bindMaintenanceMode() {
        val mode = viewModel.maintenanceMode
        if (mode != null) {
            downTimeBinding.firstText.setText(mode.title)
            downTimeBinding.secondText.setText(mode.description)
            if (!mode.endTime.isNullOrEmpty()) {
                downTimeBinding.thirdText.setVisibility(View.VISIBLE)
                downTimeBinding.thirdText.setText(
                    NCIApplication.getFormattedString(
                        R.string.resMaintenanceDescription,
                        mode.getFormattedDescription()
                    )
                )
            }
            // The help button shows only when remote config reports deep-link support.
            if (RemoteConfigManager.isSupportDeepLink()) {
                btnHelpAndSupport.setVisibility(View.VISIBLE)
            } else {
                btnHelpAndSupport.setVisibility(View.GONE)
            }
        }
    }

    /**
     * The refresh controls are hidden and the extra layout and app bar shown even when no notice
     * was parsed; text and image are filled only for a non-null notice.
     */
    private fun bindMaintenanceNotice() {
        btnRefresh.setVisibility(View.GONE)
        tvRefreshStatus.setVisibility(View.GONE)
        downTimeBinding.extraLayout.setVisibility(View.VISIBLE)
        downTimeBinding.appBar.getRoot().setVisibility(View.VISIBLE)
        val notice = viewModel.maintenanceNotice
        if (notice != null) {
            downTimeBinding.firstText.setText(notice.title)
            downTimeBinding.secondText.setText(notice.getFormattedDescription())
            downTimeBinding.thirdText.setVisibility(View.GONE)
            downTimeBinding.fourthText.setVisibility(View.GONE)
            val loadImage = notice.imageUrl
            // A null or empty imageUrl leaves the image view as the layout set it.
            if (loadImage != null && loadImage.length != 0) {
                val imageUrl = notice.imageUrl
                if (imageUrl != null) {
                    // Picasso loads asynchronously. Both a failure reported through onError and an
                    // exception thrown while building the request fall back to ic_city.
                    try {
                        Picasso.get()
                            .load(imageUrl)
                            .error(R.drawable.ic_city)
                            .into(
                                downTimeBinding.image,
                                object : Callback {
                                    override fun onSuccess() {
                                        NciLog.warnDefault("Notice Image Load successful")
                                    }

                                    override fun onError(e: Exception) {
                                        downTimeBinding.image.setImageResource(R.drawable.ic_city)
                                    }
                                })
                    } catch (e: Exception) {
                        downTimeBinding.image.setImageResource(R.drawable.ic_city)
                    }
                }
            }
        }
    }

    private fun bindMinimumOsNotice() {
        // Reports the minimum-OS support screen to the view model each time this notice is bound,
        // including rebinds from displayMinimumOsNeededPage.
        viewModel.openHelpScreen(AnalyticsScreen.MINIMUM_OS_SUPPORT_INFO_SCREEN)
        downTimeBinding.firstText.setText(
            NCIApplication.getStringResource(R.string.resMinimumOsTitle)
        )
        downTimeBinding.secondText.setText(this.minimumOsMessage)
        btnHelpAndSupport.setVisibility(View.VISIBLE)
    }

    /**
     * Needs both required versions, and if either is null the message is empty. The iOS version is
     * passed as the first format argument and the Android version as the second.
     */
    private val minimumOsMessage: String
        get() {
            if (viewModel.minimumOSNotice?.requiredAndroidOsVersion != null &&
                viewModel.minimumOSNotice?.requiredIOSVersion != null
            ) {
                return NCIApplication.getFormattedString(
                    R.string.resMinimumOsMessage,
                    viewModel.minimumOSNotice?.requiredIOSVersion,
                    viewModel.minimumOSNotice?.requiredAndroidOsVersion
                )
            }

            return ""
        }
}
