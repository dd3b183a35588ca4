/*
 * Holds the state of one order. It has a required product plus an optional preview, billing
 * address, rate and renewal plans, payment method and payment ID, each mutable and null by
 * default.
 */
package org.valmedex.service.nci.servicestore.model

import com.squareup.moshi.JsonClass
import org.valmedex.service.nci.profile.model.UserAddress

@JsonClass(generateAdapter = true)
data class OrderItem @JvmOverloads constructor(
    var product: ProductDetail,
    var updatedOrder: OrderPreview? = null,
    var billingAddress: UserAddress? = null,
    var selectedPlan: RatePlans? = null,
    var selectedRenewalPlan: RenewalRatePlans? = null,
    var selectedPaymentMethod: PaymentMethods? = null,
    var selectedPaymentID: String? = null

)
