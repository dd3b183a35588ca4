/*
 * Response carrying one optional id that implements Parcelable by writing and reading only that
 * string, so the write and read sides stay in step.
 */
package org.valmedex.service.nci.smartrouteplanner.model

import android.os.Parcel
import android.os.Parcelable
import org.valmedex.service.core.service.model.BaseResponseData

data class SilentResponse (
        val id: String?
) : BaseResponseData(), Parcelable {

    /**
     * Parcelable interface
     */
    companion object CREATOR : Parcelable.Creator<SilentResponse> {
        override fun createFromParcel(parcel: Parcel): SilentResponse {
            // readString may return null, which maps straight onto the nullable id.
            val id = parcel.readString()
            return SilentResponse(id)
        }

        override fun newArray(size: Int): Array<SilentResponse?> {
            return arrayOfNulls(size)
        }
    }
    
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
    }
}
