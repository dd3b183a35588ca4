package org.valmedex.service.nci.oneid.garage.data.model

import com.squareup.moshi.JsonClass
import org.valmedex.service.nci.oneid.garage.domain.model.UserGarageResponse

@JsonClass(generateAdapter = true)
data class UserGarageDto(var data: UserGarageData? = null) {
    /**
     * Passes data through as is. If the "data" key is missing, the domain response gets null.
     */
    fun toDomain() = UserGarageResponse(data)
}
