/*
 * Holds four optional strings read from JSON: result, hvacStartId, sendNaviId and routePlanId. It
 * extends BaseResponseData so it can be handled as that shared response type. It is also
 * Parcelable, so it can be passed between Android components.
 */
package org.valmedex.service.nci.smartrouteplanner.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.valmedex.service.core.service.model.BaseResponseData

@JsonClass(generateAdapter = true)
data class RoutePlanBffPost(

        @Json(name = "result")
        val result: String?,

        @Json(name = "hvacStartId")
        val hvacStartId: String?,

        @Json(name = "sendNaviId")
        val sendNaviId: String?,

        @Json(name = "routePlanId")
        val routePlanId: String?

) : BaseResponseData(), Parcelable {
        override fun toString(): String {
                return "RoutePlanBffPost(result=$result, hvacStartId=$hvacStartId, sendNaviId=$sendNaviId, routePlanId=$routePlanId)"
        }

        companion object {
                /**
                 * A compile-time constant that can be referenced as RoutePlanBffPost.ACTION_TYPE
                 * without an instance.
                 */
                const val ACTION_TYPE = "SendNavigation"

                @JvmField
                val CREATOR: Parcelable.Creator<RoutePlanBffPost> = object : Parcelable.Creator<RoutePlanBffPost> {
                        override fun createFromParcel(parcel: Parcel): RoutePlanBffPost {
                                return RoutePlanBffPost(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())
                        }

                        override fun newArray(size: Int): Array<RoutePlanBffPost?> {
                                return arrayOfNulls(size)
                        }
                }
        }

        /**
         * Writes the fields in constructor order to match the four readString calls in CREATOR;
         * writeString accepts null, so absent values come back as null.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeString(result)
                out.writeString(hvacStartId)
                out.writeString(sendNaviId)
                out.writeString(routePlanId)
        }
}
