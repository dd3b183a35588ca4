/*
 * Shows a paged notification list whose data comes from a view model that this fragment attaches
 * itself to as the view, so the view-callback overrides here drive what is on screen. A refresh
 * starts on view creation, configuration change, swipe and the retry button, while an endless
 * scroll listener asks for the next page. The view model is registered on the default EventBus
 * from view creation or onStart until onStop. Several callbacks toggle the same progress frame,
 * and setRefreshing ignores them while the adapter reports it is loading. On resume, a vehicle
 * with privacy on sends the user to NotificationActivity instead.
 */
package notifications.ui

import org.greenrobot.eventbus.EventBus
import analytics.ScreenEvents
import analytics3.AnalyticsScreen
import app.logging.NciLog
import app.notification.history.NissanConnectMessageActivityModel
import app.notification.list.NotificationMessageAdapter
import app.notification2.MessageClickListener
import app.notification2.NotificationDetailView
import refresh.RefreshAddon
import refresh.RefreshListener
import resources.R
import app.ui.binding.SwipeListBinding
import ui.scroll.EndlessScrollListener
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import java.util.Locale
import org.valmedex.service.henson.Henson
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.RemoteConfigManager
import org.valmedex.service.nci.notification.model.Data
import org.valmedex.service.nci.notification.model.NissanConnectMessageResponse
import org.valmedex.service.nci.notification.model.Notificationmsg
import org.valmedex.service.nci.notifications.activity.NotificationActivity
import org.valmedex.service.nci.notifications.activity.NotificationDetailActivity

class NotificationListFragment : Fragment(), MessageClickListener, NotificationDetailView, RefreshListener {

    /**
     * Assigned in onAttach, which the lifecycle runs before onCreateView builds the layout manager
     * with it.
     */
    lateinit var mContext: Context

    private lateinit var nissanConnectMessageBinding: SwipeListBinding
    private val eventBus = EventBus()

    private var adapter: NotificationMessageAdapter? = null
    private var layoutManager: LinearLayoutManager? = null
    private var scrollListener: EndlessScrollListener? = null

    /**
     * Becomes true in onStart; until then startRefresh leaves the progress frame alone.
     */
    private var isLoaded: Boolean = false
    /**
     * Captured in onStart and compared on configuration change to detect a language switch.
     */
    private var storedLanguage: String? = null

    private var refreshAddon: RefreshAddon? = null

    private var viewModel: NissanConnectMessageActivityModel? = null
    /**
     * The view model's current list, wrapped into one response by toResponse in onStart.
     */
    private var notifications: List<NissanConnectMessageResponse>? = null


    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // TextUtils.equals treats a null stored language as different from any real one, so a
        // change arriving before onStart also resets the titles.
        NciLog.warnDefault("NissanConnectMessageDefault" + "stored language" + storedLanguage + "  device current language " + Locale.getDefault().language)
        //If the device language is changed , so checking the title display is same or not and app will refresh the screen.
        if (!TextUtils.equals(storedLanguage, Locale.getDefault().language)) {
            nissanConnectMessageBinding.titleText.text = getString(R.string.notificationListTitle)
            requireActivity().title = getString(R.string.notificationScreenTitle)
        }
        // A refresh runs on every configuration change, whether or not the language changed.
        startRefresh()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        nissanConnectMessageBinding = SwipeListBinding.inflate(layoutInflater, container, false)

        NciLog.warn("NissanConnectMessageDefault", "INSIDE Nissan connect CREATEVIEW")
        // Scoped to this fragment, so each new child the host adds gets its own model.
        viewModel = ViewModelProvider(this).get(NissanConnectMessageActivityModel::class.java)
        viewModel?.attachView(this)
        layoutManager = LinearLayoutManager(mContext)
        nissanConnectMessageBinding.list.layoutManager = layoutManager

        nissanConnectMessageBinding.list.setHasFixedSize(true)

        // Turning off change animations keeps items from cross-fading when updated in place; the
        // cast relies on the default animator being a SimpleItemAnimator.
        if (nissanConnectMessageBinding.list.itemAnimator != null) {
            (nissanConnectMessageBinding.list.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }

        //Create new adapter
        adapter = NotificationMessageAdapter(ArrayList<Notificationmsg>(0), this)

        // The adapter starts empty and is filled later through showNotifications.
        nissanConnectMessageBinding.list.adapter = adapter
        updateMaintenanceBanner()

        nissanConnectMessageBinding.refreshLayout.setOnRefreshListener {
            onSwipeRefresh(this)
        }

        nissanConnectMessageBinding.actionButton.setOnClickListener { onRetryClick(this, it) }

        // The previous listener was bound to the old view's list, so it is dropped and a new one
        // is attached to this list and layout manager.
        scrollListener = null
        setupScrollListener()

        // This first refresh happens before onStart, so isLoaded is still false and the progress
        // frame is not hidden here.
        startRefresh()

        // onStop makes the matching call on EventBus.getDefault() with the same view model, and
        // onStart registers it again.
        EventBus.getDefault().register(viewModel)
        return nissanConnectMessageBinding.root

    }

    private fun setupScrollListener() {
        if (scrollListener == null) {
            // onLoadMore just forwards to loadMoreNotifications3, which decides whether another
            // page exists.
            scrollListener = object : EndlessScrollListener(layoutManager, 10) {
                override fun onLoadMore(page: Int, itemCount: Int, view: RecyclerView) {
                    NciLog.warnLegacy("NissanConnectMessageDefault", "Bottom of recycler view reached, load more notifications...")
                    loadMoreNotifications3()
                }
            }
            nissanConnectMessageBinding.list.addOnScrollListener(scrollListener!!)
        }
    }

    /**
     * Shows the maintenance banner if the retained notice flag is on.
     * Clicking the maintenance banner opens Maintenance Notice Screen
     */
    private fun updateMaintenanceBanner() {
        // Also called from showEmpty, so the banner follows the remote flag each time the list
        // reports empty.
        val isRetainedNoticeOn: Boolean = RemoteConfigManager.shouldShowRetainedNotice()

        if (isRetainedNoticeOn) {
            nissanConnectMessageBinding.header.root.setVisibility(VISIBLE)
            nissanConnectMessageBinding.header.root.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.maintenanceBannerBackground))
            nissanConnectMessageBinding.header.title.text = getString(R.string.maintenanceBannerText)
            // The tap opens the system notice screen, passing the maintenance notice and a type
            // marker as extras.
            nissanConnectMessageBinding.header.title.setOnClickListener {
                val intent = Henson.with(activity)
                    .gotoSystemNoticeActivity()
                    .build()
                intent.putExtra("MAINTENANCE_MODE", RemoteConfigManager.getMaintenanceNotice())
                intent.putExtra("EXTRA_KEY_SYSTEM_NOTICE_TYPE", "MAINTENANCE_NOTICE")
                startActivity(intent)
            }
        } else {
            nissanConnectMessageBinding.header.root.setVisibility(GONE)
        }

    }

    private fun openNotificationActivity() {
        val intent = Intent(activity, NotificationActivity::class.java)
        intent.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
        startActivity(intent)
        // Finishing the host activity makes the new activity replace this screen rather than stack
        // on top of it.
        requireActivity().finish()
    }

    private fun loadMoreNotifications3() {
        NciLog.warnSecondary("NissanConnectMessageDefault", "Nissan Connect loadMoreNotifications() called")
        if (viewModel!!.hasMoreNotificationsToLoad()) {
            // While the adapter reports loading, setRefreshing returns without touching the
            // progress frame; showLoading is the only place here that clears it.
            adapter!!.setLoading(true)
            viewModel?.loadNextNotifications(true)
            if (viewModel!!.isRefreshing) setRefreshing(false)
        }
    }

    override fun onStart() {
        super.onStart()
        // onCreateView already registered the model before the first start, and onStop unregisters
        // it, so this guard prevents registering it twice.
        if (!EventBus.getDefault().isRegistered(viewModel)) EventBus.getDefault().register(viewModel)
        if (viewModel != null) {
            Log.d("Notification", "onStart: " + NotificationListFragment::class.java.name)
            notifications = viewModel?.notificationList?.toResponse()
            // Shown on every start; it is hidden again by hideLoading, showDetailContent,
            // setRefreshing(false) or onStop.
            nissanConnectMessageBinding.progressFrame.setVisibility(VISIBLE)
            isLoaded = true
            storedLanguage = Locale.getDefault().language
            // Opening the list marks notifications as seen for the app-wide new-notification flag.
            NCIApplication.getInstance2().bridge.setHasNewNotifications(false)
            viewModel?.resetVehicleSubscriptions()
        }
    }

    override fun onStop() {
        nissanConnectMessageBinding.progressFrame.setVisibility(GONE)
        super.onStop()
        EventBus.getDefault().unregister(viewModel)
    }

    override fun startRefresh() {
        adapter?.setRefreshing(true)
        // Example: a swipe after onStart hides the frame, but the initial call from onCreateView,
        // where isLoaded is false, does not.
        if (isLoaded) nissanConnectMessageBinding.progressFrame.setVisibility(GONE)
        viewModel?.startRefresh()
        // Logged as a pull-down refresh for every caller, including view creation, configuration
        // change and retry.
        ScreenEvents.instance.logPullDownRefresh(AnalyticsScreen.NOTIFICATION_HISTORY_APP)
    }

    private fun onSwipeRefresh(fragment: NotificationListFragment) {
        fragment.startRefresh()
        // The swipe spinner is cleared immediately, so progress is shown only through the progress
        // frame.
        fragment.nissanConnectMessageBinding.refreshLayout.isRefreshing = false
    }

    private fun onRetryClick(fragment: NotificationListFragment, view: View) {
        fragment.startRefresh()
    }

    override fun showLoading() {
        // Once detached, no further pages are requested until a new view runs setupScrollListener
        // again.
        if (scrollListener != null) {
            nissanConnectMessageBinding.list.removeOnScrollListener(scrollListener!!)
            scrollListener = null
            adapter!!.setLoading(false)
        }
    }

    override fun showEmpty() {
        updateMaintenanceBanner()
    }

    override fun showDetailContent() {
        // Hides the list and shows the empty-state view and icon, clearing the footer and progress
        // as well.
        nissanConnectMessageBinding.list.setVisibility(GONE)
        nissanConnectMessageBinding.emptyState.setVisibility(VISIBLE)
        nissanConnectMessageBinding.iconPrimary.setImageResource(R.drawable.emptyStateIcon)
        nissanConnectMessageBinding.footer.setVisibility(GONE)
        nissanConnectMessageBinding.progressFrame.setVisibility(GONE)
        setRefreshing(false)
    }

    override fun showError() {
        // refreshAddon is null unless attachedToAddon was called, in which case only the model's
        // refresh flag is cleared.
        viewModel?.isRefreshing = false
        refreshAddon?.finishRefresh(this)
    }

    override fun showNotifications(messages: List<*>?) {
        // The callback receives an untyped list, so the element type is assumed here and checked
        // only when elements are used.
        @Suppress("UNCHECKED_CAST") val notifications = messages as List<Notificationmsg>
        NciLog.warnSecondary("NissanConnectMessageDefault", "Appending notifications to adapter: adding " + notifications.size + " elements")
        nissanConnectMessageBinding.list.setVisibility(VISIBLE)
        nissanConnectMessageBinding.emptyState.setVisibility(GONE)
        nissanConnectMessageBinding.footer.setVisibility(GONE)
        // The adapter's contents are handed over through replaceMessages, and the count logged
        // next is what it holds afterwards.
        adapter?.replaceMessages(notifications)
        NciLog.warnSecondary("NissanConnectMessageDefault", "Appending notifications to adapter: now there are " + adapter!!.getMessageCount() + " elements")

        setRefreshing(false)
    }

    override fun hideLoading() {
        nissanConnectMessageBinding.list.setVisibility(GONE)
        nissanConnectMessageBinding.footer.setVisibility(VISIBLE)
        nissanConnectMessageBinding.progressFrame.setVisibility(GONE)
        setRefreshing(false)
    }

    override fun attachedToAddon(refreshAddon: RefreshAddon) {
        this.refreshAddon = refreshAddon
    }

    override fun onAddonClear() {
        // Unregisters from the addon before dropping the reference, so the addon stops calling
        // this fragment.
        refreshAddon?.removeRefreshListener(this)
        refreshAddon = null
    }

    override fun setRefreshing(show: Boolean) {
        NciLog.warnLegacy("NissanConnectMessageDefault", "displayLoader called with show=$show")
        // A page load in progress takes priority, so neither showing nor hiding the progress frame
        // applies until the adapter stops loading.
        if (adapter!!.isLoading()) {
            return
        }
        if (show) {
            nissanConnectMessageBinding.progressFrame.setVisibility(VISIBLE)
        } else {
            nissanConnectMessageBinding.progressFrame.setVisibility(GONE)
            // Each hide also runs showError, which clears the model's refresh flag and finishes
            // any addon refresh.
            showError()
        }

    }

    /**
     * Tapping a message opens its detail activity
     */
    override fun onMessageClick(notification: Notificationmsg) {
        openNotificationDetail(notification)
    }

    private fun openNotificationDetail(notification: Notificationmsg) {
        val intent = Intent(context, NotificationDetailActivity::class.java)
        // The detail activity receives the whole message under the "notification" extra.
        intent.putExtra("notification", notification)
        val context: Context? = this.context
        // If the fragment is detached, context is null and nothing is started.
        context?.startActivity(intent)
    }

    override fun onResume() {
        super.onResume()
        // A null vehicle fails the == true test, so users without a car never get the privacy
        // redirect.
        val vehicle = NCIApplication.getInstance2().getCurrentVehicle2()
        // Without a vehicle (the app tab of a user with no car) there is no privacy to check. When
        // privacy is on, this screen is replaced by NotificationActivity and the host finishes.
        if (vehicle?.isPrivacyOn == true) openNotificationActivity()
        NciLog.warn("BottomNavigationAddon", "NissanConnectMessageDefaultonResume")
    }


    /**
     * Wraps the entire list into a single response, giving a one-element result for any input,
     * including an empty list.
     */
    fun List<Notificationmsg>.toResponse() = listOf(NissanConnectMessageResponse(Data(this.toMutableList())))

    companion object
}
