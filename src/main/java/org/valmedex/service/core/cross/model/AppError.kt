/*
 * Models an API error and builds it from server failures or exceptions. parseKMRError reads a raw
 * JSON string in one of several error shapes, fromJson reads a response body through Moshi, and
 * fromException and unknownException wrap exceptions. Each factory starts from a default instance
 * and overwrites fields from what it finds, so a failed parse still yields an object that carries
 * the HTTP status.
 */
package org.valmedex.service.core.cross.model

import app.util.ErrorUtils
import com.squareup.moshi.Json
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import okhttp3.ResponseBody
import java.io.IOException
import org.json.JSONException
import org.json.JSONObject

@JsonClass(generateAdapter = true)
data class AppError @JvmOverloads constructor(
        @Json(name = "code") var code: String? = CODE_ERROR,
        @Json(name = "message") var message: String? = CODE_ERROR) {

    companion object {
        private const val MESSAGE_EXCEPTION = "0"
        /**
         * This is the key read from the child error object in parseKMRError, not a code value.
         */
        const val ERROR_CODE = "code"
        const val CODE_EXCEPTION = "1"
        private const val DEFAULT_MESSAGE = "Unexpected Error"
        private const val DEFAULT_ERROR_CODE = "000400"
        private const val DEFAULT_HTTP_STATUS = 12001
        private const val TIMEOUT_MESSAGE = "Timeout Error"
        private const val TIMEOUT_ERROR_CODE = "000504"
        private const val TIMEOUT_HTTP_STATUS = 12002
        const val CODE_INTERNET_ERROR = 12023
        const val CODE_ERROR = "0"
        const val CODE_DEACTIVATE_ERROR = "400101"
        const val ERROR_OBJECT = "errors"
        /**
         * It has the same value as ERROR_CODE_INVALID_OR_EXPIRED, so a comparison against either
         * one matches the same responses.
         */
        const val ERROR_CODE_POPUUID_VALID = "409009"
        const val ERROR_CODE_INVALID_ADD_VEHICLE = "401005"
        const val ERROR_CODE_INVALID_OR_EXPIRED = "409009"
        const val ERROR_NO_DEVICE_FOUND = "404020"
        const val ERROR_DEVICE_NOT_REGISTERED = "404021"

        const val ERROR_CODE_LIMIT_EXCEEDED = "409013"
        const val ERROR_CODE_EXPIRED = "409012"
        const val ERROR_CODE_INVALID = "409011"

        const val ERROR_CODE_ADD_USER_EXISTS = "409001"
        const val ERROR_CODE_ADD_USER_REQUEST_PENDING = "409008"
        const val ERROR_CODE_CANNOT_PROCESS = "403009"
        const val ERROR_PREVIOUS_CODE_VALID = "409002"
        const val ERROR_PHONE_NUMBER_ALREADY_VERIFIED = "409014"
        const val ERROR_OTP_ALREADY_GENERATED = "409002"
        const val ERROR_PHONE_NUMBER_DOES_NOT_EXIST = "404022"
        const val ERROR_ACCESS_ALREADY_GRANTED = "409001"
        const val ERROR_CODE_GENERIC = "401002"
        const val ERROR_CODE_SVT_ACTIVE = "403010"
        const val ERROR_CODE_DELETE_FAILED = "404000"
        const val ERROR_CODE_IVI_INVALID = "403000"

        /**
         * The raw string is kept as the message until a known shape replaces it. A null jsonString
         * gives code "0" with a null message. Any JSONException sets code to the HTTP status as
         * text, or "null" when httpStatusCode is null. This covers invalid JSON and a key that
         * getString reads but that is absent.
         */
        fun parseKMRError(jsonString: String?, httpStatusCode: Int?): AppError {
            val error = AppError(CODE_ERROR, jsonString)
            error.httpStatusCode = httpStatusCode
            try {
                jsonString?.let {
                    val jsonObject = JSONObject(jsonString)

                    // For {"path":"/x","status":"500","message":"m"}, code becomes "500". If
                    // "status" or "message" is missing, the outer catch runs.
                    if (jsonObject.has("path")) {
                        error.code = jsonObject.getString("status")
                        error.message = jsonObject.getString("message")

                    } else if (jsonObject.has("error_description")) {
                        // For an OAuth-style body, the description becomes the message and
                        // ErrorUtils maps it to a code.
                        val mErrMessage = jsonObject.getString("error_description")
                        error.code = ErrorUtils.mapOAuthErrorCode(mErrMessage)
                        error.message = mErrMessage
                        if (jsonObject.has("error")) {
                            error.status = jsonObject.getString("error")
                            error.title = jsonObject.getString("error")
                        }

                    } else if (jsonObject.has(ERROR_OBJECT) || jsonObject.has("error")) {
                        val jSONChildArray: JSONObject

                        // the error entry may be either an array or a single object
                        if (jsonObject.has(ERROR_OBJECT)) {
                            // getJSONArray throws when the value is an object, which selects the
                            // fallback. An empty array also throws at getJSONObject(0);
                            // getJSONObject then fails on the array, and the outer catch runs.
                            jSONChildArray = try {
                                jsonObject.getJSONArray(ERROR_OBJECT).getJSONObject(0)
                            } catch (e: JSONException) {
                                jsonObject.getJSONObject(ERROR_OBJECT)
                            }
                        } else {
                            // This branch is reached for "error" without "error_description". If
                            // "error" is a plain string, both reads throw and the outer catch
                            // applies.
                            jSONChildArray = try {
                                jsonObject.getJSONArray("error").getJSONObject(0)
                            } catch (e: JSONException) {
                                jsonObject.getJSONObject("error")
                            }
                        }

                        // Each field is copied only when present, so a missing one keeps
                        // CODE_ERROR or the raw-string message.
                        if (jSONChildArray.has(ERROR_CODE))
                            error.code = jSONChildArray.getString(ERROR_CODE).toString()

                        if (jSONChildArray.has("detail")) {
                            error.message = jSONChildArray.getString("detail")
                        }
                        if (jSONChildArray.has("status")) {
                            error.status = jSONChildArray.getString("status")
                        }
                        if (jSONChildArray.has("title")) {
                            error.title = jSONChildArray.getString("title")
                        }
                    } else {
                        // A JSON object in none of the known shapes gets the HTTP status as its
                        // code and keeps the raw string as its message.
                        error.code = httpStatusCode.toString()
                    }
                }
            } catch (e: JSONException) {
                error.code = httpStatusCode.toString()
            }
            return error
        }

        fun fromException(exception: Exception): AppError {
            return AppError(CODE_EXCEPTION, exception.message)
        }

        /**
         * Returns null only when the body is null. A JSON null or a rejected body gives the
         * default code and message. In every non-null case, httpStatusCode is the argument, even
         * if the JSON has its own.
         */
        fun fromJson(responseError: ResponseBody?, httpErrorCode: Int?): AppError? {
            val error = AppError(CODE_ERROR, MESSAGE_EXCEPTION)
            error.httpStatusCode = httpErrorCode

            return responseError?.let {
                val moshi = Moshi.Builder()
                        .build()
                // Moshi finds AppErrorJsonAdapter through @JsonClass. lenient() accepts JSON that
                // is not strict.
                val jsonAdapter = moshi.adapter(AppError::class.java)

                try {
                    (jsonAdapter.nullSafe().lenient().fromJson(it.source()) ?: error)
                            .apply { httpStatusCode = httpErrorCode }
                } catch (e: JsonDataException) {
                    // On this failure the default error with httpErrorCode is returned.
                    error
                } catch (e: IOException) {
                    error
                }
            }
        }

        fun unknownException(exception: Exception): AppError {
            return AppError(CODE_ERROR, MESSAGE_EXCEPTION).apply {
                // Only a message exactly equal to "timeout" picks the timeout values. Any other
                // message, including null, gets the defaults.
                if (exception.message == ErrorType.TIMEOUT.errorType) {
                    code = TIMEOUT_ERROR_CODE
                    message = TIMEOUT_MESSAGE
                    httpStatusCode = TIMEOUT_HTTP_STATUS
                } else {
                    code = DEFAULT_ERROR_CODE
                    message = DEFAULT_MESSAGE
                    httpStatusCode = DEFAULT_HTTP_STATUS
                }
            }
        }

    }

    /**
     * These properties sit outside the constructor, so the data class equals, hashCode, copy and
     * toString leave out status, httpStatusCode and title.
     */
    @Json(name = "status")
    var status: String? = null
    var httpStatusCode: Int? = 0

    @Json(name = "title")
    var title: String? = null

    enum class ErrorType(val errorType: String) {
        TIMEOUT("timeout")
    }
}
