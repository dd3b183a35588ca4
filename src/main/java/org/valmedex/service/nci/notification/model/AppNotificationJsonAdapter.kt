/*
 * Converts AppNotification objects to and from JSON objects through Moshi. fromJson matches each
 * key against the options table and passes its value to a per-type adapter. It records in a bit
 * mask which properties with defaults were present, then builds the object either through the
 * primary constructor or through a cached reflective constructor that receives the mask. toJson
 * writes all ten keys in a fixed order. The cached constructor is the only state shared between
 * calls.
 */
package org.valmedex.service.nci.notification.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * GeneratedJsonAdapter for [AppNotification].
 */
class AppNotificationJsonAdapter(moshi: Moshi) : JsonAdapter<AppNotification>() {
  /**
   * The position of each name is the index that selectName returns and that the when branches in
   * fromJson match on, so reordering this list without changing those branches would put values
   * into the wrong properties. A name not listed here yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "vin",
      "id",
      "title",
      "date",
      "url",
      "modified",
      "categories",
      "tags",
      "excerpt",
      "isDownTimeEnabledItem")

  /**
   * A single adapter serves every nullable string key; the last argument only labels the property
   * in error messages.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "vin")

  /**
   * Serves only the required "id" key; a JSON null read through it is rejected in fromJson rather
   * than kept.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "Id")

  private val nullableArrayOfStringAdapter: JsonAdapter<Array<String>?> =
      moshi.adapter(Types.arrayOf(String::class.java), emptySet(), "categories")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "isDownTimeEnabledItem")

  /**
   * Volatile so that a constructor looked up on one thread is visible to others; two threads
   * racing here only repeat the same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<AppNotification>? = null

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("AppNotification").append(')') }

  override fun fromJson(reader: JsonReader): AppNotification {
    var vin: String? = null
    // Stays null if "id" never appears, which makes construction throw missingProperty below.
    var Id: Int? = null
    var title: String? = null
    var date: String? = null
    var url: String? = null
    var modified: String? = null
    var categories: Array<String>? = null
    var tags: Array<String>? = null
    var excerpt: String? = null
    var isDownTimeEnabledItem: Boolean = false
    // Each cleared bit marks a defaulted property that was present in the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          vin = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        // Id has no default, so it has no mask bit and bit 0x2 is never cleared.
        1 -> Id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("Id", "id", reader)
        2 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          date = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          url = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          modified = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          categories = nullableArrayOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          tags = nullableArrayOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x80.inv()
        }
        8 -> {
          excerpt = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x100.inv()
        }
        9 -> {
          // A JSON null here throws instead of leaving the default false in place.
          isDownTimeEnabledItem = booleanAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("isDownTimeEnabledItem", "isDownTimeEnabledItem", reader)
          mask0 = mask0 and 0x200.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, nested objects and arrays included, so the loop
          // resumes at the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -1022 is -1 with bits 0 and 2 through 9 cleared (0xFFFFFC02); bit 1 would belong to Id and
    // stays set. Equality therefore means all nine defaulted keys were read. Example: JSON lacking
    // only "tags" leaves 0x80 set, giving -894, so the reflective path is taken.
    if (mask0 == -1022) {
      return AppNotification(
          vin = vin,
          Id = Id ?: throw Util.missingProperty("Id", "id", reader),
          title = title,
          date = date,
          url = url,
          modified = modified,
          categories = categories,
          tags = tags,
          excerpt = excerpt,
          isDownTimeEnabledItem = isDownTimeEnabledItem
      )
    } else {
      // Some properties were absent: the synthetic constructor fills in their defaults from the mask.
      val localConstructor: Constructor<AppNotification> = this.constructorRef
          ?: AppNotification::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java,
          String::class.java, Array<String>::class.java, Array<String>::class.java,
          String::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Arguments must follow the parameter types passed to getDeclaredConstructor: ten values,
      // then the mask, then null in the marker slot. Id is checked first, so a missing id throws
      // before reflection runs.
      return localConstructor.newInstance(
          vin,
          Id ?: throw Util.missingProperty("Id", "id", reader),
          title,
          date,
          url,
          modified,
          categories,
          tags,
          excerpt,
          isDownTimeEnabledItem,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: AppNotification?) {
    if (value_ == null) {
      // Top-level nulls are rejected here; wrapping the adapter with nullSafe handles them before
      // this method is reached.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Every key is written even when its value is null; whether null entries appear in the output
    // depends on the writer's serializeNulls setting.
    writer.name("vin")
    nullableStringAdapter.toJson(writer, value_.vin)
    // The JSON key is lowercase "id" while the property is Id, matching option index 1.
    writer.name("id")
    intAdapter.toJson(writer, value_.Id)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("date")
    nullableStringAdapter.toJson(writer, value_.date)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.name("modified")
    nullableStringAdapter.toJson(writer, value_.modified)
    writer.name("categories")
    nullableArrayOfStringAdapter.toJson(writer, value_.categories)
    writer.name("tags")
    nullableArrayOfStringAdapter.toJson(writer, value_.tags)
    writer.name("excerpt")
    nullableStringAdapter.toJson(writer, value_.excerpt)
    writer.name("isDownTimeEnabledItem")
    booleanAdapter.toJson(writer, value_.isDownTimeEnabledItem)
    writer.endObject()
  }
}
