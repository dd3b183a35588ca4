/*
 * Holds a required orderDate plus five nullable parts, including a nullable list of Subscribes,
 * compared by value.
 */
package org.valmedex.service.nci.servicestore.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PayloadSubscribe(
    val orderDate: String,
    val account: Account?,
    val billTo: BillTo?,
    val paymentMethod: PaymentMethod?,
    val payment: Payment?,
    val subscribes: List<Subscribes>?
)
