/*
 * Restriction-config reply: whether access is restricted, a time window, a new-user flag and an
 * optional popup. It maps the popup's error code to a FreezeErrorType. It is parcelled by hand,
 * with each nullable Boolean and the popup written after a presence flag, and CREATOR reads them
 * back in the same order.
 */
package org.valmedex.service.nci.restrictionconfig.data

import android.os.Parcel
import android.os.Parcelable
import app.restriction.FreezeErrorType
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RestrictedConfigResponse(
    val restrictedStatus: Boolean?,
    val startDateTime: String? = "",
    val endDateTime: String? = "",
    val isNewUser: Boolean?,
    val popup: Popup?
) : Parcelable {
    /**
     * A null popup, a null code or any code other than the two listed gives INVALID; for example
     * "SHF001" gives HARD_FREEZE_ERROR_CODE.
     */
    fun getFreezeErrorType(): FreezeErrorType {
        return when (popup?.errorCode) {
            "SSF002" -> FreezeErrorType.SOFT_FREEZE_ERROR_CODE
            "SHF001" -> FreezeErrorType.HARD_FREEZE_ERROR_CODE
            else -> FreezeErrorType.INVALID
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A nullable Boolean takes two ints when present and one when absent: true writes 1,1, false
     * writes 1,0, and null writes just 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (restrictedStatus == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(if (restrictedStatus) 1 else 0)
        }
        // The dates may be null here; writeString stores null, and readString gives it back as
        // null.
        dest.writeString(startDateTime)
        dest.writeString(endDateTime)
        if (isNewUser == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(if (isNewUser) 1 else 0)
        }
        if (popup == null) dest.writeInt(0) else {
            dest.writeInt(1)
            popup.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<RestrictedConfigResponse> {
        override fun createFromParcel(parcel: Parcel): RestrictedConfigResponse {
            // Named arguments are evaluated in the order written, which matches writeToParcel. The
            // dates receive readString's result directly, so the "" defaults never apply and a
            // null date stays null.
            return RestrictedConfigResponse(
                restrictedStatus = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                startDateTime = parcel.readString(),
                endDateTime = parcel.readString(),
                isNewUser = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                popup = if (parcel.readInt() == 0) null else Popup.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<RestrictedConfigResponse?> {
            return arrayOfNulls(size)
        }
    }
}
