/*
 * Mutable parcelable holder of a nullable charge string plus two flags; its JSON mapping uses the
 * property names.
 */
package org.valmedex.service.nci.srpinhouse.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class ChargeAtDeparture(
    var charge: String?,
    var isCurrentCharge: Boolean,
    var isCustom: Boolean
) : Parcelable
