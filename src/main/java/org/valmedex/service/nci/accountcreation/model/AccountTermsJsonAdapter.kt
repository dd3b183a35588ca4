/*
 * Converts AccountTerms to and from a JSON object with seven boolean keys. fromJson reads the keys
 * in any order and records in mask0 which ones appeared. It then calls the plain constructor when
 * every key was present. Otherwise it calls a cached reflective constructor that lets AccountTerms
 * supply its own defaults. toJson writes all seven keys in one fixed order, whatever the input
 * omitted.
 */
package org.valmedex.service.nci.accountcreation.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

/**
 * ```
 * // GENERATED CODE - DO NOT MODIFY BY HAND
 * ```
 */
public class AccountTermsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AccountTerms>() {
    /**
     * The order here is the index selectName returns, and it must match the when branches and
     * their bits: index n clears bit n of mask0.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("isTermsConditions",
        "isPersonalData", "isEmailCommunication", "isMailCommunication", "isPhoneCommunication",
        "isSmsCommunication", "isDetailedCommunication")

    /**
     * One Boolean adapter serves all seven properties.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "isTermsConditions")

    @Volatile
    private var constructorRef: Constructor<AccountTerms>? = null

    public override fun fromJson(reader: JsonReader): AccountTerms {
        // These false placeholders reach the constructor even for omitted keys, but there the set
        // mask bit makes AccountTerms ignore them.
        var isTermsConditions_: Boolean = false
        var isPersonalData_: Boolean = false
        var isEmailCommunication_: Boolean = false
        var isMailCommunication_: Boolean = false
        var isPhoneCommunication_: Boolean = false
        var isSmsCommunication_: Boolean = false
        var isDetailedCommunication_: Boolean = false
        // One bit per property; a bit is cleared once its property has been read.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // A JSON null for any known key throws instead of falling back to a default. A
            // repeated key overwrites the earlier value and leaves its bit cleared.
            when (reader.selectName(options)) {
                0 -> {
                    isTermsConditions_ = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isTermsConditions", "isTermsConditions", reader)
                    // Clears bit 0; the other branches clear bits 1 through 6 the same way.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    isPersonalData_ = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isPersonalData", "isPersonalData", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    isEmailCommunication_ = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isEmailCommunication",
                            "isEmailCommunication", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    isMailCommunication_ = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isMailCommunication",
                            "isMailCommunication", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    isPhoneCommunication_ = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isPhoneCommunication",
                            "isPhoneCommunication", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    isSmsCommunication_ = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isSmsCommunication", "isSmsCommunication",
                            reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    isDetailedCommunication_ = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isDetailedCommunication",
                            "isDetailedCommunication", reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only bits 0 to 6 can be cleared, so 0xffffff80 means all seven keys were read. Example:
        // with only isTermsConditions and isPersonalData present, mask0 ends as 0xfffffffc and the
        // else branch runs.
        if (mask0 == 0xffffff80.toInt()) {
            // All properties were present.
            return AccountTerms(
                isTermsConditions_,
                isPersonalData_,
                isEmailCommunication_,
                isMailCommunication_,
                isPhoneCommunication_,
                isSmsCommunication_,
                isDetailedCommunication_
            )
        } else {
            // Missing properties take their defaults through the synthetic constructor.
            val localConstructor: Constructor<AccountTerms> = this.constructorRef
                ?: AccountTerms::class.java.getDeclaredConstructor(
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Kotlin's default-arguments constructor treats each set bit as "use the declared
            // default". In the example above, bits 2 to 6 are set, so the last five properties
            // take AccountTerms' defaults and the two read values are kept. The trailing null
            // fills the marker parameter.
            return localConstructor.newInstance(
                isTermsConditions_,
                isPersonalData_,
                isEmailCommunication_,
                isMailCommunication_,
                isPhoneCommunication_,
                isSmsCommunication_,
                isDetailedCommunication_,
                mask0,
                null
            )
        }
    }

    public override fun toJson(writer: JsonWriter, value_: AccountTerms?) {
        // Callers that must write null wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isTermsConditions")
        booleanAdapter.toJson(writer, value_.isTermsConditions)
        writer.name("isPersonalData")
        booleanAdapter.toJson(writer, value_.isPersonalData)
        writer.name("isEmailCommunication")
        booleanAdapter.toJson(writer, value_.isEmailCommunication)
        writer.name("isMailCommunication")
        booleanAdapter.toJson(writer, value_.isMailCommunication)
        writer.name("isPhoneCommunication")
        booleanAdapter.toJson(writer, value_.isPhoneCommunication)
        writer.name("isSmsCommunication")
        booleanAdapter.toJson(writer, value_.isSmsCommunication)
        writer.name("isDetailedCommunication")
        booleanAdapter.toJson(writer, value_.isDetailedCommunication)
        writer.endObject()
    }

    /**
     * 34 is exactly the result's length: 21 for the prefix, 12 for the class name and 1 for the
     * closing parenthesis.
     */
    public override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("AccountTerms").append(')')
    }
}
