/*
 * Turns destination-search choices into background requests to the calendar and update services,
 * and shows their results in the attached view. Request methods set the loading flag, build
 * request models, and launch coroutines that call the calendar service only when the app reports a
 * vehicle VIN and the current vehicle's vin is non-null. Results come back as GetDataEvent on the
 * main thread, and each subscriber acts only on its own tag. Every view call casts mView to
 * SrpPlacesView, so the view given to onViewCreated must be one.
 */
package app.charger

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import org.greenrobot.eventbus.Subscribe
import app.bottomsheet.GetDataEvent
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.di.registry.ServiceRegistry
import org.greenrobot.eventbus.ThreadMode
import org.valmedex.service.core.cross.model.country.CountriesFactory
import org.valmedex.service.core.view.ScreenContract
import org.valmedex.service.core.viewmodel.CoreViewModel
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.searchlocation.model.SearchPlacesModel
import org.valmedex.service.nci.searchlocation.model.answer.placedetail.PlaceDetailsModel
import org.valmedex.service.nci.smartrouteplanner.model.CalendarEvent
import org.valmedex.service.nci.srpinhouse.model.CategoryRequest
import org.valmedex.service.nci.srpinhouse.model.CategoryType
import org.valmedex.service.nci.srpinhouse.model.FavoriteLocation
import org.valmedex.service.nci.srpinhouse.model.FavoritePlaceAttributes
import org.valmedex.service.nci.srpinhouse.model.FavoritePlaceData
import org.valmedex.service.nci.srpinhouse.model.MyPlaceAttributes
import org.valmedex.service.nci.srpinhouse.model.MyPlaceDataRequest
import org.valmedex.service.nci.srpinhouse.model.MyPlaceLocation
import org.valmedex.service.nci.srpinhouse.model.SearchCategory
import org.valmedex.service.nci.srpinhouse.model.SearchDestinationItem
import org.valmedex.service.nci.srpinhouse.model.SearchFavoriteRequest
import org.valmedex.service.nci.srpinhouse.view.activity.SearchDestinationActivity
import resources.R
import app.ui.SnackBarUtil
import charging.ui.SrpPlacesView

class SearchDestinationPresenter : CoreViewModel<ScreenContract>(), SearchDestinationView {
    /**
     * Set to true by showCategory, showDestinationItem, showDestinationPlaceDetails and
     * saveCategoryPlace. It is set back to false only in onResultSearchCategory, after a result
     * tagged EVENT_GET_SEARCH_PLACE.
     */
    private val loading = MutableLiveData<Boolean>()

    //region CoreVM
    override fun onViewCreated(view: ScreenContract?) {
        // The cast throws a ClassCastException if a non-null view is not an SrpPlacesView, so a
        // wrong view fails here rather than later on a view call.
        attachView(view as SrpPlacesView?)
    }
    //endregion

    override fun getDestinations(): List<SearchCategory> {
        // Builds a new fixed list of five categories on each call. EDIT is the only one created
        // without an icon argument.
        return listOf(
            SearchCategory(
                CategoryType.HOME, R.string.homeLabel, R.drawable.homeIcon
            ),
            SearchCategory(
                CategoryType.WORK, R.string.workLabel, R.drawable.workIcon
            ),
            SearchCategory(
                CategoryType.PIN_ON_MAP,
                R.string.pinOnMapLabel,
                R.drawable.pinOnMapIcon
            ),
            SearchCategory(
                CategoryType.CURRENT_LOCATION,
                R.string.currentLocationLabel,
                R.drawable.currentLocationIcon
            ),
            SearchCategory(CategoryType.EDIT, R.string.editLabel)
        )
    }

    /**
     * HOME and WORK fetch the saved place from the server, PIN_ON_MAP and EDIT open the
     * set-category screen, and CURRENT_LOCATION only clears the shown places. Loading is set to
     * true for every branch, including the ones that make no request.
     */
    override fun showCategory(category: SearchCategory) {
        loading.value = true
        when (category.categoryType) {
            CategoryType.HOME -> {
                // Passes the enum's value string, not the enum itself, so the service receives the
                // same string as the rest of the request models.
                saveCategoryPlace(CategoryType.HOME.value)
            }
            CategoryType.WORK -> {
                saveCategoryPlace(CategoryType.WORK.value)
            }
            CategoryType.PIN_ON_MAP -> {
                (mView as SrpPlacesView).launchSetCategoryActivity(
                    CategoryType.PIN_ON_MAP.value
                )
            }
            CategoryType.CURRENT_LOCATION -> {
                (mView as SrpPlacesView).clearPlaces()
            }
            CategoryType.EDIT -> {
                (mView as SrpPlacesView).launchSetCategoryActivity(
                    CategoryType.EDIT.value
                )
            }
            else -> {}
        }
    }
    override fun showDestinationItem(
        request: SearchDestinationItem,
        category: String
    ) {
        // The request is built on the caller's thread before the coroutine starts, so the IO
        // coroutine reads no mutable state from the item.
        val categoryRequest = buildMyPlaceRequest(request, category)
        loading.value = true
        viewModelScope.launch(Dispatchers.IO) {
            // Both the application-level VIN check and a non-null vin on the current user
            // context's vehicle must pass. If either fails, the coroutine ends without a request.
            if (NCIApplication.hasVehicleVin()) {
                // The app component is cast to ServiceRegistry on each call. A component that does
                // not implement it makes this cast throw inside the coroutine.
                val serviceRegistry = NCIApplication.getInstance().appComponent as ServiceRegistry
                // Only saved when the current vehicle has a VIN
                if (NCIApplication.getCurrentUserContext()?.currentVehicle?.vin != null) {
                    serviceRegistry.getCalendarService()
                        .requestSearchPlace(categoryRequest)
                }
            }
        }
    }

    /**
     * Unlike showDestinationItem, this sends the place to the favorites call under the tag
     * EVENT_POST_SEARCH_FAVORITE.
     */
    override fun showDestinationPlaceDetails(place: PlaceDetailsModel) {
        val favoriteRequest = buildFavoriteRequest(place)
        loading.value = true
        viewModelScope.launch(Dispatchers.IO) {
            if (NCIApplication.hasVehicleVin()) {
                val serviceRegistry = NCIApplication.getInstance().appComponent as ServiceRegistry
                if (NCIApplication.getCurrentUserContext()?.currentVehicle?.vin != null) {
                    // buildFavoriteRequest returns null when any required detail is missing, and
                    // in that case nothing is sent.
                    if (favoriteRequest != null) {
                        serviceRegistry.getCalendarService()
                            .requestSearchFavorite(favoriteRequest, "EVENT_POST_SEARCH_FAVORITE")
                    }
                }
            }
        }
    }

    /**
     * The details of the place with this id are requested again.
     */
    override fun showDestinationError(placeId: String) {
        (NCIApplication.getInstance().appComponent as ServiceRegistry).getUpdateService()
            .queuePlaceDetails(placeId)
    }

    /**
     * Runs on viewModelScope's default dispatcher rather than IO, because it only queues the
     * search with the update service.
     */
    override fun showCalendarEvent(calendarEvent: CalendarEvent, latLng: LatLng) {
        viewModelScope.launch {
            // Searches for the event's location text around latLng with a fixed radius of 1000.
            // The device locale's language code, such as "de" for a German locale, is passed
            // through getValmedexSupportedLanguage.
            val request = SearchPlacesModel(
                userInput = calendarEvent.eventLocation,
                location = latLng,
                locationRadius = 1000,
                language = CountriesFactory.getInstance().getValmedexSupportedLanguage(Locale.getDefault().language)
            )
            (NCIApplication.getInstance().appComponent as ServiceRegistry).getUpdateService()
                .queuePlaceSearch(request)
        }
    }

    //region Private Methods
    private fun buildMyPlaceRequest(
        destinationItem: SearchDestinationItem,
        categoryType: String
    ): CategoryRequest {
        // The category string goes into category, and the item's LatLng is split into separate
        // latitude and longitude fields.
        val myPlaceData = MyPlaceDataRequest(
            id = destinationItem.id,
            type = "MyPlace",
            attributes = MyPlaceAttributes(
                category = categoryType,
                name = destinationItem.name,
                address = destinationItem.address,
                location = MyPlaceLocation(
                    latitude = destinationItem.location.latitude,
                    longitude = destinationItem.location.longitude
                )
            )
        )
        // The result wraps the MyPlace data object. The item's id is kept as the record id, so the
        // same item always yields the same id.
        return CategoryRequest(data = myPlaceData)
    }

    private fun buildFavoriteRequest(details: PlaceDetailsModel): SearchFavoriteRequest? {
        if(details.result != null && details.result!!.formattedAddress != null &&
            details.result!!.geometry?.location?.lng?.toDouble() != null &&
            details.result!!.geometry?.location?.lat?.toDouble() != null &&
            details.result!!.name != null &&
            details.result!!.placeId != null) {
            val location = FavoriteLocation(
                latitude = details.result!!.geometry!!.location!!.lat!!.toDouble(),
                longitude = details.result!!.geometry!!.location!!.lng!!.toDouble()
            )
            // The placeId is used both as the record id and in attributes.googlePlaceId. Favorites are
            // sent with type "SearchHistory", not "MyPlace".
            val favoriteData = FavoritePlaceData(
                id = details.result!!.placeId!!,
                type = "SearchHistory",
                attributes = FavoritePlaceAttributes(
                    name = details.result!!.name!!,
                    googlePlaceId = details.result!!.placeId,
                    address = details.result!!.formattedAddress!!,
                    location = location
                )
            )
            // The request carries a single favorite data object built from the place details.
            return SearchFavoriteRequest(data = favoriteData)
        }
        // Details with a missing result, address, coordinate, name or placeId produce no request
        // at all, rather than a partly filled one.
        return null
    }

    /**
     * Sets loading itself because it can be reached directly. When called from showCategory, the
     * flag is simply set to true twice.
     */
    private fun saveCategoryPlace(category: String) {
        loading.value = true
        viewModelScope.launch(Dispatchers.IO) {
            if (NCIApplication.hasVehicleVin()) {
                val serviceRegistry = NCIApplication.getInstance().appComponent as ServiceRegistry
                if (NCIApplication.getCurrentUserContext()?.currentVehicle?.vin != null) {
                    serviceRegistry.getCalendarService()
                        .requestSearchPlaceByCategory(category)
                }
            }
        }
    }
    //endregion

    //region SrpPlacesView
    fun attachView(view: SrpPlacesView?) {
        // Calls the superclass method directly. Calling this class's onViewCreated here would loop
        // back into attachView without end.
        super.onViewCreated(view)
    }
    //endregion

    //region Event Subscribe
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultSearchCategory(event: GetDataEvent) {
        // Both subscribers receive every posted GetDataEvent, so the tag decides which handler
        // acts on it.
        if (event.matchesTag("EVENT_GET_SEARCH_PLACE")) {
            if (event.isSuccess) {
                // A successful result changes the view only while SearchDestinationActivity is the
                // current activity. Otherwise the result is dropped, but loading is still cleared.
                if (NCIApplication.getInstance().currentActivity is SearchDestinationActivity) {
                    // An empty slot, where both name and location are null, clears the list. A
                    // place with only a name, or only a location, is still shown.
                    if ((event.data as MyPlaceAttributes).name == null && (event.data as MyPlaceAttributes).location?.toLatLong() == null) {
                        (mView as SrpPlacesView).clearPlaces()
                    } else {
                        (mView as SrpPlacesView).showMyPlace(event.data as MyPlaceAttributes)
                    }
                }
            } else {
                // A failure is reported through a snackbar rather than through the view.
                SnackBarUtil.getInstance().showResMessage(false, R.string.searchPlaceError)
            }
            // Runs for both success and failure, so each tagged result ends the loading state.
            loading.value = false
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultGetPlaceDetailsEvent(event: GetDataEvent) {
        // Failures with this tag are ignored without any message, and this handler does not touch
        // the loading flag.
        if (event.matchesTag("GET_PLACE_DETAILS_EVENT_TYPE")) {
            if (event.isSuccess) {
                // The nullable cast lets null data pass through. A null result makes apply skip
                // the view call.
                val details = event.data as PlaceDetailsModel?
                details?.apply { (mView as SrpPlacesView).showPlaceDetails(this) }
            }
        }
    }
    //endregion

    companion object
}
