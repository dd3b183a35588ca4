/*
 * Carries regular and discount amounts with their deltas; discount values stay untyped.
 */
package org.valmedex.service.nci.servicestore.model

data class Cmrr(
    val discount: Any?,
    val discountDelta: Any?,
    val regular: Double?,
    val regularDelta: Double?
)
