/*
 * Moshi adapter for CarAttributesChargeList that hands the charges array to a List<Charge> adapter
 * obtained from the Moshi instance. Unlike the other adapters, its one property is required:
 * fromJson fails if the key is absent or holds null.
 */
package org.valmedex.service.nci.battery.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CarAttributesChargeListJsonAdapter(moshi: Moshi) : JsonAdapter<CarAttributesChargeList>() {
    private val options: JsonReader.Options = JsonReader.Options.of("charges")
    private val listOfChargeAdapter: JsonAdapter<List<Charge>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Charge::class.java),
        emptySet(),
        "charges"
    )

    override fun fromJson(reader: JsonReader): CarAttributesChargeList {
        reader.beginObject()
        var charges: List<Charge>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit null raises a JsonDataException naming the property and the
                    // reader's current path.
                    charges = listOfChargeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("charges", "charges", reader)
                }
            }
        }
        reader.endObject()
        // charges is still null here only when the key never appeared, which raises
        // missingProperty instead. An empty array is accepted as an empty list.
        return CarAttributesChargeList(charges ?: throw Util.missingProperty("charges", "charges", reader))
    }

    override fun toJson(writer: JsonWriter, value_: CarAttributesChargeList?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("charges")
        // The list adapter writes each element with the Charge adapter that Moshi resolved for it.
        listOfChargeAdapter.toJson(writer, value_.charges)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(45).apply {
            append("GeneratedJsonAdapter(").append("CarAttributesChargeList").append(')')
        }.toString()
    }
}
