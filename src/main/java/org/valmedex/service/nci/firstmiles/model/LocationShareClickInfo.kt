/*
 * Holds the first and last click times and a click count, saved and restored as a JSON string
 * through Gson.
 */
package org.valmedex.service.nci.firstmiles.model

import com.google.gson.Gson

data class LocationShareClickInfo(
        val firstClickTime: Long?,
        val lastClickTime: Long?,
        val clickCount: Int?,
) {


    fun toJson() : String = Gson().toJson(this)

    companion object {
        fun fromJson(json: String): LocationShareClickInfo? {

            // Malformed JSON returns null instead of throwing.
            return try {
                Gson().fromJson(json, LocationShareClickInfo::class.java)
            } catch (e: Exception) {
                null
            }
        }
    }
}
