/*
 * Reads and writes AddVehiclePairingModel as JSON, and both fields are required. fromJson collects
 * fields in any order and skips unknown names. It builds the model only after the whole object has
 * been read. Reading throws when a field is missing or explicitly null.
 */
package org.valmedex.service.nci.addvehicle.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AddVehiclePairingModelJsonAdapter(moshi: Moshi):
    JsonAdapter<AddVehiclePairingModel>() {
    /**
     * The order here fixes the indexes returned by selectName: 0 is vin and 1 is category, which
     * match the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("vin", "category")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "vin")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "category")

    override fun toString(): String {
        // 44 is only an initial capacity for the builder.
        return buildString(44) {
            append("GeneratedJsonAdapter(").append("AddVehiclePairingModel").append( ')')
        }
    }

    override fun fromJson(reader: JsonReader): AddVehiclePairingModel {
        var vin: String? = null
        var category: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys return -1, and both the name and the value are skipped. If a key
            // repeats, its last value wins.
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    vin = this.stringAdapter.fromJson(reader)
                    // An explicit JSON null for vin fails here with unexpectedNull, which is
                    // different from an absent key.
                    if (vin == null) {
                        throw Util.unexpectedNull("vin", "vin", reader)
                    }
                }
                1 -> {
                    category = this.intAdapter.fromJson(reader)
                    if (category == null) {
                        throw Util.unexpectedNull("category", "category", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Absence is checked only after endObject. For example, {"vin":"X"} fails here with
        // missingProperty for category.
        if (vin == null) {
            throw Util.missingProperty("vin", "vin", reader)
        }
        if (category == null) {
            throw Util.missingProperty("category", "category", reader)
        }
        return AddVehiclePairingModel(vin, category)
    }

    override fun toJson(writer: JsonWriter, value_: AddVehiclePairingModel?) {
        // Null is rejected; nullable values have to go through nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("vin")
        this.stringAdapter.toJson(writer, value_.vin)
        writer.name("category")
        this.intAdapter.toJson(writer, value_.category)
        writer.endObject()
    }
}
