/*
 * Moshi-serialized subscription order fields: most term, date and product values must be supplied,
 * while order action, renewal and the text-encoded boolean flags default to fixed strings.
 */
package org.valmedex.service.nci.servicestore.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Subscription(
    var initialTermPeriod: String?,
    var initialTermPeriodType: String?,
    var initialTermType: String?,
    var serviceActivationDate: String?,
    var productId: String?,
    var contractEffectiveDate: String = "",
    var initialTermStartDate: String?,
    val orderActionType: String = "CreateSubscription",
    val renewalSetting: String? = "RENEW_TO_EVERGREEN",
    val autoRenewTerm: String = "false",
    val isInvoiceSeparate: String = "false",

    )
