/*
 * Backs the favorites page: it asks the calendar service of the app's ServiceRegistry to list,
 * delete or look up places, and shows the replies on the attached FavoriteViewGroup. Requests are
 * sent from coroutines on Dispatchers.Default, and only when the current user's current vehicle
 * has a VIN. Replies arrive as GetDataEvent objects on the main thread, and each @Subscribe
 * handler acts only on its own tag. Attaching a view group starts the first load, and a successful
 * post or delete reloads the list.
 */
package app.charger

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import events.ConnectivityEvent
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
import org.valmedex.service.nci.srpinhouse.model.SearchDestinationItem
import org.valmedex.service.nci.srpinhouse.model.SearchFavoriteAttributes
import org.valmedex.service.nci.srpinhouse.view.page.FavoriteViewGroup

class FavoriteSearchViewModel : ViewGroupViewModel() {

    /**
     * Re-read from the base class on each use, so it is null before attachment and every call
     * through it is then skipped; a non-null view group of another type fails the cast.
     */
    private val viewGroup get() = (this as ViewGroupViewModel).viewGroup as FavoriteViewGroup?

    private val loading: MutableLiveData<Boolean> = MutableLiveData<Boolean>()

    companion object

    /**
     * Routes the framework's attach call through attachView, so attaching always also starts a
     * favorites load.
     */
    public override fun onViewGroupAttached(viewGroup: ScreenContract) {
        attachView(viewGroup as FavoriteViewGroup)
    }


    /**
     * Copies id, name, address and coordinates from the item and puts the category in the second
     * attribute, leaving the rest fixed. An item at latitude 48.1 and longitude 11.5 gives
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
        // setValue must run on the main thread, so loading is set here before the work moves to
        // Dispatchers.Default.
        loading.value = true
        viewModelScope.launch(Dispatchers.Default) {
            // Sends the request only if there is a vehicle VIN and a current user whose current
            // vehicle has a non-null VIN; otherwise nothing is sent. The reply is handled by
            // onResultSearchCategory.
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
      * Passes the tag that onResultDeleteSearchFavorite matches, and that handler reloads the list
      * when the delete succeeds.
      */
     fun deleteFavorite(id: String){
         viewGroup?.showLoader(true)
         viewModelScope.launch(Dispatchers.Default) {
             if (NCIApplication.hasVehicleVin()) {
                 (NCIApplication.getInstance().serviceManager as ServiceRegistry).let {
                         NCIApplication.getCurrentUserContext()?.let { user ->
                             user.currentVehicle?.let { vehicle ->
                                 vehicle.vin?.let { vinString ->
                                     it.calendarService.requestFavoritePlaceDelete(id, "EVENT_DELETE_SEARCH_FAVORITE")
                                 }
                             }
                         }
                     }
             }
         }
     }

    fun loadFavorites(){
        viewGroup?.showLoader(true)
        viewModelScope.launch(Dispatchers.Default) {
            // Unlike the other requests, this one is also skipped when no view group is attached
            // at that moment.
            if (NCIApplication.hasVehicleVin() && viewGroup!= null) {
                (NCIApplication.getInstance().serviceManager as ServiceRegistry).let {
                        NCIApplication.getCurrentUserContext()?.let { user ->
                            user.currentVehicle?.let { vehicle ->
                                vehicle.vin?.let { vinString ->
                                    it.calendarService.requestFavoritePlace("EVENT_GET_SEARCH_FAVORITE")
                                }
                            }
                        }
                    }
            }
        }
    }

    fun attachView(viewGroup: FavoriteViewGroup) {
        // Runs before loadFavorites so the viewGroup property is already set when the load reads
        // it.
        super.onViewGroupAttached(viewGroup)
        loadFavorites()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onConnectivityChangedEvent(eventNotification: ConnectivityEvent) {
        // When offline, no request is made: the loader is hidden and the loading state is shown
        // instead.
        if (!eventNotification.isConnected()) {
            viewGroup?.showLoader(false)
            viewGroup?.showLoadingState()
            return
        }
        loadFavorites()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultSearchFavorite(event: GetDataEvent) {
        // Only events tagged EVENT_GET_SEARCH_FAVORITE get here. Success shows a non-empty place
        // list or the empty state, failure shows the loading state, and the loader is hidden in
        // every case.
        if (event.matchesTag("EVENT_GET_SEARCH_FAVORITE")) {
            if (event.isSuccess()){
                val attributes = event.data as SearchFavoriteAttributes
                val places = attributes.places
                if (places.isNotEmpty()) {
                    viewGroup?.showFavorites(places)
                }else{
                    viewGroup?.showEmptyState()
                }
            }else{
                viewGroup?.showLoadingState()
            }
            viewGroup?.showLoader(false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultPostSearchFavorite(event: GetDataEvent) {
        if (event.matchesTag("EVENT_POST_SEARCH_FAVORITE")) {
            // A successful post reloads the list; the loader is hidden whether or not it
            // succeeded.
            if (event.isSuccess()) {
                loadFavorites()
            }
            viewGroup?.showLoader(false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultDeleteSearchFavorite(event: GetDataEvent) {
        if (event.matchesTag("EVENT_DELETE_SEARCH_FAVORITE")) {
            if (event.isSuccess()) {
                loadFavorites()
            }
            viewGroup?.showLoader(false)
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultSearchCategory(event: GetDataEvent) {
        if (event.matchesTag("EVENT_POST_SEARCH_PLACE")) {
            NciLog.warn("FavoriteViewModel", "onResultSearchCategory :: event = ${event}")
            // A null payload selects no place, but loading is reset in either case.
            val attributes = event.data as MyPlaceAttributes?
            if (attributes != null) {
                viewGroup?.onMyPlaceSelected(attributes)
            }
            loading.value = false
        }
    }

}
