/*
 * Wraps optional created-user data in a mutable holder; it is null by default.
 */
package org.valmedex.service.nci.oneid.login.domain.model

import org.valmedex.service.nci.oneid.login.data.model.CreateUserData

data class CreateUserResponse(
    var data: CreateUserData? = null
)
