package app.places

import app.location3.LocationItem
import org.valmedex.service.nci.profile.model.UserProfile
import org.valmedex.service.nci.searchlocation.model.SearchPlacesModel

/**
 * The place search service: autocomplete, place search and details, and the saved and profile
 * addresses, each queued and answered on the event bus.
 */
interface PlacesBridge {
    fun queueAutocomplete(searchInfo: SearchPlacesModel)

    fun queuePlaceSearch(searchInfo: SearchPlacesModel)

    fun queuePlaceDetails(placeId: String)

    fun queueLoadAddresses(type: Int, limit: Int, eventTag: String)

    fun queueProfileAddresses(profile: UserProfile, eventTag: String)

    fun queueSaveLocation(locationItem: LocationItem, count: Int)

    fun clearAddresses()
}
