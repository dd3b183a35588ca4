package org.valmedex.service.nci.restrictions.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import org.valmedex.service.core.service.model.BaseResponseData
import org.valmedex.service.nci.restrictions.model.area.DalraVia
import org.valmedex.service.nci.restrictions.model.speed.SpeedRestriction
import org.valmedex.service.nci.restrictions.model.time.TimeRestriction

@Parcelize
@JsonClass(generateAdapter = true)
data class GfcRestrictions(
    @Json(name = "areaRestrictions")
    var areaRestrictions: MutableList<DalraVia>?,
    @Json(name = "speedRestrictions")
    var speedRestrictions: MutableList<SpeedRestriction>?,
    @Json(name = "curfewRestrictions")
    var timeRestrictions: MutableList<TimeRestriction>?
) : BaseResponseData(), Parcelable {
    /**
     * Returns the lowest id from 1 up to the area maximum that no area restriction uses yet, else 1.
     */
    fun getUniqueIdentifiersForArea(): Int {
        // A null areaRestrictions list counts the same as an empty one.
        return getUniqueIdentifiers(areaRestrictions?.map { element ->
            element.id
        }, BaseRestriction.MAX_AREA_RESTRICTION)
    }

    /**
     * Returns the lowest id from 1 up to the speed maximum that no speed restriction uses yet, else 1.
     */
    fun getUniqueIdentifiersForSpeed(): Int {
        return getUniqueIdentifiers(speedRestrictions?.map { element ->
            element.id
        }, BaseRestriction.MAX_SPEED_RESTRICTION)
    }

    /**
     * Returns the lowest id from 1 up to the time maximum that no time restriction uses yet, else 1.
     */
    fun getUniqueIdentifiersForTime(): Int {
        return getUniqueIdentifiers(timeRestrictions?.map { element ->
            element.id
        }, BaseRestriction.MAX_TIME_RESTRICTION)
    }

    private fun getUniqueIdentifiers(
        list: List<Int>?,
        maxRestriction: Int
    ): Int {
        // A null or empty list means no id is taken yet.
        if (list.isNullOrEmpty()) {
            return 1
        } else {
            // Only ids 1..maxRestriction are checked. For example, with max 3, ids [1, 3] give 2,
            // ids [3] give 1, ids [1, 2, 3] fall through to 1, and any id above 3 is ignored.
            for (i in 1..maxRestriction) {
                if (list.find { element ->
                        element == i
                    } == null) {
                    return i
                }
            }
        }
        return 1
    }
}
