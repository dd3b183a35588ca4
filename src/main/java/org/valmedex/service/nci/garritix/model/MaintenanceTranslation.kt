/*
 * Holds per-language maintenance-mode and maintenance-notice entries, each keyed by a string, and
 * carries them across a Parcel. writeToParcel and CREATOR.createFromParcel must stay a matched
 * pair. Each map is written as a presence flag, an entry count and key/value pairs. The mode map
 * comes before the notice map, and reading follows that same order.
 */
package org.valmedex.service.nci.garritix.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MaintenanceTranslation(
    @field:Json(name = "maintenance_mode") val maintenanceMode: Map<String, MaintenanceModeLanguage>?,
    @field:Json(name = "maintenance_notice") val maintenanceNotice: Map<String, MaintenanceNoticeLanguage>?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MaintenanceTranslation> = object :
            Parcelable.Creator<MaintenanceTranslation> {
            // Both maps are built with nullable String keys to match readString, then cast to the
            // declared non-null key types on return. The cast is not checked at runtime.
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): MaintenanceTranslation {
                // Keys are read as written; a null key is kept as in the parcel
                val maintenanceMode = if (parcel.readInt() == 0) null else {
                    val size = parcel.readInt()
                    // LinkedHashMap keeps entries in the order they were read, which is the order
                    // writeToParcel iterated them.
                    LinkedHashMap<String?, MaintenanceModeLanguage>(size).apply {
                        repeat(size) { put(parcel.readString(), MaintenanceModeLanguage.CREATOR.createFromParcel(parcel)) }
                    }
                }
                // This must come after the mode map, as in writeToParcel. Reading out of order
                // would take the notice flag from the mode data.
                val maintenanceNotice = if (parcel.readInt() == 0) null else {
                    val size = parcel.readInt()
                    LinkedHashMap<String?, MaintenanceNoticeLanguage>(size).apply {
                        repeat(size) { put(parcel.readString(), MaintenanceNoticeLanguage.CREATOR.createFromParcel(parcel)) }
                    }
                }
                return MaintenanceTranslation(
                    maintenanceMode as Map<String, MaintenanceModeLanguage>?,
                    maintenanceNotice as Map<String, MaintenanceNoticeLanguage>?
                )
            }

            override fun newArray(size: Int): Array<MaintenanceTranslation?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (maintenanceMode == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(maintenanceMode.size)
            // For example, a map holding only key "en" is written as 1, then 1, then "en", then
            // the value's own fields. A null map is just 0.
            maintenanceMode.entries.forEach { entry ->
                dest.writeString(entry.key)
                entry.value.writeToParcel(dest, flags)
            }
        }
        if (maintenanceNotice == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(maintenanceNotice.size)
            maintenanceNotice.entries.forEach { entry ->
                dest.writeString(entry.key)
                entry.value.writeToParcel(dest, flags)
            }
        }
    }
}
