/*
 * Shows a privacy-on notification screen for the current vehicle, with a footer title naming the
 * vehicle, a refresh button and an optional maintenance banner. initializeAddons creates the state
 * view presenter and a ViewModelAddon holding NotificationHistoryPrivacyModel, and onCreate relies
 * on both when it binds content. The refresh button starts a refresh on that model, and sync
 * events for it switch the presenter's state. onResume hands over to NotificationActivity when the
 * vehicle has neither privacy setting on.
 */
package org.valmedex.service.nci.notifications.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import analytics3.AnalyticsScreen
import app.bottomnavigation.BottomNavigationAddon
import app.ui.binding.SectionedFrameBinding
import org.greenrobot.eventbus.Subscribe
import app.notification.history.NotificationHistoryPrivacyModel
import app.notification.history.Refreshable
import app.notification.ui.NotificationDetailView
import org.greenrobot.eventbus.ThreadMode
import org.valmedex.service.henson.Henson
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.RemoteConfigManager
import org.valmedex.service.nci.garritix.model.Vehicle
import org.valmedex.service.nci.garritix.view.BaseToolBarActivity
import resources.R
import app.state.view.StateViewAddon
import app.events.SyncMessageEvent
import analytics.ScreenAnalytics
import app.util.BrandRegion
import app.viewmodel.addon.ViewModelAddon

class NotificationHistoryActivityPrivacyOn : BaseToolBarActivity(), NotificationDetailView {
    /**
     * Assigned in initializeAddons; setupContent and onSyncMessage dereference it with !!, so it
     * must be set before they run.
     */
    private var presenter: StateViewAddon? = null
    private var modelProvider: ViewModelAddon? = null

    private lateinit var notificationHistoryPrivacyOnBinding: SectionedFrameBinding

    override fun getContentLayout(): View {
        notificationHistoryPrivacyOnBinding = SectionedFrameBinding.inflate(layoutInflater)
        return notificationHistoryPrivacyOnBinding.root
    }

    override fun getScreenName(): AnalyticsScreen {
        return AnalyticsScreen.NOTIFICATION_HISTORY_PRIVACY_ON
    }

    override fun initializeAddons() {
        super.initializeAddons()
        addAddOn(StateViewAddon().also { presenter = it })
        addAddOn(
            BottomNavigationAddon(
                this,
                13121974
            )
        )
        addAddOn(
            PrivacyModelProvider(arrayOf<Class<*>>(NotificationHistoryPrivacyModel::class.java))
                .also { modelProvider = it }
        )
    }

    override fun isAllowStickyWarning(): Boolean {
        return false
    }

    override fun isHomeAsUpVisible(): Boolean {
        return false
    }

    override fun isRefreshEnabled(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupContent()
        setupRefreshListener()
        ScreenAnalytics.instance.logPrivacyView(this.getScreenName())
    }

    override fun onResume() {
        super.onResume()
        // Leave this screen when neither granular nor vehicle feature privacy is on
        if (NCIApplication.getInstance()?.currentVehicle?.isGranularPrivacyOn != true) {
            val vehicle = NCIApplication.getInstance()?.currentVehicle
            if (vehicle != null && !vehicle.isVehicleFeaturesPrivacyOn) {
                openNotificationList()
                finish()
                return
            }
        }
        bindVehicleName()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSyncMessage(syncMessageEvent: SyncMessageEvent) {
        if (TextUtils.equals(
                syncMessageEvent.syncType,
                "NotificationHistoryPrivacyModel"
            )
        ) {
            // Only sync events tagged with this model's type change the state: 2 while syncing and
            // 1 otherwise, the same value setupContent applies on creation.
            presenter!!.applyState(
                this, if (syncMessageEvent.isSyncing
                ) 2
                else 1
            )
        }
    }

    private fun setupContent() {
        bindVehicleName()
        presenter!!.applyState(
            this,
            1
        )
        setupMaintenanceBanner()
    }

    /**
     * Re-reads the remote config flag so that the banner matches its current value after a
     * dismiss.
     */
    override fun onDismiss() {
        setupMaintenanceBanner()
    }

    /**
     * The header banner shows only when remote config asks for the retained notice; otherwise the
     * header container is hidden. Tapping the banner title opens the maintenance notice detail.
     */
    private fun setupMaintenanceBanner() {
        val isMaintenanceMessageEnabled = RemoteConfigManager.shouldShowRetainedNotice()
        if (isMaintenanceMessageEnabled) {
            notificationHistoryPrivacyOnBinding.headerSection.container.setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    R.color.maintenance_banner_background
                )
            )
            notificationHistoryPrivacyOnBinding.headerSection.container.setVisibility(View.VISIBLE)
            notificationHistoryPrivacyOnBinding.headerSection.title.setText(getString(R.string.maintenance_notice_banner))
            notificationHistoryPrivacyOnBinding.headerSection.title.setOnClickListener(View.OnClickListener { view ->
                openMaintenanceNotice(
                    this@NotificationHistoryActivityPrivacyOn,
                    view
                )
            })
        } else {
            notificationHistoryPrivacyOnBinding.headerSection.container.setVisibility(View.GONE)
        }
    }

    private fun setupRefreshListener() {
        notificationHistoryPrivacyOnBinding.footerSection.firstButton.setOnClickListener(View.OnClickListener { view ->
            refreshPrivacyModel(
                this@NotificationHistoryActivityPrivacyOn,
                view
            )
        })
    }

    private fun getPrivacyModel(): Refreshable {
        // Casts the model found by class to Refreshable, the type refreshPrivacyModel needs in
        // order to start a refresh.
        return modelProvider?.getModel(NotificationHistoryPrivacyModel::class.java) as Refreshable
    }

    private fun bindVehicleName() {
        var vehicleNickName: String? = NCIApplication.getInstance().currentVehicle?.vehicleNickName
        val modelName: String? = NCIApplication.getInstance().currentVehicle?.modelName
        // Falls back to the model name when the nickname is null, empty or a single dash. For
        // example, nickname "-" with model name "Z" shows "Z".
        if (vehicleNickName == null
            || vehicleNickName == "-"
            || TextUtils.isEmpty(vehicleNickName)
        ) {
            vehicleNickName = modelName
        }
        val vehicle = NCIApplication.getInstance().currentVehicle
        // The footer title is written only when a vehicle exists; it formats the chosen string
        // resource with the resolved name.
        if (vehicle != null) {
            notificationHistoryPrivacyOnBinding.footerSection.titleText.setText(
                NCIApplication.getFormattedString(
                    getPrivacyTitleResId(vehicle),
                    vehicleNickName
                )
            )
        }
    }

    /**
     * Supplies no factory for any model type; the classes passed in are the models that
     * getPrivacyModel later looks up by class.
     */
    class PrivacyModelProvider internal constructor(classes: Array<Class<*>>) : ViewModelAddon(*classes) {
        override fun getFactory(modelType: Class<*>): ViewModelProvider.Factory? {
            return null
        }
    }

    private fun openNotificationList() {
        val intent = Intent(this, NotificationActivity::class.java)
        // Starts the list with FLAG_ACTIVITY_MULTIPLE_TASK as its only flag, then closes this
        // screen.
        intent.flags = Intent.FLAG_ACTIVITY_MULTIPLE_TASK
        startActivity(intent)
        finish()
    }

    private fun openMaintenanceNotice(activity: NotificationHistoryActivityPrivacyOn, view: View) {
        // Builds the detail intent through Henson and tags it as a maintenance notice, attaching
        // the value from RemoteConfigManager.getMaintenanceNotice().
        val notificationDetailIntent =
            Henson.with(activity).gotoNotificationDetailActivity().build()
        notificationDetailIntent.putExtra(
            "MAINTENANCE_MODE",
            RemoteConfigManager.getMaintenanceNotice()
        )
        notificationDetailIntent.putExtra(
            "EXTRA_KEY_SYSTEM_NOTICE_TYPE",
            "MAINTENANCE_NOTICE"
        )
        activity.startActivity(notificationDetailIntent)
    }

    private fun refreshPrivacyModel(activity: NotificationHistoryActivityPrivacyOn, view: View) {
        activity.getPrivacyModel()
            .startRefresh()
    }

    /**
     * Vehicles flagged isCCS2XFKVehicle get the CCS2 title, using the India variant when
     * BrandRegion.isIndia is true; every other vehicle gets the default privacy title.
     */
    fun getPrivacyTitleResId(currentVehicle: Vehicle): Int {
        return if (currentVehicle.isCCS2XFKVehicle) {
            if (BrandRegion.isIndia()) R.string.privacy_on_title_ccs2_india
            else R.string.privacy_on_title_ccs2
        } else R.string.privacy_on_title
    }
}
