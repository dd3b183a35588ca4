/*
 * Converts AuthorityAttributes to and from JSON objects through Moshi. The constructor fetches a
 * nullable String adapter and a List<Role> adapter from the given Moshi instance, and fromJson and
 * toJson hand each field's value to them. Reading gathers fields into local variables while
 * walking the object and builds the result only after the closing brace, so keys may arrive in any
 * order and unknown keys are skipped.
 */
package org.valmedex.service.nci.ccs2.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("unused")
class AuthorityAttributesJsonAdapter(moshi: Moshi) :
    JsonAdapter<AuthorityAttributes>() {
        /**
         * Position in this list is the index selectName returns, so it must stay in step with
         * branches 0, 1 and 2 in fromJson.
         */
        private val options: JsonReader.Options = JsonReader.Options.of("displayName", "expiryDate",
                "permissionSetting")

        /**
         * Shared by displayName and expiryDate, both of which accept JSON null.
         */
        private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
                emptySet(), "displayName")

        private val listOfRoleAdapter: JsonAdapter<List<Role>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
                    Role::class.java), emptySet(), "permissionSetting")

        /**
         * Capacity 41 equals the length of the final text
         * "GeneratedJsonAdapter(AuthorityAttributes)": 21 + 19 + 1 characters.
         */
        override fun toString(): String = buildString(41) {
            append("GeneratedJsonAdapter(").append("AuthorityAttributes").append(')')
        }

        override fun fromJson(reader: JsonReader): AuthorityAttributes {
            var displayName: String? = null
            var expiryDate: String? = null
            var permissionSetting: List<Role>? = null

            reader.beginObject()
            while (reader.hasNext()) {
                when (reader.selectName(options)) {
                    0 -> displayName = nullableStringAdapter.fromJson(reader)
                    1 -> expiryDate = nullableStringAdapter.fromJson(reader)
                    // Unlike the two strings, an explicit null here throws at once; a repeated key
                    // simply overwrites the earlier value.
                    2 -> permissionSetting = listOfRoleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("permissionSetting", "permissionSetting", reader)
                    -1 -> {
                        // Unknown name, skip it.
                        reader.skipName()
                        reader.skipValue()
                    }
                }
            }
            reader.endObject()
            // A missing permissionSetting key throws here, while absent displayName or expiryDate
            // just stay null.
            return AuthorityAttributes(
                displayName = displayName,
                expiryDate = expiryDate,
                permissionSetting = permissionSetting ?: throw Util.missingProperty("permissionSetting", "permissionSetting", reader)
            )
        }

        override fun toJson(writer: JsonWriter, value_: AuthorityAttributes?) {
            if (value_ == null) {
                // Nulls are rejected rather than written; wrapping this adapter with nullSafe()
                // handles them.
                throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            }
            writer.beginObject()
            writer.name("displayName")
            nullableStringAdapter.toJson(writer, value_.displayName)
            writer.name("expiryDate")
            nullableStringAdapter.toJson(writer, value_.expiryDate)
            writer.name("permissionSetting")
            listOfRoleAdapter.toJson(writer, value_.permissionSetting)
            writer.endObject()
        }
    }
