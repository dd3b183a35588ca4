/*
 * Reads and writes CreateUserRequestAttributes as a JSON object with "realm" and "idp" string
 * members, both handled by one shared nullable String adapter. fromJson tracks in a bitmask which
 * of the two names appeared and builds the object directly when both did. Otherwise it calls the
 * Kotlin defaults constructor by reflection, so missing members take their null defaults. That
 * constructor is cached in a volatile field across reads. toJson always writes both names in that
 * order, null values included.
 */
package org.valmedex.service.nci.oneid.login.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class CreateUserRequestAttributesJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CreateUserRequestAttributes>() {
    /**
     * selectName returns 0 for "realm", 1 for "idp" and -1 for anything else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("realm", "idp")

    /**
     * One adapter serves both string members, and "realm" only labels it.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "realm")

    @Volatile
    private var constructorRef: Constructor<CreateUserRequestAttributes>? = null

    public override fun toString(): kotlin.String = buildString(49) {
        append("GeneratedJsonAdapter(").append("CreateUserRequestAttributes").append(')')
    }

    public override fun fromJson(reader: JsonReader): CreateUserRequestAttributes {
        var realm: String? = null
        var idp: String? = null
        // Bit 0 stands for realm and bit 1 for idp, and a bit still set means that member was
        // absent.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // realm
                    realm = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // idp
                    idp = this.nullableStringAdapter.fromJson(reader)
                    // Example: with both names present, -1 and 0xfffffffe and 0xfffffffd gives
                    // 0xfffffffc. With only realm present, the mask stays 0xfffffffe and the
                    // reflective path is taken.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // A member present with JSON null counts as set, so null is passed explicitly rather than
        // through the default.
        return if (mask0 == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            CreateUserRequestAttributes(
                realm = realm,
                idp = idp
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<CreateUserRequestAttributes> =
                this.constructorRef ?:
                    CreateUserRequestAttributes::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The trailing null fills the marker parameter, which only tells this constructor
            // apart from the plain one.
            localConstructor.newInstance(
                realm,
                idp,
                mask0,
                null
            )
        }
    }

    public override fun toJson(writer: JsonWriter, `value`: CreateUserRequestAttributes?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("realm")
        this.nullableStringAdapter.toJson(writer, value.realm)
        writer.name("idp")
        this.nullableStringAdapter.toJson(writer, value.idp)
        writer.endObject()
    }
}
