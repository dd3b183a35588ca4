package org.valmedex.service.nci.oneid.login.data.model

import com.squareup.moshi.JsonClass
import org.valmedex.service.nci.oneid.login.domain.model.CreateUserResponse

@JsonClass(generateAdapter = true)
data class CreateUserDto(
    var data: CreateUserData? = null
) {
    /**
     * Passes data through unchanged; a missing data stays null in the domain object.
     */
    fun toDomain(): CreateUserResponse {
        return CreateUserResponse(
            data = data
        )
    }
}
