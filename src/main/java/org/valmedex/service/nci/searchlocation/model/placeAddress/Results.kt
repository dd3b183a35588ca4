/*
 * Describes one entry of the results list: its address components, type strings, formatted address
 * and place id. Only placeId has a default, null, which is used when its key is absent.
 */
package org.valmedex.service.nci.searchlocation.model.placeAddress

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.valmedex.service.nci.searchlocation.model.answer.placedetail.AddressComponent

@JsonClass(generateAdapter = true)
data class Results(
        @field:Json(name = "address_components") var addressComponents: List<AddressComponent?>?,
        @field:Json(name = "types") var types: List<String?>?,
        @field:Json(name = "formatted_address") var formattedAddress: String?,
        @field:Json(name = "place_id") var placeId: String? = null
)
