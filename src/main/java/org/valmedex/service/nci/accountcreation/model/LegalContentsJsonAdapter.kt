/*
 * Converts LegalContents to and from JSON objects with Moshi. fromJson accepts the four keys in
 * any order, hands each value to a per-type adapter, and records in a bit mask whether realm
 * appeared. If realm was absent, it builds the object by reflection through the class's defaults
 * constructor so the declared default applies. toJson always writes all four keys in a fixed
 * order.
 */
package org.valmedex.service.nci.accountcreation.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class LegalContentsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LegalContents>() {
    /**
     * Indices 0 to 3 here match the branches in fromJson, so reordering names means reordering
     * those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("realm", "country", "language",
        "legalContents")

    /**
     * realm uses the non-null adapter, so an explicit JSON null for realm throws instead of
     * falling back to the default.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "realm")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "country")

    private val nullableListOfLegalContentAdapter: JsonAdapter<List<LegalContent>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, LegalContent::class.java),
            emptySet(), "legalContents")

    public override fun toString(): String = buildString(35) {
            append("GeneratedJsonAdapter(").append("LegalContents").append(')') }

    /**
     * Cached after the first reflective lookup; volatile so other threads see it, and a race only
     * repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<LegalContents>? = null

    public override fun fromJson(reader: JsonReader): LegalContents = with(reader) {
        beginObject()
        var realm: String? = null
        var country: String? = null
        var language: String? = null
        var legalContents: List<LegalContent>? = null
        // Each set bit asks the defaults constructor to use the default for that parameter; only
        // bit 0 (realm) has one. Seeing realm clears it: -1 and 0xfffffffe gives -2.
        var mask0 = -1
        while (hasNext()) {
            when (selectName(options)) {
                0 -> {
                    realm = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull("realm",
                            "realm", this)
                    // Marks realm as present so the default value is not used
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                // country and language accept JSON null, and an absent key also leaves them null.
                1 -> country = nullableStringAdapter.fromJson(this)
                2 -> language = nullableStringAdapter.fromJson(this)
                3 -> legalContents = nullableListOfLegalContentAdapter.fromJson(this)
                -1 -> {
                    // Unknown name, skip it.
                    skipName()
                    skipValue()
                }
            }
        }
        endObject()
        // The mask is -2 only when realm was read, so the cast cannot fail and the plain
        // constructor is used.
        if (mask0 == 0xfffffffe.toInt()) {
            LegalContents(
                realm = realm as String,
                country = country,
                language = language,
                legalContents = legalContents
            )
        } else {
            // For input such as {"country":"DE"}, the mask stays -1 and realm is passed as null,
            // so the constructor substitutes "a-ncb". The trailing null fills the marker
            // parameter.
            val localConstructor = constructorRef ?:
                LegalContents::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, List::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        constructorRef = it  }
            localConstructor.newInstance(
                realm,
                country,
                language,
                legalContents,
                mask0,
                null
            )
        }
    }

    /**
     * A null value is rejected here; callers that need null must wrap the adapter with nullSafe().
     */
    public override fun toJson(writer: JsonWriter, value_: LegalContents?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("realm")
        stringAdapter.toJson(writer, value_.realm)
        writer.name("country")
        nullableStringAdapter.toJson(writer, value_.country)
        writer.name("language")
        nullableStringAdapter.toJson(writer, value_.language)
        writer.name("legalContents")
        nullableListOfLegalContentAdapter.toJson(writer, value_.legalContents)
        writer.endObject()
    }
}
