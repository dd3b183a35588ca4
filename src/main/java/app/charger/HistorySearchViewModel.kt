/*
 * Backs the search-history page: it asks the calendar service of the app's ServiceRegistry to list
 * or delete history entries or to look up a place, and shows the replies on the attached
 * HistoryViewGroup. Requests go out on Dispatchers.Default only when the current user's current
 * vehicle has a VIN. Replies return as GetDataEvent objects on the main thread. Attaching a view
 * group starts the first load, and a successful post or delete reloads the history.
 */
package app.charger

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.bottomsheet.GetDataEvent
import app.di.registry.ServiceRegistry
import org.greenrobot.eventbus.Subscribe
import app.logging.NciLog
import app.viewgroup.ViewGroupViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.ThreadMode
import org.valmedex.service.core.view.ScreenContract
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.srpinhouse.model.CategoryRequest
import org.valmedex.service.nci.srpinhouse.model.MyPlaceAttributes
import org.valmedex.service.nci.srpinhouse.model.MyPlaceDataRequest
import org.valmedex.service.nci.srpinhouse.model.MyPlaceLocation
import org.valmedex.service.nci.srpinhouse.model.SearchDestinationAttributes
import org.valmedex.service.nci.srpinhouse.model.SearchDestinationItem
import org.valmedex.service.nci.srpinhouse.view.page.HistoryViewGroup

class HistorySearchViewModel : ViewGroupViewModel() {

    /**
     * Looked up from the base class each time, so it is null until a view group is attached and
     * calls through it are skipped then; a view group of another type fails the cast.
     */
    private val viewGroup get() = (this as ViewGroupViewModel).viewGroup as HistoryViewGroup?

    private val loading: MutableLiveData<Boolean> = MutableLiveData<Boolean>()

    companion object

    public override fun onViewGroupAttached(viewGroup: ScreenContract) {
        attachView(viewGroup as HistoryViewGroup)
    }


    /**
     * Copies id, name, address and coordinates from the item and puts the category in the second
     * attribute, leaving the rest fixed. For instance, latitude 48.1 and longitude 11.5 become
     * MyPlaceLocation(48.1, 11.5).
     */
    private fun buildCategoryRequest(item: SearchDestinationItem, category: String?): CategoryRequest {
            return CategoryRequest(
                MyPlaceDataRequest(
                    item.id,
                    "MyPlace",
                    MyPlaceAttributes(
                        null,
                        category,
                        item.name,
                        null,
                        item.address,
                        MyPlaceLocation(item.location.latitude, item.location.longitude),
                        9,
                        null

                    )
                )
            )
    }

    fun searchCategory(request: SearchDestinationItem, category: String) {
            val req = buildCategoryRequest(request, category)
            // Set on the calling thread because setValue must run on the main thread;
            // onResultSearchCategory sets it back to false.
            loading.value = true
            viewModelScope.launch(Dispatchers.Default) {
                // Nothing is sent unless a vehicle VIN exists and the current user's current
                // vehicle has a non-null VIN.
                if (NCIApplication.hasVehicleVin()) {
                    (NCIApplication.getInstance().serviceManager as ServiceRegistry).let {
                                NCIApplication.getCurrentUserContext()?.let { user ->
                                    user.currentVehicle?.let { vehicle ->
                                        vehicle.vin?.let { vinString ->
                                            it.calendarService.requestSearchPlace(req)
                                        }
                                    }
                                }
                            }
                }
            }

    }

     /**
      * Shows the loader and asks for the entry with this id to be deleted under the same VIN
      * checks; a successful EVENT_DELETE_SEARCH_HISTORY event then reloads the history.
      */
     fun deleteHistory(id: String){
         viewGroup?.showLoader(true)
         viewModelScope.launch(Dispatchers.Default) {
             if (NCIApplication.hasVehicleVin()) {
                 (NCIApplication.getInstance().serviceManager as ServiceRegistry).let {
                         NCIApplication.getCurrentUserContext()?.let { user ->
                             user.currentVehicle?.let { vehicle ->
                                 vehicle.vin?.let { vinString ->
                                     it.calendarService.requestDeleteSearchHistory(id)
                                 }
                             }
                         }
                     }
             }
         }
     }

    fun loadHistory(){
        viewGroup?.showLoader(true)
        viewModelScope.launch(Dispatchers.Default) {
            // Records whether the request went out. If any VIN check fails, nothing is sent, so
            // the loader shown above is hidden here instead, switching to Dispatchers.Main for the
            // view call.
            var sent = false
            if (NCIApplication.hasVehicleVin()) {
                (NCIApplication.getInstance().serviceManager as ServiceRegistry).let {
                        NCIApplication.getCurrentUserContext()?.let { user ->
                            user.currentVehicle?.let { vehicle ->
                                vehicle.vin?.let { vinString ->
                                    it.calendarService.requestSearchHistory()
                                    sent = true
                                }
                            }
                        }
                    }
            }
            if (!sent) {
                viewModelScope.launch(Dispatchers.Main) { viewGroup?.showLoader(false) }
            }
        }
    }

    fun attachView(viewGroup: HistoryViewGroup) {
        // Runs first so the viewGroup property is set before loadHistory reads it.
        super.onViewGroupAttached(viewGroup)
        loadHistory()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultSearchHistory(event: GetDataEvent) {
        // For EVENT_GET_SEARCH_HISTORY, success shows a non-empty history or the empty state, and
        // failure shows the loading state.
        if (event.matchesTag("EVENT_GET_SEARCH_HISTORY")) {
            if (event.isSuccess()){
                val attributes = event.data as SearchDestinationAttributes
                val history = attributes.history
                if (history.isNotEmpty()) {
                    viewGroup?.showHistory(history)
                }else {
                    viewGroup?.showEmptyState()
                }
            }else{
                viewGroup?.showLoadingState()
            }
        }
        // Sits outside the tag check, so any GetDataEvent hides the loader, whatever its tag.
        viewGroup?.showLoader(false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultPostSearchHistory(event: GetDataEvent) {
        // Reloads only when the tag matches and the event succeeded; the loader below is hidden
        // for every event.
        if (event.matchesTag("EVENT_POST_SEARCH_HISTORY") && event.isSuccess()) {
            loadHistory()
        }
        viewGroup?.showLoader(false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultDeleteSearchHistory(event: GetDataEvent) {
        // Same pattern as the post handler: reload only on a matching successful event, and hide
        // the loader for any event.
        if (event.matchesTag("EVENT_DELETE_SEARCH_HISTORY") && event.isSuccess()) {
            loadHistory()
        }
        viewGroup?.showLoader(false)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultSearchCategory(event: GetDataEvent) {
        if (event.matchesTag("EVENT_POST_SEARCH_PLACE")) {
            NciLog.warn("HistoryViewModel", "onResultSearchCategory :: event = ${event}")
            // A null payload selects no place, but loading is reset either way.
            val attributes = event.data as MyPlaceAttributes?
            if (attributes != null) {
                viewGroup?.onMyPlaceSelected(attributes)
            }
            loading.value = false
        }
    }

}
