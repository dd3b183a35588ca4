package org.valmedex.service.core.service.model

import org.valmedex.service.core.cross.model.AppError

/**
 * Custom NCapi Response
 *
 * @param <T> The type of the API response
 */
sealed class NCApiResponse<out T> {
    /**
     * Represents a successful response of the NCApiResponse.
     *
     * @param data The data returned by the API.
     */
    class Success<out T> internal constructor(val data: T) : NCApiResponse<T>()

    /**
     * Represents an error response of the NCApiResponse.
     *
     * @param appError The AppError object containing the error details.
     */
    class Error<out T> internal constructor(val appError: AppError?) : NCApiResponse<T>()

    /**
     * Represents an exception response of the NCApiResponse.
     *
     * @param e The throwable object containing the exception details.
     */
    class Exception<out T> internal constructor(val e: Throwable) : NCApiResponse<T>()
}
