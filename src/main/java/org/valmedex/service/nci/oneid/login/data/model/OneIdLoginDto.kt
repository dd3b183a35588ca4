package org.valmedex.service.nci.oneid.login.data.model

import com.squareup.moshi.JsonClass
import org.valmedex.service.nci.oneid.login.domain.model.OneIdLogin

/**
 * Only the two nullable tokens have defaults, so only they may be absent from the JSON.
 */
@JsonClass(generateAdapter = true)
data class OneIdLoginDto(
  val access_token: String,
  val refresh_token: String? = null,
  val id_token: String? = null,
  val token_type: String,
  val expires_in: Long
) {

  fun toDomain(): OneIdLogin {
    return OneIdLogin(
        accessToken = access_token,
        refreshToken = refresh_token,
        idToken = id_token,
        tokenType = token_type,
        expiresIn = expires_in
    )
  }
}
