/*
 * Describes one store list row, with product texts, subscription flags and rate plans, which a
 * Moshi-generated adapter maps from JSON. typeItem picks the row kind from the four companion
 * constants and defaults to TYPE_ITEM_EUR.
 */
package org.valmedex.service.nci.servicestore.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StoreItem(
    var typeItem: Int = TYPE_ITEM_EUR,
    var productId: String? = null,
    var resIcon: String? = null,
    var titleText: String? = null,
    var contentText: String? = null,
    var isAlreadySubscribed: String? = null,
    var subscribeInAdvance: String? = null,
    var ratePlans: List<RatePlans>? = null,
    var renewalRatePlans: List<RenewalRatePlans>? = null,
    var isInformationProduct: Boolean? = null
) {
    /**
     * Used for rows that need only a kind and a title text; every other field keeps its null
     * default.
     */
    constructor(typeItem: Int, title: String) : this() {
        this.typeItem = typeItem
        this.titleText = title
    }

    companion object {
        const val TYPE_SECTION = 0
        const val TYPE_ITEM_EUR = 1
        const val TYPE_DISCLAIMER = 2
        const val TYPE_ITEM_GCC = 3

        /**
         * Builds a RenewalRatePlans from fixed literals with one RatePlansCharges entry, as a new
         * object on every call.
         */
        fun getRenewalObject(): RenewalRatePlans {
            return  RenewalRatePlans(
                "Renewal offer",
                "renewal offer description",
                "Premium",
                "TERMED",
                "Monthly",
                "Day",
                "363",
                "2021-03-10",
                "8adc9dee72c067990172c2fa5e154608",
                arrayListOf(
                    RatePlansCharges(
                        10.2,
                        100.0,
                        null,
                        4,
                        "GBP",
                        "8adce42172c075f60172c2fa5f2a416d"
                    )
                )
            )
        }
    }
}
