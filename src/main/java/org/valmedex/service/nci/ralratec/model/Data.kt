/*
 * Holds the cooling-off flag that SvtCoolingPeriod nests under "data", mapped to the JSON key
 * coolingOffStatus.
 */
package org.valmedex.service.nci.ralratec.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class Data(
    @Json(name = "coolingOffStatus")
    val coolingOffStatus: Boolean
) : Parcelable
