/*
 * Converts LockUnlockOptions to and from a JSON object keyed viewType, doorType and lock. Unlike
 * the LanveVik adapter, all three properties are required. fromJson collects each value in a
 * nullable local while scanning, then throws if a key is missing or holds JSON null. Unknown keys
 * are skipped, and toJson writes the three values in a fixed order through primitive adapters.
 */
package org.valmedex.service.nci.remote.model.lockunlock

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LockUnlockOptionsJsonAdapter(moshi: Moshi) : JsonAdapter<LockUnlockOptions>() {
    /**
     * The position in this list is the index selectName returns: 0 for viewType, 1 for doorType, 2
     * for lock, and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("viewType", "doorType", "lock")

    /**
     * This adapter is built for the primitive int type, and one instance serves both viewType and
     * doorType.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType!!,
            emptySet(), "viewType")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType!!,
            emptySet(), "lock")

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("LockUnlockOptions").append(')')
    }

    override fun fromJson(reader: JsonReader): LockUnlockOptions {
        // The locals start as null to mean "not seen yet", and the missingProperty checks after
        // endObject depend on that.
        var viewType: Int? = null
        var doorType: Int? = null
        var lock: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails here through unexpectedNull rather than later as a
                // missing property, and a repeated key overwrites the earlier value.
                0 -> viewType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("viewType",
                        "viewType", reader)

                1 -> doorType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("doorType",
                        "doorType", reader)

                2 -> lock = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lock",
                        "lock", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"viewType":1,"lock":true} gets through the loop but throws missingProperty
        // for doorType here.
        return LockUnlockOptions(
                viewType = viewType ?: throw Util.missingProperty("viewType", "viewType", reader),
                doorType = doorType ?: throw Util.missingProperty("doorType", "doorType", reader),
                lock = lock ?: throw Util.missingProperty("lock", "lock", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: LockUnlockOptions?) {
        if (value_ == null) {
            // Callers that need to write JSON null must wrap this adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("viewType")
        intAdapter.toJson(writer, value_.viewType)
        writer.name("doorType")
        intAdapter.toJson(writer, value_.doorType)
        writer.name("lock")
        booleanAdapter.toJson(writer, value_.lock)
        writer.endObject()
    }
}
