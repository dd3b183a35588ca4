/*
 * Holds a required state and capability list, plus optional timestamp and touchpoint strings, for
 * JSON and Parcel transfer.
 */
package org.valmedex.service.nci.addvehicle.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class PushButtonOrder (
		val state: String,
		val timestamp: String? = null,
		val touchpoint: String? = null,
		val capabilities: List<String>
) : Parcelable
