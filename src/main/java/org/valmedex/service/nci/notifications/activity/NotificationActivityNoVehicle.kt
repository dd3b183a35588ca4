/*
 * Shows an empty-state screen with a fixed title, subtitle and image, plus a button that opens the
 * history activity. A maintenance banner's visibility follows
 * RemoteConfigManager.shouldShowRetainedNotice(). getContentLayout inflates a ToolbarFrameBinding.
 * onCreate then calls bindViews to look up and fill the views, and logs an error-view event for
 * this screen. updateMaintenanceBanner runs once from bindViews and again on each
 * BottomSheetVisibility event delivered on the main thread through the event bus. The builder
 * class at the end produces an Intent that targets this activity.
 */
package org.valmedex.service.nci.notifications.activity

import com.f2prateek.dart.henson.Bundler
import org.greenrobot.eventbus.Subscribe
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.bottomnavigation.BottomNavigationAddon
import app.bottomsheet.BottomSheetVisibility
import app.logging.NciLog
import resources.R
import app.ui.binding.ToolbarFrameBinding
import analytics.ScreenEvents
import analytics3.AnalyticsScreen
import org.greenrobot.eventbus.ThreadMode
import org.valmedex.service.core.view.generic.AppMaterialButton
import org.valmedex.service.henson.Henson
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.RemoteConfigManager
import org.valmedex.service.nci.garritix.view.BaseToolBarActivity

class NotificationActivityNoVehicle : BaseToolBarActivity() {

    /**
     * All view references are nullable and used through safe calls, so an id missing from the
     * layout skips that step instead of throwing.
     */
    private var titleView: TextView? = null
    private var subtitleView: TextView? = null
    private var iconView: AppCompatImageView? = null
    private var retryButton: AppMaterialButton? = null
    private var maintenanceBanner: View? = null
    private var maintenanceButton: AppMaterialButton? = null

    private var notificationHistoryNoVehicleBinding: ToolbarFrameBinding? = null
    private val logTag = "NotificationActivityNoVehicle"


    private fun updateMaintenanceBanner() {
        // Returns early while the banner is not bound, for example when an event arrives before
        // bindViews has run.
        val banner = maintenanceBanner ?: return

        if (RemoteConfigManager.shouldShowRetainedNotice()) {
            banner.visibility = View.VISIBLE
            // The button is looked up and its listener replaced on every visible update, so
            // repeated events still leave exactly one listener.
            maintenanceButton = findViewById(R.id.maintenanceButton)
            maintenanceButton?.text = getString(R.string.maintenanceButtonText)
            maintenanceButton?.setOnClickListener { v ->
                var messageIntent: Intent?
                messageIntent = Henson.with(NCIApplication.getInstance())
                    .gotoSystemNoticeActivity().build()
                messageIntent.putExtra("MAINTENANCE_MODE",RemoteConfigManager.getMaintenanceNotice())
                messageIntent.putExtra("EXTRA_KEY_SYSTEM_NOTICE_TYPE", "MAINTENANCE_NOTICE")
                // The intent is built from the application context but started from this activity,
                // so it opens in the current task.
                this@NotificationActivityNoVehicle.startActivity(messageIntent)
            }
        } else {
            banner.visibility = View.GONE
        }
    }

    private fun bindViews() {
        titleView = findViewById(R.id.noVehicleTitle)
        subtitleView = findViewById(R.id.noVehicleSubtitle)
        iconView = findViewById(R.id.noVehicleImage)
        retryButton = findViewById(R.id.noVehicleButton)
        maintenanceBanner = findViewById(R.id.maintenanceBanner)

        titleView?.text = getString(R.string.noVehicleTitleText)
        subtitleView?.text = getString(R.string.noVehicleSubtitleText)
        iconView?.setImageResource(R.drawable.noVehicleImage)

        // This button only opens the history activity; nothing on this screen is reloaded.
        retryButton?.setOnClickListener {
            startHistoryScreen()
        }

        updateMaintenanceBanner()


    }

    private fun startHistoryScreen() {
        val houseSkywalker = Henson.with(NCIApplication.getInstance()).gotoHistoryActivity().build()
        startActivity(houseSkywalker)
    }

    override fun getContentLayout(): View {
        notificationHistoryNoVehicleBinding = ToolbarFrameBinding.inflate(layoutInflater)
        // The binding was assigned on the line above, so the !! cannot fail here.
        return notificationHistoryNoVehicleBinding!!.root
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getRemoteConfigEvent(remoteConfigFetchCompletedEvent: BottomSheetVisibility) {
        // Logs at warn level on every event, then re-evaluates the banner against the current
        // remote config.
        NciLog.warn(logTag, "remoteConfigFetchCompletedEvent: $remoteConfigFetchCompletedEvent")
        updateMaintenanceBanner()
    }

    override fun getScreenName(): AnalyticsScreen {
         return AnalyticsScreen.NOTIFICATION_HISTORY_NO_VEHICLE
    }

    override fun initializeAddons() {
        super.initializeAddons()
        // Adds the bottom navigation add-on after the base add-ons; NotificationDetailActivity
        // passes the same number.
        addAddOn(BottomNavigationAddon(this, 13121974))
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
        bindViews()
        // screenName resolves through getScreenName, so this logs NOTIFICATION_HISTORY_NO_VEHICLE.
        ScreenEvents.instance.logErrorView(screenName)
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}

/**
 * Each builder owns a single Intent, so calling build more than once adds the bundler's extras
 * again and returns that same instance.
 */
open class `NotificationActivityNoVehicle$$IntentBuilder`(context: Context) {
    private val bundler: Bundler = Bundler.create()
    private val intent: Intent = Intent(context, NotificationActivityNoVehicle::class.java)

    open fun build(): Intent {
        intent.putExtras(bundler.get())
        return intent
    }
}
