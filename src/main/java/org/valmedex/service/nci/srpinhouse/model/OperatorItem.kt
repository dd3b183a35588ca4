/*
 * Parcelable JSON model of an operator: name is required, and id may be null or absent.
 */
package org.valmedex.service.nci.srpinhouse.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class OperatorItem(
    @Json(name = "name") val name: String,
    @Json(name = "id") val id: String?
) : Parcelable
