/*
 * Converts ExceptionalTime to and from JSON with Moshi, following the same pattern as the EvseItem
 * adapter but with two fields. fromJson reads both keys through one shared String adapter and
 * tracks in a mask which keys appeared. It builds the object directly when both keys appeared and
 * through a cached defaults constructor otherwise.
 */
package org.valmedex.service.nci.srpinhouse.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExceptionalTimeJsonAdapter(moshi: Moshi) : JsonAdapter<ExceptionalTime>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "period_begin",
        "period_end",
    )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "periodBegin")

    @Volatile
    private var constructorRef: Constructor<ExceptionalTime>? = null

    override fun fromJson(reader: JsonReader): ExceptionalTime {
        var periodBeginValue: String? = null
        var periodEndValue: String? = null
        // Bit 0 stands for period_begin and bit 1 for period_end. When both are seen, -1 & ~1 & ~2
        // = -4; when only period_end is seen, the mask is -3.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    periodBeginValue = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1.inv())
                }
                1 -> {
                    periodEndValue = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 1).inv()
                }
                -1 -> {
                    // Unknown keys and their values are skipped without touching the mask.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Both fields present: no defaults needed
        return if (mask == -4) {
            ExceptionalTime(
                periodBegin = periodBeginValue,
                periodEnd = periodEndValue,
            )
        } else {
            // The mask tells the defaults constructor which fields keep their declared default,
            // which is null here.
            val ctor = constructorRef
                ?: ExceptionalTime::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { constructorRef = it }
            ctor.newInstance(
                periodBeginValue,
                periodEndValue,
                mask,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ExceptionalTime?) {
        // Writing null is refused; wrap the adapter with nullSafe() to emit JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("period_begin")
        nullableStringAdapter.toJson(writer, value_.periodBegin)
        writer.name("period_end")
        nullableStringAdapter.toJson(writer, value_.periodEnd)
        writer.endObject()
    }

    /**
     * 37 is the exact length of "GeneratedJsonAdapter(ExceptionalTime)".
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("ExceptionalTime").append(')')
    }
}
