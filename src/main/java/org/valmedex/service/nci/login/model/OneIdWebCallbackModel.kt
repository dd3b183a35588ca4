package org.valmedex.service.nci.login.model

import com.squareup.moshi.Json

/**
 * Callback message received from the OneId web flow.
 */
data class OneIdWebCallbackModel (

        @Json(name = "action")
        var action: String? = null,

        @Json(name = "data")
        var data: Data? = null,

        @Json(name = "message")
        var message: String? = null

)
