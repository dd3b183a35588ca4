package org.valmedex.service.nci.servicestore.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * Every field is nullable, so a response missing any key still parses, with that field set to
 * null. The charges list uses RatePlansCharges, not RatePlanCharges, and keeps the JSON key
 * "ratePlansCharges".
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class RatePlans(
    /**
     * Rate plan commercial name
     */
    @Json(name = "commercialName")
    val commercialName: String?,
    /**
     * Rate plan description
     */
    @Json(name = "description")
    val description: String?,
    /**
     * Rate plan type
     */
    @Json(name = "type")
    val type: String?,
    /**
     * Rate plan initial term type
     */
    @Json(name = "initialTermType")
    val initialTermType: String?,
    /**
     * Rate plan billing period
     */
    @Json(name = "billingPeriod")
    val billingPeriod: String?,
    /**
     * Rate plan initial term period type
     */
    @Json(name = "initialTermPeriodType")
    val initialTermPeriodType: String?,
    /**
     * Rate plan initial term period
     */
    @Json(name = "initialTermPeriod")
    val initialTermPeriod: String?,
    /**
     * Rate plan activation date
     */
    @Json(name = "serviceActivationDate")
    val serviceActivationDate: String?,
    /**
     * Zuora Id
     */
    @Json(name = "zuoraId")
    val zuoraId: String?,
    /**
     * Rate plan charges
     */
    @Json(name = "ratePlansCharges")
    val ratePlansCharges: List<RatePlansCharges>?
) : Parcelable
