/*
 * Holds a maintenance notice that Moshi decodes from JSON under the names given in the @Json
 * annotations. It can render its description by swapping placeholder tokens for date-times
 * reformatted into the device time zone. It can also be flattened into an Android Parcel and
 * rebuilt from one. CREATOR must read fields in exactly the order writeToParcel writes them: each
 * nullable Boolean and the list is preceded by a presence int (1 present, 0 null), so a change to
 * the order on one side corrupts every later field on the other.
 */
package org.valmedex.service.nci.garritix.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

@JsonClass(generateAdapter = true)
data class MaintenanceNotice(
    @Json(name = "enable")
    val enable: Boolean?,

    @Json(name = "iconUrl")
    var imageUrl: String?,

    @Json(name = "startTime")
    var startTime: String?,

    @Json(name = "endTime")
    var endTime: String?,

    @Json(name = "title")
    var title: String?,

    @Json(name = "desc")
    var description: String?,

    @Json(name = "placeHolderFormat")
    var placeHolderFormat: List<PlaceHolderData>?,

    @Json(name = "translation_Key")
    var translationKey: String?,

    @Json(name = "deeplink")
    var deepLink: String?,

    @Json(name = "shouldRetain")
    val shouldRetain: Boolean?,
) : Parcelable {
    /**
     * Renders this notice's own description and placeholder list through renderDescription.
     */
    fun getFormattedDescription(): String {
        return renderDescription(description, placeHolderFormat)
    }

    // Parses the value as a zoned date-time, or as a UTC local date-time, and formats it
    // in the system time zone; the raw value is returned when parsing or formatting fails.
    fun formatPlaceholder(value: String, pattern: String): String {
        // Values with an offset or zone are converted directly; a value without one is taken as
        // UTC, so at UTC+2 a 10:00 value becomes 12:00.
        val localDateTime = try {
            ZonedDateTime.parse(value).withZoneSameInstant(ZoneId.systemDefault())
        } catch (_: Exception) {
            try {
                LocalDateTime.parse(value).atZone(ZoneOffset.UTC)
                    .withZoneSameInstant(ZoneId.systemDefault())
            } catch (_: Exception) {
                return value
            }
        }

        // The pattern is compiled here, so an invalid pattern also falls back to the raw value;
        // Locale.ENGLISH keeps month and day names in English whatever the device locale is.
        return try {
            localDateTime.format(DateTimeFormatter.ofPattern(pattern, Locale.ENGLISH))
        } catch (_: Exception) {
            value
        }
    }

    // Replaces each "{placeHolderN}" token with the formatted value of the N-th placeholder.
    fun renderDescription(desc: String?, placeholders: List<PlaceHolderData>?): String {
        // Tokens are zero-based: the first list element replaces "{placeHolder0}" and the second
        // "{placeHolder1}". A token with no matching element stays in the text, and a null list
        // leaves the description unchanged.
        var renderedFormat: String? = desc
        placeholders?.forEachIndexed { index, placeholder ->
            renderedFormat = renderedFormat?.replace(
                "{placeHolder$index}",
                formatPlaceholder(placeholder.value.toString(), placeholder.format.toString()),
            )
        }

        // A null description renders as an empty string instead of null.
        return renderedFormat.orEmpty()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MaintenanceNotice> = object : Parcelable.Creator<MaintenanceNotice> {
            override fun createFromParcel(parcel: Parcel): MaintenanceNotice {
                // Each nullable Boolean reads its presence flag first and reads the value int only
                // when the flag is nonzero. The list reads its flag, then its count, then that
                // many items.
                return MaintenanceNotice(
                    parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt().takeIf { it != 0 }?.let {
                        // List(n) calls createFromParcel n times in order, so each item consumes
                        // exactly the bytes its writeToParcel produced.
                        List(parcel.readInt()) { PlaceHolderData.CREATOR.createFromParcel(parcel) }
                    },
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 }
                )
            }

            override fun newArray(size: Int): Array<MaintenanceNotice?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * 0 declares that no special objects such as file descriptors are in the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // For example, false writes 1 then 0, and null writes a single 0; this is what CREATOR
        // expects.
        enable?.let {
            out.writeInt(1)
            out.writeInt(if (it) 1 else 0)
        } ?: run {
            out.writeInt(0)
        }

        out.writeString(imageUrl)
        out.writeString(startTime)
        out.writeString(endTime)
        out.writeString(title)
        out.writeString(description)
        // A two-element list writes 1, then 2, then both items in list order.
        placeHolderFormat?.let {
            out.writeInt(1)
            out.writeInt(it.size)
            it.forEach { placeHolderData -> placeHolderData.writeToParcel(out, flags) }
        } ?: run {
            out.writeInt(0)
        }

        out.writeString(translationKey)
        out.writeString(deepLink)
        shouldRetain?.let {
            out.writeInt(1)
            out.writeInt(if (it) 1 else 0)
        } ?: run {
            out.writeInt(0)
        }
    }
}
