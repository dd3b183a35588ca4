/*
 * Holds one charge entry: its Cmrr figures and rate plan identifiers.
 */
package org.valmedex.service.nci.servicestore.model

data class Charge(
    val chargeNumber: Any?,
    val cmrr: Cmrr?,
    val originRatePlanId: Any?,
    val productRatePlanChargeId: String?,
    val productRatePlanId: String?
)
