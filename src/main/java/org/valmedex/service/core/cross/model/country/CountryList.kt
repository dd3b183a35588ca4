/*
 * Wraps a list of Country objects for Moshi serialization and Parcel passing.
 */
package org.valmedex.service.core.cross.model.country

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
@Keep
data class CountryList(var list: List<Country>) : Parcelable
