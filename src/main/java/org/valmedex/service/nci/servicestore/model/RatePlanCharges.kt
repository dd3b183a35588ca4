/*
 * Holds one rate plan charge identified only by productRatePlanChargeId, with mutable price or
 * discount fields filled in by one of two secondary constructors, each calling the primary one
 * first. Because the id is the only primary-constructor property, equals, hashCode, copy and the
 * data class toString consider the id alone.
 */
package org.valmedex.service.nci.servicestore.model

import com.squareup.moshi.JsonClass

/**
 * Asks Moshi's code generator to create the JSON adapter for this class.
 */
@JsonClass(generateAdapter = true)
data class RatePlanCharges(val productRatePlanChargeId    : String) {

    var oneTimePrice          : Int?    = null
    var recurringPrice        : Double? = null
    var currency              : String? = null

    //discount:
    var discountId             : String? = null
    var endDateCondition      : String? = null
    var upToPeriods           : Int? = null
    var upToPeriodsType       : String? = null
    var discountAmount        : String? = null
    var discountPercentage    : Int? = null
    var applyDiscountTo       : String? = null
    var discountLevel         : String? = null

    //discount
    constructor(productRatePlanChargeId   : String,
                discountId                : String?,
                endDateCondition          : String="Fixed_Period",
                upToPeriods               : Int?,
                upToPeriodsType           : String,
                discountAmount            : String,
                discountPercentage        : Int?,
                applyDiscountTo           : String?="RECURRING",
                discountLevel             : String?="rateplan") : this(productRatePlanChargeId = productRatePlanChargeId) {

        // This runs after the primary constructor has set the id. Unless the caller passes them,
        // endDateCondition, applyDiscountTo and discountLevel become Fixed_Period, RECURRING and
        // rateplan, and the three price fields stay null.
        this.discountId             = discountId
        this.endDateCondition       = endDateCondition
        this.upToPeriods            = upToPeriods
        this.upToPeriodsType        = upToPeriodsType
        this.discountAmount         = discountAmount
        this.discountPercentage     = discountPercentage
        this.applyDiscountTo        = applyDiscountTo
        this.discountLevel          = discountLevel
    }

    //price
    constructor(productRatePlanChargeId    : String,
                oneTimePrice               : Int?,
                recurringPrice             : Double?,
                currency                   : String) : this(productRatePlanChargeId = productRatePlanChargeId) {

        // In the price form every discount field stays null.
        this.oneTimePrice             = oneTimePrice
        this.recurringPrice           = recurringPrice
        this.currency                 = currency
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RatePlanCharges) return false

        // Only the id is compared, so two charges with the same id but different prices or
        // discounts are equal and collapse to one entry in a set.
        if (productRatePlanChargeId != other.productRatePlanChargeId) return false

        return true
    }

    override fun hashCode(): Int {
        // Hashes the id alone so that equal charges always share a hash code.
        return productRatePlanChargeId.hashCode()
    }

}
