/*
 * Converts BurglarEvent to and from a JSON object through Moshi. The init block builds the key
 * table and the delegate adapters once, at construction. fromJson then matches each key against
 * that table by position, and toJson writes the four keys in the same order. Unknown keys are
 * skipped. vin must be present and non-null, and the other three fields stay null when they are
 * absent.
 */
package org.valmedex.service.nci.garritix.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BurglarEventJsonAdapter(moshi: Moshi) : JsonAdapter<BurglarEvent>() {
    /**
     * Key table in the order vin, towMessage, damageMessage, notificationId; selectName returns
     * positions 0 to 3, or -1 for any other key.
     */
    private val options: JsonReader.Options
    private val vinAdapter: JsonAdapter<String>
    /**
     * One String adapter serves both towMessage and damageMessage.
     */
    private val optionalStringAdapter: JsonAdapter<String>
    /**
     * Requested as the boxed Integer type, so a JSON null can give a null notificationId.
     */
    private val notificationIdAdapter: JsonAdapter<Int?>

    override fun fromJson(reader: JsonReader): BurglarEvent? {
        var vin: String? = null
        var towMessage: String? = null
        var damageMessage: String? = null
        var notificationId: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null for vin fails here at once; a missing vin key fails only after the
                // whole object is read.
                0 -> vin = vinAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vin", "vin", reader)
                1 -> towMessage = optionalStringAdapter.fromJson(reader)
                2 -> damageMessage = optionalStringAdapter.fromJson(reader)
                3 -> notificationId = notificationIdAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // For example, {"towMessage":"x"} ends with vin still null, so the code falls through to
        // missingProperty.
        if (vin != null) {
            return BurglarEvent(vin, towMessage, damageMessage, notificationId)
        }

        throw Util.missingProperty("vin", "vin", reader)
    }

    override fun toJson(writer: JsonWriter, value: BurglarEvent?) {
        // The delegates handle null fields, but a null event itself is rejected unless the caller
        // wraps this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        writer.beginObject()
        writer.name("vin")
        vinAdapter.toJson(writer, value.vin)
        // Null optional fields are still passed on; whether a null pair shows in the output
        // depends on the writer's serializeNulls setting.
        writer.name("towMessage")
        optionalStringAdapter.toJson(writer, value.towMessage)
        writer.name("damageMessage")
        optionalStringAdapter.toJson(writer, value.damageMessage)
        writer.name("notificationId")
        notificationIdAdapter.toJson(writer, value.notificationId)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(BurglarEvent)"
    }

    /**
     * The key strings here must match those written in toJson, and the Options order must match
     * the when branches in fromJson.
     */
    init {
        val vinMoshiName = "vin"
        val towMessageMoshiName = "towMessage"
        val damageMessageMoshiName = "damageMessage"
        val notificationIdMoshiName = "notificationId"

        options = JsonReader.Options.of(vinMoshiName, towMessageMoshiName, damageMessageMoshiName, notificationIdMoshiName)
        vinAdapter = moshi.adapter(String::class.java, emptySet(), vinMoshiName)
        optionalStringAdapter = moshi.adapter(String::class.java, emptySet(), towMessageMoshiName)
        // javaObjectType picks java.lang.Integer rather than primitive int.
        notificationIdAdapter = moshi.adapter(Int::class.javaObjectType, emptySet(), notificationIdMoshiName)
    }
}
