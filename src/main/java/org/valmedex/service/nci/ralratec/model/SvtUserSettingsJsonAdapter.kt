/*
 * Converts SvtUserSettings to and from a JSON object with the keys "vehicle" and
 * "userIdentityChallenge", passing each nested value to the adapter Moshi supplies for its type.
 * While reading, fromJson keeps a bit mask of which keys it has seen. If both keys were present,
 * it calls the primary constructor directly. Otherwise it calls Kotlin's synthetic defaults
 * constructor through reflection, so absent keys get the data class defaults. toJson always emits
 * both key names in a fixed order.
 */
package org.valmedex.service.nci.ralratec.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class SvtUserSettingsJsonAdapter(moshi: Moshi) : JsonAdapter<SvtUserSettings>() {
    /**
     * The index of each name here is the branch number that selectName returns in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("vehicle", "userIdentityChallenge")

    private val nullableSvtVehicleDetailsAdapter: JsonAdapter<SvtVehicleDetails?> =
        moshi.adapter(
            SvtVehicleDetails::class.java,
            emptySet(), "vehicleColorNumberPlate"
        )

    private val nullableSvtUserIdentityChallengeAdapter: JsonAdapter<SvtUserIdentityChallenge?> =
        moshi.adapter(
            SvtUserIdentityChallenge::class.java,
            emptySet(), "userIdentityQuestionAnswer"
        )

    /**
     * Holds the reflected defaults constructor after its first lookup; Volatile makes the stored
     * reference visible to other threads, and concurrent first calls may each do the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<SvtUserSettings>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(SvtUserSettings)"
    }

    override fun fromJson(reader: JsonReader): SvtUserSettings {
        var vehicleColorNumberPlate: SvtVehicleDetails? = null
        var userIdentityQuestionAnswer: SvtUserIdentityChallenge? = null
        // The mask starts with every bit set, and each key that is read clears its own bit. The
        // bit still set for a missing key tells the defaults constructor to use that parameter's
        // default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown names give -1, and both name and value are skipped, so extra keys are
            // ignored and do not fail parsing.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    vehicleColorNumberPlate = nullableSvtVehicleDetailsAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    userIdentityQuestionAnswer = nullableSvtUserIdentityChallengeAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }

            }
        }
        reader.endObject()
        // -1 with bits 0 and 1 cleared is -4, meaning both keys were seen. Example: only "vehicle"
        // present gives -2, so the reflective path runs with bit 1 still set.
        return if (mask0 == -4) { SvtUserSettings(vehicleColorNumberPlate, userIdentityQuestionAnswer)
        } else {
            (this.constructorRef ?: SvtUserSettings::class.java.getDeclaredConstructor(
                SvtVehicleDetails::class.java,
                SvtUserIdentityChallenge::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it })
                .newInstance(vehicleColorNumberPlate, userIdentityQuestionAnswer, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: SvtUserSettings?) {
        if (value == null) {
            // The adapter refuses null; callers must wrap it with nullSafe, as
            // SvtUserSettings.createRequestBody does.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("vehicle")
        nullableSvtVehicleDetailsAdapter.toJson(writer, value.vehicleColorNumberPlate)
        writer.name("userIdentityChallenge")
        nullableSvtUserIdentityChallengeAdapter.toJson(writer, value.userIdentityQuestionAnswer)
        writer.endObject()
    }
}
