/*
 * Converts UserProfile objects to and from JSON objects with Moshi. fromJson walks the object's
 * keys and matches each against the options list. It reads each value with one of four delegate
 * adapters and clears that key's bit in a mask. Afterwards it calls the UserProfile constructor
 * directly when all fifteen keys were seen; otherwise it uses a reflective constructor that takes
 * the mask, which it looks up once and keeps in constructorRef. toJson writes the same fifteen
 * keys in the same order, and the options order, branch indexes and bit values must stay aligned.
 */
package org.valmedex.service.nci.profile.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
class UserProfileJsonAdapter(
        moshi: Moshi
) : JsonAdapter<UserProfile>() {

    /**
     * Cached reflective constructor, resolved on the first read that has a missing key. Volatile
     * so other threads see the stored reference; threads racing on the first lookup may each
     * resolve it, and the later write just replaces an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<UserProfile>? = null

    /**
     * Index i in this list is what selectName returns for that key, the when branch that handles
     * it, and mask bit 1 shl i; for example "addresses" is index 8 and bit 0x100. Adding or
     * reordering keys means updating all three together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "firstName",
            "lastName",
            "email",
            "phoneNumber",
            "country",
            "login",
            "language",
            "timezone",
            "addresses",
            "phoneVerificationStatus",
            "oneIdTermsAccepted",
            "primaryCountryCode",
            "preferredLanguageCode",
            "mobileNumber",
            "subCountry"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "firstName")
    /**
     * Looks up the same String type as nullableStringAdapter; language and timezone are kept
     * non-null by the explicit null checks in fromJson, not by this adapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "language")
    private val nullableMutableListOfUserAddressAdapter: JsonAdapter<MutableList<UserAddress>?> = moshi.adapter(Types.newParameterizedType(MutableList::class.java, UserAddress::class.java), emptySet(), "addresses")
    /**
     * javaObjectType gives the boxed java.lang.Boolean, matching the nullable Boolean? properties.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "phoneVerificationStatus")

    /**
     * Reads one JSON object into a UserProfile; each local starts as null and keeps that value for
     * any key the input lacks.
     */
    override fun fromJson(reader: JsonReader): UserProfile {
        var firstName: String? = null
        var lastName: String? = null
        var email: String? = null
        var phoneNumber: String? = null
        var country: String? = null
        var login: String? = null
        var language: String? = null
        var timezone: String? = null
        var addresses: MutableList<UserAddress>? = null
        var phoneVerificationStatus: Boolean? = null
        var oneIdTermsAccepted: Boolean? = null
        var primaryCountryCode: String? = null
        var preferredLanguageCode: String? = null
        var mobileNumber: String? = null
        var subCountry: String? = null
        // One bit per property; a cleared bit means the property was read from the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for a key not in the list; a
            // repeated key is read again, so its last value wins and its bit stays cleared.
            when (reader.selectName(options)) {
                0 -> {
                    firstName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    lastName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    email = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    phoneNumber = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    country = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    login = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    // Throws only when the key is present with a JSON null; if the key is absent,
                    // language stays null and its bit stays set, so this check never runs.
                    language = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("language", "language", reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    timezone = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timezone", "timezone", reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    addresses = nullableMutableListOfUserAddressAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    phoneVerificationStatus = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    oneIdTermsAccepted = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    primaryCountryCode = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x800.inv()
                }
                12 -> {
                    preferredLanguageCode = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1000.inv()
                }
                13 -> {
                    mobileNumber = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2000.inv()
                }
                14 -> {
                    subCountry = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4000.inv()
                }
                -1 -> {
                    // Unknown keys are consumed together with their whole value, nested objects or
                    // arrays included, so the reader is positioned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All properties were present: use the primary constructor directly
        if (mask0 == 0xffff8000.toInt()) {
            // Every bit being cleared means language and timezone were read and passed their null
            // checks, which is why the casts to String below cannot fail.
            return UserProfile(
                    firstName = firstName,
                    lastName = lastName,
                    email = email,
                    phoneNumber = phoneNumber,
                    country = country,
                    login = login,
                    language = language as String,
                    timezone = timezone as String,
                    addresses = addresses,
                    phoneVerificationStatus = phoneVerificationStatus,
                    oneIdTermsAccepted = oneIdTermsAccepted,
                    primaryCountryCode = primaryCountryCode,
                    preferredLanguageCode = preferredLanguageCode,
                    mobileNumber = mobileNumber,
                    subCountry = subCountry
            )
        }
        // Some properties were absent: let the defaults constructor fill them in
        val localConstructor: Constructor<UserProfile> = this.constructorRef
                ?: UserProfile::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        MutableList::class.java,
                        Boolean::class.javaObjectType,
                        Boolean::class.javaObjectType,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
        // The constructor looked up above takes the fifteen properties in declaration order, then
        // an Int carrying the mask and a marker parameter, passed here as null; the mask tells it
        // which arguments were absent. The boxed Boolean types and the primitive Int must match
        // that signature exactly, or getDeclaredConstructor throws NoSuchMethodException.
        return localConstructor.newInstance(
                firstName,
                lastName,
                email,
                phoneNumber,
                country,
                login,
                language,
                timezone,
                addresses,
                phoneVerificationStatus,
                oneIdTermsAccepted,
                primaryCountryCode,
                preferredLanguageCode,
                mobileNumber,
                subCountry,
                mask0,
                null
        )
    }

    /**
     * Writes all fifteen keys in options order. Null properties still go through the nullable
     * adapters, so whether they appear as JSON null or are dropped depends on the writer's
     * serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: UserProfile?) {
        // A null top-level value is rejected here; callers that need to write null use the
        // nullSafe() wrapper named in the message.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("firstName")
        nullableStringAdapter.toJson(writer, value_.firstName)

        writer.name("lastName")
        nullableStringAdapter.toJson(writer, value_.lastName)

        writer.name("email")
        nullableStringAdapter.toJson(writer, value_.email)

        writer.name("phoneNumber")
        nullableStringAdapter.toJson(writer, value_.phoneNumber)

        writer.name("country")
        nullableStringAdapter.toJson(writer, value_.country)

        writer.name("login")
        nullableStringAdapter.toJson(writer, value_.login)

        writer.name("language")
        stringAdapter.toJson(writer, value_.language)

        writer.name("timezone")
        stringAdapter.toJson(writer, value_.timezone)

        writer.name("addresses")
        nullableMutableListOfUserAddressAdapter.toJson(writer, value_.addresses)

        writer.name("phoneVerificationStatus")
        nullableBooleanAdapter.toJson(writer, value_.phoneVerificationStatus)

        writer.name("oneIdTermsAccepted")
        nullableBooleanAdapter.toJson(writer, value_.oneIdTermsAccepted)

        writer.name("primaryCountryCode")
        nullableStringAdapter.toJson(writer, value_.primaryCountryCode)

        writer.name("preferredLanguageCode")
        nullableStringAdapter.toJson(writer, value_.preferredLanguageCode)

        writer.name("mobileNumber")
        nullableStringAdapter.toJson(writer, value_.mobileNumber)

        writer.name("subCountry")
        nullableStringAdapter.toJson(writer, value_.subCountry)

        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 33 is the exact result length: 21 characters for "GeneratedJsonAdapter(", 11
        // for "UserProfile" and 1 for the closing parenthesis.
        return (StringBuilder(33)).append("GeneratedJsonAdapter(")
                .append("UserProfile")
                .append(')')
                .toString()
    }
}
