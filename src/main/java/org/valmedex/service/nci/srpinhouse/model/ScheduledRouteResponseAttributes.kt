/*
 * Carries a scheduled route result string and three optional identifiers, passes ACTION_TYPE and
 * null up to BaseResponseData, and can be parcelled.
 */
package org.valmedex.service.nci.srpinhouse.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import org.valmedex.service.core.service.model.BaseResponseData

@Parcelize
@JsonClass(generateAdapter = true)
data class ScheduledRouteResponseAttributes(
    @Json(name = "result") val result: String,
    @Json(name = "hvacStartId") val hvacStartId: String? = null,
    @Json(name = "sendNaviId") val sendNaviId: String? = null,
    @Json(name = "routePlanId") val routePlanId: String? = null
) : BaseResponseData(
    ACTION_TYPE, null
), Parcelable {

    /**
     * Sets result and hvacStartId to empty strings; sendNaviId and routePlanId stay null.
     */
    constructor() : this("", "")

    companion object {
        const val ACTION_TYPE = "HvacSchedule"
    }
}
