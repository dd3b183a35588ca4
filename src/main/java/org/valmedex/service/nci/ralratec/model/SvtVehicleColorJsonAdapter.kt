/*
 * Converts SvtVehicleColor to and from a JSON object with the keys "modelcode", "colorcode" and
 * "colorname". All three values pass through a single nullable String adapter. fromJson records
 * the keys it sees in a bit mask. If all three keys were present, it builds the object directly;
 * otherwise it uses Kotlin's defaults constructor through reflection, so missing keys take their
 * declared defaults. toJson writes the three keys in a fixed order.
 */
package org.valmedex.service.nci.ralratec.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class SvtVehicleColorJsonAdapter(moshi: Moshi) : JsonAdapter<SvtVehicleColor>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("modelcode", "colorcode", "colorname")

    /**
     * One adapter serves all three properties because they share the type String and carry no
     * qualifier annotations.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(), "modelCode"
        )

    /**
     * Caches the reflected defaults constructor; Volatile publishes the cached reference to other
     * threads.
     */
    @Volatile
    private var constructorRef: Constructor<SvtVehicleColor>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(SvtVehicleColor)"
    }

    override fun fromJson(reader: JsonReader): SvtVehicleColor {
        var modelCode: String? = null
        var colorCode: String? = null
        var colorName: String? = null
        // The mask starts with all bits set; the model code, color code and color name clear bits
        // 0, 1 and 2.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    modelCode = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    colorCode = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    colorName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
            }
        }
        reader.endObject()
        // -1 with bits 0, 1 and 2 cleared is -8, so all three keys were seen. Example: with
        // "colorname" missing the mask is -5, and bit 2 tells the defaults constructor to use the
        // default for colorName.
        return if (mask0 == -8) { SvtVehicleColor(modelCode, colorCode, colorName)
        } else {
            (this.constructorRef ?: SvtVehicleColor::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it })
                .newInstance(modelCode, colorCode, colorName, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: SvtVehicleColor?) {
        if (value == null) {
            // A null object is rejected here; a JSON null is written only when the adapter is
            // wrapped with nullSafe.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("modelcode")
        nullableStringAdapter.toJson(writer, value.modelCode)
        writer.name("colorcode")
        nullableStringAdapter.toJson(writer, value.colorCode)
        writer.name("colorname")
        nullableStringAdapter.toJson(writer, value.colorName)
        writer.endObject()
    }
}
