/*
 * Wraps one result as a status plus an optional error, data and message, and the factory builds
 * each status with just the fields it uses.
 */
package app.response

import org.valmedex.service.core.cross.model.AppError

data class NcResponse<out T>(
    val status: ResponseStatus?,
    val error: AppError?,
    val data: T?,
    val message: String?
) {

    /**
     * Error builders return NcResponse<Nothing>, which the covariant out T lets stand in for any
     * NcResponse<T>. success sets message to "", while loading and networkFailure leave it null.
     */
    companion object FACTORY {
        fun errorWithMessage(msg: String?): NcResponse<Nothing> {
            return NcResponse(ResponseStatus.ERROR, null, null, msg)
        }

        fun errorFor(e: AppError?): NcResponse<Nothing> {
            return NcResponse(ResponseStatus.ERROR, e, null, e?.message)
        }

        fun <T> loading(data: T?): NcResponse<T> {
            return NcResponse(ResponseStatus.LOADING, null, data, null)
        }

        fun <T> networkFailure(model: T?): NcResponse<T> {
            return NcResponse(ResponseStatus.NETWORK_FAILURE, null, model, null)
        }


        fun <T> success(data: T?): NcResponse<T> {
            return NcResponse(ResponseStatus.SUCCESS, null, data, "")
        }

    }
}
