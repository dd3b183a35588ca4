/*
 * Converts ContactSupportModel to and from a JSON object with three optional string properties.
 * fromJson matches each key against a fixed option list, keeps the values in locals and records in
 * a bitmask which keys appeared. When all three appeared it calls the ordinary constructor.
 * Otherwise it calls, by reflection, a constructor that also takes that bitmask, and it stores
 * that constructor in a field for later calls. toJson writes the same three keys in a fixed order.
 */
package org.valmedex.service.nci.addvehicle.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JSON adapter for [ContactSupportModel].
 */
class ContactSupportModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ContactSupportModel>() {

    @Volatile
    private var constructorRef: Constructor<ContactSupportModel>? = null

    /**
     * The position of each name here is the number selectName returns, so this order must match
     * the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "supportMailId",
        "localCustomerServiceContact",
        "onlineContactUrl"
    )

    /**
     * One nullable String adapter serves all three properties.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "supportMailId"
    )

    override fun fromJson(reader: JsonReader): ContactSupportModel {
        var supportMailId: String? = null
        var localCustomerServiceContact: String? = null
        var onlineContactUrl: String? = null
        // A bit is cleared for each property read; bits still set make the constructor use its default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    supportMailId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    localCustomerServiceContact = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    onlineContactUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                -1 -> {
                    // Keys not in options give -1; the name and its whole value are both skipped,
                    // so unknown keys are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Starting from -1 (all bits set), clearing bits 1, 2 and 4 gives -8, so this holds only
        // when every key was present; if only supportMailId was read, the mask is -2.
        if (mask == -8) {
            return ContactSupportModel(
                supportMailId,
                localCustomerServiceContact,
                onlineContactUrl
            )
        }
        // The constructor looked up here takes the three strings, the int mask and a marker
        // argument, for which null is passed below.
        val localConstructor: Constructor<ContactSupportModel> = this.constructorRef
            ?: ContactSupportModel::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        return localConstructor.newInstance(
            supportMailId,
            localCustomerServiceContact,
            onlineContactUrl,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: ContactSupportModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("supportMailId")
        nullableStringAdapter.toJson(writer, value_.supportMailId)
        writer.name("localCustomerServiceContact")
        nullableStringAdapter.toJson(writer, value_.localCustomerServiceContact)
        writer.name("onlineContactUrl")
        nullableStringAdapter.toJson(writer, value_.onlineContactUrl)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ContactSupportModel)"
}
