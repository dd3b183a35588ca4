/*
 * Converts SearchCategory to and from a JSON object with keys categoryType, categoryName and icon,
 * passing each value to an adapter obtained from Moshi. Reading walks the object's names once,
 * keeping each known value and a bitmask that records whether icon appeared. The mask then decides
 * between the plain constructor and Kotlin's default-argument constructor. Writing always emits
 * all three keys in a fixed order.
 */
package org.valmedex.service.nci.srpinhouse.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class SearchCategoryJsonAdapter(moshi: Moshi) : JsonAdapter<SearchCategory>() {
  @Volatile
  private var constructorRef: Constructor<SearchCategory>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("categoryType", "categoryName",
      "icon")

  private val categoryTypeAdapter: JsonAdapter<CategoryType> =
      moshi.adapter(CategoryType::class.java, emptySet(), "categoryType")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "categoryName")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "icon")

  override fun fromJson(reader: JsonReader): SearchCategory {
    var categoryType: CategoryType? = null
    var categoryName: Int? = null
    var icon: Int? = null
    reader.beginObject()
    // All bits set means every defaultable parameter still uses its default; bit 2, value 4,
    // stands for icon.
    var mask = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> categoryType = categoryTypeAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("categoryType", "categoryType", reader)
        1 -> categoryName = intAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("categoryName", "categoryName", reader)
        2 -> {
          icon = nullableIntAdapter.fromJson(reader)
          // null is a success for icon so don't trigger the unexpectedNull error
          mask = mask and 0xfffffffb.toInt()
        }
      }
    }
    reader.endObject()
    // When icon was present, the constructor is called directly. For
    // {"categoryType":...,"categoryName":3} the mask stays -1, and control falls through to the
    // default-argument constructor, which gives icon its declared null.
    if (mask == 0xfffffffb.toInt()) {
      return SearchCategory(
          categoryType = categoryType ?: throw Util.missingProperty("categoryType", "categoryType",
              reader),
          categoryName = categoryName ?: throw Util.missingProperty("categoryName", "categoryName",
              reader),
          icon = icon
      )
    }
    // The synthetic constructor is looked up by reflection once and cached in the volatile field
    // for later calls.
    val localConstructor = this.constructorRef ?:
        SearchCategory::class.java.getDeclaredConstructor(CategoryType::class.java,
            Int::class.javaPrimitiveType, Int::class.javaObjectType, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The trailing mask and marker arguments follow Kotlin's default-argument convention: a set
    // bit tells the constructor to ignore the passed value and use the declared default.
    return localConstructor.newInstance(
        categoryType ?: throw Util.missingProperty("categoryType", "categoryType", reader),
        categoryName ?: throw Util.missingProperty("categoryName", "categoryName", reader),
        icon,
        mask,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: SearchCategory?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("categoryType")
    categoryTypeAdapter.toJson(writer, value.categoryType)
    writer.name("categoryName")
    intAdapter.toJson(writer, value.categoryName)
    writer.name("icon")
    nullableIntAdapter.toJson(writer, value.icon)
    writer.endObject()
  }

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("SearchCategory").append(')')
  }
}
