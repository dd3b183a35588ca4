/*
 * Holds the product, rate plan, rate plan charge and discount code of an order preview, all
 * optional; @JsonClass has Moshi use ProductOrderPreviewJsonAdapter for it.
 */
package org.valmedex.service.nci.servicestore.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class ProductOrderPreview(
  public val productId: String?,
  public val productRatePlanId: String?,
  public val productRatePlanChargeId: String?,
  public val discountCode: String?
)
