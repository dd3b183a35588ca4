/*
 * Reads and writes CreateUserRequestData as a JSON object with a "type" string and an "attributes"
 * object; the attributes object is handled by the Moshi adapter for CreateUserRequestAttributes.
 * In fromJson, each recognized name clears one bit of a mask, and unknown names are skipped along
 * with their values. The object is built directly when both names appeared and through the
 * reflective defaults constructor otherwise. toJson writes both members in a fixed order through
 * the two sub-adapters.
 */
package org.valmedex.service.nci.oneid.login.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class CreateUserRequestDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CreateUserRequestData>() {
    /**
     * Positions here match the when branches: 0 is "type" and 1 is "attributes".
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "attributes")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "type")

    /**
     * Comes from the Moshi instance, so nested reading and writing go through whatever adapter
     * Moshi resolves for CreateUserRequestAttributes.
     */
    private val nullableCreateUserRequestAttributesAdapter: JsonAdapter<CreateUserRequestAttributes?>
          = moshi.adapter(CreateUserRequestAttributes::class.java, emptySet(), "attributes")

    @Volatile
    private var constructorRef: Constructor<CreateUserRequestData>? = null

    public override fun toString(): kotlin.String = buildString(43) {
        append("GeneratedJsonAdapter(").append("CreateUserRequestData").append(')')
    }

    /**
     * beginObject requires the reader to be at the start of an object. A duplicate name overwrites
     * the earlier value, since the last read wins and its bit is already clear.
     */
    public override fun fromJson(reader: JsonReader): CreateUserRequestData {
        var type: String? = null
        var attributes: CreateUserRequestAttributes? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well keeps the reader in step for the next name.
                    reader.skipValue()
                }
                0 -> {
                    // type
                    type = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // attributes
                    attributes = this.nullableCreateUserRequestAttributesAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // Example: {"type":"x"} leaves mask0 at 0xfffffffe, so bit 1 stays set and the defaults
        // constructor gives attributes its null default.
        return if (mask0 == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            CreateUserRequestData(
                type = type,
                attributes = attributes
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<CreateUserRequestData> =
                this.constructorRef ?:
                    CreateUserRequestData::class.java.getDeclaredConstructor(
                    String::class.java,
                    CreateUserRequestAttributes::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            localConstructor.newInstance(
                type,
                attributes,
                mask0,
                null
            )
        }
    }

    /**
     * A null value throws, while null fields are passed to the sub-adapters to write.
     */
    public override fun toJson(writer: JsonWriter, `value`: CreateUserRequestData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        this.nullableStringAdapter.toJson(writer, value.type)
        writer.name("attributes")
        this.nullableCreateUserRequestAttributesAdapter.toJson(writer, value.attributes)
        writer.endObject()
    }
}
