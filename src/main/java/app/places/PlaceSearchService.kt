/*
 * Runs place lookups through the Places server and keeps a local history of chosen locations, with
 * results delivered as events rather than return values. Each queue method wraps its arguments in
 * a small Runnable and hands it to the application's task executor, so callers return at once and
 * the work runs later on that executor. The tasks call the fetch, load, save and profile methods,
 * which build a GetDataEvent and post it on the event bus; listeners tell results apart by event
 * type string or by the caller-supplied eventTag. Database access opens the NCDatabase instance
 * for each operation and closes it afterwards.
 */
package app.places

import android.text.TextUtils
import app.bottomsheet.GetDataEvent
import org.greenrobot.eventbus.EventBus
import app.location2.LatLngGeocoder
import app.location3.LocationItem
import resources.R
import app.server2.ServerProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale
import java.util.UUID
import org.valmedex.service.core.cross.model.country.CountriesFactory
import org.valmedex.service.core.service.common.BaseService
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.dao.NCDatabase
import org.valmedex.service.nci.profile.model.UserAddress
import org.valmedex.service.nci.profile.model.UserProfile
import org.valmedex.service.nci.searchlocation.model.SearchPlacesModel
import org.valmedex.service.nci.searchlocation.model.UserAddressLocationItem
import org.valmedex.service.nci.searchlocation.model.answer.autocompleteplace.AutoCompletePlacesModel
import org.valmedex.service.nci.searchlocation.model.answer.autocompleteplace.PlaceSearchResult

class PlaceSearchService : BaseService(), PlacesBridge {
    /**
     * Orders addresses by their type using Kotlin's compareValues, so an address with a null type
     * sorts before any typed one and typed ones follow the natural order of the type.
     */
    class AddressTypeComparator : Comparator<UserAddress> {
        override fun compare(a: UserAddress, b: UserAddress): Int {
            return compareValues(a.type, b.type)
        }
    }

    /**
     * Carries the item and the history size limit to saveLocationItem on the executor thread.
     */
    private inner class SaveLocationTask(
        private val location: LocationItem, private val count: Int
    ) : Runnable {
        override fun run() {
            saveLocationItem(location, count)
        }
    }

    private inner class AutocompleteTask(
        private val searchInfo: SearchPlacesModel
    ) : Runnable {
        override fun run() {
            fetchAutocomplete(searchInfo)
        }
    }

    private inner class PlaceSearchTask(
        private val searchInfo: SearchPlacesModel
    ) : Runnable {
        override fun run() {
            fetchPlaceSearch(searchInfo)
        }
    }

    /**
     * Unlike the other fetch tasks, this one posts the returned event itself, on the service's
     * eventBus.
     */
    private inner class PlaceDetailsTask(
        private val placeId: String
    ) : Runnable {
        override fun run() {
            eventBus.post(fetchPlaceDetails(placeId))
        }
    }

    /**
     * Passes type, row limit and the caller's tag through to loadAddressesAndPost so the posted
     * event can be matched to this request.
     */
    private inner class LoadAddressesTask(
        private val type: Int,
        private val limit: Int,
        private var eventTag: String
    ) : Runnable {
        override fun run() {
            loadAddressesAndPost(type, limit, eventTag)
        }
    }

    private inner class ProfileAddressesTask(
        private val profile: UserProfile,
        private val eventTag: String
    ) : Runnable {
        override fun run() {
            postProfileAddresses(profile, eventTag)
        }
    }

    override fun queueAutocomplete(searchInfo: SearchPlacesModel) {
        NCIApplication.getInstance2().appComponent.taskExecutor.execute(
            0, AutocompleteTask(
                searchInfo
            )
        )
    }

    override fun queuePlaceSearch(searchInfo: SearchPlacesModel) {
        NCIApplication.getInstance2().appComponent.taskExecutor.execute(
            0, PlaceSearchTask(
                searchInfo
            )
        )
    }

    override fun queuePlaceDetails(placeId: String) {
        NCIApplication.getInstance2().appComponent.taskExecutor.execute(
            0, PlaceDetailsTask(
                placeId
            )
        )
    }

    /**
     * The first argument to execute differs from the other queue methods; the code here does not
     * show what it controls.
     */
    override fun queueLoadAddresses(type: Int, limit: Int, eventTag: String) {
        NCIApplication.getInstance2().appComponent.taskExecutor.execute(
            1, LoadAddressesTask(
                type, limit, eventTag
            )
        )
    }

    override fun queueProfileAddresses(profile: UserProfile, eventTag: String) {
        NCIApplication.getInstance2().appComponent.taskExecutor.execute(
            0, ProfileAddressesTask(
                profile, eventTag
            )
        )
    }

    override fun queueSaveLocation(locationItem: LocationItem, count: Int) {
        NCIApplication.getInstance2().appComponent.taskExecutor.execute(
            0, SaveLocationTask(
                locationItem, count
            )
        )
    }

    /**
     * Returns immediately and clears on an IO coroutine; nothing orders this against tasks already
     * queued on the task executor, so a load queued just after may still read the old rows.
     */
    override fun clearAddresses() {
        CoroutineScope(Dispatchers.IO).launch {
            clearDatabase()
        }
    }

    private suspend fun clearDatabase() {
        withContext(Dispatchers.IO) {
            val db = NCDatabase.getInstance(NCIApplication.getInstance2().applicationContext)
            db.locationDao().clearAll()
            db.close()
        }
    }

    // Location types that are persisted in the local history
    private fun addAllowedTypes(types: MutableList<Int>) {
        types.add(3)
        types.add(1)
    }

    /**
     * Reads at most limit rows of the given type, closes the database, then posts them with a
     * SUCCESS status and no error, even when the list is empty.
     */
    private fun loadAddressesAndPost(type: Int, limit: Int, eventTag: String) {
        val db = NCDatabase.getInstance(NCIApplication.getInstance2().applicationContext)
        val items = db.locationDao().getLocationsByType(type, limit)
        db.close()
        val event = GetDataEvent(
            "SUCCESS", null, items, eventTag
        )
        EventBus.getDefault().post(event)
    }

    /**
     * Saves a location only when its type is allowed, with an empty allowed list meaning every
     * type is allowed. A non-empty address is used to find an earlier entry of the same type; if
     * one exists only its timestamp is refreshed, so repeated picks do not add duplicates. A new
     * item is inserted and the same type is then trimmed to count rows by deleteExcess. An item
     * with an empty address never matches and is always inserted.
     */
    private fun saveLocationItem(locationItem: LocationItem, count: Int) {
        val allowedTypes = ArrayList<Int>()
        addAllowedTypes(allowedTypes)
        if (allowedTypes.isEmpty() || allowedTypes.contains(locationItem.type)) {
            val db = NCDatabase.getInstance(NCIApplication.getInstance2().applicationContext)
            val locationDao = db.locationDao()
            var existing: LocationItem? = null
            if (!TextUtils.isEmpty(locationItem.address)) {
                val items = locationDao.getLocationsByTypeAndAddress(
                    locationItem.type, locationItem.address
                )
                if (items.isNotEmpty()) {
                    existing = items[0]
                }
            }
            if (existing == null) {
                locationDao.insert(locationItem)
                locationDao.deleteExcess(locationItem.type, count)
            } else {
                existing.timestampMs = locationItem.timestampMs
                locationDao.update(existing)
            }
            db.close()
        }
    }

    /**
     * Turns profile addresses, other than the MAIN one, into location items with a geocoded
     * position, sorted by address type first. Geocoding runs on the calling thread, which is the
     * executor thread when reached through queueProfileAddresses. No event is posted when the
     * profile has no addresses, so a listener waiting on eventTag receives nothing in that case.
     */
    fun postProfileAddresses(profile: UserProfile, eventTag: String) {
        val items = ArrayList<LocationItem>()
        if (profile.getAddresses().isNotEmpty()) {
            val addrs = profile.addresses
            addrs?.sortWith(AddressTypeComparator())
            for (userAddress in profile.getAddresses()) {
                if (userAddress.type != UserAddress.AddressType.MAIN) {
                    val addr = formatAddress(
                        userAddress.addressLine1, userAddress.postalCode, userAddress.city, userAddress.country
                    )
                    if (!addr.isNullOrEmpty()) {
                        val location: LocationItem = UserAddressLocationItem()
                        // The display name is the type's enum name, or empty when the address has
                        // no type.
                        location.displayName = userAddress.type?.name ?: ""
                        location.latLng = LatLngGeocoder.geocodeAddress(addr)
                        location.address = addr
                        items.add(location)
                    }
                }
            }
            val event = GetDataEvent(
                "SUCCESS", null, items, eventTag
            )
            EventBus.getDefault().post(event)
        }
    }

    /**
     * Returns null only when all four parts are empty; otherwise empty parts become empty strings
     * in the localized format and characters up to space, including whitespace and control
     * characters, are stripped from both ends of the result.
     */
    private fun formatAddress(street: String?, postCode: String?, cityName: String?, country: String?): String? {
        var addr: String? = null
        if (!TextUtils.isEmpty(street) || !TextUtils.isEmpty(postCode)
            || !TextUtils.isEmpty(cityName) || !TextUtils.isEmpty(country)
        ) {
            val context = NCIApplication.getInstance2().baseContext
            addr = String.format(
                Locale.getDefault(),
                context.getString(R.string.address_format),
                if (TextUtils.isEmpty(street)) "" else street,
                if (TextUtils.isEmpty(postCode)) "" else postCode,
                if (TextUtils.isEmpty(cityName)) "" else cityName,
                if (TextUtils.isEmpty(country)) "" else country
            ).trim { it <= ' ' }
        }
        return addr
    }

    /**
     * Requests suggestions for the typed text with a fresh session token on every call.
     * locationRadius must be set, or the non-null assertion throws on the executor thread before
     * any event is posted.
     */
    fun fetchAutocomplete(searchInfo: SearchPlacesModel) {
        val cacheKey = getApiKey(null, "get_place_autocomplete")
        val sessionToken = UUID.randomUUID().toString()
        val placesServer = ((application.appSettings) as ServerProvider).getGooglePlacesServer()
        val call = placesServer.getAutocompletePlaces(
            searchInfo.userInput,
            searchInfo.getLocationAsString(),
            searchInfo.locationRadius!!.toInt(),
            searchInfo.language,
            null,
            sessionToken
        )

        val cancelable = false
        val event = handleCall(call, cacheKey, "get_place_autocomplete", "GET_PLACES_SUGGESTIONS_EVENT_TYPE", cancelable)
        // The user input is copied onto the result so a listener can tell which query a response
        // answers.
        if (event.data != null) {
            (event.data as AutoCompletePlacesModel).userInput = searchInfo.userInput
        } else {
            // A failed or empty call still posts an event whose data is an empty model, so
            // listeners never receive null data for this event type.
            val model = AutoCompletePlacesModel(ArrayList(0), null)
            model.userInput = searchInfo.userInput
            event.data = model
        }
        eventBus.post(event)
    }

    /**
     * Same flow as fetchAutocomplete but for full search results, and likewise requires
     * locationRadius to be set.
     */
    fun fetchPlaceSearch(searchInfo: SearchPlacesModel) {
        val cacheKey = getApiKey(null, "get_place_placesearch")
        val sessionToken = UUID.randomUUID().toString()
        val placesServer = ((application.appSettings) as ServerProvider).getGooglePlacesServer()
        val call = placesServer.getPlaceSearchResult(
            searchInfo.userInput, searchInfo.getLocationAsString(), searchInfo.locationRadius!!.toInt(), searchInfo.language, null, sessionToken
        )

        val cancelable = false
        val event = handleCall(call, cacheKey, "get_place_placesearch", "GET_PLACES_SEARCH_RESULT_EVENT_TYPE", cancelable)
        if (event.data == null) {
            // An empty result list replaces missing data so listeners can read results without a
            // null check.
            event.data = PlaceSearchResult(ArrayList(0))
        }
        eventBus.post(event)
    }

    /**
     * The language comes from the device locale mapped through CountriesFactory, not from any
     * search model, so details follow the system language.
     */
    fun fetchPlaceDetails(placeId: String): GetDataEvent {
        val cacheKey = getApiKey(null, "get_place_details")
        val sessionToken = UUID.randomUUID().toString()
        val placesServer = ((application.appSettings) as ServerProvider).getGooglePlacesServer()
        val call = placesServer.getPlaceDetails(
            placeId, CountriesFactory.getInstance().getValmedexSupportedLanguage(Locale.getDefault().language), sessionToken
        )
        // Unlike the two fetch methods above, this returns the event for its task to post, so
        // handleCall does not post it as well.
        return handleCall(call, cacheKey, "get_place_details", "GET_PLACE_DETAILS_EVENT_TYPE", false)
    }
}
