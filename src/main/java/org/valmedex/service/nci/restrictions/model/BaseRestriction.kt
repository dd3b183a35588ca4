/*
 * Holds the fields that every parcelable restriction shares, each mapped to a JSON key. Defaults:
 * starts now in UTC, ends ten years ahead, popup on, enabled, once per trip. Subclasses supply the
 * type string and the request body.
 */
package org.valmedex.service.nci.restrictions.model

import android.os.Parcelable
import com.squareup.moshi.Json
import java.util.Calendar
import okhttp3.RequestBody
import org.valmedex.service.nci.restrictions.model.cross.Cyclic
import app.util.DateTimeUtils

abstract class BaseRestriction constructor(
    @Json(name = "id")
    var id: Int = 1,
    @Json(name = "name")
    var name: String? = null,
    @Json(name = "emoji")
    var emoji: String? = null,
    @Json(name = "startDate")
    var startDate: String? = DateTimeUtils.formatDateUtc(DateTimeUtils.currentDate(), "yyyy-MM-dd'T'HH:mm:ss'Z'"),
    @Json(name = "endDate")
    var endDate: String? = defaultEndDate,
    @Json(name = "popup")
    var popup: String? = POPUP_ON,
    @Json(name = "enable")
    var enable: Boolean = true,
    @Json(name = "cyclic")
    var cyclic: String? = Cyclic.ONE_TIME_PER_TRIP.nameOnServer
): Parcelable {

    companion object {
        /**
         * GfcRestrictions uses these caps as the highest id it tries when looking for a free one.
         */
        const val MAX_AREA_RESTRICTION = 3
        const val MAX_SPEED_RESTRICTION = 3
        const val MAX_TIME_RESTRICTION = 1
        const val POPUP_ON = "on"
        const val POPUP_OFF = "off"

        /**
         * This getter is recomputed on each read, so every new restriction ends ten years after it
         * is created, formatted in UTC.
         */
        internal val defaultEndDate: String
            get() {
                val calendar = Calendar.getInstance()
                calendar.add(Calendar.YEAR, 10)
                return DateTimeUtils.formatDateUtc(calendar.time, "yyyy-MM-dd'T'HH:mm:ss'Z'")
            }
    }

    abstract fun getRestrictionType(): String

    abstract fun postRestrictionRequestBody(): RequestBody
}
