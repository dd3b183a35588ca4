/*
 * Reads a JSON object into a Row and keeps the difference between an absent "elements" key and one
 * set to null. A bit mask records which parameters were seen. If elements was present, the plain
 * constructor is used; otherwise a defaults-aware constructor, found by reflection, fills in the
 * declared empty list. Writing always emits the elements key.
 */
package org.valmedex.service.nci.vlocation.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RowJsonAdapter(moshi: Moshi) : JsonAdapter<Row>() {
    /**
     * The constructor is looked up lazily on first use and then cached. It is volatile so other
     * threads see the stored reference, and a race only repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Row>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("elements")
    
    private val nullableListOfElementAdapter: JsonAdapter<List<Element>?> = moshi.adapter(Types.newParameterizedType(List::class.java, Element::class.java), emptySet(), "elements")

    override fun fromJson(reader: JsonReader): Row {
        var elements: List<Element>? = null
        // Bit mask of parameters that still need their default value
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    elements = nullableListOfElementAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"elements": null} clears bit 0 and leaves -2, so Row(null) keeps the null. {}
        // leaves the mask at -1 and falls through to the reflective path.
        if (mask0 == 0xfffffffe.toInt()) {
            return Row(
                    elements = elements
            )
        }
        // Use the synthetic defaults constructor so that absent values get their declared defaults
        val localConstructor: Constructor<Row> = this.constructorRef
                ?: Row::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { this.constructorRef = it }
        return localConstructor.newInstance(elements, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: Row?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("elements")
        nullableListOfElementAdapter.toJson(writer, value_.elements)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Row)"
}
