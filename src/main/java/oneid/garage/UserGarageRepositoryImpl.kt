/*
 * Fetches the current user's garage from the OneId garage API and maps it to the domain model. It
 * reads both tokens from preferences. When the OAuth token is null it returns an error without a
 * network call, and any exception thrown is turned into an error response.
 */
package oneid.garage

import app.crypto.NciPreferences
import app.logging.NciLog
import app.response.NcResponse
import org.valmedex.service.core.cross.model.AppError
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.oneid.garage.data.api.OneIdGarageApi
import org.valmedex.service.nci.oneid.garage.domain.model.UserGarageResponse
import repository.OneIdBaseRepository
import java.util.Locale

class UserGarageRepositoryImpl(
    oneIdBffApi: OneIdGarageApi,
    private val sharedPrefs: NciPreferences
) : OneIdBaseRepository() {
    private val oneIdGarageApi = oneIdBffApi
    private val logTag = "OneIdGarageRepositoryImpl"

    suspend fun getUserGarage(): NcResponse<UserGarageResponse> {
        val authKey = sharedPrefs.wso2Token
        val token = "Bearer " + sharedPrefs.oauthToken
        // A null OAuth token returns an error at once, so the bearer string built above is not
        // sent.
        return if (sharedPrefs.oauthToken == null) {
            NcResponse.errorWithMessage("Access token is expired")
        } else {
            try {
                // Lowercasing with Locale.ENGLISH keeps the brand value independent of the device
                // locale. countryCode is null when there is no user context or profile.
                val response = oneIdGarageApi.getUserGarage(
                    kMRToken = token,
                    wso2Token = authKey,
                    language = Locale.getDefault().language,
                    countryCode = NCIApplication.getCurrentUserContext()?.profile?.countryCode,
                    brand = NCIApplication.getBrand2().lowercase(Locale.ENGLISH)
                )
                // handleResponse gets the call tag and a mapper, and a null body maps to null.
                handleResponse("get_user_garage", response) {
                    it?.toDomain()
                }
            } catch (e: Exception) {
                // The exception itself is not logged; its details reach the caller only through
                // AppError.fromException.
                NciLog.error(logTag, "Exception during get User Garage  API")
                NcResponse.errorFor(AppError.fromException(e))
            }
        }
    }
}
