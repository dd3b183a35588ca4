/*
 * Holds one vehicle record as ten nullable, mutable properties that all default to null; the
 * annotation lets Moshi find and use OwnedDtoJsonAdapter to read and write it.
 */
package org.valmedex.service.nci.oneid.login.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OwnedDto(
    var firstRegistrationDate: String? = null,
    var modelIdentifier: String? = null,
    var vehicleName: String? = null,
    var nickname: String? = null,
    var vin: String? = null,
    var colour: String? = null,
    var smallImage: String? = null,
    var registrationNumber: String? = null,
    var modelYear: Int? = null,
    var modelLineCode: String? = null
) {
}
