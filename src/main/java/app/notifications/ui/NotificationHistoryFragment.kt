/*
 * Shows the notification history list and drives it from the activity-scoped
 * AppHistoryActivityModel. onCreateView binds the views, gives the model this fragment as its
 * view, registers the model on the default EventBus and starts a refresh. The model then calls
 * back through the NotificationListView methods, which switch between the list, the empty state
 * and the loading view. The adapter and the endless scroll listener are created only when the
 * model's load-more signal first fires, so methods that dereference the adapter assume that signal
 * has already arrived. Paging goes from the scroll listener to loadMoreNotifications2 and back to
 * the adapter's loading row.
 */
package app.notifications.ui

import analytics.AppScreenEvents
import analytics3.AnalyticsScreen
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.BaseApplication
import org.greenrobot.eventbus.EventBus
import app.logging.NciLog
import app.notification.history.AppHistoryActivityModel
import app.notification.list.NotificationAdapter
import app.notification2.NotificationClickListener
import app.notification2.NotificationListView
import refresh.RefreshAddon
import refresh.RefreshListener
import resources.R
import com.google.android.material.textview.MaterialTextView
import org.valmedex.service.core.view.generic.AppMaterialButton
import org.valmedex.service.henson.Henson
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.RemoteConfigManager
import org.valmedex.service.nci.garritix.model.Vehicle
import org.valmedex.service.nci.notification.model.AppNotification
import org.valmedex.service.nci.notifications.activity.NotificationActivity
import ui.scroll.EndlessScrollListener

/**
 * Fragment that loads and displays the app notification history list.
 */
class NotificationHistoryFragment : Fragment(), NotificationClickListener, NotificationListView, RefreshListener {
    private var refreshAddon: RefreshAddon? = null
    private var swipeRefresh: SwipeRefreshLayout? = null
    private var notifications: List<AppNotification>? = null
    private var maintenanceBanner: View? = null
    private var maintenanceButton: AppMaterialButton? = null
    /**
     * Guards the one-time creation of the adapter and scroll listener in the load-more observer;
     * nothing in this class sets it back to false.
     */
    private var loaded = false
    private var emptyStateLayout: ConstraintLayout? = null
    private var viewModel: AppHistoryActivityModel? = null
    private var recyclerView: RecyclerView? = null
    private var layoutManager: LinearLayoutManager? = null
    private var contentLayout: ConstraintLayout? = null
    private var adapter: NotificationAdapter? = null
    private var eventBus: EventBus = EventBus()
    private var scrollListener: EndlessScrollListener? = null
    private var loadingView: View? = null
    /**
     * Set in onStart and never cleared here; once it is true, startRefresh hides the full-screen
     * loading view.
     */
    private var started = false
    /**
     * Locale language captured in onStart and compared in onConfigurationChanged to decide whether
     * the titles are reloaded.
     */
    private var language: String? = null
    private var titleView: MaterialTextView? = null

    /**
     * Adds at most one listener at a time. showLoading removes it and nulls the field, so a later
     * call can add a new one. The layout manager is captured at construction, so it must already
     * be set; onCreateView sets it before the observer can fire.
     */
    private fun createScrollListener() {
        if (scrollListener == null) {
            scrollListener = object : EndlessScrollListener(layoutManager, 10) {
                override fun onLoadMore(i: Int, i2: Int, view: RecyclerView) {
                    NciLog.warnLegacy(
                        "AppNotificationHistoryFragmentDefault",
                        "Bottom of recycler view reached, load more notifications..."
                    )
                    loadMoreNotifications2()
                }
            }
            recyclerView!!.addOnScrollListener(scrollListener!!)
        }
    }

    /**
     * Called from onCreateView and showEmpty. The banner is shown only when its view exists and
     * remote config asks for the retained notice; in every other case it is hidden, so each call
     * reflects the current flag.
     */
    private fun updateMaintenanceBanner() {
        val banner = maintenanceBanner

        if (banner != null && RemoteConfigManager.shouldShowRetainedNotice()) {
            banner.visibility = View.VISIBLE
            maintenanceButton?.text = getString(R.string.maintenanceButtonLabel)
            maintenanceButton?.setOnClickListener { v: View -> openMaintenanceNotice(this, v) }
        } else {
            banner?.visibility = View.GONE
        }
    }

    private fun observeNotifications() {
        val activity = BaseApplication.getCurrentAddonActivity()
            ?: return
        // The observer is bound to this fragment's view lifecycle. If there is no current addon
        // activity, nothing is observed and the adapter stays null.
        viewModel
            ?.getLoadMoreSignal()
            ?.observe(
                viewLifecycleOwner,
                Observer { _: Boolean? ->
                    if (!isLoaded()) {
                        // The adapter starts with an empty list, and rows arrive later through
                        // showNotifications.
                        adapter = NotificationAdapter(ArrayList(0), this)
                        recyclerView?.adapter = adapter
                        this.createScrollListener()
                        setLoaded(true)
                    }
                })
    }

    /**
     * Reached from onResume when the current vehicle has privacy on. It launches
     * NotificationActivity with FLAG_ACTIVITY_MULTIPLE_TASK and finishes the hosting activity, so
     * this screen is left entirely.
     */
    private fun openNotificationActivity() {
        val intent: Intent =
            Intent(getActivity(), NotificationActivity::class.java)
        intent.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
        startActivity(intent)
        requireActivity().finish()
    }

    /**
     * Invoked from the scroll listener's onLoadMore. The !! calls assume the view model was set in
     * onCreateView.
     */
    private fun loadMoreNotifications2() {
        NciLog.warnSecondary("AppNotificationHistoryFragmentDefault", "App loadMoreNotifications() called")
        // When more pages remain, the loader is hidden first if the view model is still
        // refreshing; then the adapter's loading row is shown and the next page is requested.
        if (viewModel!!.hasMoreNotificationsToLoad2()) {
            if (viewModel!!.isRefreshing()) {
                setRefreshing(false)
            }
            adapter!!.setLoading(true)
            viewModel!!.loadNextNotifications(true)
        } else {
            viewModel?.fetchNotifications(1, 20)
        }
    }

    /**
     * The title falls back to an empty string for a null notification, and url is passed to the
     * web view activity even when it is null.
     */
    private fun openNotificationUrl(title: String?, url: String?) {
        val intent =
            Henson.with(NCIApplication.getInstance2())
                .gotoWebViewActivity()
                .url(url)
                .title(title)
                .build()
        startActivity(intent)
    }

    fun isLoaded(): Boolean {
        return loaded
    }

    fun setLoaded(value: Boolean) {
        loaded = value
    }

    /**
     * Ends paging. It detaches the scroll listener, clears the field so createScrollListener could
     * add a new one, and turns off the adapter's loading row. When no listener is attached,
     * nothing happens.
     */
    override fun showLoading() {
        scrollListener?.let {
            recyclerView!!.removeOnScrollListener(it)
            scrollListener = null
            adapter!!.setLoading(false)
        }
    }

    override fun attachedToAddon(refreshAddon: RefreshAddon) {
        this.refreshAddon = refreshAddon
    }

    /**
     * Only refreshes the maintenance banner; the switch to the empty-state layout happens in
     * hideLoading.
     */
    override fun showEmpty() {
        updateMaintenanceBanner()
    }

    /**
     * A downtime item writes the session cache's app-down end time back with the flag true, then
     * opens the system notice screen in maintenance mode. Every other click, including a null
     * notification, opens the item's URL. Analytics are logged only when both the notification and
     * its categories are non-null.
     */
    override fun onNotificationClick(notification: AppNotification?) {
        if (notification != null && notification.isDownTimeEnabledItem) {
            val lastNotificationTime: Long =
                NCIApplication.getInstance2().sessionCache.appDownNoticeEndTime
            NCIApplication.getInstance2().sessionCache.setAppDowntimeNotice(lastNotificationTime, true)
            val intent =
                Henson.with(NCIApplication.getInstance2()).gotoSystemNoticeActivity().build()
            intent.putExtra("MAINTENANCE_MODE", RemoteConfigManager.getMaintenanceNotice())
            intent.putExtra(
                "EXTRA_KEY_SYSTEM_NOTICE_TYPE",
                "MAINTENANCE_NOTICE"
            )
            startActivity(intent)
        } else {
            openNotificationUrl(notification?.title ?: "", notification?.url)
            if (notification != null) {
                val labels = notification.categories
                if (labels != null) {
                    AppScreenEvents.instance.logTapNotification(labels)
                }
            }
        }
    }

    /**
     * The list must be non-null and the adapter must already exist, because both are dereferenced
     * with !!. The list is made visible over the empty state before the adapter receives the
     * items. The closing setRefreshing(false) then hides the loader and ends the refresh.
     */
    override fun showNotifications(notifications: List<AppNotification>?) {
        NciLog.warnSecondary(
            "AppNotificationHistoryFragmentDefault",
            "Appending notifications to adapter: adding " + notifications!!.size + " elements"
        )

        recyclerView!!.visibility = View.VISIBLE
        emptyStateLayout!!.visibility = View.GONE
        adapter?.replaceNotifications(notifications)
        NciLog.warnSecondary(
            "AppNotificationHistoryFragmentDefault",
            "Appending notifications to adapter: now there are " + adapter!!.getNotificationCount() + " elements"
        )
        setRefreshing(false)
    }

    /**
     * Hides both the list and the loading view and shows the empty state. setRefreshing(false)
     * then also finishes the refresh in the model and the addon, unless the adapter's loading row
     * is showing.
     */
    override fun hideLoading() {
        recyclerView!!.visibility = View.GONE
        emptyStateLayout!!.visibility = View.VISIBLE

        loadingView!!.visibility = View.GONE
        setRefreshing(false)
    }

    /**
     * Clears the model's refreshing flag and finishes the refresh on the RefreshAddon, if
     * attachedToAddon stored one. It is also reached from setRefreshing(false).
     */
    override fun showError() {
        viewModel?.setRefreshing(false)
        if (refreshAddon != null) {
            refreshAddon!!.finishRefresh(this)
        }
    }

    /**
     * After this, showError no longer reaches any addon until attachedToAddon is called again.
     */
    override fun onAddonClear() {
        if (refreshAddon != null) {
            refreshAddon!!.removeRefreshListener(this)
            refreshAddon = null
        }
    }

    /**
     * The titles are reloaded only when the language differs from the one captured in onStart;
     * TextUtils.equals treats two nulls as equal. A refresh starts on every configuration change,
     * whatever changed.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        NciLog.warnDefault(
            "AppNotificationHistoryFragmentDefault" + "stored language" + language + "  device current language " +
                java.util.Locale.getDefault().getLanguage()
        )

        if (!TextUtils.equals(language, java.util.Locale.getDefault().getLanguage())) {
            titleView!!.text = getString(R.string.historyTitle)
            requireActivity().title = getString(R.string.screenTitle)
        }
        startRefresh()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.notificationHistory, container, false)
        NciLog.warn("AppNotificationHistoryFragmentDefault", "INSIDE CREATEVIEW")
        // Scoped to the activity, so the same model outlives this fragment and any replacement
        // instance the host creates.
        viewModel =
            ViewModelProvider(requireActivity()).get(
                AppHistoryActivityModel::class.java
            )
        viewModel!!.attachView(this)

        swipeRefresh = view.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
        recyclerView = view.findViewById<RecyclerView>(R.id.notificationList)
        emptyStateLayout = view.findViewById<ConstraintLayout>(R.id.emptyState)
        loadingView = view.findViewById<View>(R.id.loadingView)
        maintenanceBanner = view.findViewById<View>(R.id.maintenanceBanner)
        maintenanceButton = view.findViewById<AppMaterialButton>(R.id.maintenanceButton)
        titleView = view.findViewById<MaterialTextView>(R.id.titleText)
        contentLayout = view.findViewById<ConstraintLayout>(R.id.contentLayout)
        maintenanceBanner?.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.maintenanceBannerBackground))
        layoutManager = LinearLayoutManager(getActivity())
        recyclerView?.layoutManager = layoutManager
        recyclerView?.setHasFixedSize(true)
        // Turning off change animations makes an item update rebind in place instead of
        // cross-fading. The cast assumes the animator is a SimpleItemAnimator.
        if (recyclerView?.itemAnimator != null) {
            (recyclerView?.itemAnimator as SimpleItemAnimator?)!!.supportsChangeAnimations =
                false
        }

        updateMaintenanceBanner()
        swipeRefresh?.setOnRefreshListener { this.refreshFromSwipe() }
        // After these two steps viewModel is registered exactly once. onStop unregisters it, and
        // onStart registers it again.
        if (EventBus.getDefault().isRegistered(requireActivity())) EventBus.getDefault()
            .unregister(viewModel)
        if (!EventBus.getDefault().isRegistered(viewModel)) EventBus.getDefault()
            .register(viewModel)
        viewModel?.clearMaintenanceNotice()

        // Must come after the recycler view and layout manager are set up, because the observer
        // builds the adapter and scroll listener on them.
        observeNotifications()

        // This first refresh runs before the adapter exists, so adapter?.setRefreshing is skipped
        // here.
        startRefresh()

        return view
    }


    override fun onResume() {
        super.onResume()
        val vin: Vehicle? = NCIApplication.getInstance2().currentVehicle2
        if (vin != null && vin.isPrivacyOn) {
            openNotificationActivity()
        }
        NciLog.warn("BottomNavigationAddon", "AppNotificationHistoryFragmentDefaultonResume")
    }

    /**
     * Restores the state that onStop tore down: the loading view is shown and the model is
     * registered on the EventBus again. It also records started and the current language for
     * startRefresh and onConfigurationChanged.
     */
    override fun onStart() {
        super.onStart()
        NciLog.warn("Notification", "onStart: " + NotificationHistoryFragment::class.java.name)
        notifications = viewModel!!.getNotifications2()

        loadingView!!.visibility = View.VISIBLE

        started = true
        language = java.util.Locale.getDefault().getLanguage()
        // Opening the history clears the session's new-app-notifications flag.
        NCIApplication.getInstance2().sessionCache.setHasNewNotificationsApp(false)
        // The isRegistered check avoids a second registration when onCreateView already registered
        // the model in the same pass; EventBus rejects duplicate subscribers.
        if (!EventBus.getDefault().isRegistered(viewModel)) EventBus.getDefault()
            .register(viewModel)
        viewModel?.subscribeToVehicle()
        viewModel?.onStop()
    }
    /**
     * Counterpart of onStart: hides the loader and unregisters the model from the EventBus.
     */
    override fun onStop() {
        loadingView!!.visibility = View.GONE

        super.onStop()
        EventBus.getDefault().unregister(viewModel)
    }

    /**
     * Requires the adapter to exist. While the adapter's loading row is shown, every loader change
     * is ignored. Hiding also calls showError, so showNotifications leads to setRefreshing(false),
     * which hides the loader and then finishes the refresh in the model and the addon.
     */
    override fun setRefreshing(show: Boolean) {
        NciLog.warnLegacy("AppNotificationHistoryFragmentDefault", "displayLoader called with show=" + show)
        if (adapter!!.isLoading()) {
            return
        }
        if (show) {
            loadingView!!.visibility = View.VISIBLE
        } else {
            loadingView!!.visibility = View.GONE
            showError()
        }
    }

    /**
     * Called from onCreateView, onConfigurationChanged and the swipe handler. Every caller logs a
     * pull-down refresh, not just swipes. Before onStart has run, the loading view is left as it
     * is.
     */
    override fun startRefresh() {
        adapter?.setRefreshing(true)

        if (started) {
            loadingView!!.visibility = View.GONE
        }
        viewModel?.startRefresh()
        AppScreenEvents.instance
            .logPullDownRefresh(AnalyticsScreen.NOTIFICATION_HISTORY_APP)
    }


    /**
     * The swipe spinner is cleared right after the refresh starts, so progress shows only through
     * the loading view and the adapter.
     */
    private fun refreshFromSwipe() {
        this.startRefresh()
        swipeRefresh?.isRefreshing = false
    }

    companion object {
        /**
         * Builds the same system notice intent as the downtime branch of onNotificationClick,
         * carrying the remote-config maintenance notice and the maintenance notice type.
         */
        private fun openMaintenanceNotice(fragment: NotificationHistoryFragment, v: View?) {
            val intent =
                Henson.with(fragment.activity).gotoSystemNoticeActivity().build()
            intent.putExtra(
                "MAINTENANCE_MODE",
                RemoteConfigManager.getMaintenanceNotice()
            )
            intent.putExtra(
                "EXTRA_KEY_SYSTEM_NOTICE_TYPE",
                "MAINTENANCE_NOTICE"
            )
            fragment.startActivity(intent)
        }
    }
}
