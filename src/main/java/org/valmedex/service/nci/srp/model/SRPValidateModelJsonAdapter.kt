/*
 * Moshi adapter for SRPValidateModel. It maps "i" and "a" to non-null constructor parameters and
 * "id", "type" and "vehicleVIN" to nullable inherited properties. fromJson records in mask0 which
 * parameters were read. If both were read, it calls the constructor directly; otherwise it goes
 * through Kotlin's default-argument constructor via reflection, so any missing one gets its ""
 * default. Inherited properties are applied afterwards, only for keys that appeared. toJson always
 * writes all five keys.
 */
package org.valmedex.service.nci.srp.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SRPValidateModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SRPValidateModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("i", "a", "id", "type",
            "vehicleVIN")

    /**
     * Non-null adapter for "i" and "a"; a JSON null for either is turned into an error by the
     * unexpectedNull checks below, not into the "" default.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "userId")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "actionId")

    /**
     * Caches the reflective constructor; if two threads race, both look up the same constructor
     * and either may store it.
     */
    @Volatile
    private var constructorRef: Constructor<SRPValidateModel>? = null

    override fun fromJson(reader: JsonReader): SRPValidateModel = reader.run {
        var userId: String? = null
        var a: String? = null
        var actionId: String? = null
        var actionId_set = false
        var actionType: String? = null
        var actionType_set = false
        var vehicleVIN: String? = null
        var vehicleVIN_set = false
        // mask0 starts with all bits set, meaning "use default". Bit 0 stands for userId and bit 1
        // for a, and each bit is cleared when its key is read.
        var mask0 = -1
        beginObject()
        while (hasNext()) {
            when (selectName(options)) {
                0 -> {
                    userId = stringAdapter.fromJson(reader)
                    if (userId == null) {
                        throw Util.unexpectedNull("userId", "i", reader)
                    }
                    // Example: after reading "i", mask0 is -1 and ~1 = 0xfffffffe.
                    mask0 = mask0 and (0x00000001).inv()
                }
                1 -> {
                    a = stringAdapter.fromJson(reader)
                    if (a == null) {
                        throw Util.unexpectedNull("a", "a", reader)
                    }
                    mask0 = mask0 and (0x00000002).inv()
                }
                2 -> {
                    actionId = nullableStringAdapter.fromJson(reader)
                    actionId_set = true
                }
                3 -> {
                    actionType = nullableStringAdapter.fromJson(reader)
                    actionType_set = true
                }
                4 -> {
                    vehicleVIN = nullableStringAdapter.fromJson(reader)
                    vehicleVIN_set = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    skipName()
                    skipValue()
                }
            }
        }
        endObject()
        val result: SRPValidateModel
        // 0xfffffffc means both bits are cleared, so both keys were read non-null and the casts
        // cannot fail. Example: if only "a" was read, mask0 is 0xfffffffd and the reflective path
        // runs.
        result = if (mask0 == 0xfffffffc.toInt()) {
            SRPValidateModel(
            userId = userId as String,
            a = a as String
        )
        } else {
            // The (String, String, int, DefaultConstructorMarker) signature is Kotlin's synthetic
            // default-argument constructor; each set bit in the int makes that parameter take its
            // default.
            val localConstructor: Constructor<SRPValidateModel> = this@SRPValidateModelJsonAdapter.constructorRef
                    ?: SRPValidateModel::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this@SRPValidateModelJsonAdapter.constructorRef = it }
            // A null userId or a passed here has its bit still set, so the constructor replaces it
            // with ""; the trailing null fills the marker slot.
            localConstructor.newInstance(
			    userId,
			    a,
			    mask0,
			    null
            )
        }
        // As in the initiate adapter, a present key with null overwrites the inherited value,
        // while an absent key keeps it.
        if (actionId_set) {
            result.actionId = actionId
        }
        if (actionType_set) {
            result.actionType = actionType
        }
        if (vehicleVIN_set) {
            result.vehicleVIN = vehicleVIN
        }
        result
    }

    /**
     * A null model throws; wrap the adapter with nullSafe() to write nullable values.
     */
    override fun toJson(writer: JsonWriter, value_: SRPValidateModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.run {
            beginObject()
            name("i")
            stringAdapter.toJson(writer, value_.userId)
            name("a")
            stringAdapter.toJson(writer, value_.a)
            name("id")
            nullableStringAdapter.toJson(writer, value_.actionId)
            name("type")
            nullableStringAdapter.toJson(writer, value_.actionType)
            name("vehicleVIN")
            nullableStringAdapter.toJson(writer, value_.vehicleVIN)
            endObject()
        }
    }

    override fun toString(): String = StringBuilder(38)
            .append("GeneratedJsonAdapter(").append("SRPValidateModel").append(')').toString()
}
