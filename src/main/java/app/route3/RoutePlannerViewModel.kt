/*
 * Drives the route settings screen. It sends route plan, sent route plan and delete requests
 * through the calendar service of the application's service manager. Results come back as
 * GetDataEvent objects on the main thread through EventBus. Every subscriber below receives every
 * GetDataEvent and acts only on its own tag, so a request and its handler are paired by the tag
 * string alone. Results are cached in fields, so a recreated view reuses the lists already held
 * instead of fetching them again. The handlers cast mView to RouteSettingsView, so they depend on
 * onViewCreated having attached that view first.
 */
package app.route3

import android.text.TextUtils
import app.base.BaseApplication
import app.bottomsheet.GetDataEvent
import org.greenrobot.eventbus.Subscribe
import app.logging.NciLog
import resources.R
import app.ui.SnackBarUtil
import app.ui.routeplanner.RouteSettingsView
import org.greenrobot.eventbus.ThreadMode
import org.valmedex.service.core.view.ScreenContract
import org.valmedex.service.core.viewmodel.CoreViewModel
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.searchlocation.model.placeAddress.PlaceAddressModel
import org.valmedex.service.nci.service.manager.INCIServiceManager
import org.valmedex.service.nci.smartrouteplanner.model.RoutePlanList
import org.valmedex.service.nci.smartrouteplanner.viewmodel.IRoutePlannerViewModel

/**
 * The CCS2 flag of the current vehicle decides which list tag is requested and accepted, and
 * whether sent plans are loaded at all.
 */
class RoutePlannerViewModel : CoreViewModel<ScreenContract>(), IRoutePlannerViewModel {


    companion object

    /**
     * Prefix for NciLog messages, joined to the message text with no separator.
     */
    private val logTag = "RoutePlannerViewModel"

    /**
     * Last address picked by onResultAddress. It is kept across view recreation so initView can
     * show it straight away, and it is not cleared when a later lookup finds nothing.
     */
    private var address: String? = null
    /**
     * Latest list from onResultSrpListEvent. While it is non-null, initView skips the fetch.
     */
    private var routePlanList: RoutePlanList? = null
    /**
     * Set only by a successful sent-list event. A failed fetch leaves it unchanged, so a value
     * that is still null makes the next initView fetch again.
     */
    private var sentRoutePlanList: RoutePlanList? = null

    /**
     * Tag of the last list request, set by fetchRoutePlans to either the CCS2 or the non-CCS2 list
     * event.
     */
    private var eventName: String? = null

    /**
     * Plan id to open when a list arrives, where -1 means none. It is compared as text with each
     * plan's id.
     */
    private var selectedPlanId = -1

    fun initView(view: RouteSettingsView?) {
        // The base onViewCreated runs before mView is read in the steps below.
        super.onViewCreated(view)
        address?.let {
            (mView as RouteSettingsView).showMessage(it)
        }

        // With a cached list, only showNoRoutes is called. Otherwise a fetch is made when a
        // current vehicle exists, and nothing happens without one.
        if (routePlanList == null) {
            NCIApplication.getInstance().currentVehicle?.let { fetchRoutePlans(it.vin) }
        } else {
            (mView as RouteSettingsView).showNoRoutes()
        }

        // Sent plans are loaded only for CCS2 vehicles. The same cache-or-fetch choice applies,
        // with hideDialog in place of showNoRoutes.
        NCIApplication.getInstance().currentVehicle?.takeIf { it.isCcs2Vehicle() }?.apply {
            if (sentRoutePlanList == null) {
                NCIApplication.getInstance().currentVehicle?.let { fetchSentRoutePlans(it.vin) }
            } else {
                (mView as RouteSettingsView).hideDialog()
            }
        }

    }

    /**
     * Both overloads end in initView, so either entry point gives the same setup.
     */
    override fun onViewCreated(o: Any?) {
        initView(o as RouteSettingsView?)
    }

    override fun onViewCreated(h: ScreenContract?) {
        initView(h as RouteSettingsView?)
    }

    /**
     * Fetch vehicle's route plan items.
     */
    override fun fetchRoutePlans(vin: String) {
        // Without a view, nothing is requested and no spinner is turned on.
        if (mView != null) {
            (mView as RouteSettingsView).setIndeterminateState(true)
            val sManager = NCIApplication.getInstance().serviceManager as INCIServiceManager

            val vehicle = NCIApplication.getInstance().currentVehicle
            // The tag picked here must match the one onResultSrpListEvent accepts for the same
            // vehicle type, or the result is ignored. For example, a CCS2 vehicle requests and
            // accepts EVENT_GET_ROUTE_PLAN_LIST.
            eventName = if (vehicle != null && vehicle.isCcs2Vehicle()) {
                "EVENT_GET_ROUTE_PLAN_LIST"
            } else {
                "EVENT_GET_SMART_ROUTE_LIST"
            }
            if (eventName != null && eventName!!.isNotEmpty()) {
                sManager.calendarService.requestGetPlacesEvent(vin, eventName!!)
            }
        }
    }

    /**
     * @return [RoutePlanList] for the sent route plan items.
     */
    override fun getSentRoutePlanList(): RoutePlanList? {
        return sentRoutePlanList
    }

    /**
     * Reloads plans for the current vehicle and does nothing when no vehicle is set.
     */
    override fun loadRoutePlansForVehicle() {
        NCIApplication.getInstance().currentVehicle?.let {
            fetchRoutePlans(
                it.vin
            )
        }
    }

    /**
     * Fetch sent route plan items for the vehicle corresponding to the given VIN.
     */
    override fun fetchSentRoutePlans(vin: String) {
        (mView as RouteSettingsView?)?.setIndeterminateState(true)
        // The spinner turned on above is turned off by onResultSrpSentListEvent, or by
        // onResultDeleteRoute, which clears it for any GetDataEvent.
        val sManager = NCIApplication.getInstance().serviceManager as INCIServiceManager
        sManager.calendarService.requestSentRoutePlans(vin)
    }

    override fun onLocationChanged(latitude: Double, longitude: Double) {
    }

    /**
     * Delete a particular route plan item for the vehicle corresponding to the given VIN.
     */
    override fun deleteRoutePlan(vin: String, routeId: String) {
        (mView as RouteSettingsView).setIndeterminateState(true)
        // onResultDeleteRoute acts on the EVENT_DELETE_SMART_ROUTE_ITEM tag to report the outcome.
        val sManager = NCIApplication.getInstance().serviceManager as INCIServiceManager
        sManager.calendarService.requestRoutePlanDelete(vin, routeId)
    }

    //event bus Sub
    /**
     * Handles the vehicle address lookup result.
     * @param getAddressEvent carries the addresses found for the vehicle; a street address or route is shown,
     * otherwise the first formatted address
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultAddress(getAddressEvent: GetDataEvent) {
        if (getAddressEvent.matchesTag("EVENT_GET_VEHICLE_ADDRESS")) {
            if (getAddressEvent.isSuccess) {
                val pAddres = getAddressEvent.data as PlaceAddressModel?
                val results = pAddres?.results
                // Missing or empty results clear the shown message.
                if (results.isNullOrEmpty()) {
                    (mView as RouteSettingsView).showMessage(null)
                } else {
                    NciLog.warnDefault(logTag + "onResultAddress() List of Address  = " + (getAddressEvent.data as PlaceAddressModel?)?.results.toString())
                    var isAddressAvailable = false
                    // Each result is destructured into its second and third components. Its types
                    // are scanned: a street address ends both loops, while a route match is stored
                    // but the scan goes on. For example, results [A: route] and [B:
                    // street_address] leave B's address, and two route-only results leave the
                    // later one.
                    for ((_, types, resultAddress) in results) {
                        if (types != null) {
                            for (addressComponent in types) {
                                NciLog.warnDefault(logTag + "onResultAddress() GetAddress  = $addressComponent")
                                if (TextUtils.equals(addressComponent, "street_address")) {
                                    address = resultAddress
                                    NciLog.warnDefault(logTag + "onResultAddress() AddressAvailable addressComponent = " + addressComponent)
                                    NciLog.warnDefault(logTag + "onResultAddress() AddressAvailable  = $address")
                                    isAddressAvailable = true
                                    break
                                }
                                if (TextUtils.equals(addressComponent, "route")) {
                                    address = resultAddress
                                    NciLog.warnDefault(logTag + "onResultAddress() AddressAvailable addressComponent = " + addressComponent)
                                    NciLog.warnDefault(logTag + "onResultAddress() AddressAvailable  = $address")
                                }
                            }
                        }
                        if (isAddressAvailable) {
                            break
                        }
                    }

                    // address keeps any earlier value, so it is shown whenever it is non-empty.
                    // The first formatted address is used only when nothing was stored and no
                    // street address was found. A street address whose text is empty shows
                    // nothing.
                    if (!address.isNullOrEmpty()) {
                        (mView as RouteSettingsView).showMessage(address)
                    } else if (!isAddressAvailable) {
                        (mView as RouteSettingsView).showMessage(results[0].formattedAddress)
                    }
                }
            } else {
                (mView as RouteSettingsView).showMessage(null)
            }
        }
    }

    /**
     * Handles the result of deleting a route plan.
     * @param deleteRouteEvent result of deleting a route plan of the vehicle
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultDeleteRoute(deleteRouteEvent: GetDataEvent) {
        (mView as RouteSettingsView).setIndeterminateState(false)
        // The spinner is cleared above for every GetDataEvent, whatever its tag. Only the delete
        // tag passes its success flag on to setLoading.
        if (deleteRouteEvent.matchesTag("EVENT_DELETE_SMART_ROUTE_ITEM")) {
            (mView as RouteSettingsView).setLoading(deleteRouteEvent.isSuccess)
        }
    }

    /**
     * Handles the received route plan list.
     * @param event carries the route plans of the vehicle; a previously selected plan is shown if present
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultSrpListEvent(event: GetDataEvent) {
        val vehicle = NCIApplication.getInstance().currentVehicle
        // The CCS2 check is made again when the event arrives, so the accepted tag follows the
        // vehicle current at that moment.
        if (vehicle != null && vehicle.isCcs2Vehicle()) {
            if (event.matchesTag("EVENT_GET_ROUTE_PLAN_LIST")) {
                (mView as RouteSettingsView).setIndeterminateState(false)
                routePlanList = event.data as RoutePlanList?
                (mView as RouteSettingsView).showNoRoutes()

                // A pending navigation request in the session cache overrides selectedPlanId. The
                // field itself is not reset after use, so a later list holding the same id shows
                // that plan again.
                if (NCIApplication.getInstance().sessionCache.isRoutePlanIdNavigate) {
                    selectedPlanId = NCIApplication.getInstance().sessionCache.routePlanId
                }
                routePlanList?.let {
                    if (selectedPlanId != -1 && it.data.isNotEmpty()) {
                        // Plans are matched by comparing their id text with the number's text. For
                        // example, selectedPlanId 42 matches id "42" but not "042".
                        for (i in it.data.indices) {
                            val plan = it.data[i]
                            if (plan.id == selectedPlanId.toString()) {
                                (mView as RouteSettingsView).showRoute(plan)
                                // Only the cached id is reset to -1 after a match, and the early
                                // return skips any remaining plans.
                                NCIApplication.getInstance().sessionCache.setRoutePlanId(-1)
                                return
                            }
                        }
                    }
                }

            }
        } else {
            // Non-CCS2 vehicles only store and redraw the list, and no plan is preselected.
            if (event.matchesTag("EVENT_GET_SMART_ROUTE_LIST")) {
                (mView as RouteSettingsView).setIndeterminateState(false)
                routePlanList = event.data as RoutePlanList?
                (mView as RouteSettingsView).showNoRoutes()
            }
        }


    }

    /**
     * Handles the received list of sent route plans.
     * @param event carries the sent route plans of the vehicle
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultSrpSentListEvent(event: GetDataEvent) {
        if (event.matchesTag("EVENT_GET_SENT_SMART_ROUTE_LIST")) {
            if (event.isSuccess) {
                // On success the list replaces any earlier one. On failure the old list stays and
                // a snackbar reports the error. The spinner is cleared in both cases.
                sentRoutePlanList = event.data as RoutePlanList?
                (mView as RouteSettingsView).hideDialog()
            } else {
                SnackBarUtil.getInstance().showLongResStyled(false, false, R.string.sentRouteListError)
            }
            (mView as RouteSettingsView).setIndeterminateState(false)

        }
    }

    /**
     * Shows the country short name of the first address found for the user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultUserAddress(getAddressEvent: GetDataEvent) {
        if (getAddressEvent.matchesTag("EVENT_GET_USER_ADDRESS")) {
            if (getAddressEvent.isSuccess) {
                val addressResponse = getAddressEvent.data as PlaceAddressModel?
                val results = addressResponse?.results
                if (results.isNullOrEmpty()) {
                    (mView as RouteSettingsView).showRouteName(null)
                } else {
                    // Only the first result is searched, component by component, for a type of
                    // country.
                    val address = results[0].addressComponents
                    if (address.isNullOrEmpty()) {
                        (mView as RouteSettingsView).showRouteName(null)
                    } else {
                        run loop@{
                            address.forEach {

                                // Inside apply, it is the address component. return@loop leaves
                                // the run block, so the first component typed country supplies the
                                // short name and the rest are skipped. If no component matches,
                                // showRouteName is not called at all.
                                it?.types?.filter { (it == "country") }.apply {
                                    if ( it != null && !this.isNullOrEmpty()) {
                                        (mView as RouteSettingsView).showRouteName(it.shortName)
                                        return@loop
                                    }
                                }

                            }
                        }
                    }
                }
            } else {
                (mView as RouteSettingsView).showRouteName(null)
            }
        }
    }

    /**
     * Schedules an in-app review post through the health records service with the fixed arguments
     * shown. It reaches the service through BaseApplication rather than NCIApplication.
     */
    override fun trackRoutePlannerScreen() {
        (BaseApplication.getInstance().serviceManager as INCIServiceManager).healthRecordsService.scheduleInAppReviewPost(
            "rp", ""
        )
    }

    /**
     * Stays null until a list event stores data.
     */
    override fun getRoutePlanList(): RoutePlanList? {
        return routePlanList
    }

}
