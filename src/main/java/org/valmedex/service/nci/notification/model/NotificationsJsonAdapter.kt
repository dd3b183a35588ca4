/*
 * Maps a JSON object whose only recognized key is "messages" to a Notifications value and back,
 * handing the list itself to a Moshi adapter for List<Notification>. fromJson records in a bit
 * mask whether "messages" was present. If it was, fromJson calls the Notifications constructor
 * with the value read, even when that value is null. If it was not, fromJson calls the Kotlin
 * defaults constructor through reflection so the property takes its declared default. toJson
 * always writes the "messages" key.
 */
package org.valmedex.service.nci.notification.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@OptIn(ExperimentalStdlibApi::class)
class NotificationsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Notifications>() {
  /**
   * selectName returns 0 for "messages" and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("messages")

  /**
   * The "notifications" argument names the property in Moshi's error messages, while the JSON key
   * read and written is "messages".
   */
  private val nullableListOfNotificationAdapter: JsonAdapter<List<Notification>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Notification::class.java),
      emptySet(), "notifications")

  @Volatile
  private var constructorRef: Constructor<Notifications>? = null

  override fun fromJson(reader: JsonReader): Notifications {
    var notifications: List<Notification>? = null
    // Each set bit marks a parameter that still needs its default; -1 means nothing has been read
    // yet.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          notifications = nullableListOfNotificationAdapter.fromJson(reader)
          // Only bit 0 is cleared; a repeated "messages" key overwrites the list and leaves the
          // mask as it is.
          mask0 = 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {} keeps mask0 at -1 and takes the reflective branch, while {"messages":null}
    // gives 0xfffffffe and builds Notifications with null.
    return if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      Notifications(
          notifications = notifications
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          Notifications::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          // The constructor lookup is cached, so later reads reuse it; @Volatile makes the cached
          // value visible to other threads.
          this.constructorRef = it
        }
      localConstructor.newInstance(
          /* notifications = */ notifications,
          /* mask0 = */ mask0,
          /* DefaultConstructorMarker = */ null
        )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Notifications?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("messages")
    nullableListOfNotificationAdapter.toJson(writer, value_.notifications)
    writer.endObject()
  }

  /**
   * Capacity 35 is the exact length of "GeneratedJsonAdapter(Notifications)".
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("Notifications").append(')') }
}
