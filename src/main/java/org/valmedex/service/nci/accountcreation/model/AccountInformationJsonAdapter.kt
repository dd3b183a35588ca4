/*
 * Converts AccountInformation to and from a JSON object with Moshi. fromJson reads known keys in
 * any order into locals and keeps a bit mask of which defaulted constructor parameters it saw. It
 * then builds the object through the primary constructor, or through a reflective defaults
 * constructor that is looked up once and cached when some keys were absent. toJson writes all
 * twelve keys in a fixed order, and both directions map the JSON key country to the countryCode
 * property.
 */
package org.valmedex.service.nci.accountcreation.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class AccountInformationJsonAdapter(moshi: Moshi) : JsonAdapter<AccountInformation>() {
    /**
     * The position of each key is the index selectName returns, so the when branches in fromJson
     * depend on this exact order; reordering one without the other would put values into the wrong
     * fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("firstName", "lastName", "email", "password", "country", "countryName", "login", "language", "timezone", "realm", "phoneNumber", "id")

    /**
     * Used for the first seven keys, which accept JSON null; the last five go through
     * stringAdapter and reject null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "firstName")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "language")

    @Volatile
    private var constructorRef: Constructor<AccountInformation>? = null

    override fun fromJson(reader: JsonReader): AccountInformation {
        var firstName: String? = null
        var lastName: String? = null
        var email: String? = null
        var password: String? = null
        var country: String? = null
        var countryName: String? = null
        var login: String? = null
        var language: String? = null
        var timezone: String? = null
        var realm: String? = null
        var phoneNumber: String? = null
        var id: String? = null
        // Starts with every bit set; bits 6 through 11 are cleared as login, language, timezone,
        // realm, phoneNumber and id are read, so a bit still set marks a parameter that should
        // take its default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields in the
                    // payload are ignored.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> firstName = nullableStringAdapter.fromJson(reader)
                1 -> lastName = nullableStringAdapter.fromJson(reader)
                2 -> email = nullableStringAdapter.fromJson(reader)
                3 -> password = nullableStringAdapter.fromJson(reader)
                4 -> country = nullableStringAdapter.fromJson(reader)
                5 -> countryName = nullableStringAdapter.fromJson(reader)
                6 -> {
                    // An explicit JSON null still clears the bit, so a null login overrides its
                    // default.
                    login = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000040.inv()
                }
                7 -> {
                    // A JSON null for any of the five non-nullable keys throws instead of falling
                    // back to the default; only a missing key gets the default.
                    language = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("language", "language", reader)
                    mask = mask and 0x00000080.inv()
                }
                8 -> {
                    timezone = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timezone", "timezone", reader)
                    mask = mask and 0x00000100.inv()
                }
                9 -> {
                    realm = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("realm", "realm", reader)
                    mask = mask and 0x00000200.inv()
                }
                10 -> {
                    phoneNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("phoneNumber", "phoneNumber", reader)
                    mask = mask and 0x00000400.inv()
                }
                11 -> {
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    mask = mask and 0x00000800.inv()
                }
            }
        }
        reader.endObject()
        // Every parameter with a default value was read, so the primary constructor can be used
        return if (mask == -4033) {
            // Example: 0x40 through 0x800 sum to 4032, and -1 minus 4032 is -4033, so this branch
            // runs only when all six keys appeared; the casts hold because each non-nullable value
            // was null-checked when read.
            AccountInformation(
                firstName = firstName,
                lastName = lastName,
                email = email,
                password = password,
                countryCode = country,
                countryName = countryName,
                login = login,
                language = language as String,
                timezone = timezone as String,
                realm = realm as String,
                phoneNumber = phoneNumber as String,
                id = id as String)
        } else {
            // The defaults constructor takes the twelve values, then the mask and a marker
            // argument; it substitutes defaults wherever the mask bit is still set, so the nulls
            // held for absent keys are not used.
            val localConstructor: Constructor<AccountInformation> = this.constructorRef ?:
            AccountInformation::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // The trailing null fills the marker parameter.
            localConstructor.newInstance(
                firstName,
                lastName,
                email,
                password,
                country,
                countryName,
                login,
                language,
                timezone,
                realm,
                phoneNumber,
                id,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: AccountInformation?) {
        // Null input is rejected; callers that need nullable output wrap this adapter with
        // nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All twelve keys are written in this order regardless of value; null values of the
        // nullable fields are handed to the writer as nulls.
        writer.beginObject()
        writer.name("firstName")
        nullableStringAdapter.toJson(writer, value_.firstName)
        writer.name("lastName")
        nullableStringAdapter.toJson(writer, value_.lastName)
        writer.name("email")
        nullableStringAdapter.toJson(writer, value_.email)
        writer.name("password")
        nullableStringAdapter.toJson(writer, value_.password)
        writer.name("country")
        // The countryCode property goes out under the key country, the same key fromJson reads it
        // from.
        nullableStringAdapter.toJson(writer, value_.countryCode)
        writer.name("countryName")
        nullableStringAdapter.toJson(writer, value_.countryName)
        writer.name("login")
        nullableStringAdapter.toJson(writer, value_.login)
        writer.name("language")
        stringAdapter.toJson(writer, value_.language)
        writer.name("timezone")
        stringAdapter.toJson(writer, value_.timezone)
        writer.name("realm")
        stringAdapter.toJson(writer, value_.realm)
        writer.name("phoneNumber")
        stringAdapter.toJson(writer, value_.phoneNumber)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AccountInformation)"
}
