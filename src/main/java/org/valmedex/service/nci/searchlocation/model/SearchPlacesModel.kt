/*
 * Holds optional place-search inputs; getLocationAsString joins latitude and longitude with a
 * comma, giving "null,null" when location is null.
 */
package org.valmedex.service.nci.searchlocation.model

import com.google.android.gms.maps.model.LatLng
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchPlacesModel(
    val userInput: String?,
    val location: LatLng?,
    val locationRadius: Int?,
    val language: String?
) {

    fun getLocationAsString() = "${location?.latitude},${location?.longitude}"

}
