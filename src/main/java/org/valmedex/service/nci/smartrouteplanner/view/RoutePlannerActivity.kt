/*
 * Shows a WebView map with a bottom sheet of saved and sent route plans, and connects the map
 * page, the view model and the route detail and calendar screens. The view model loads plans and
 * then calls back into showNoRoutes and hideDialog, which fill the two RecyclerViews and keep the
 * lists for later taps by index. Page scripts reach the activity through the "android" bridge,
 * whose callbacks hide the sheet, open route details or queue a calendar event. Results from other
 * screens either inject a script into the map through loadUrl or trigger a fresh fetch. The
 * binding and view model addon are lateinit, so getContentLayout and initializeAddons must run
 * before initViews and setupListeners.
 */
package org.valmedex.service.nci.smartrouteplanner.view

import app.viewmodel.addon.ViewModelAddon
import analytics3.AnalyticsScreen
import analytics3.AnalyticsTracker
import android.Manifest
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.CalendarContract
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseApplication
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.ui.binding.AppBarWebBinding
import java.util.TimeZone
import app.logging.NciLog
import app.bottomnavigation.BottomNavigationAddon
import org.valmedex.service.core.view.generic.indeterminatedecorator.IndeterminateStateWidgetDecorator
import org.valmedex.service.henson.Henson
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.view.LocationAwareActivity
import org.valmedex.service.nci.smartrouteplanner.model.CalendarEvent
import org.valmedex.service.nci.smartrouteplanner.model.RoutePlan
import org.valmedex.service.nci.smartrouteplanner.model.RoutePlanPost
import org.valmedex.service.nci.smartrouteplanner.model.SaveCalendar
import org.valmedex.service.nci.smartrouteplanner.model.SilentResponse
import org.valmedex.service.nci.smartrouteplanner.viewmodel.IRoutePlannerViewModel
import app.route3.RoutePlannerViewModel
import app.vehicle2.PrivacyManager
import resources.R
import app.routeplanner.ui.RoutePlanAdapter
import app.routeplanner.ui.RoutePlanListener
import routeplanner.AnalyticsWebInterface
import app.ui.routeplanner.CalendarSaveCallback
import routeplanner.RouteJsBridge
import app.ui.routeplanner.RouteSettingsView
import app.ui.SnackBarUtil
import app.util.DateTimeUtils
import app.util.MapNavigationUtil
import app.util.PermissionUtils
import app.util.ZenrinUrlUtils

/**
 * Acts as the RouteSettingsView the view model reports to and as the RoutePlanListener that each
 * RoutePlanAdapter built below receives as onItemListener.
 */
class RoutePlannerActivity :
    LocationAwareActivity(),
    RouteSettingsView,
    RoutePlanListener {

    companion object {
        /**
         * Matched in onRequestPermissionsResult to resume a pending calendar save.
         */
        private const val CALENDAR_PERMISSION_REQUEST_CODE = 1001
        private const val TAG = "RoutePlannerActivity"
    }

    /**
     * Created in initViews; hideBottomSheet, updateSheetState and the bridge callbacks all use it,
     * so none may run before onCreate.
     */
    private lateinit var sheetBehavior: BottomSheetBehavior<ConstraintLayout>
    private lateinit var mapWebView: WebView
    private lateinit var nViewModelAddon: ViewModelAddon
    /**
     * Event queued by the page bridge; kept across a permission request so the retry in
     * onRequestPermissionsResult can still insert it, and cleared after the insert.
     */
    private var saveCalendar: SaveCalendar? = null
    /**
     * Assigned in showNoRoutes only when the fetched list is non-empty, so an empty fetch leaves
     * the previous list in place for index lookups.
     */
    private lateinit var routePlanList: List<RoutePlan>
    /**
     * Assigned in hideDialog only for non-empty results; onRouteNavigate checks isInitialized
     * before indexing it.
     */
    private lateinit var sentRoutePlanList: List<RoutePlan>
    /**
     * Null until the first location fix and again after resetPage; the null-to-value change is
     * what makes onLatLngChanged notify the view model.
     */
    private var currentLocation: LatLng? = null
    private var indeterminateDecorator: IndeterminateStateWidgetDecorator? = null
    /**
     * Set by hideBottomSheet so the STATE_HIDDEN callback can tell a hide made in code from a user
     * swipe; the callback clears it again.
     */
    private var sheetDismissed: Boolean = false
    /**
     * Makes showMapPage load the map only once; resetPage clears it so the next call reloads.
     */
    private var blankMapLoaded = false
    private var countryCode: String? = null

    private lateinit var routePlannerActivityBinding: AppBarWebBinding

    /**
     * Filled from the bridge in setupListeners; while empty, loadCalendarEvent uses the script
     * without a time zone.
     */
    private var locale : String = ""
    private var cachedUserId: String? = null

    /**
     * sheetBehavior must exist before updateSheetState, which calls setState on it. Peek height
     * converts a dp integer resource, e.g. 100 dp at density 2.0 gives 200 px.
     */
    private fun initViews() {
        setupWebView()
        sheetBehavior = BottomSheetBehavior.from(routePlannerActivityBinding.contentBinding.container)
        sheetBehavior.setHideable(true)
        updateSheetState()
        sheetBehavior.setPeekHeight(dpToPx(resources.getInteger(R.integer.bottom_sheet_height_dp)))

        routePlannerActivityBinding.contentBinding.listPrimary.layoutManager = LinearLayoutManager(this)
        routePlannerActivityBinding.contentBinding.listSecondary.layoutManager = LinearLayoutManager(this)

        // Initially set default margin
        adjustMapMargins()

        // Non-CCS2 vehicles get only the primary list and a heading formatted with a count of 0; a
        // null vehicle takes the else branch and shows both sections.
        routePlannerActivityBinding.contentBinding.apply {
            val vehicle = NCIApplication.getInstance().getCurrentVehicle()
            if (vehicle != null && !vehicle.isCcs2Vehicle) {
                listSecondary.visibility = View.GONE
                val noSectionHeader = getString(R.string.of_noOfRoutesAvailable)
                val formattedNoSectionHeader = String.format(noSectionHeader,0)
                headingText.text = formattedNoSectionHeader
                labelOne.visibility = View.GONE
            } else {
                labelOne.visibility = View.VISIBLE
                listSecondary.visibility = View.VISIBLE
                headingText.text = getString(R.string.fi_sendtocar)
            }
        }

        // Also starts the first map load, because updateBatteryLevel ends by calling showMapPage.
        updateBatteryLevel()
        // setIndeterminateState builds the same decorator if this one is still null.
        indeterminateDecorator = IndeterminateStateWidgetDecorator(routePlannerActivityBinding.contentBinding.divider, 1)
    }

    /**
     * JavaScript is switched on because both objects added below are reached from page scripts
     * under the names "AnalyticsWebInterface" and "android".
     */
    private fun setupWebView() {
        // the binding's webView must exist in the inflated layout.
        mapWebView = routePlannerActivityBinding.webView;
        mapWebView.settings.run {
            javaScriptEnabled = true
            loadWithOverviewMode = true
            useWideViewPort = true
        }
        mapWebView.webViewClient = MapWebViewClient(routePlannerActivityBinding,this)
        mapWebView.addJavascriptInterface(AnalyticsWebInterface(), "AnalyticsWebInterface")
        mapWebView.addJavascriptInterface(RouteJsBridge(
            this, object : CalendarSaveCallback {

            override fun onRequestStarted() {
                hideBottomSheet()
            }

            override fun onRequestFinished() {
                requestWalkingDirections()
            }

            // Scans routePlanList for the first plan whose id matches and opens its detail screen;
            // no match does nothing. routePlanList must already be assigned by showNoRoutes, since
            // reading a lateinit before assignment throws.
            override fun onRequestFailed(errorCode : Int, routeId: String) {
                for( incomingPlan in routePlanList){
                    if(routeId == incomingPlan.id) {
                        val calendarIntent = Henson.with(this@RoutePlannerActivity)
                            .gotoRouteDetailActivity()
                            .routePlan(incomingPlan)
                            .build()
                        routeDetailLauncher.launch(calendarIntent)
                        break
                    }
                }
            }

            // saveToCalendar may only request permission, in which case the event stays queued in
            // saveCalendar.
            override fun onCalendarSaved(calendarEvent: SaveCalendar) {
                saveCalendar = calendarEvent
                saveToCalendar()
            }

            // Collapses directly rather than through hideBottomSheet, so sheetDismissed is left as
            // it is.
            override fun onRequestCancelled() {
                sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
            }
        }), "android")
    }

    /**
     * A nested, non-inner class, so it gets the activity passed in and reads its private
     * currentLocation and mapWebView through that reference.
     */
    private class MapWebViewClient(
        private val binding: AppBarWebBinding,
        private val activity: RoutePlannerActivity // Outer class reference
    ) : WebViewClient() {

        /**
         * Undoes what showMapPage set while loading: hides the overlay container, sets the reload
         * text, and restores the label and create icon from alpha 0.5 to full and enabled. If a
         * location is already known, the map is recentred on it.
         */
        override fun onPageFinished(view: WebView, url: String) {
            NciLog.warnLegacy(TAG, "Page loaded finished")

            binding.fragmentContainer.visibility = View.GONE
            binding.contentBinding.labelSix.text = activity.getString(R.string.qf_mapReload)
            binding.contentBinding.labelSix.isEnabled = true

            binding.contentBinding.labelSix.alpha = 1.0f
            binding.contentBinding.iconSecond.alpha = 1.0f
            binding.contentBinding.iconSecond.isEnabled = true

            activity.currentLocation?.let {
                activity.mapWebView.loadUrl(
                    ZenrinUrlUtils.INSTANCE.buildMoveToSelfScript(
                        it.latitude,
                        it.longitude
                    )
                )
            }
        }

        /**
         * Always returns true, so the WebView never navigates by itself. A URL equal to the terms
         * or privacy URL skips the first block and opens in WebViewActivity with that URL; the
         * service URL opens WebViewActivity on the service URL; every other URL is dropped.
         */
        override fun shouldOverrideUrlLoading(
            view: WebView,
            request: WebResourceRequest
        ): Boolean {
            val url = request.url.toString()

            if (!TextUtils.equals(activity.getString(R.string.zg_termsUrl), url) &&
                !TextUtils.equals(activity.getString(R.string.hh_privacyUrl), url)
            ) {

                if (TextUtils.equals(activity.getString(R.string.yg_serviceUrl), url)) {
                    val intent = Henson.with(NCIApplication.getInstance())
                        .gotoWebViewActivity()
                        .title(activity.resources.getString(R.string.ye_serviceName))
                        .url(activity.getString(R.string.yg_serviceUrl))
                        .build()
                    activity.startActivity(intent)
                }
                return true
            }

            val intent = Henson.with(NCIApplication.getInstance())
                .gotoWebViewActivity()
                .title(activity.resources.getString(R.string.ye_serviceName))
                .url(url)
                .build()
            activity.startActivity(intent)

            return true
        }
    }

    /**
     * Registered as a property initializer so registration happens during construction, before the
     * activity is started, as registerForActivityResult requires.
     */
    val routeDetailLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        handleRouteResult(result)
    }

    private val createRouteLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        handleCalendarResult(result)
    }

    private fun launchCreateRoute() {
        val calendarIntent = Henson.with(this)
            .gotoCalendarEventActivity()
            .build()
        createRouteLauncher.launch(calendarIntent)
    }

    /**
     * Target is the vehicle position from the bridge; a 0.0 latitude or longitude, or no current
     * location yet, returns without navigating.
     */
    private fun requestWalkingDirections() {
        val dropLat = BaseApplication.getInstance().bridge.vehicleLatitude
        val dropLng = BaseApplication.getInstance().bridge.vehicleLongitude
        if (dropLat == 0.0 || dropLng == 0.0 || currentLocation == null) return
        MapNavigationUtil.INSTANCE.navigateWithDirections(
            LatLng(currentLocation!!.latitude, currentLocation!!.longitude),
            LatLng(dropLat, dropLng),
            "walking"
        )
    }

    /**
     * Asks through the application's current activity, so the result reaches this class's
     * onRequestPermissionsResult only when that activity is this one.
     */
    private fun requestCalendarPermission() {
        PermissionUtils.requestPermissions(
            NCIApplication.getInstance().getCurrentActivity(),
            arrayOf(Manifest.permission.WRITE_CALENDAR),
            CALENDAR_PERMISSION_REQUEST_CODE
        )
    }

    /**
     * Ignores non-OK results. Actions are compared case-insensitively, and a null action falls to
     * else because the nullable equals returns false. Whatever the action, the lists are fetched
     * again when a VIN is present.
     */
    private fun handleRouteResult(result: ActivityResult) {
        if (result.resultCode != RESULT_OK) return
        val data = result.data
        NciLog.error("RoutePlannerActivity", data.toString())
        data?.let { intent ->
            when {
                intent.action.equals("ACTION_DELETE_ROUTE", ignoreCase = true) -> {
                    SnackBarUtil.getInstance()
                        .showLong(true, getString(R.string.kh_routeplannerdeletesuccess))
                }

                intent.action.equals("ACTION_POST_ROUTE", ignoreCase = true) -> {
                    routePlannerViewModel.trackRoutePlannerScreen()
                }

                // Duplicate and edit only apply to CCS2 vehicles and pass 1 and 0 to
                // buildEditRouteScript, the same values onRouteShare and onRouteEdit use.
                intent.action.equals("ACTION_DUPLICATE_ROUTE", ignoreCase = true) && NCIApplication.getInstance().getCurrentVehicle()?.isCcs2Vehicle == true -> {
                    val vinData = intent.getStringExtra("DUPLICATE_DATA")
                    // A missing extra reaches the script as the text "null", since toString on a
                    // null String? gives that.
                    mapWebView.loadUrl(ZenrinUrlUtils.INSTANCE.buildEditRouteScript(1, vinData.toString()))
                    hideBottomSheet()
                }

                intent.action.equals("ACTION_EDIT_ROUTE", ignoreCase = true) && NCIApplication.getInstance().getCurrentVehicle()?.isCcs2Vehicle == true -> {
                    val vinData = intent.getStringExtra("EDIT_DATA")
                    mapWebView.loadUrl(ZenrinUrlUtils.INSTANCE.buildEditRouteScript(0, vinData.toString()))
                    hideBottomSheet()
                }
                else -> {}
            }

            if (NCIApplication.hasVehicleVin()) {
                NCIApplication.getInstance().getCurrentVehicle()?.let { vehicle ->
                    routePlannerViewModel.fetchRoutePlans(vehicle.vin)
                    if (NCIApplication.getInstance().getCurrentVehicle()?.isCcs2Vehicle ?: false) {
                        routePlannerViewModel.fetchSentRoutePlans(vehicle.vin)
                    }
                }
            }
        }
    }

    /**
     * Runs once until resetPage clears the flag. The page is first blanked; the overlay is shown
     * and the reload label and create icon are dimmed and disabled until onPageFinished restores
     * them.
     */
    private fun showMapPage() {
        if(blankMapLoaded){
            //NO-OP
        } else {
            blankMapLoaded = true
            mapWebView.loadUrl("about:blank")
            routePlannerActivityBinding.contentBinding.let {
                routePlannerActivityBinding.fragmentContainer.visibility = View.VISIBLE
                it.labelSix.text = getString(R.string.rf_loadMapErrorReload)
                it.labelSix.isEnabled = false
                it.labelSix.alpha = 0.5f
                it.iconSecond.alpha = 0.5f
                it.iconSecond.isEnabled = false
                mapWebView.loadUrl(ZenrinUrlUtils.INSTANCE.getZenrinUrl())
            }
        }
    }

    /**
     * With an empty locale the event script has no time zone; otherwise the locale string is
     * passed along with the event.
     */
    private fun loadCalendarEvent(calendarEvent: CalendarEvent) {
        hideBottomSheet()
        if(TextUtils.isEmpty(locale)) {
            mapWebView.loadUrl(ZenrinUrlUtils.INSTANCE.buildCalendarEventScript(calendarEvent))
        } else {
            mapWebView.loadUrl(ZenrinUrlUtils.INSTANCE.buildCalendarEventScriptWithTimeZone(calendarEvent, locale))
        }
    }

    /**
     * Reads the event with the typed getParcelableExtra on API 33 and later and with the
     * deprecated form before that; a missing extra or non-OK result changes nothing.
     */
    private fun handleCalendarResult(result: ActivityResult) {
        if (result.resultCode != RESULT_OK) return
        val data = result.data
        NciLog.error("RoutePlannerActivity", data.toString())
        data?.let { intent ->
            val calendarEvent: CalendarEvent? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra("EXTRA_CALENDAR_EVENT", CalendarEvent::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra("EXTRA_CALENDAR_EVENT")
            }
            calendarEvent?.let { loadCalendarEvent(it) }
        }
    }

    /**
     * Hides through hideBottomSheet so the flag stops the hidden-state callback from collapsing
     * the sheet again.
     */
    private fun updateSheetState() {
        if (PrivacyManager.isStoredPrivacyOn()) {
            hideBottomSheet()
        } else {
            sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
        }
    }

    /**
     * Only the bottom margin changes: 0 with privacy on, otherwise the bottom_sheet_margin
     * dimension. Assigning layoutParams back makes the view apply the new margin.
     */
    private fun adjustMapMargins() {
        val layoutParams = routePlannerActivityBinding.fragmentContainer.layoutParams as CoordinatorLayout.LayoutParams

        val bottomMargin = if (PrivacyManager.isStoredPrivacyOn()) {
            0
        } else {
            resources.getDimension(R.dimen.bottom_sheet_margin).toInt()
        }

        layoutParams.setMargins(
                layoutParams.leftMargin,
                layoutParams.topMargin,
                layoutParams.rightMargin,
                bottomMargin
            )

        routePlannerActivityBinding.fragmentContainer.layoutParams = layoutParams
    }

    /**
     * Clears the map and location so the next showMapPage reloads and the next fix calls
     * onLocationChanged again. Battery text and icon level are reset to 0, and the header count to
     * 0 for non-CCS2 vehicles.
     */
    private fun resetPage() {
        mapWebView.loadUrl("about:blank")
        blankMapLoaded = false
        currentLocation = null

        showLimitedState()
        updateSheetState()
        adjustMapMargins()
        routePlannerActivityBinding.contentBinding.apply {
            labelFour.text =  getString(R.string.w3_batteryPlaceHolder).format(0)
            iconFourth.setImageLevel(0)
            labelTwo.text =  ""
            val vehicle = NCIApplication.getInstance().getCurrentVehicle()
            if (vehicle != null && !vehicle.isCcs2Vehicle) {
                val noSectionHeader = getString(R.string.of_noOfRoutesAvailable)
                val formattedNoSectionHeader = String.format(noSectionHeader,0)
                headingText.text = formattedNoSectionHeader
            }
        }
    }

    /**
     * Acts only for non-CCS2 vehicles; with no vehicle or a CCS2 vehicle the views stay unchanged.
     */
    private fun showEmptyState() {
        routePlannerActivityBinding.contentBinding.apply {
            val vehicle = NCIApplication.getInstance().getCurrentVehicle()
            if (vehicle != null && !vehicle.isCcs2Vehicle) {
                val noSectionHeader = getString(R.string.of_noOfRoutesAvailable)
                val formattedNoSectionHeader = String.format(noSectionHeader,0)
                headingText.text = formattedNoSectionHeader
                listPrimary.visibility = View.GONE
                sectionRow.visibility = View.VISIBLE
                labelFive.text = getString(R.string.nf_emptyPlaceHolder)
                iconFifth.setImageResource(R.drawable.RemoteServices_ConnectedServices_Privacy_ActiveOFF)
            }
        }
    }

    /**
     * Same vehicle rule as showEmptyState, and also hides labelEight.
     */
    private fun showLimitedState() {
        routePlannerActivityBinding.contentBinding.apply {
            val vehicle = NCIApplication.getInstance().getCurrentVehicle()
            if (vehicle != null && !vehicle.isCcs2Vehicle) {
                listPrimary.visibility = View.GONE
                sectionRow.visibility = View.VISIBLE
                labelFive.text = getString(R.string.mf_limitedPlaceHolder)
                iconFifth.setImageResource(R.drawable.RemoteServices_ConnectedServices_Privacy_ActiveON)
                labelEight.visibility = View.GONE
            }
        }
    }

    /**
     * Privacy wins over vehicle type; an EV maps to ROUTE_PLANNER, and a non-EV or null vehicle
     * maps to the ICE screen.
     */
    private fun resolveScreenName(): AnalyticsScreen =
        when {
            PrivacyManager.isStoredPrivacyOn() -> AnalyticsScreen.NAVIGATION_PRIVACY_ON
            NCIApplication.getInstance().getCurrentVehicle()?.isEvVehicle == true -> AnalyticsScreen.ROUTE_PLANNER
            else -> AnalyticsScreen.ROUTE_PLANNER_ICE
        }


    /**
     * Non-EV vehicles hide the battery label and icon with INVISIBLE, so they keep their space.
     * For an EV, a reading of 80 sets the text to 80 and the icon level to 80. If toInt throws
     * NumberFormatException, the error is logged and the old values stay. showMapPage runs even
     * with no vehicle.
     */
    private fun updateBatteryLevel() {
        routePlannerActivityBinding.contentBinding.apply {
            NCIApplication.getInstance().getCurrentVehicle()?.let {
                if (!it.isEvVehicle) {
                    labelFour.visibility = View.INVISIBLE
                    iconFourth.visibility = View.INVISIBLE
                } else {
                    val batteryLevel = BaseApplication.getInstance().bridge.getBatteryLevel()
                    try {
                        labelFour.text = getString(R.string.w3_batteryPlaceHolder).format(batteryLevel.toInt())
                        iconFourth.setImageLevel(batteryLevel.toInt())
                    } catch (e: NumberFormatException) {
                        NciLog.error(TAG, "Error when trying to parse Battery level")
                    }
                }
            }
        }
        showMapPage()
    }

    private fun showCancelButtonView() {
        routePlannerActivityBinding.contentBinding.iconFirst.visibility = View.VISIBLE
    }

    /**
     * Runs when the sheet expands, so it also logs the schedules screen.
     */
    private fun hideCancelButtonView() {
        routePlannerActivityBinding.contentBinding.iconFirst.visibility = View.GONE
        AnalyticsTracker.logScreen(schedulesScreenName, false)
    }

    /**
     * Looked up on every access through nViewModelAddon, which initializeAddons must have created
     * first.
     */
    private val routePlannerViewModel: IRoutePlannerViewModel
        get() = nViewModelAddon.getModel(RoutePlannerViewModel::class.java) as IRoutePlannerViewModel

    /**
     * Public entry that may be called off the main thread; runOnUiThread runs the block at once
     * when already on it.
     */
    fun postRoutePlan(routePlan: RoutePlanPost) {
        runOnUiThread { handleRoutePlan(routePlan) }
    }

    /**
     * For each non-null id, a SilentResponse tagged SendNavigation or HvacStart is registered with
     * the push manager. A null VIN skips the refetch, but the responses are still registered with
     * a null vehicleVIN.
     */
    private fun handleRoutePlan(plan: RoutePlanPost) {
        NciLog.warn(TAG, "handlePlanInUiThread")
        plan.sendNaviId?.let { actionId ->
            NciLog.warn(TAG, "SentNavigationId silent push $actionId")
            val silentResponse = SilentResponse(actionId).apply {
                this.actionId = actionId
                this.actionType = "SendNavigation"
                this.vehicleVIN = NCIApplication.getInstance().getCurrentVin()
            }
            BaseApplication.getPushManagerInstance().addRequestResponse(silentResponse, false)
        }
        plan.hvacStartId?.let { actionId ->
            NciLog.warn(TAG, "HvacStartId silent push $actionId")
            val silentResponse = SilentResponse(actionId).apply {
                this.actionId = actionId
                this.actionType = "HvacStart"
                this.vehicleVIN = NCIApplication.getInstance().getCurrentVin()
            }
            BaseApplication.getPushManagerInstance().addRequestResponse(silentResponse, false)
        }
        val vin = NCIApplication.getInstance().getCurrentVin()
        vin?.let {
            NciLog.warn(TAG, "getRoutePlanList")
            routePlannerViewModel.fetchRoutePlans(it)
            if(NCIApplication.getInstance().getCurrentVehicle()?.isCcs2Vehicle ?: false) {
                NciLog.warn(TAG, "getSentRoutePlanList")
                routePlannerViewModel.fetchSentRoutePlans(it)
            }
        }
    }

    /**
     * Must follow initViews, since it attaches to sheetBehavior and the binding views; locale is
     * only set here, so it is empty before this runs.
     */
    private fun setupListeners() {
        sheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        hideCancelButtonView()
                        NciLog.warn(TAG, "Botom Sheet STATE_EXPANDED")
                    }
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        showCancelButtonView(); NciLog.warn(TAG, "Botom Sheet STATE_COLLAPSED")
                    }
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        NciLog.warn(TAG, "Botom Sheet STATE_HIDDEN")
                        // A user swipe to hidden pops the sheet back to collapsed. A hide from
                        // hideBottomSheet finds the flag true, keeps the sheet hidden and clears
                        // the flag for the next swipe.
                        if (!sheetDismissed) {
                            showCancelButtonView()
                            sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
                        } else {
                            sheetDismissed = false
                        }
                    }
                }
            }
            override fun onSlide(bottomSheet: View, slideOffset: Float) { /* no-op */ }
        })


        routePlannerActivityBinding.contentBinding.apply {
            iconSecond.setOnClickListener(this@RoutePlannerActivity::onCreateRouteClick)
            labelSix.setOnClickListener(this@RoutePlannerActivity::onOpenRouteClick)
            labelEight.setOnClickListener { onPostRouteClick(it) }
            labelSeven.setOnClickListener(this@RoutePlannerActivity::onDirectionsClick)
        }
        locale = BaseApplication.getInstance().bridge.localeLanguage
    }

    private fun onCreateRouteClick(view: View) {
        launchCreateRoute()
    }

    /**
     * Only refetches; the sent list is fetched for CCS2 vehicles alone.
     */
    private fun onPostRouteClick(view: View) {
       if (NCIApplication.hasVehicleVin()) {
            NCIApplication.getInstance().getCurrentVehicle()?.let { vehicle ->
                routePlannerViewModel.fetchRoutePlans(vehicle.vin)
                if (NCIApplication.getInstance().getCurrentVehicle()?.isCcs2Vehicle ?: false) {
                    routePlannerViewModel.fetchSentRoutePlans(vehicle.vin)
                }
            }
        }
    }

    /**
     * Logs the webview screen name, chosen by EV status.
     */
    private fun onOpenRouteClick(view: View) {
        mapWebView.loadUrl(ZenrinUrlUtils.INSTANCE.buildTimeOffsetScript(locale))
        hideBottomSheet()
        AnalyticsTracker.logScreen(webViewScreenName, false)
    }

    private fun onDirectionsClick(view: View) { requestWalkingDirections() }

    /**
     * Edit passes 0 and share passes 1 as the first script argument; both hide the sheet so the
     * map is visible.
     */
    override fun onRouteEdit(id: String) {
        mapWebView.loadUrl(ZenrinUrlUtils.INSTANCE.buildEditRouteScript(0, id))
        hideBottomSheet()
    }

    override fun onRouteShare(id: String) {
        mapWebView.loadUrl(ZenrinUrlUtils.INSTANCE.buildEditRouteScript(1, id))
        hideBottomSheet()
    }

    /**
     * Ignores taps before routePlanList is assigned and indices at or past its size. TYPE 0 marks
     * the saved list, 1 the sent list and 2 a plan from showRoute.
     */
    override fun onRouteSendToCar(index: Int) {
        if (::routePlanList.isInitialized) {
            if (index < routePlanList.size) {
                val calendarIntent = Henson.with(this@RoutePlannerActivity)
                    .gotoRouteDetailActivity()
                    .routePlan(routePlanList[index])
                    .build()
                calendarIntent.putExtra("TYPE", 0)
                routeDetailLauncher.launch(calendarIntent)
            }
        }
    }

    override fun onRouteNavigate(index: Int) {
        if (::sentRoutePlanList.isInitialized) {
            if (index < sentRoutePlanList.size) {
                val calendarIntent = Henson.with(this@RoutePlannerActivity)
                    .gotoRouteDetailActivity()
                    .routePlan(sentRoutePlanList[index])
                    .build()
                calendarIntent.putExtra("TYPE", 1)
                routeDetailLauncher.launch(calendarIntent)
            }
        }
    }

    /**
     * Puts the divider in the indeterminate state, which also disables labelEight; with no
     * vehicle, no delete is requested.
     */
    override fun onRouteDelete(id: String) {
        setIndeterminateState(true)
        NCIApplication.getInstance().getCurrentVehicle()?.let { vehicle ->
            routePlannerViewModel.deleteRoutePlan(vehicle.vin, id)
        }
    }

    /**
     * Without WRITE_CALENDAR it only asks, leaving saveCalendar for the retry. Times use a pattern
     * whose Z expects an offset such as +0900. Null names or hvac appear as "null" in the
     * description, since string concatenation turns null into that text.
     */
    fun saveToCalendar() {
        if (!PermissionUtils.hasPermission(
                this,
                Manifest.permission.WRITE_CALENDAR
            )
        ) {
            requestCalendarPermission()
        } else {
            val departureCal = DateTimeUtils.calendarFromString(
                saveCalendar?.departureTime,
                "yyyy-MM-dd'T'HH:mm:ssZ"
            )
            val arrivalCal = DateTimeUtils.calendarFromString(
                saveCalendar?.arrivalTime,
                "yyyy-MM-dd'T'HH:mm:ssZ"
            )
            val values = ContentValues().apply {
                put(CalendarContract.Events.DTSTART, departureCal.timeInMillis)
                put(CalendarContract.Events.DTEND, arrivalCal.timeInMillis)
                put(CalendarContract.Events.TITLE, "Move")
                put(CalendarContract.Events.EVENT_LOCATION, saveCalendar?.destinationName)
                put(CalendarContract.Events.HAS_ALARM, false)
                put(CalendarContract.Events.CALENDAR_ID, 1)
                put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
                val origin = saveCalendar?.originName;
                val dest = saveCalendar?.destinationName;
                put(CalendarContract.Events.DESCRIPTION, "[Departure] " + origin + "\n"
                        + "[Destination] " + dest +"\n"
                        + "[HVAC] " + saveCalendar?.hvac)
            }
            contentResolver.insert(CalendarContract.Events.CONTENT_URI, values)
            saveCalendar = null
        }
    }

    /** Opens the system settings page of the application. */
    private fun openAppSettings() {
        val intent = Intent().apply {
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            data = Uri.fromParts("package", packageName, null)
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        startActivity(intent)
    }

    /* ---------- Common updates ---------- */
    override fun showMessage(message: String?) {
        val contentBinding = routePlannerActivityBinding.contentBinding
        if (!message.isNullOrEmpty()) {
            contentBinding.labelTwo.text = message.trim()
        } else {
            contentBinding.labelTwo.text = ""
        }
    }

    /**
     * For CCS2, a non-empty list is stored and shown with battery views hidden, and an empty list
     * only swaps in an empty adapter. For other vehicles, the heading shows the count (3 plans
     * format the string with 3), an empty list shows the limited state, and missing data shows the
     * empty state.
     */
    override fun showNoRoutes() {
        val contentBinding = routePlannerActivityBinding.contentBinding
        if(NCIApplication.getInstance().getCurrentVehicle()?.isCcs2Vehicle ?: false){
            val resp = routePlannerViewModel.getRoutePlanList()
            resp?.let { r ->
                r.data?.let {
                    if (it.isNotEmpty()) {
                        routePlanList = it
                        val adapter = RoutePlanAdapter("ROUTE_LIST", it, onItemListener = this@RoutePlannerActivity)
                        contentBinding.listPrimary.visibility = View.VISIBLE
                        contentBinding.sectionRow.visibility = View.GONE
                        contentBinding.listPrimary.adapter = adapter
                        adapter.notifyDataSetChanged()
                        contentBinding.labelFour.visibility = View.GONE
                        contentBinding.iconFourth.visibility = View.GONE
                    } else {
                        val adapter = RoutePlanAdapter("ROUTE_LIST", it, onItemListener = this@RoutePlannerActivity)
                        contentBinding.listPrimary.adapter = adapter
                        adapter.notifyDataSetChanged()
                    }
                }
            }
        } else {
            routePlannerViewModel.getRoutePlanList()?.data?.let {
                val noSectionHeader = getString(R.string.of_noOfRoutesAvailable)
                val formattedNoSectionHeader = String.format(noSectionHeader,it.size)
                contentBinding.headingText.text = formattedNoSectionHeader
                if(it.isNotEmpty()){
                    routePlanList = it
                    val adapter = RoutePlanAdapter("", it, onItemListener = this@RoutePlannerActivity)
                    contentBinding.listPrimary.visibility = View.VISIBLE
                    contentBinding.sectionRow.visibility = View.GONE
                    contentBinding.listPrimary.adapter = adapter
                    adapter.notifyDataSetChanged()
                    contentBinding.labelFour.visibility = View.GONE
                    contentBinding.iconFourth.visibility = View.GONE
                } else {
                    showLimitedState()
                }
            } ?: run { showEmptyState() }
        }
    }

    /**
     * Fills the sent list only when it is non-empty; otherwise listSecondary keeps its previous
     * adapter and visibility.
     */
    override fun hideDialog() {
        val contentBinding = routePlannerActivityBinding.contentBinding
        val resp = routePlannerViewModel.getSentRoutePlanList()

        resp?.let { r ->
            r.data?.let {
                if(it.isNotEmpty()){
                    sentRoutePlanList = it
                    val adapter = RoutePlanAdapter("SENT_ROUTE_LIST", it, onItemListener = this@RoutePlannerActivity)
                    contentBinding.listSecondary.visibility = View.VISIBLE
                    contentBinding.listSecondary.adapter = adapter
                    adapter.notifyDataSetChanged()
                    contentBinding.labelFour.visibility = View.GONE
                    contentBinding.iconFourth.visibility = View.GONE
                }
            }
        }
    }

    override fun showRouteName(countryCode: String?) {
        this.countryCode = countryCode
    }

     /**
      * Map clicks are never disabled here.
      */
     override fun isMapClickDisabled(): Boolean {
            return false
    }

    /**
     * Null fixes are ignored. Only the first fix after a reset goes to the view model. The map is
     * recentred only once mapWebView exists, since a fix can come before setupWebView.
     */
    override fun onLatLngChanged(latLng: LatLng?) {
        latLng?.let {
            if (currentLocation == null) {
                routePlannerViewModel.onLocationChanged(it.latitude, it.longitude)
            }
            currentLocation = it
            routePlannerActivityBinding.contentBinding.labelSeven.isEnabled = true
            if (::mapWebView.isInitialized) {
                mapWebView.loadUrl(ZenrinUrlUtils.INSTANCE.buildMoveToSelfScript(it.latitude, it.longitude))
            }
        }
    }

    override fun onLocationDenied() {
        routePlannerActivityBinding.contentBinding.labelSeven.isEnabled = false
    }

    /**
     * Only true acts: it shows the delete-success snackbar and refetches both lists as other
     * refresh paths do.
     */
    override fun setLoading(state: Boolean) {
        if (state) { // acknowledge & refresh list immediately
            SnackBarUtil.getInstance().showLong(true, getString(R.string.kh_routeplannerdeletesuccess))
            NCIApplication.getInstance().getCurrentVin()?.let { vin ->
                routePlannerViewModel.fetchRoutePlans(vin)
                if (NCIApplication.getInstance().getCurrentVehicle()?.isCcs2Vehicle ?: false) {
                    routePlannerViewModel.fetchSentRoutePlans(vin)
                }
            }
        }
    }

    /**
     * Truncates toward zero: 15 dp at density 2.625 is 39.375, giving 39 px.
     */
    fun dpToPx(dp: Int): Int {
        val density = resources.displayMetrics.density
        return (dp * density).toInt()
    }

    /**
     * Null plans are ignored; the detail screen is opened with TYPE 2.
     */
    override fun showRoute(routePlan: RoutePlan?) {
        routePlan?.let {
            cachedUserId = NCIApplication.getInstance().getUserId()
            val intent = Henson.with(NCIApplication.getInstance())
                .gotoRouteDetailActivity()
                .routePlan(it)
                .build()
            intent.putExtra("TYPE", 2)
            routeDetailLauncher.launch(intent)
        }
    }

    /* ---------- Shared behavior ---------- */
    override fun getContentLayout(): View {
            routePlannerActivityBinding = AppBarWebBinding.inflate(layoutInflater)
            return routePlannerActivityBinding.root
        }

    override fun isHomeAsUpVisible(): Boolean = true
    override fun getMapFragmentId(): Int = -1

    /**
     * Recomputed on every call, so it follows privacy or vehicle changes.
     */
    override fun getScreenName(): AnalyticsScreen = resolveScreenName()
    val schedulesScreenName: AnalyticsScreen
        get() = if (NCIApplication.getInstance().getCurrentVehicle()?.isEvVehicle == true) {
            AnalyticsScreen.ROUTE_PLANNER_SCHEDULES
        } else {
            AnalyticsScreen.ROUTE_PLANNER_SCHEDULES_ICE
        }
    val webViewScreenName: AnalyticsScreen
        get() = if (NCIApplication.getInstance().getCurrentVehicle()?.isEvVehicle == true) {
            AnalyticsScreen.ROUTE_PLANNER_WEBVIEW
        } else {
            AnalyticsScreen.ROUTE_PLANNER_WEBVIEW_ICE
        }

    /**
     * Creates the decorator if it is missing; labelEight is enabled exactly when the state is
     * determinate.
     */
    override fun setIndeterminateState(isIndeterminate: Boolean) {
        if (indeterminateDecorator == null) {
            indeterminateDecorator = IndeterminateStateWidgetDecorator(routePlannerActivityBinding.contentBinding.divider, 1)
        }
        indeterminateDecorator?.apply {
            if (isIndeterminate) {
                setIndeterminate()
            } else {
                setDeterminate()
            }
        }
        val listener = !isIndeterminate
        routePlannerActivityBinding.contentBinding.labelEight.isEnabled = listener
    }

    override fun onStart() {
        super.onStart()
        indeterminateDecorator?.onStop()
    }

    /**
     * resetPage clears blankMapLoaded before updateBatteryLevel calls showMapPage, so the map
     * reloads; this order matters.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        resetPage(); updateBatteryLevel()
        routePlannerViewModel.loadRoutePlansForVehicle()
    }

    /**
     * Must run before any routePlannerViewModel access; the null factory leaves model creation to
     * ViewModelAddon's default.
     */
    override fun initializeAddons() {
        super.initializeAddons()
        nViewModelAddon = object : ViewModelAddon(*arrayOf<Class<*>>(RoutePlannerViewModel::class.java)) {
            override fun getFactory(classNameOfTheModel: Class<*>): ViewModelProvider.Factory? = null
        }
        addAddOn(nViewModelAddon)
        addAddOn(BottomNavigationAddon(this, 8112008))
    }

    /**
     * initViews creates sheetBehavior, which setupListeners then registers on, so this order
     * matters.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
        setupListeners()
    }


    /**
     * A grant retries the queued save. A denial where the rationale should not be shown opens app
     * settings; a denial with rationale, or an empty result array, leaves saveCalendar queued.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == CALENDAR_PERMISSION_REQUEST_CODE && grantResults.isNotEmpty()) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                saveToCalendar()
            } else {
                val showRationale = PermissionUtils.shouldShowPermissionRationale(this, Manifest.permission.WRITE_CALENDAR)
                if (!showRationale) {
                    openAppSettings()
                }
            }
        }
    }

    /**
     * The flag is set before setState so the hidden-state callback sees it.
     */
    fun hideBottomSheet() {
        sheetDismissed = true
        sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN)
    }

}
