/*
 * Holds a text and integer value parsed from JSON by a Moshi-generated adapter and passed between
 * Android components as a Parcelable through CREATOR and the private parcel constructor.
 */
package org.valmedex.service.nci.srpinhouse.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Duration(
	@Json(name = "text") val text: String,
	@Json(name = "value") val value: Int) : Parcelable {

	override fun describeContents() = 0

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(text)
		parcel.writeInt(value)
	}

	class Creator : Parcelable.Creator<Duration> {
		override fun createFromParcel(parcel: Parcel): Duration = Duration(parcel)

		override fun newArray(size: Int): Array<Duration?> = arrayOfNulls(size)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<Duration> = Creator()
	}

	/**
	 * Reads text then value, the same order writeToParcel writes them; a null text fails the !!
	 * check with an exception.
	 */
	private constructor(parcel: Parcel) : this(
		text = parcel.readString()!!,
		value = parcel.readInt())
}
