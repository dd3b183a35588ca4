package app.response

import org.valmedex.service.core.cross.model.AppError

/**
 * Every field is nullable; the factory methods set status and fill only the fields that status
 * uses.
 */
data class NCResponse(
    val status: ResponseStatus?,
    val error: AppError?,
    val data: Any?,
    val message: String?
) {

    companion object Factory {
        fun errorWithMessage(msg: String): NCResponse {
            return NCResponse(ResponseStatus.ERROR, null, null, msg)
        }

        fun errorFor(e: AppError?): NCResponse {
            // The message is copied from the error, so a null error gives a null message.
            return NCResponse(ResponseStatus.ERROR, e, null, e?.message)
        }

        fun loading(data: Any?): NCResponse {
            return NCResponse(ResponseStatus.LOADING, null, data, null)
        }

        fun networkFailure(model: Any?): NCResponse {
            return NCResponse(ResponseStatus.NETWORK_FAILURE, null, model, null)
        }


        fun success(data: Any?): NCResponse {
            return NCResponse(ResponseStatus.SUCCESS, null, data, "")
        }

    }
}
