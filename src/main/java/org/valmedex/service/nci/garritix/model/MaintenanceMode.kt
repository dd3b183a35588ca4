/*
 * Holds a maintenance notice's on/off flag, start and end times, title, description, translation
 * key and deep link. It is read from JSON under the @Json key names and passed between Android
 * components as a Parcelable. writeToParcel and Creator.createFromParcel must handle the fields in
 * the same order. enable is written as a presence flag followed by its value.
 */
package org.valmedex.service.nci.garritix.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.util.DateTimeUtils

/**
 * Maintenance notice returned by the service.
 */
@JsonClass(generateAdapter = true)
data class MaintenanceMode(
    @Json(name = "enable")
    val enable: Boolean?,
    @Json(name = "startTime")
    var startTime: String?,
    @Json(name = "endTime")
    var endTime: String?,
    @Json(name = "title")
    var title: String?,
    @Json(name = "desc")
    var description: String?,
    @Json(name = "translation_Key")
    var translationKey: String?,
    @Json(name = "deeplink")
    var deepLink: String?
) : Parcelable {

    companion object {
        /**
         * The KeyValue for this Parcelable item
         */
        const val EXTRA_KEY: String = "MAINTENANCE_MODE"
        const val EXTRA_KEY_SYSTEM_NOTICE_TYPE = "EXTRA_KEY_SYSTEM_NOTICE_TYPE"

        @JvmField
        val CREATOR: Parcelable.Creator<MaintenanceMode> = Creator()
    }

    class Creator : Parcelable.Creator<MaintenanceMode> {
        override fun createFromParcel(parcel: Parcel): MaintenanceMode {
            // Reads in the order writeToParcel wrote. A first int of 0 means enable was null and
            // no second int follows; otherwise the next int gives true when it is non-zero.
            return MaintenanceMode(
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<MaintenanceMode?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // let returns Unit, which is non-null, so the elvis branch runs only when enable is null;
        // false is written as 1 then 0, and null as a single 0.
        enable?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (enable) 1 else 0)
        } ?: parcel.writeInt(0)
        parcel.writeString(startTime)
        parcel.writeString(endTime)
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(translationKey)
        parcel.writeString(deepLink)
    }

    /**
     * Returns the end time formatted as a day and time label.
     * @return String?
     */
    fun getFormattedDescription(): String? {
        // Formats endTime, not description, through DateTimeUtils.formatDayTimeLabel.
        return DateTimeUtils.formatDayTimeLabel(this.endTime)
    }
}
