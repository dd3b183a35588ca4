/*
 * Converts CreateUserData to and from a JSON object with the keys type, id and attributes.
 * fromJson reads known keys into locals, records seen keys in a bitmask and skips the rest. It
 * builds the object directly when all three keys appeared, or else through the reflected
 * default-arguments constructor, cached after first use. The attributes value goes to a nested
 * CreateUserAttributes adapter from the same Moshi instance, so reading and writing follow that
 * object's own rules.
 */
package org.valmedex.service.nci.oneid.login.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CreateUserDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CreateUserData>() {
    /**
     * selectName returns 0 for type, 1 for id and 2 for attributes, matching the when branches, so
     * the key order matters.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "id", "attributes")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "type")

    /**
     * Delegates reading and writing of the nested attributes object to its own adapter.
     */
    private val nullableCreateUserAttributesAdapter: JsonAdapter<CreateUserAttributes?> =
            moshi.adapter(CreateUserAttributes::class.java, emptySet(), "attributes")

    @Volatile
    private var constructorRef: Constructor<CreateUserData>? = null

    override fun toString(): String = buildString(36) {
            append("GeneratedJsonAdapter(").append("CreateUserData").append(')') }

    override fun fromJson(reader: JsonReader): CreateUserData {
        var type: String? = null
        var id: String? = null
        var attributes: CreateUserAttributes? = null
        // Bits 0x1 (type), 0x2 (id) and 0x4 (attributes) start set and are cleared as each key is
        // read, including a key with an explicit JSON null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x1).inv()
                }
                1 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x2).inv()
                }
                2 -> {
                    attributes = nullableCreateUserAttributesAdapter.fromJson(reader)
                    mask0 = mask0 and (0x4).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -8 means the low three bits are cleared, so all keys appeared. Example: a body with only
        // type and attributes leaves -1 & ~1 & ~4 = -6, so id falls back to its default through
        // the synthetic constructor.
        if (mask0 == -8) {
            return CreateUserData(
                type = type,
                id = id,
                attributes = attributes
            )
        } else {
            // Looked up once and cached in constructorRef. Its signature is the three properties,
            // the Int mask and the DefaultConstructorMarker slot, which is passed null below.
            val localConstructor = this.constructorRef ?:
                    CreateUserData::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java,
                    CreateUserAttributes::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            return localConstructor.newInstance(
                type,
                id,
                attributes,
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: CreateUserData?) {
        // Writing a null value throws; wrap the adapter with nullSafe() to emit JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Always writes all three keys in the same order, and the attributes object nests through
        // its own adapter.
        writer.beginObject()
        writer.name("type")
        nullableStringAdapter.toJson(writer, value.type)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("attributes")
        nullableCreateUserAttributesAdapter.toJson(writer, value.attributes)
        writer.endObject()
    }
}
