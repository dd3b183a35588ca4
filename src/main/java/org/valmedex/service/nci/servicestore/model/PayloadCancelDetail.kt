/*
 * Holds two non-null identifier strings, with a Moshi adapter requested through the annotation.
 */
package org.valmedex.service.nci.servicestore.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PayloadCancelDetail(val subscriptionId: String,
                               val externalId: String)
