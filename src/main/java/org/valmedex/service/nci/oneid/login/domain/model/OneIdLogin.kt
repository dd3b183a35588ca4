/*
 * Mutable token set holding four nullable strings and two expiry longs that start at zero.
 */
package org.valmedex.service.nci.oneid.login.domain.model

data class OneIdLogin(
    var accessToken: String? = null,
    var refreshToken: String? = null,
    var idToken: String? = null,
    var tokenType: String? = null,
    var expiresIn: Long = 0,
    var expiredAfterMillis: Long = 0
)
