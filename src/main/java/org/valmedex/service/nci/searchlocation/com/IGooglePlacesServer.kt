/*
 * Declares three Retrofit GET calls for place lookups, each naming an analytics event and each
 * sending a session token.
 */
package org.valmedex.service.nci.searchlocation.com

import analytics3.AnalyticsEvent
import org.valmedex.service.nci.searchlocation.model.answer.autocompleteplace.AutoCompletePlacesModel
import org.valmedex.service.nci.searchlocation.model.answer.autocompleteplace.PlaceSearchResult
import org.valmedex.service.nci.searchlocation.model.answer.placedetail.PlaceDetailsModel
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Interface to the places search server
 */
interface IGooglePlacesServer {

    /**
     * Returns a Call, so nothing is sent until it is executed or enqueued. A null input, location,
     * language or types is left out of the query, while radius, an Int, is always sent.
     */
    @GET("v1/maps/api/place/autocomplete/json")
    @AnalyticsEvent(name = "get_place_autocomplete")
    fun getAutocompletePlaces(
        @Query("input") input: String?,
        @Query("location") location: String?,
        @Query("radius") radius: Int,
        @Query("language") language: String?,
        @Query("types") types: String?,
        @Query("sessiontoken") sessionToken: String
    ): Call<AutoCompletePlacesModel>

    /**
     * Takes the same query parameters as autocomplete but hits the placesearch path and parses the
     * reply into PlaceSearchResult.
     */
    @GET("v1/maps/api/place/placesearch/json")
    @AnalyticsEvent(name = "get_place_placesearch")
    fun getPlaceSearchResult(
        @Query("input") input: String?,
        @Query("location") location: String?,
        @Query("radius") radius: Int,
        @Query("language") language: String?,
        @Query("types") types: String?,
        @Query("sessiontoken") sessionToken: String
    ): Call<PlaceSearchResult>

    /**
     * placeid and sessiontoken are required here; language is dropped from the query when null.
     */
    @GET("v1/maps/api/place/details/json")
    @AnalyticsEvent(name = "get_place_details")
    fun getPlaceDetails(
        @Query("placeid") placeId: String,
        @Query("language") language: String?,
        @Query("sessiontoken") sessionToken: String
    ): Call<PlaceDetailsModel>
}
