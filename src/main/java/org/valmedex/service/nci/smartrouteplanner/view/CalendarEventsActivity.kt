/*
 * Shows the device calendar's events one month at a time, with a scrollable strip of month tabs,
 * and passes a picked event either back to the caller or on to a location search screen. When
 * READ_CALENDAR is granted, loadCurrentMonthEvents builds the tabs, queries the calendar provider
 * for the current month and fills the list. Otherwise the body layout is shown in place of the
 * footer, and the action button requests the permission. Choosing a tab re-runs the provider query
 * for that tab's month, and the current-month tab is selected shortly after each rebuild of the
 * tabs. The screen name and the handling of a picked event both branch on whether the current
 * vehicle has a VIN and launches the in-house route planner.
 */
package org.valmedex.service.nci.smartrouteplanner.view

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.CalendarContract
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.core.content.IntentCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import app.logging.NciLog
import resources.R
import app.routeplanner.ui.CalendarEventAdapter
import app.routeplanner.ui.CalendarEventListener
import app.ui.binding.TabbedPanelBinding
import app.util.DateTimeUtils
import app.util.PermissionUtils
import analytics3.AnalyticsScreen
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.tabs.TabLayout
import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import org.valmedex.service.henson.Henson
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.view.BaseToolBarActivity
import org.valmedex.service.nci.smartrouteplanner.model.CalendarEvent

class CalendarEventsActivity : BaseToolBarActivity(), CalendarEventListener {

    companion object

    private lateinit var binding: TabbedPanelBinding
    private var tabSelectedListener: TabLayout.OnTabSelectedListener? = null
    private var userLocation: LatLng? = null

    /**
     * Picks the analytics screen in a fixed order: the in-house route planner check comes first,
     * then EV versus other. A missing vehicle or a null EV flag falls through to
     * CALENDAR_EVENTS_ICE.
     */
    override fun getScreenName(): AnalyticsScreen {
        val vehicle    = NCIApplication.getInstance2().currentVehicle
        val isEvVehicle: Boolean? = vehicle?.isEvVehicle

        // In-house SRP takes precedence
        if (NCIApplication.hasVehicleVin() &&
            NCIApplication.getInstance2()?.currentVehicle?.isLaunchSrpInHouseSrp == true
        ) {
            return AnalyticsScreen.CALENDAR
        }

        return if (isEvVehicle == true) {
            AnalyticsScreen.CALENDAR_EVENTS
        } else {
            AnalyticsScreen.CALENDAR_EVENTS_ICE
        }
    }

    override fun getContentLayout(): ViewGroup {
        // binding is lateinit and every other method reads it, so this must run before any of them
        // touches the views.
        binding = TabbedPanelBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun isHomeAsUpVisible(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initialize runs before setupListeners, so the tab listener is not attached while the
        // first tabs are added. The delayed current-month selection still reaches the listener,
        // because the timer posts it to the UI thread, and the UI thread cannot run it until
        // onCreate returns.
        initialize()
        setupListeners()
    }

    private fun initialize() {
        // user_location is optional; when it is absent, userLocation stays null and
        // openRoutePlanner forwards it as null.
        IntentCompat.getParcelableExtra(intent, "user_location", LatLng::class.java)?.let { userLocation = it }

        toolbarAddon.toolbar.setNavigationIcon(R.drawable.toolbarNavigationIcon)

        // Without the permission, the two layouts get the opposite visibility of what
        // loadCurrentMonthEvents sets, and nothing is queried.
        if (PermissionUtils.hasPermission(this, Manifest.permission.READ_CALENDAR)) {
            loadCurrentMonthEvents()
        } else {
            binding.footerLayout.visibility = View.GONE
            binding.bodyLayout.visibility = View.VISIBLE
        }
    }

    private fun setupListeners() {
        // Selected and reselected both reload the month, so selecting tab 6 while it is already
        // selected still refreshes the list.
        tabSelectedListener = object : TabLayout.OnTabSelectedListener {
            override fun onTabUnselected(tab: TabLayout.Tab) {
                // No-op.
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                onMonthTabSelected(tab)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
                onMonthTabSelected(tab)
            }
        }.also { binding.tabs.addOnTabSelectedListener(it) }

        binding.actionButton.setOnClickListener(this::onCalendarButtonClick)
    }

    /**
     * When the permission is missing, the outcome arrives later in onRequestPermissionsResult.
     * When it is granted, the tabs are rebuilt and the current month is reloaded.
     */
    private fun onCalendarButtonClick(view: View) {
        if (!PermissionUtils.hasPermission(this, Manifest.permission.READ_CALENDAR)) {
            requestCalendarPermission()
        } else {
            loadCurrentMonthEvents()
        }
    }

    /**
     * Rebuilding the tabs also schedules a selection of the current-month tab, which queries the
     * same month again through onMonthTabSelected.
     */
    private fun loadCurrentMonthEvents() {
        binding.footerLayout.visibility = View.VISIBLE
        binding.bodyLayout.visibility = View.GONE
        setupMonthTabs()
        val now = Calendar.getInstance()
        val events = queryEventsForMonth(now)
        showEventList(events)
    }

    private fun onMonthTabSelected(tab: TabLayout.Tab) {
        // Every tab must carry the Long tag set in setupMonthTabs; any other tag throws
        // ClassCastException here.
        val timestamp = tab.tag as Long
        val calendar = Calendar.getInstance().apply {
            timeInMillis = timestamp
        }
        NciLog.warn("CalendarEventsActivity", "onTabSelect : ${DateTimeUtils.calendarToYyyyMmDdInt(calendar)}")
        // The title shows the tab's own year, since the 19 tabs can span up to three calendar
        // years.
        binding.titleText.text = String.format(Locale.getDefault(), "%d", calendar[Calendar.YEAR])
        showEventList(queryEventsForMonth(calendar))
    }

    private fun queryEventsForMonth(calendar: Calendar): List<CalendarEvent> {
        val projection = arrayOf(
            "calendar_id", "title", "description",
            "dtstart", "dtend", "allDay", "eventLocation"
        )

        // Only the year and month of calendar are used, so the day and time in a tab's tag don't
        // matter. Start is local midnight on the first day. The millisecond is cleared separately
        // because set(year, month, day, h, m, s) leaves it at the value from getInstance.
        val start = Calendar.getInstance().apply {
            set(
                calendar[Calendar.YEAR],
                calendar[Calendar.MONTH],
                calendar.getActualMinimum(Calendar.DAY_OF_MONTH),
                0, 0, 0
            )
            set(Calendar.MILLISECOND, 0)
        }

        // End is the last millisecond of the month. getActualMaximum reads the passed calendar, so
        // February ends on the 29th in a leap year and on the 28th otherwise.
        val end = Calendar.getInstance().apply {
            set(
                calendar[Calendar.YEAR],
                calendar[Calendar.MONTH],
                calendar.getActualMaximum(Calendar.DAY_OF_MONTH),
                23, 59, 59
            )
            set(Calendar.MILLISECOND, 999)
        }

        // Only dtstart is filtered, so an event that began last month and runs into this one is
        // not returned. Deleted rows are excluded.
        val selection = "(( dtstart >= ${start.timeInMillis} ) AND ( dtstart <= ${end.timeInMillis}) AND ( deleted != 1 ) )"

        // No sort order is passed, so rows come back in provider order and are sorted below.
        val cursor = contentResolver.query(
            CalendarContract.Events.CONTENT_URI,
            projection,
            selection,
            null,
            null
        )

        val eventList = mutableListOf<CalendarEvent>()

        cursor?.use {
            if (it.moveToFirst()) {
                do {
                    // Columns are read by their index in projection: 1 title, 2 description, 6
                    // location, 3 dtstart, 5 allDay. Reordering projection requires updating these
                    // indexes. Null text becomes an empty string.
                    val title = it.getString(1).orEmpty()
                    val description = it.getString(2).orEmpty()
                    val location = it.getString(6).orEmpty()
                    val startTime = Date(it.getLong(3))
                    val isAllDay = it.getInt(5)

                    CalendarEvent(title, description, startTime, location, isAllDay)
                        .let(eventList::add)

                } while (it.moveToNext())
            }
        }

        // Sorted ascending by start time, which showEventList relies on when it picks the first
        // matching event to scroll to.
        if (eventList.size > 1) {
            eventList.sortWith(EventStartTimeComparator())
        }

        return eventList
    }

    private fun showEventList(eventList: List<CalendarEvent>) {
        if (eventList.isNotEmpty()) {
            binding.listRecycler.visibility = View.VISIBLE
            binding.badgeImage.visibility = View.GONE
            binding.subtitleText.visibility = View.GONE

            binding.listRecycler.layoutManager = LinearLayoutManager(this)
            // A new adapter is built on each call with this activity as listener, so a tap reaches
            // onCalendarEventSelected.
            binding.listRecycler.adapter = CalendarEventAdapter(eventList, this)

            // Scroll to the first event matching the current date
            val todayEvent = eventList.firstOrNull {
                // Because the list is sorted, the first event that passes the DateTimeUtils check
                // against the current date is the earliest such event. If none passes, no scroll
                // happens and the list stays at the top.
                DateTimeUtils.isSameMonthOnOrAfterDay(it.eventStartTime, DateTimeUtils.currentDate())
            }

            val smoothScroller = object : LinearSmoothScroller(this) {
                // -1 is LinearSmoothScroller.SNAP_TO_START, which brings the target row to the top
                // of the list.
                override fun getVerticalSnapPreference(): Int = -1 // Snap to start
            }

            if (todayEvent != null) {
                smoothScroller.setTargetPosition(eventList.indexOf(todayEvent))
                (binding.listRecycler.layoutManager as LinearLayoutManager).startSmoothScroll(smoothScroller)
            }
        } else {
            showEmptyState()
        }
    }

    private fun setupMonthTabs() {
        binding.tabs.tabMode = TabLayout.MODE_SCROLLABLE
        // Old tabs are removed so that repeated calls, such as each button tap with the permission
        // granted, don't append a second set.
        binding.tabs.removeAllTabs()

        val months = DateFormatSymbols().months
        val calendar = Calendar.getInstance()
        binding.titleText.text = String.format(Locale.getDefault(), "%d", calendar[Calendar.YEAR])
        // add() rolls the year over as needed and keeps the day of month, clamping it in shorter
        // months. Only the month is read later, so the clamp doesn't change which month is
        // queried.
        calendar.add(Calendar.MONTH, -6) // Start from 6 months ago

        // Example: if now is March, tab 0 is September of last year, tab 6 is this March and tab
        // 18 is next March. Each tag is the timestamp that onMonthTabSelected turns back into a
        // month.
        for (i in 0 until 19) { // Total of 19 months (6 back, current month, 12 ahead)
            val newTab = binding.tabs.newTab()
                .setText(months[calendar[Calendar.MONTH]])
                .setTag(calendar.timeInMillis)

            binding.tabs.addTab(newTab)
            calendar.add(Calendar.MONTH, 1)
        }

        binding.tabs.setSmoothScrollingEnabled(true)
        // A one-shot Timer fires after 100 ms on its own thread, posts the selection to the UI
        // thread, then cancels itself so its thread ends. A new Timer is created on every rebuild.
        val timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                runOnUiThread(ScrollToTabRunnable(binding))
                timer.cancel()
            }
        }, 100)
    }

    private fun requestCalendarPermission() {
        // 1001 must match the request code checked in onRequestPermissionsResult.
        PermissionUtils.requestPermissions(this, arrayOf(Manifest.permission.READ_CALENDAR), 1001)
    }

    private fun showEmptyState() {
        binding.listRecycler.visibility = View.GONE
        binding.badgeImage.visibility = View.VISIBLE
        binding.subtitleText.visibility = View.VISIBLE
    }

    private fun openAppSettings() {
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = Uri.fromParts("package", "eu.nissan.nissanconnect.services", null)
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(this)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty grantResults, as from an interrupted request, is ignored and leaves the screen
        // as it is.
        if (requestCode == 1001 && grantResults.isNotEmpty()) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadCurrentMonthEvents()
            } else if (!PermissionUtils.shouldShowPermissionRationale(this, Manifest.permission.READ_CALENDAR)) {
                openAppSettings()
            } else {
                showEmptyState()
            }
        }
    }

    override fun onCalendarEventSelected(calendarEvent: CalendarEvent) {
        // Same in-house check as getScreenName. When it holds, the event goes to the search
        // screen. Otherwise it is returned to the caller as EXTRA_CALENDAR_EVENT with RESULT_OK,
        // and this screen closes.
        if (NCIApplication.hasVehicleVin() &&
            NCIApplication.getInstance2()?.currentVehicle?.isLaunchSrpInHouseSrp == true
        ) {
            openRoutePlanner(calendarEvent)
        } else {
            Intent().apply {
                putExtra("EXTRA_CALENDAR_EVENT", calendarEvent)
            }.let { setResult(Activity.RESULT_OK, it) }
            finish()
        }
    }

    private fun openRoutePlanner(calendarEvent: CalendarEvent) {
        // Passes the event, a calendar flag and the optional user location to the search activity
        // built through Henson, then finishes this screen.
        Henson.with(this).gotoSearchLocationActivity().build()
            .let { intent ->
                intent.putExtra("navigation_type", "rootPage")
                intent.putExtra("is_from_calendar", true)
                intent.putExtra("srp_calendar_event", calendarEvent)
                intent.putExtra("user_location", userLocation)
                intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT.or(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(intent)
                finish()
            }
    }

    private class ScrollToTabRunnable(private val binding: TabbedPanelBinding) : Runnable {
        override fun run() {
            val tabs = binding.tabs
            // Index 6 follows from the six-month offset in setupMonthTabs, so change both
            // together. Selecting the tab goes through the tab listener, which loads that month
            // and updates the title.
            val index = 6 // The 7th tab is the current month
            tabs.getTabAt(index)?.select()
        }
    }

    /**
     * Orders events by ascending start time; compareValues places null before any non-null value.
     */
    private class EventStartTimeComparator : Comparator<CalendarEvent> {
        override fun compare(o1: CalendarEvent, o2: CalendarEvent): Int = 
            compareValues(o1.eventStartTime, o2.eventStartTime)
    }
}
