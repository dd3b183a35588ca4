package org.valmedex.service.nci.login.model

import com.squareup.moshi.Json

/**
 * Payload data carried by a web callback.
 */
data class Data(

        @Json(name = "url")
        var url: String? = null,

        @Json(name = "page")
        var page: String? = null,

        @Json(name = "accepted")
        var accepted: Boolean? = null,

        @Json(name = "success")
        var success: Boolean = false,

        @Json(name = "pdfBase64String")
        var pdfBase64String: String? = null,

        @Json(name = "path")
        var path: String? = null

)
