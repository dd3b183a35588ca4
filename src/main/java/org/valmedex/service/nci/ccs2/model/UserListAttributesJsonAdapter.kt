/*
 * Converts the JSON object for UserListAttributes to and from the Kotlin model, using the same key
 * names for JSON and Kotlin. fromJson reads the keys in any order into local variables, rejects
 * any key given as JSON null, and skips unknown keys. Once the object is closed, it requires all
 * three keys to have been seen before it builds the model. toJson always writes all three keys.
 * The element handling for permissionSetting is delegated to the list adapter that Moshi supplies.
 */
package org.valmedex.service.nci.ccs2.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class UserListAttributesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserListAttributes>() {
    /**
     * The indices returned by selectName follow this order: displayName is 0, expiryDate is 1 and
     * permissionSetting is 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("displayName", "expiryDate",
            "permissionSetting")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "displayName")
    /**
     * A parameterized List type is built here because a plain class literal would lose the
     * PermissionSetting element type.
     */
    private val listOfPermissionSettingAdapter: JsonAdapter<List<PermissionSetting>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, PermissionSetting::class.java),
            emptySet(), "permissionSetting")

    override fun fromJson(reader: JsonReader): UserListAttributes {
        var displayName: String? = null
        var expiryDate: String? = null
        // Each local stays null until its key is read; a later duplicate key replaces the earlier
        // value.
        var permissionSetting: List<PermissionSetting>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    displayName = stringAdapter.fromJson(reader)
                    if (displayName == null) {
                        throw Util.unexpectedNull("displayName", "displayName", reader)
                    }
                }
                1 -> {
                    expiryDate = stringAdapter.fromJson(reader)
                    if (expiryDate == null) {
                        throw Util.unexpectedNull("expiryDate", "expiryDate", reader)
                    }
                }
                2 -> {
                    // An empty JSON array is accepted here as a present list, and only a JSON null
                    // is rejected.
                    permissionSetting = listOfPermissionSettingAdapter.fromJson(reader)
                    if (permissionSetting == null) {
                        throw Util.unexpectedNull("permissionSetting", "permissionSetting", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are detected only here, after the full object has been consumed. For
        // example, {"displayName":"a","expiryDate":"b"} passes the loop and then fails on
        // permissionSetting.
        if (displayName == null) {
            throw Util.missingProperty("displayName", "displayName", reader)
        }
        if (expiryDate == null) {
            throw Util.missingProperty("expiryDate", "expiryDate", reader)
        }
        if (permissionSetting == null) {
            throw Util.missingProperty("permissionSetting", "permissionSetting", reader)
        }
        return UserListAttributes(
                displayName = displayName,
                expiryDate = expiryDate,
                permissionSetting = permissionSetting
                )
    }

    override fun toJson(writer: JsonWriter, value: UserListAttributes?) {
        // Writing a null value is refused, and callers needing nullable output must use the
        // nullSafe wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("displayName")
        stringAdapter.toJson(writer, value.displayName)
        writer.name("expiryDate")
        stringAdapter.toJson(writer, value.expiryDate)
        writer.name("permissionSetting")
        listOfPermissionSettingAdapter.toJson(writer, value.permissionSetting)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"UserListAttributes"})"
}
