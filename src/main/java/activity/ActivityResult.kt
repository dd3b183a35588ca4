/*
 * Carries an activity's result code and optional Intent through a Parcel. The layout is the result
 * code, then an int flag for whether an Intent is present, then the Intent itself only when the
 * flag is nonzero. The Parcel constructor, which the CREATOR calls, reads these fields back in
 * that same order. toString renders the code through resultCodeToString.
 */
package activity

import android.app.Activity
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable

class ActivityResult : Parcelable {

    val resultCode: Int
    val data: Intent?

    constructor(resultCode: Int, data: Intent?) {
        this.resultCode = resultCode
        this.data = data
    }

    constructor(`in`: Parcel) {
        resultCode = `in`.readInt()
        // The flag has to be read before the Intent, mirroring writeToParcel; reading out of order
        // would misplace every later value.
        data = if (`in`.readInt() != 0) Intent.CREATOR.createFromParcel(`in`) else null
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(resultCode)
        // Writing 0 means no Intent bytes follow, so a null data round-trips as null.
        dest.writeInt(if (data == null) 0 else 1)
        data?.writeToParcel(dest, flags)
    }

    override fun toString(): String {
        return "ActivityResult{" +
                "resultCode=" + resultCodeToString(resultCode) +
                ", data=" + data +
                '}'
    }

    companion object

    {
        @JvmField
        val CREATOR: Parcelable.Creator<ActivityResult> = object : Parcelable.Creator<ActivityResult> {
            override fun createFromParcel(`in`: Parcel): ActivityResult {
                return ActivityResult(`in`)
            }

            override fun newArray(size: Int): Array<ActivityResult?> {
                return arrayOfNulls(size)
            }
        }

        // The two standard codes get names; any other value, such as 5, prints as "5".
        fun resultCodeToString(resultCode: Int): String {
            if (resultCode == Activity.RESULT_OK) {
                return "RESULT_OK"
            }
            return if (resultCode == Activity.RESULT_CANCELED) {
                "RESULT_CANCELED"
            } else resultCode.toString()
        }
    }
}
