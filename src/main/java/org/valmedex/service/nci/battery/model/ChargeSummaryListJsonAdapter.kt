/*
 * Reads and writes ChargeSummaryList as a JSON object with one "chargeSummaries" key, and hands
 * the list itself to Moshi's List<ChargeSummary> adapter. While reading, a bit mask records
 * whether the key appeared. If it did, the primary constructor is called directly. If not, a
 * defaults constructor is found by reflection and cached in constructorRef for later calls.
 * Writing always emits the key.
 */
package org.valmedex.service.nci.battery.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JSON adapter.
 */
class ChargeSummaryListJsonAdapter(moshi: Moshi) : JsonAdapter<ChargeSummaryList>() {
    private val options: JsonReader.Options = JsonReader.Options.of("chargeSummaries")

    private val listOfChargeSummaryAdapter: JsonAdapter<List<ChargeSummary>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, ChargeSummary::class.java),
            emptySet(),
            "chargeSummaries"
        )

    @Volatile
    private var constructorRef: Constructor<ChargeSummaryList>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ChargeSummaryList)"

    override fun fromJson(reader: JsonReader): ChargeSummaryList {
        reader.beginObject()
        var chargeSummaries_: List<ChargeSummary>? = null
        // Starts with every bit set. Bit 0 still set means chargeSummaries was not read, so its
        // constructor default must apply.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    chargeSummaries_ = listOfChargeSummaryAdapter.fromJson(reader)
                    // An explicit JSON null is rejected. Only an absent key leads to the default.
                    if (chargeSummaries_ == null) {
                        throw Util.unexpectedNull(
                            "chargeSummaries",
                            "chargeSummaries",
                            reader
                        )
                    }
                    // Clears bit 0, so after a read mask0 equals 0xfffffffe. A repeated key just
                    // overwrites the earlier list.
                    mask0 = mask0 and (0xfffffffe.toInt())
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return if (mask0 == (0xfffffffe.toInt())) {
            @Suppress("UNCHECKED_CAST")
            ChargeSummaryList(
                chargeSummaries = chargeSummaries_ as List<ChargeSummary>
            )
        } else {
            // Looks up the constructor taking (List, int mask, marker) once and stores it, though
            // concurrent first calls may each look it up. With mask -1 the null list argument is
            // replaced by the parameter default.
            val localConstructor: Constructor<ChargeSummaryList> = this.constructorRef ?:
                    ChargeSummaryList::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                chargeSummaries_,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ChargeSummaryList?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("chargeSummaries")
        listOfChargeSummaryAdapter.toJson(writer, value_.chargeSummaries)
        writer.endObject()
    }
}
