/*
 * Converts StoreItem values to and from JSON objects with Moshi, and hands each field to a child
 * adapter built once from the given Moshi instance. Reading matches keys against a fixed option
 * table and records in a bitmask which of the ten constructor parameters were seen. It then calls
 * either the plain constructor or a defaults constructor that is looked up by reflection and
 * cached. Writing emits all ten keys in table order.
 */
package org.valmedex.service.nci.servicestore.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import java.lang.reflect.Constructor

public class StoreItemJsonAdapter(
  moshi: Moshi
) : JsonAdapter<StoreItem>() {
  /**
   * Option indices 0–9 must match the branches in fromJson, the bit positions in mask0 and the
   * order of constructor arguments.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("typeItem", "productId",
      "resIcon", "titleText", "contentText", "isAlreadySubscribed", "subscribeInAdvance",
      "ratePlans", "renewalRatePlans", "isInformationProduct")

  /**
   * Used only for typeItem, the one non-nullable field.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(kotlin.Int::class.javaPrimitiveType,
      emptySet(), "typeItem")

  /**
   * One string adapter serves all six string fields.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "productId")

  private val nullableListOfRatePlansAdapter: JsonAdapter<List<RatePlans>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RatePlans::class.java), emptySet(),
          "ratePlans")

  private val nullableListOfRenewalRatePlansAdapter: JsonAdapter<List<RenewalRatePlans>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RenewalRatePlans::class.java),
          emptySet(), "renewalRatePlans")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isInformationProduct")

  /**
   * Holds the reflective constructor, and stays null until the first read that lacks a parameter;
   * because it is volatile, a constructor stored by one thread is seen by the others.
   */
  @Volatile
  private var constructorRef: Constructor<StoreItem>? = null

  override fun fromJson(reader: JsonReader): StoreItem {
    reader.beginObject()
    // typeItem starts at 0 only so that it is definitely assigned; if the key is absent its bit
    // stays set and the constructor default replaces the 0.
    var typeItem: Int = 0
    var productId: String? = null
    var resIcon: String? = null
    var titleText: String? = null
    var contentText: String? = null
    var isAlreadySubscribed: String? = null
    var subscribeInAdvance: String? = null
    var ratePlans: List<RatePlans>? = null
    var renewalRatePlans: List<RenewalRatePlans>? = null
    var isInformationProduct: Boolean? = null
    // One bit per parameter, cleared once that parameter has been read
    var mask0 = -1
    // Keys may arrive in any order; a repeated key overwrites the earlier value and clears the
    // same bit again.
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          // An unknown key is skipped together with its whole value, including any nested object.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null for typeItem throws rather than going into the Int.
          typeItem = this.intAdapter.fromJson(reader) ?: throw
              com.squareup.moshi.internal.Util.unexpectedNull("typeItem", "typeItem", reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          // An explicit JSON null still clears the bit, so null overrides any constructor default
          // for that parameter.
          productId = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          resIcon = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          titleText = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          contentText = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          isAlreadySubscribed = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          subscribeInAdvance = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          ratePlans = this.nullableListOfRatePlansAdapter.fromJson(reader)
          mask0 = mask0 and 0x80.inv()
        }
        8 -> {
          renewalRatePlans = this.nullableListOfRenewalRatePlansAdapter.fromJson(reader)
          mask0 = mask0 and 0x100.inv()
        }
        9 -> {
          isInformationProduct = this.nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x200.inv()
        }
      }
    }
    reader.endObject()
    // Clearing all ten low bits leaves -1 & ~0x3FF = -1024. For example, reading only typeItem and
    // productId gives -4, so the defaults path runs with the bits for the other eight still set.
    return if (mask0 == -1024) {
      // Every parameter was present, so the plain constructor is enough
      StoreItem(typeItem, productId, resIcon, titleText, contentText, isAlreadySubscribed,
          subscribeInAdvance, ratePlans, renewalRatePlans, isInformationProduct)
    } else {
      // Missing parameters take their defaults through the synthetic defaults constructor
      val localConstructor = this.constructorRef ?: StoreItem::class.java.getDeclaredConstructor(
          kotlin.Int::class.javaPrimitiveType, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          List::class.java, List::class.java, Boolean::class.javaObjectType,
          kotlin.Int::class.javaPrimitiveType, com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also {
            this.constructorRef = it
          }
      // The bits still set in mask0 tell the synthetic constructor which arguments to replace with
      // defaults, and the trailing null fills its marker parameter.
      localConstructor.newInstance(typeItem, productId, resIcon, titleText, contentText,
          isAlreadySubscribed, subscribeInAdvance, ratePlans, renewalRatePlans, isInformationProduct,
          mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: StoreItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written even when its value is null; whether null entries appear in the output
    // depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("typeItem")
    this.intAdapter.toJson(writer, value_.typeItem)
    writer.name("productId")
    this.nullableStringAdapter.toJson(writer, value_.productId)
    writer.name("resIcon")
    this.nullableStringAdapter.toJson(writer, value_.resIcon)
    writer.name("titleText")
    this.nullableStringAdapter.toJson(writer, value_.titleText)
    writer.name("contentText")
    this.nullableStringAdapter.toJson(writer, value_.contentText)
    writer.name("isAlreadySubscribed")
    this.nullableStringAdapter.toJson(writer, value_.isAlreadySubscribed)
    writer.name("subscribeInAdvance")
    this.nullableStringAdapter.toJson(writer, value_.subscribeInAdvance)
    writer.name("ratePlans")
    this.nullableListOfRatePlansAdapter.toJson(writer, value_.ratePlans)
    writer.name("renewalRatePlans")
    this.nullableListOfRenewalRatePlansAdapter.toJson(writer, value_.renewalRatePlans)
    writer.name("isInformationProduct")
    this.nullableBooleanAdapter.toJson(writer, value_.isInformationProduct)
    writer.endObject()
  }

  /**
   * Capacity 31 equals the length of "GeneratedJsonAdapter(StoreItem)", 21 + 9 + 1 characters.
   */
  override fun toString(): String = buildString(31) {
    append("GeneratedJsonAdapter(")
    append("StoreItem")
    append(')')
  }
}
