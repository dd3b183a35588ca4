/*
 * Parcelable wrapper for the list of Charge objects under the JSON key charges, which is non-null.
 */
package org.valmedex.service.nci.battery.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class CarAttributesChargeList(
    @Json(name = "charges") val charges: List<Charge>
) : Parcelable
