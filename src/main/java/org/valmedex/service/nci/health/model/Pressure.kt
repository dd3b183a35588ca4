/*
 * Holds tyre readings for four wheel positions, each an Int pressure and an Int status code, and
 * turns the statuses into summary answers. Any field missing from the source defaults to
 * PRESSURE_UNKNOWN, which the checks treat as a data error just like PRESSURE_ABSENT.
 * getTypePressureStatus folds the four statuses into ABSENT, LOW or OK, and
 * hasMultipleTypePressureIssue counts troubled tyres. The companion helpers judge a single status,
 * and isTyreHasIssue also consults BrandRegion.
 */
package org.valmedex.service.nci.health.model

import app.util.BrandRegion
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Pressure(
    @Json(name = "flPressure") val flPressure: Int = PRESSURE_UNKNOWN,
    @Json(name = "frPressure") val frPressure: Int = PRESSURE_UNKNOWN,
    @Json(name = "rlPressure") val rlPressure: Int = PRESSURE_UNKNOWN,
    @Json(name = "rrPressure") val rrPressure: Int = PRESSURE_UNKNOWN,
    @Json(name = "flStatus") val flStatus: Int = PRESSURE_UNKNOWN,
    @Json(name = "frStatus") val frStatus: Int = PRESSURE_UNKNOWN,
    @Json(name = "rlStatus") val rlStatus: Int = PRESSURE_UNKNOWN,
    @Json(name = "rrStatus") val rrStatus: Int = PRESSURE_UNKNOWN
) {

    /**
     * True when at least one of the four statuses is ABSENT or UNKNOWN; the pressure values play
     * no part.
     */
    fun isTyreAbsent(): Boolean {
        return (
            isTyreDataError(rlStatus) || isTyreDataError(rrStatus) || isTyreDataError(flStatus) || isTyreDataError(frStatus)
            )
    }

    fun getTypePressureStatus(): Int {
        if (isTyreDataError(rlStatus) || isTyreDataError(rrStatus) || isTyreDataError(flStatus) || isTyreDataError(frStatus)) {
            return PRESSURE_ABSENT
        }
        // Reached only when no status is ABSENT or UNKNOWN. For statuses 0, 1, 2, 0 the sum is 3
        // and the result is PRESSURE_LOW, so a flat tyre also reports LOW here.
        val pressurePlusStatus = rlStatus + rrStatus + flStatus + frStatus
        return if (pressurePlusStatus > 0) {
            PRESSURE_LOW
        } else {
            PRESSURE_OK
        }
    }

    /**
     * Counts tyres whose status is LOW or FLAT. For example, rl LOW and fr FLAT give 2, so the
     * result is true, while a single flat tyre gives false.
     */
    fun hasMultipleTypePressureIssue(): Boolean {
        var issueCounting = 0
        if (rlStatus == PRESSURE_LOW || rlStatus == PRESSURE_FLAT) {
            issueCounting++
        }
        if (rrStatus == PRESSURE_LOW || rrStatus == PRESSURE_FLAT) {
            issueCounting++
        }
        if (flStatus == PRESSURE_LOW || flStatus == PRESSURE_FLAT) {
            issueCounting++
        }
        if (frStatus == PRESSURE_LOW || frStatus == PRESSURE_FLAT) {
            issueCounting++
        }
        return issueCounting > 1
    }

    companion object {
        const val API_FAILURE: String = "failed"
        const val API_SUCCESS: String = "success"
        const val PRESSURE_UNKNOWN: Int = -2
        const val PRESSURE_ABSENT: Int = -1
        const val PRESSURE_OK: Int = 0
        const val PRESSURE_LOW: Int = 1
        const val PRESSURE_FLAT: Int = 2

        fun isTyreDataError(tyreStatus: Int): Boolean {
            return tyreStatus == PRESSURE_ABSENT || tyreStatus == PRESSURE_UNKNOWN
        }

        fun isTyreLow(tyreStatus: Int): Boolean {
            return tyreStatus == PRESSURE_LOW
        }

        fun isTyreFlat(tyreStatus: Int): Boolean {
            return tyreStatus == PRESSURE_FLAT
        }
        fun isTyreHasIssue(tyreStatus: Int): Boolean {
            // For the Japan region an ABSENT status also counts as an issue; UNKNOWN counts in
            // neither branch.
            if (BrandRegion.isJapan()) {
                return isTyreHasIssueInGomJp(
                    tyreStatus
                )
            }
            return (isTyreFlat(tyreStatus) || isTyreLow(tyreStatus))
        }

        // In Japan an absent tyre reading also counts as an issue
        private fun isTyreHasIssueInGomJp(tyreStatus: Int): Boolean {
            return (isTyreFlat(tyreStatus) || isTyreLow(tyreStatus) || tyreStatus == PRESSURE_ABSENT)
        }
    }
}
