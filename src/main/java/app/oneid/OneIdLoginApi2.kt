/*
 * Declares the sign-in and account calls as suspend functions, so they can only be called from a
 * coroutine or another suspend function.
 */
package app.oneid

import app.response.NcResponse
import org.valmedex.service.nci.oneid.login.data.model.CreateUserRequest
import org.valmedex.service.nci.oneid.login.data.model.KmrRefreshTokenRequest
import org.valmedex.service.nci.oneid.login.domain.model.CreateUserResponse
import org.valmedex.service.nci.oneid.login.domain.model.OneIdLogin
import org.valmedex.service.nci.profile.model.UserProfile

/**
 * Every call suspends and answers with an NcResponse.
 */
interface OneIdLoginApi2 {

    suspend fun fetchToken(): NcResponse<OneIdLogin>

    suspend fun createUser(request: CreateUserRequest): NcResponse<CreateUserResponse>

    /**
     * From this call on, the answer type is nullable. Callers of these last four must handle null
     * as well as an NcResponse, while fetchToken and createUser cannot return null.
     */
    suspend fun checkEmailExists(authorizationCode: String): NcResponse<OneIdLogin>?

    suspend fun getUserProfile(): NcResponse<UserProfile>?

    suspend fun logout(): NcResponse<OneIdLogin>?

    suspend fun refreshToken(request: KmrRefreshTokenRequest): NcResponse<OneIdLogin>?

}
