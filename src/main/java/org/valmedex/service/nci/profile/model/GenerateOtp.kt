/*
 * Models a request for a one-time code as a three-level tree (root, data with a type, attributes
 * with dialing code and phone number) that Moshi can map to JSON and Android can carry in a
 * Parcel. Each level writes itself to a Parcel and rebuilds itself through its CREATOR. A nullable
 * child is preceded by an int flag that the reader checks first. createRequestBody builds the
 * outgoing body by hand with org.json rather than through the Moshi adapters.
 */
package org.valmedex.service.nci.profile.model

import network.JsonMediaTypes
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

@JsonClass(generateAdapter = true)
data class GenerateOtp(
    @Json(name = "data")
    val data: GenerateOtpData? = null
) : Parcelable {
    companion object {
        const val KEY_TYPE = "type"
        const val KEY_DIALING_CODE = "dialingCode"
        const val KEY_PHONE_NUMBER = "phoneNumber"

        @JvmField
        val CREATOR: Parcelable.Creator<GenerateOtp> = Creator()
    }

    class Creator : Parcelable.Creator<GenerateOtp> {
        /**
         * Reads in the order writeToParcel writes: the flag int, then the data only when the flag
         * is not 0.
         */
        override fun createFromParcel(source: Parcel): GenerateOtp = GenerateOtp(
            if (source.readInt() == 0) null else GenerateOtpData.CREATOR.createFromParcel(source)
        )

        override fun newArray(size: Int): Array<GenerateOtp?> = arrayOfNulls(size)
    }

    @JsonClass(generateAdapter = true)
    data class GenerateOtpData(
        @Json(name = "type")
        val type: String?,
        @Json(name = "attributes")
        val attributes: GenerateOtpAttributes?
    ) : Parcelable {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<GenerateOtpData> = Creator()
        }

        class Creator : Parcelable.Creator<GenerateOtpData> {
            /**
             * type comes first as a nullable string, then the flag and the attributes, matching
             * writeToParcel below.
             */
            override fun createFromParcel(source: Parcel): GenerateOtpData =
                GenerateOtpData(
                    source.readString(),
                    if (source.readInt() == 0) null else GenerateOtpAttributes.CREATOR.createFromParcel(source)
                )

            override fun newArray(size: Int): Array<GenerateOtpData?> = arrayOfNulls(size)
        }

        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(type)
            // A 0 flag stands for null attributes so the reader skips the nested read; without it
            // every later read would shift.
            dest.writeInt(if (attributes == null) 0 else 1)
            if (attributes != null) {
                attributes.writeToParcel(
                    dest,
                    flags
                )
            }
        }
    }

    @JsonClass(generateAdapter = true)
    data class GenerateOtpAttributes(
        @Json(name = "dialingCode")
        val dialingCode: String?,
        @Json(name = "phoneNumber")
        val phoneNumber: String?
    ) : Parcelable {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<GenerateOtpAttributes> = Creator()
        }

        class Creator : Parcelable.Creator<GenerateOtpAttributes> {
            /**
             * Reads two strings in the order dialingCode, phoneNumber, and either may be null.
             */
            override fun createFromParcel(source: Parcel) = GenerateOtpAttributes(
                source.readString(),
                source.readString()
            )

            override fun newArray(size: Int): Array<GenerateOtpAttributes?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(dialingCode)
            dest.writeString(phoneNumber)
        }
    }

    override fun describeContents(): Int = 0

    fun createRequestBody(): RequestBody {
        val root = JSONObject()

        val data = JSONObject()
        // The type is always the literal GenerateOtp, whatever this.data.type holds.
        data.put(KEY_TYPE, "GenerateOtp")

        val attributes = JSONObject()
        // Null values are left out. With only dialingCode "44" the body is
        // {"data":{"type":"GenerateOtp","attributes":{"dialingCode":"44"}}}, and with no data at
        // all, attributes is {}.
        this.data?.attributes?.dialingCode?.let {
            attributes.put(KEY_DIALING_CODE, it)
        }
        this.data?.attributes?.phoneNumber?.let {
            attributes.put(KEY_PHONE_NUMBER, it)
        }
        data.put("attributes", attributes)
        root.put("data", data)

        return root.toString().toRequestBody(JsonMediaTypes.jsonMediaType())
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The flag and the optional data must stay in this order for Creator.createFromParcel to
        // read them back.
        dest.writeInt(if (data == null) 0 else 1)
        data?.writeToParcel(dest, flags)
    }
}
