/*
 * Drives the route plan screens through three LiveData streams: scheduled routes, sent routes and
 * the result of deleting one route. Each load or delete call first posts a loading state, then
 * asks the calendar service for the data on an IO coroutine without waiting for a reply. Results
 * come back as GetDataEvent through EventBus on the main thread, where each handler keeps only its
 * own tag and turns the event into a success or an error on the matching stream. Sorting by
 * departure time is a separate pure helper for the lists that arrive.
 */
package app.charger

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.bottomsheet.GetDataEvent
import org.greenrobot.eventbus.Subscribe
import app.response.NcResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.ThreadMode
import org.valmedex.service.core.viewmodel.BaseViewModel
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.service.manager.INCIServiceManager
import org.valmedex.service.nci.srpinhouse.model.RoutePlanData
import java.util.Comparator

class RoutePlanViewModel : BaseViewModel() {

    val scheduledLiveData by lazy { MutableLiveData<NcResponse<List<RoutePlanData>>>() }
    val sentLiveData by lazy { MutableLiveData<NcResponse<List<RoutePlanData>>>() }
    val deleteLiveData by lazy { MutableLiveData<NcResponse<Any>>() }

    /**
     * Every GetDataEvent reaches all three handlers, so the tag check is what routes a result to
     * one stream.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultSrpListEvent(event: GetDataEvent) {
        if (event.matchesTag("EVENT_GET_SCHEDULED_ROUTE")) {
            if (event.isSuccess()) {
                // The cast is unchecked, so element types are not verified here, and null data
                // yields a success holding null.
                @Suppress("UNCHECKED_CAST") val responseList = event.data as List<RoutePlanData>?
                scheduledLiveData.value = NcResponse.success(responseList)
            } else {
                scheduledLiveData.value = NcResponse.errorWithMessage(event.error.message.toString())
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultSrpSentListEvent(event: GetDataEvent) {
        if (event.matchesTag("EVENT_GET_ROUTE_PLAN_HISTORY")) {
            if (event.isSuccess()) {
                @Suppress("UNCHECKED_CAST") val responseList = event.data as List<RoutePlanData>?
                sentLiveData.value = NcResponse.success(responseList)
            } else {
                sentLiveData.value = NcResponse.errorWithMessage(event.error.message.toString())
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultDeleteRouteHistory(event: GetDataEvent){
        if (event.matchesTag("EVENT_DELETE_SRP_ITEM")){
            if (event.isSuccess()){
                deleteLiveData.value = NcResponse.success(event.data)
            }
            else{
                deleteLiveData.value = NcResponse.errorWithMessage(event.error.message.toString())
            }
        }
    }

    fun deleteSrpItem(routeId: String){
        // Loading is set on the caller's thread before the launch, so observers see it before any
        // result event can arrive.
        deleteLiveData.value = NcResponse.loading(null)
        // The service call runs on IO and returns nothing here; its outcome arrives only through
        // onResultDeleteRouteHistory.
        viewModelScope.launch(Dispatchers.IO){
            (NCIApplication.getInstance().appComponent as INCIServiceManager).calendarService.requestSrpItemDelete(routeId)
        }
    }

    fun loadSentRoutes(){
        sentLiveData.value = NcResponse.loading(null)
        viewModelScope.launch(Dispatchers.IO){
            (NCIApplication.getInstance().appComponent as INCIServiceManager).calendarService.requestActiveRoutePlan()
        }
    }

    fun loadScheduledRoutes(){
        scheduledLiveData.value = NcResponse.loading(null)
        viewModelScope.launch(Dispatchers.IO){
            (NCIApplication.getInstance().appComponent as INCIServiceManager).calendarService.requestScheduledRoute()
        }
    }

    fun sortByDepartureTime(
        list: List<RoutePlanData>?,
        descending: Boolean = true
    ): List<RoutePlanData> {
        val comparator = if (descending) DepartureDescComparator() else DepartureAscComparator()
        // A null list gives an empty list. sortedWith is stable and returns a new list, so
        // departures 10, 30, 20 become 30, 20, 10 when descending.
        return list?.sortedWith(comparator) ?: emptyList()
    }

    class DepartureDescComparator : Comparator<RoutePlanData> {
        override fun compare(o1: RoutePlanData, o2: RoutePlanData): Int {
            // Arguments are swapped to reverse order; compareValues ranks null lowest, so null
            // departures sort last here and first in ascending order.
            return compareValues(o2.attributes.estimatedTimeOfDeparture, o1.attributes.estimatedTimeOfDeparture)
        }
    }
    class DepartureAscComparator : Comparator<RoutePlanData> {
        override fun compare(o1: RoutePlanData, o2: RoutePlanData): Int {
            return compareValues(o1.attributes.estimatedTimeOfDeparture, o2.attributes.estimatedTimeOfDeparture)
        }
    }

}
