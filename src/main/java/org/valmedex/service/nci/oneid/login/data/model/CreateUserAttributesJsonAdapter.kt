/*
 * Reads and writes CreateUserAttributes as a JSON object with the keys realm, idp, ropId and fid.
 * fromJson collects each known key into a local, records in a bitmask which keys appeared, and
 * skips unknown keys. It then builds the object through the plain constructor when all four keys
 * appeared. Otherwise it uses Kotlin's synthetic default-arguments constructor, found by
 * reflection once and cached. toJson writes all four keys in a fixed order, and both directions
 * reuse one nullable String adapter obtained from Moshi at construction.
 */
package org.valmedex.service.nci.oneid.login.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CreateUserAttributesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CreateUserAttributes>() {
    /**
     * Key order fixes the indices that selectName returns below: 0 realm, 1 idp, 2 ropId, 3 fid.
     * Reordering here requires reordering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("realm", "idp", "ropId", "fid")

    /**
     * All four properties are nullable Strings, so this one adapter handles each of them and
     * accepts JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "realm")

    /**
     * Resolved lazily on the first object with a missing key. Volatile makes the cached
     * constructor visible across threads; concurrent first calls may each look it up, and the last
     * write is kept.
     */
    @Volatile
    private var constructorRef: Constructor<CreateUserAttributes>? = null

    override fun toString(): String = buildString(42) {
            append("GeneratedJsonAdapter(").append("CreateUserAttributes").append(')') }

    override fun fromJson(reader: JsonReader): CreateUserAttributes {
        var realm: String? = null
        var idp: String? = null
        var ropId: String? = null
        var fid: String? = null
        // Starts with every bit set. Each key read clears its own bit (realm 0x1, idp 0x2, ropId
        // 0x4, fid 0x8), so a bit still set marks a property whose default should apply. An
        // explicit JSON null still clears the bit.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    realm = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x1).inv()
                }
                1 -> {
                    idp = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x2).inv()
                }
                2 -> {
                    ropId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x4).inv()
                }
                3 -> {
                    fid = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x8).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -16 is -1 with the low four bits cleared, meaning every key was seen. Example: a body
        // with only realm and fid gives -1 & ~1 & ~8 = -10, so idp and ropId take their declared
        // defaults through the synthetic constructor.
        if (mask0 == -16) {
            return CreateUserAttributes(
                realm = realm,
                idp = idp,
                ropId = ropId,
                fid = fid
            )
        } else {
            // The synthetic constructor takes the four properties, then the Int default mask, then
            // a DefaultConstructorMarker slot.
            val localConstructor = this.constructorRef ?:
                    CreateUserAttributes::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // The marker argument is only a signature placeholder, so null is passed for it.
            return localConstructor.newInstance(
                realm,
                idp,
                ropId,
                fid,
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: CreateUserAttributes?) {
        // A null value throws rather than writing JSON null; wrapping the adapter with nullSafe()
        // allows null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written even when its value is null; whether a null key actually appears
        // depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("realm")
        nullableStringAdapter.toJson(writer, value.realm)
        writer.name("idp")
        nullableStringAdapter.toJson(writer, value.idp)
        writer.name("ropId")
        nullableStringAdapter.toJson(writer, value.ropId)
        writer.name("fid")
        nullableStringAdapter.toJson(writer, value.fid)
        writer.endObject()
    }
}
