/*
 * Reads and writes EngineStatusRES as JSON with Moshi, mapping its four string properties to keys
 * of the same names. fromJson clears one bit of mask0 for each key present and builds the object
 * directly when all four arrived. Otherwise it calls the reflective default-arguments constructor
 * cached in constructorRef, so missing fields take their declared default of null. toJson writes
 * the four keys back in the same order.
 */
package org.valmedex.service.nci.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EngineStatusRESJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EngineStatusRES>() {
    /**
     * The index order here must match the when branches and bit positions 0 to 3 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("remoteEngineStatus", 
            "cycleRemainingTime", "remoteEngineErrorStatus", "remoteProgrammationForbidden")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "remoteEngineStatus")

    @Volatile
    private var constructorRef: Constructor<EngineStatusRES>? = null

    override fun fromJson(reader: JsonReader): EngineStatusRES {
        // Starts as all ones; each key clears its own bit, and any bit still set marks a parameter
        // that should take its default.
        var mask0 = -1
        var remoteEngineStatus: String? = null
        var cycleRemainingTime: String? = null
        var remoteEngineErrorStatus: String? = null
        var remoteProgrammationForbidden: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    remoteEngineStatus = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    cycleRemainingTime = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    remoteEngineErrorStatus = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                3 -> {
                    remoteProgrammationForbidden = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff0 means bits 0 to 3 are all cleared. Example: JSON with only remoteEngineStatus
        // and cycleRemainingTime leaves 0xfffffffc, so bits 2 and 3 stay set and the other two
        // properties default to null through the branch below.
        return if (mask0 == 0xfffffff0.toInt()) {
            EngineStatusRES(
                remoteEngineStatus = remoteEngineStatus,
                cycleRemainingTime = cycleRemainingTime,
                remoteEngineErrorStatus = remoteEngineErrorStatus,
                remoteProgrammationForbidden = remoteProgrammationForbidden
            )
        } else {
            // Looks up Kotlin's default-arguments constructor (four strings, the Int mask and the
            // marker) by reflection once, then reuses it from constructorRef.
            val constructor = constructorRef ?:
                    EngineStatusRES::class.java.getDeclaredConstructor(String::class.java,
                            String::class.java, String::class.java, String::class.java,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        constructorRef = it
                    }
            constructor.newInstance(remoteEngineStatus, cycleRemainingTime,
                    remoteEngineErrorStatus, remoteProgrammationForbidden, mask0, null)
        }
    }

    /**
     * Rejects null rather than writing JSON null; wrap with nullSafe() to write nullable values.
     */
    override fun toJson(writer: JsonWriter, value_: EngineStatusRES?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("remoteEngineStatus")
        nullableStringAdapter.toJson(writer, value_.remoteEngineStatus)
        writer.name("cycleRemainingTime")
        nullableStringAdapter.toJson(writer, value_.cycleRemainingTime)
        writer.name("remoteEngineErrorStatus")
        nullableStringAdapter.toJson(writer, value_.remoteEngineErrorStatus)
        writer.name("remoteProgrammationForbidden")
        nullableStringAdapter.toJson(writer, value_.remoteProgrammationForbidden)
        writer.endObject()
    }

    /**
     * Capacity 37 is the exact length of the result: 21, plus 15 for EngineStatusRES, plus 1.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("EngineStatusRES").append(')')
    }
}
