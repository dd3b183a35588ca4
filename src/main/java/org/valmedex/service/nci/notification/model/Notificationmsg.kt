/*
 * Holds one notification message as fifteen nullable strings and moves it two ways: Moshi maps
 * JSON keys to the properties using the names in the Json annotations, and the Parcelable members
 * flatten it into a Parcel and rebuild it. A Parcel carries values by position, not by name, so
 * the secondary constructor and writeToParcel must handle the fields in the same order.
 */
package org.valmedex.service.nci.notification.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property is nullable, so a Parcel that holds nulls still yields a valid instance, with
 * those fields null.
 */
@JsonClass(generateAdapter = true)
data class Notificationmsg(
    @Json(name = "expireDate")
    val expireDate: String?,
    @Json(name = "messageText")
    val messageText: String?,
    @Json(name = "messageTitle")
    val messageTitle: String?,
    @Json(name = "phoneNumber")
    val phoneNumber: String?,
    @Json(name = "picture")
    val picture: String?,
    @Json(name = "poiLatitude")
    val poiLatitude: String?,
    @Json(name = "poiLongitude")
    val poiLongitude: String?,
    @Json(name = "poiName")
    val poiName: String?,
    @Json(name = "reactionButtonActionURL1")
    val reactionButtonActionURL1: String?,
    @Json(name = "reactionButtonActionURL2")
    val reactionButtonActionURL2: String?,
    @Json(name = "reactionButtonText1")
    val reactionButtonText1: String?,
    @Json(name = "reactionButtonText2")
    val reactionButtonText2: String?,
    @Json(name = "startDate")
    val startDate: String?,
    @Json(name = "ttsText")
    val ttsText: String?,
    @Json(name = "ttsTitleText")
    val ttsTitleText: String?
) : Parcelable {
    /**
     * Reads the strings by position, in the primary constructor's parameter order from expireDate
     * to ttsTitleText; readString returns null wherever writeString stored a null, so empty fields
     * round-trip as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * Must write in exactly the order the Parcel constructor reads. Adding, removing or reordering
     * a property means changing both lists together, or every later field lands in the wrong slot.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(expireDate)
        parcel.writeString(messageText)
        parcel.writeString(messageTitle)
        parcel.writeString(phoneNumber)
        parcel.writeString(picture)
        parcel.writeString(poiLatitude)
        parcel.writeString(poiLongitude)
        parcel.writeString(poiName)
        parcel.writeString(reactionButtonActionURL1)
        parcel.writeString(reactionButtonActionURL2)
        parcel.writeString(reactionButtonText1)
        parcel.writeString(reactionButtonText2)
        parcel.writeString(startDate)
        parcel.writeString(ttsText)
        parcel.writeString(ttsTitleText)
    }

    /**
     * Returns zero because no flattened value contains a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where the Android framework looks
         * for the factory when unparcelling.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<Notificationmsg> {
            override fun createFromParcel(parcel: Parcel): Notificationmsg {
                return Notificationmsg(parcel)
            }

            override fun newArray(size: Int): Array<Notificationmsg?> {
                return arrayOfNulls(size)
            }
        }
    }
}
