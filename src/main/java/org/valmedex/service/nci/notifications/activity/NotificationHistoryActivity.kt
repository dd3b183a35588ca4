/*
 * Builds a tabbed notification history screen from NotificationHistoryPagerAdapter, with a vehicle
 * tab always first, a messages tab when the current vehicle has the message feature, and an
 * app-history tab when FeatureFlags enables it. onCreate adds the pages, lets TabLayoutMediator
 * title them, and registers a page-change callback that sends tab switches to the view models. The
 * three view models are fetched after the pager is set up, registered on the default EventBus, and
 * unregistered in onDestroy. updateReadStatus marks the current vehicle's app notifications as
 * read and broadcasts the cleared unread flag.
 */
package org.valmedex.service.nci.notifications.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import analytics3.AnalyticsScreen
import notifications.ui.NotificationHistoryHostFragment
import app.base.BaseApplication
import app.bottomnavigation.BottomNavigationAddon
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.ui.binding.TabPagerBinding
import org.greenrobot.eventbus.EventBus
import app.addvehicle.FeatureFlags
import historyadapter.NotificationHistoryPagerAdapter
import app.notification.history.AppHistoryActivityModel
import app.notification.history.NissanConnectMessageActivityModel
import app.notification.history.NotificationHistoryActivityModel
import app.logging.NciLog
import notifications.ui.NotificationListFragment
import notification.event.NotificationUnreadFlagEventApp
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.view.BaseToolBarActivity
import resources.R
import app.util.DateTimeUtils
import app.notification.history2.VehicleFragment

class NotificationHistoryActivity : BaseToolBarActivity() {

    private lateinit var notificationScreenBinding: TabPagerBinding

    private var pagerAdapter: NotificationHistoryPagerAdapter? = null
    private var historyViewModel: NotificationHistoryActivityModel? = null

    /**
     * Readable from outside but written only here; it stays null until onCreate assigns it after
     * the pager setup.
     */
    var notificationViewModel: AppHistoryActivityModel? = null
        private set

    var alertViewModel: NissanConnectMessageActivityModel? = null
        private set

    /**
     * Set when the messages tab is added, which decides what index 1 shows; the page callbacks
     * read it to tell the messages tab from app history.
     */
    var isMessageFeatureEnabled = false
        private set

    override fun getContentLayout(): View {
        notificationScreenBinding = TabPagerBinding.inflate(layoutInflater)
        return notificationScreenBinding.root
    }

    override fun getScreenName(): AnalyticsScreen {
        return AnalyticsScreen.NOTIFICATION_HISTORY_VEHICLE
    }

    override fun initializeAddons() {
        super.initializeAddons()
        addAddOn(BottomNavigationAddon(this, 13121974))
    }

    override fun isAllowStickyWarning() = false

    override fun isHomeAsUpVisible() = false

    override fun isRefreshEnabled() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(contentLayout)

        val adapter = NotificationHistoryPagerAdapter(this)
        pagerAdapter = adapter
        // The vehicle tab is always index 0, so later indexes depend on which optional tabs
        // follow. With both optional tabs on, the order is vehicle 0, messages 1, app 2. With the
        // message feature off and app history on, it is vehicle 0, app 1.
        adapter.addFragment(VehicleFragment(), getString(R.string.notification_tab_vehicle))

        // Tracks whether any tab besides the vehicle tab was added
        var hasExtraTabs = false
        val vehicle = NCIApplication.getInstance().currentVehicle
        if (vehicle != null && vehicle.hasFeatureNissanConnectMessage()) {
            isMessageFeatureEnabled = true
            pagerAdapter?.addFragment(NotificationListFragment(), getString(R.string.notification_tab_messages))
            hasExtraTabs = true
        }

        if (FeatureFlags.isAppHistoryEnabled()) {
            pagerAdapter?.addFragment(NotificationHistoryHostFragment(), getString(R.string.notification_tab_app))
            hasExtraTabs = true
        }

        // With only the vehicle tab there is nothing to switch to, so the app bar holding the tabs
        // is hidden.
        if (!hasExtraTabs) {
            notificationScreenBinding.appBar.visibility = View.GONE
        }

        notificationScreenBinding.pager.adapter = pagerAdapter
        // Swiping is disabled, so pages change only through the tab strip or through code such as
        // onNewIntent.
        notificationScreenBinding.pager.isUserInputEnabled = false
        notificationScreenBinding.pager.offscreenPageLimit = ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT

        // The mediator calls setTabTitle for each position, so titles follow the order in which
        // pages were added.
        TabLayoutMediator(notificationScreenBinding.tabs, notificationScreenBinding.pager) { tab, position ->
            setTabTitle(this, tab, position)
        }.attach()

        notificationScreenBinding.toolbarBinding.toolbar.setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.notification_toolbar_background
            )
        )
        notificationScreenBinding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // Without the message feature, index 1 can only be app history, so this marks
                // items read and asks for more on every scroll event at that position.
                if (position == 1 && !isMessageFeatureEnabled) {
                    updateReadStatus()
                    notificationViewModel?.triggerLoadMore()
                }
            }

            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {
                        NciLog.warn("BottomNavigationAddon", "onPageSelected: $position")
                    }
                    1 -> {
                        // At index 1 the messages tab refreshes alerts; otherwise index 1 is app
                        // history and is handled like index 2.
                        if(isMessageFeatureEnabled) {
                            alertViewModel?.requestRefresh()
                        } else {
                            updateReadStatus()
                            notificationViewModel?.triggerLoadMore()
                        }
                        NciLog.warn("BottomNavigationAddon", "onPageSelected: $position")
                    }
                    // Index 2 exists only when both optional tabs are present, and it is then
                    // always app history.
                    2 -> {
                        updateReadStatus()
                        notificationViewModel?.triggerLoadMore()
                    }
                }
            }
        })

        // All three models are scoped to this activity, so repeated lookups return the same
        // instances, and those instances survive configuration changes.
        historyViewModel =
            ViewModelProvider(this)[NotificationHistoryActivityModel::class.java]

        notificationViewModel =
            ViewModelProvider(this)[AppHistoryActivityModel::class.java]

        alertViewModel = ViewModelProvider(this)[NissanConnectMessageActivityModel::class.java]

        // The isRegistered checks skip subscribers already on the bus, since EventBus rejects a
        // second registration of the same object.
        if(!EventBus.getDefault().isRegistered(historyViewModel)) {
            EventBus.getDefault().register(historyViewModel)
        }
        if(!EventBus.getDefault().isRegistered(notificationViewModel)) {
            EventBus.getDefault().register(notificationViewModel)
        }
        if(!EventBus.getDefault().isRegistered(alertViewModel)) {
            EventBus.getDefault().register(alertViewModel)
        }

        backPressed()
    }

    private fun backPressed() {
        // This callback is always enabled and takes over back handling: it pops fragments off the
        // back stack one at a time and closes the activity only when the stack is empty.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (supportFragmentManager.backStackEntryCount == 0) {
                    finish()
                } else {
                    supportFragmentManager.popBackStack()
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        EventBus.getDefault().unregister(historyViewModel)
        EventBus.getDefault().unregister(notificationViewModel)
        EventBus.getDefault().unregister(alertViewModel)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A new launch delivered to this existing instance returns to the vehicle tab.
        notificationScreenBinding.pager.currentItem = 0
    }

    private fun setTabTitle(
        activity: NotificationHistoryActivity, tab: TabLayout.Tab, position: Int
    ) {
        // The title is looked up by position in the adapter's titles; if the adapter is null the
        // tab gets no text.
        tab.text = activity.pagerAdapter?.titles?.get(position)
    }

    fun updateReadStatus() {
        // Does nothing unless a vehicle VIN is known. Otherwise it stores the current UTC time as
        // the last-read stamp for that VIN, clears the VIN's unread flag through the bridge, and
        // posts the cleared flag to subscribers.
        if (NCIApplication.hasVehicleVin()) {
            NciLog.warn("BottomNavigationAddon", "updateReadStatusForApp")
            val dateString = DateTimeUtils.formatDateUtc(DateTimeUtils.currentDate(), "yyyy-MM-dd'T'HH:mm:ss'Z'")

            BaseApplication.getInstance().getBridge().setLastReadNotificationsApp(NCIApplication.getCurrentUserContext()!!.currentVehicle!!.vin, dateString!!)
            BaseApplication.getInstance().getBridge().setHasUnreadNotificationsApp(NCIApplication.getCurrentUserContext()!!.currentVehicle!!.vin, false)
            EventBus.getDefault().post(NotificationUnreadFlagEventApp(false))
        }

    }
}
