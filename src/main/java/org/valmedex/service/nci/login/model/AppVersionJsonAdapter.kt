/*
 * Converts AppVersion to and from JSON with Moshi, one wire key per constructor parameter.
 * fromJson walks the object once, matching each key by its index in options and reading its value
 * through one shared nullable String adapter, while toJson writes all eight keys in a fixed order.
 * Two wire keys ending in OSVersion and OsVersion differ from their Kotlin property names, so
 * options, the writer names and the @Json names on AppVersion must stay in step.
 */
package org.valmedex.service.nci.login.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AppVersionJsonAdapter(moshi: Moshi) : JsonAdapter<AppVersion>() {
  /**
   * The when branches in fromJson match on these positions, so inserting a key shifts every later
   * branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("lastPublishedBuild", 
      "lastPublishedVersion", "minimumRequiredBuild", "minimumRequiredVersion",
      "minimumTermsAndConditions", "platform", "minimumRequirediOSOSVersion",
      "minimumRequiredAndroidOsVersion")

  /**
   * One adapter serves all eight fields because each is a nullable String.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "lastPublishedBuild")

  override fun fromJson(reader: JsonReader): AppVersion {
    // Any field missing from the JSON stays null in the result.
    var lastPublishedBuild: String? = null
    var lastPublishedVersion: String? = null
    var minimumRequiredBuild: String? = null
    var minimumRequiredVersion: String? = null
    var minimumTermsAndConditions: String? = null
    var platform: String? = null
    var minimumRequirediOSVersion: String? = null
    var minimumRequiredAndroidVersion: String? = null
    reader.beginObject()
    // If a key repeats, the later value overwrites the earlier one.
    while (reader.hasNext()) {
      // selectName returns -1 for any key not in options.
      when (reader.selectName(options)) {
        0 -> lastPublishedBuild = nullableStringAdapter.fromJson(reader)
        1 -> lastPublishedVersion = nullableStringAdapter.fromJson(reader)
        2 -> minimumRequiredBuild = nullableStringAdapter.fromJson(reader)
        3 -> minimumRequiredVersion = nullableStringAdapter.fromJson(reader)
        4 -> minimumTermsAndConditions = nullableStringAdapter.fromJson(reader)
        5 -> platform = nullableStringAdapter.fromJson(reader)
        6 -> minimumRequirediOSVersion = nullableStringAdapter.fromJson(reader)
        7 -> minimumRequiredAndroidVersion = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value must be consumed too, or the next selectName would land on a value instead
          // of a name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AppVersion(
        lastPublishedBuild = lastPublishedBuild,
        lastPublishedVersion = lastPublishedVersion,
        minimumRequiredBuild = minimumRequiredBuild,
        minimumRequiredVersion = minimumRequiredVersion,
        minimumTermsAndConditions = minimumTermsAndConditions,
        platform = platform,
        minimumRequirediOSVersion = minimumRequirediOSVersion,
        minimumRequiredAndroidVersion = minimumRequiredAndroidVersion
    )
  }

  override fun toJson(writer: JsonWriter, value_: AppVersion?) {
    // Only the object itself is rejected here; its null properties are still written.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values."
          )
    }
    writer.beginObject()
    writer.name("lastPublishedBuild")
    nullableStringAdapter.toJson(writer, value_.lastPublishedBuild)
    writer.name("lastPublishedVersion")
    nullableStringAdapter.toJson(writer, value_.lastPublishedVersion)
    writer.name("minimumRequiredBuild")
    nullableStringAdapter.toJson(writer, value_.minimumRequiredBuild)
    writer.name("minimumRequiredVersion")
    nullableStringAdapter.toJson(writer, value_.minimumRequiredVersion)
    writer.name("minimumTermsAndConditions")
    nullableStringAdapter.toJson(writer, value_.minimumTermsAndConditions)
    writer.name("platform")
    nullableStringAdapter.toJson(writer, value_.platform)
    writer.name("minimumRequirediOSOSVersion")
    nullableStringAdapter.toJson(writer, value_.minimumRequirediOSVersion)
    writer.name("minimumRequiredAndroidOsVersion")
    nullableStringAdapter.toJson(writer, value_.minimumRequiredAndroidVersion)
    writer.endObject()
  }

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("AppVersion").append(')') }
}
