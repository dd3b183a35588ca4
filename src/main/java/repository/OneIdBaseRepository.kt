/*
 * Converts a Retrofit response into an NcResponse for the repositories that extend this class. The
 * checks run in a fixed order, and the first match wins: a success with a body is mapped, a
 * success without one gives a null success, the internet-error code gives a network failure, and
 * 409 gives a fixed error. Any other response has its error body parsed into an AppError.
 */
package repository

import app.logging.NciLog
import app.response.NcResponse
import org.valmedex.service.core.cross.model.AppError
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.oneid.login.presentation.ui.OneIdLoginActivity
import retrofit2.Response

abstract class OneIdBaseRepository {
    private val tag = "OneIdBaseRepositoryImpl"

    /**
     * The map function runs only when the body is non-null, so it gets a value despite its
     * nullable type. A null response skips every early return and falls through to the error path.
     */
    fun <T, R : Any> handleResponse(apiName: String, response: Response<T>?, map: (T?) -> R?): NcResponse<R> {
        try {
            NciLog.error(tag, "API call: $apiName")

            if (response != null && response.isSuccessful && response.body() != null) {
                NciLog.error(tag, "response success with body")
                return NcResponse.success(map(response.body()))
            }

            if (response != null && response.isSuccessful) {
                NciLog.error(tag, "response success with empty body")
                return NcResponse.success(null)
            }

            if (response != null && response.code() == AppError.CODE_INTERNET_ERROR) {
                NciLog.error(tag, "NO Internet base repository called")
                return NcResponse.networkFailure(null)
            }

            // A 409 returns before the error body is read.
            if (response != null && response.code() == 409) {
                NciLog.error(tag, "Create user failed with error 409")
                return NcResponse.errorFor(AppError("409000", "Resource already exists"))
            }

            NciLog.error(tag, "API error: " + response?.code() + " - " + response?.message())
            val appError = AppError.fromJson(response?.errorBody(), response?.code())

            // These error codes log the user out, unless the login screen is shown or the user-details call failed
            if ((appError?.code == "401000" || appError?.code == "4018") &&
                NCIApplication.getInstance().currentActivity !is OneIdLoginActivity &&
                apiName != "get_pace_user_details"
            ) {
                NCIApplication.getInstance()?.logout(true)
            }

            return NcResponse.errorFor(appError)
        } catch (e: Exception) {
            // Exceptions thrown by map or by error parsing end here and become an error response
            // instead of propagating.
            NciLog.errorWithThrowable(tag, "Exception during API call", e)
            return NcResponse.errorFor(AppError.fromException(e))
        }
    }
}
