/*
 * Converts EvseItem to and from JSON objects with Moshi. fromJson matches each key against options
 * and reads its value through one of three member adapters, which are built once from the Moshi
 * instance. It records the keys it saw in a bit mask, and that mask decides between calling the
 * data class constructor directly and calling a cached reflective defaults constructor. toJson
 * writes the same six keys in a fixed order. The Moshi instance is used only while the adapter is
 * constructed.
 */
package org.valmedex.service.nci.srpinhouse.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EvseItemJsonAdapter(moshi: Moshi) : JsonAdapter<EvseItem>() {
    /**
     * selectName returns an index into this list, so the when branches in fromJson depend on this
     * order; a key not in the list gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "uid",
        "evseId",
        "connectors",
        "last_updated",
        "capabilities",
        "status",
    )

    /**
     * One adapter serves all four String fields; the "uid" label is passed only for the first of
     * them.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "uid")
    private val nullableListOfConnectorItemAdapter: JsonAdapter<List<ConnectorItem>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                ConnectorItem::class.java,
            ),
            emptySet(),
            "connectors",
        )
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                String::class.java,
            ),
            emptySet(),
            "capabilities",
        )

    @Volatile
    private var constructorRef: Constructor<EvseItem>? = null

    override fun fromJson(reader: JsonReader): EvseItem {
        var uidValue: String? = null
        var evseIdValue: String? = null
        var connectorsValue: List<ConnectorItem>? = null
        var lastUpdatedValue: String? = null
        var capabilitiesValue: List<String>? = null
        var statusValue: String? = null
        // Starts with every bit set, and reading key i clears bit i, even when its value is JSON
        // null. Example: when only uid and status are present, -1 & ~1 & ~32 = -34; when all six
        // are present, bits 0 to 5 are cleared and -64 remains.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    uidValue = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1.inv())
                }
                1 -> {
                    evseIdValue = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 1).inv()
                }
                2 -> {
                    connectorsValue = nullableListOfConnectorItemAdapter.fromJson(reader)
                    mask = mask and (1 shl 2).inv()
                }
                3 -> {
                    lastUpdatedValue = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 3).inv()
                }
                4 -> {
                    capabilitiesValue = nullableListOfStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 4).inv()
                }
                5 -> {
                    statusValue = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 5).inv()
                }
                -1 -> {
                    // Unknown keys are skipped along with their values and leave the mask
                    // unchanged, so extra fields do not make parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // All six fields present: no defaults needed
        return if (mask == -64) {
            EvseItem(
                uid = uidValue,
                evseId = evseIdValue,
                connectors = connectorsValue,
                lastUpdated = lastUpdatedValue,
                capabilities = capabilitiesValue,
                status = statusValue,
            )
        } else {
            // Kotlin's defaults constructor takes the six values, the mask and a marker, and
            // applies the declared default to each field whose bit is still set.
            val ctor = constructorRef
                ?: EvseItem::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    String::class.java,
                    List::class.java,
                    String::class.java,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { constructorRef = it }
            ctor.newInstance(
                uidValue,
                evseIdValue,
                connectorsValue,
                lastUpdatedValue,
                capabilitiesValue,
                statusValue,
                mask,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: EvseItem?) {
        // A null value throws here instead of being written as JSON null; callers must wrap the
        // adapter with nullSafe() to allow null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written even when its value is null; whether null values appear in the
        // output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("uid")
        nullableStringAdapter.toJson(writer, value_.uid)
        writer.name("evseId")
        nullableStringAdapter.toJson(writer, value_.evseId)
        writer.name("connectors")
        nullableListOfConnectorItemAdapter.toJson(writer, value_.connectors)
        writer.name("last_updated")
        nullableStringAdapter.toJson(writer, value_.lastUpdated)
        writer.name("capabilities")
        nullableListOfStringAdapter.toJson(writer, value_.capabilities)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value_.status)
        writer.endObject()
    }

    /**
     * 30 is the exact length of "GeneratedJsonAdapter(EvseItem)".
     */
    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("EvseItem").append(')')
    }
}
