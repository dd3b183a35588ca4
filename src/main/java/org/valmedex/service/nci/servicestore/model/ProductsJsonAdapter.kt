/*
 * Converts Products to and from JSON with Moshi, one property per JSON name. Construction builds
 * the name table and one delegate adapter per property type. fromJson matches each name against
 * the table by index, hands the value to the delegate for its type and keeps it in a local
 * variable. It then builds Products through its normal constructor, or, when isMain was absent,
 * through the reflective defaults constructor cached in constructorRef. toJson writes every
 * property back in a fixed order using the same delegates.
 */
package org.valmedex.service.nci.servicestore.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ProductsJsonAdapter(moshi: Moshi) : JsonAdapter<Products>() {
  /**
   * A name's position in this list is the index selectName returns, and each index is wired to a
   * branch of fromJson, so adding or reordering a name means renumbering those branches too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("productId", "isMain",
      "commercialName", "productDescription", "categoryCommercialName", "familyCommercialName",
      "subscriptionId", "url", "familyOrder", "productOrder", "isInformationProduct",
      "isExternalProduct", "createdDate", "isTechnicalProduct", "subscriptionEndDate", "zuoraId",
      "termsAndConditions", "isAlreadySubscribed", "subscribeInAdvance", "productLogo", "ratePlans",
      "renewalRatePlans", "services")

  /**
   * All sixteen String properties share this adapter, including isAlreadySubscribed and
   * subscribeInAdvance; the name argument only labels the property in error messages.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "productId")

  /**
   * Boolean::class.java is the primitive boolean class, so this delegate serves only isMain, the
   * one Boolean property that is not nullable.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isMain")

  /**
   * javaObjectType asks for the boxed Boolean, whose adapter accepts JSON null; the three optional
   * flags share it.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "isInformationProduct")

  /**
   * Types builds List<RatePlans> at run time because the type argument is lost to erasure; the
   * list adapter then hands each element to the RatePlans adapter.
   */
  private val nullableListOfRatePlansAdapter: JsonAdapter<List<RatePlans>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RatePlans::class.java),
      emptySet(), "ratePlans")

  private val nullableListOfRenewalRatePlansAdapter: JsonAdapter<List<RenewalRatePlans>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RenewalRatePlans::class.java),
      emptySet(), "renewalRatePlans")

  private val nullableListOfServicesAdapter: JsonAdapter<List<Services>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Services::class.java), emptySet(),
      "services")

  @Volatile
  private var constructorRef: Constructor<Products>? = null

  override fun fromJson(reader: JsonReader): Products {
    var productId: String? = null
    // Starts as false rather than null because newInstance cannot pass null to the primitive
    // boolean parameter; while mask0 still has bit 1 set, the constructor replaces this value with
    // its default.
    var isMain: Boolean? = false
    var commercialName: String? = null
    var productDescription: String? = null
    var categoryCommercialName: String? = null
    var familyCommercialName: String? = null
    var subscriptionId: String? = null
    var url: String? = null
    var familyOrder: String? = null
    var productOrder: String? = null
    var isInformationProduct: Boolean? = null
    var isExternalProduct: Boolean? = null
    var createdDate: String? = null
    var isTechnicalProduct: Boolean? = null
    var subscriptionEndDate: String? = null
    var zuoraId: String? = null
    var termsAndConditions: String? = null
    var isAlreadySubscribed: String? = null
    var subscribeInAdvance: String? = null
    var productLogo: String? = null
    var ratePlans: List<RatePlans>? = null
    var renewalRatePlans: List<RenewalRatePlans>? = null
    var services: List<Services>? = null
    // Bit 1 cleared once "isMain" has been read; otherwise its default is used.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the name's position in options, or -1 for an unknown name; a repeated
      // name simply overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> productId = nullableStringAdapter.fromJson(reader)
        1 -> {
          // A JSON null is turned into an error naming isMain, so a null never reaches the
          // non-nullable property. Clearing bit 1 of -1 gives binary ...11111101, which is -3.
          isMain = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isMain", "isMain", reader)
          mask0 = -3
        }
        2 -> commercialName = nullableStringAdapter.fromJson(reader)
        3 -> productDescription = nullableStringAdapter.fromJson(reader)
        4 -> categoryCommercialName = nullableStringAdapter.fromJson(reader)
        5 -> familyCommercialName = nullableStringAdapter.fromJson(reader)
        6 -> subscriptionId = nullableStringAdapter.fromJson(reader)
        7 -> url = nullableStringAdapter.fromJson(reader)
        8 -> familyOrder = nullableStringAdapter.fromJson(reader)
        9 -> productOrder = nullableStringAdapter.fromJson(reader)
        10 -> isInformationProduct = nullableBooleanAdapter.fromJson(reader)
        11 -> isExternalProduct = nullableBooleanAdapter.fromJson(reader)
        12 -> createdDate = nullableStringAdapter.fromJson(reader)
        13 -> isTechnicalProduct = nullableBooleanAdapter.fromJson(reader)
        14 -> subscriptionEndDate = nullableStringAdapter.fromJson(reader)
        15 -> zuoraId = nullableStringAdapter.fromJson(reader)
        16 -> termsAndConditions = nullableStringAdapter.fromJson(reader)
        17 -> isAlreadySubscribed = nullableStringAdapter.fromJson(reader)
        18 -> subscribeInAdvance = nullableStringAdapter.fromJson(reader)
        19 -> productLogo = nullableStringAdapter.fromJson(reader)
        20 -> ratePlans = nullableListOfRatePlansAdapter.fromJson(reader)
        21 -> renewalRatePlans = nullableListOfRenewalRatePlansAdapter.fromJson(reader)
        22 -> services = nullableListOfServicesAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName drops the unmatched key and skipValue discards its whole value, nested
          // objects or arrays included, so the next turn of the loop starts at a key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // mask0 equals -3 only when isMain was read, so every argument is known and the primary
    // constructor is called with no reflection; the cast cannot fail because the isMain branch
    // never stores null.
    if (mask0 == -3) {
      return Products(
          productId = productId,
          isMain = isMain as Boolean,
          commercialName = commercialName,
          productDescription = productDescription,
          categoryCommercialName = categoryCommercialName,
          familyCommercialName = familyCommercialName,
          subscriptionId = subscriptionId,
          url = url,
          familyOrder = familyOrder,
          productOrder = productOrder,
          isInformationProduct = isInformationProduct,
          isExternalProduct = isExternalProduct,
          createdDate = createdDate,
          isTechnicalProduct = isTechnicalProduct,
          subscriptionEndDate = subscriptionEndDate,
          zuoraId = zuoraId,
          termsAndConditions = termsAndConditions,
          isAlreadySubscribed = isAlreadySubscribed,
          subscribeInAdvance = subscribeInAdvance,
          productLogo = productLogo,
          ratePlans = ratePlans,
          renewalRatePlans = renewalRatePlans,
          services = services
      )
    }
    // Missing properties: go through the synthetic defaults constructor.
    val localConstructor: Constructor<Products> = this.constructorRef
        ?: Products::class.java.getDeclaredConstructor(String::class.java,
            Boolean::class.javaPrimitiveType, String::class.java, String::class.java,
            String::class.java, String::class.java, String::class.java, String::class.java,
            String::class.java, String::class.java, Boolean::class.javaObjectType,
            Boolean::class.javaObjectType, String::class.java, Boolean::class.javaObjectType,
            String::class.java, String::class.java, String::class.java, String::class.java,
            String::class.java, String::class.java, List::class.java, List::class.java,
            List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
    // The arguments follow the parameter types looked up above and end with the int mask and a
    // null marker. With mask0 still -1 every bit is set, so the constructor applies its declared
    // defaults to whichever parameters have them, isMain included. A count or order that differs
    // from the Products constructor fails as a reflection error at run time.
    return localConstructor.newInstance(
        productId,
        isMain,
        commercialName,
        productDescription,
        categoryCommercialName,
        familyCommercialName,
        subscriptionId,
        url,
        familyOrder,
        productOrder,
        isInformationProduct,
        isExternalProduct,
        createdDate,
        isTechnicalProduct,
        subscriptionEndDate,
        zuoraId,
        termsAndConditions,
        isAlreadySubscribed,
        subscribeInAdvance,
        productLogo,
        ratePlans,
        renewalRatePlans,
        services,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: Products?) {
    // A nullable Products must go through nullSafe(), which writes JSON null itself before this
    // method is reached.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every property is written in the same order as options, and nulls are passed to the nullable
    // delegates, so whether a null pair appears in the output depends on the writer's
    // serializeNulls setting.
    writer.beginObject()
    writer.name("productId")
    nullableStringAdapter.toJson(writer, value_.productId)
    writer.name("isMain")
    booleanAdapter.toJson(writer, value_.isMain)
    writer.name("commercialName")
    nullableStringAdapter.toJson(writer, value_.commercialName)
    writer.name("productDescription")
    nullableStringAdapter.toJson(writer, value_.productDescription)
    writer.name("categoryCommercialName")
    nullableStringAdapter.toJson(writer, value_.categoryCommercialName)
    writer.name("familyCommercialName")
    nullableStringAdapter.toJson(writer, value_.familyCommercialName)
    writer.name("subscriptionId")
    nullableStringAdapter.toJson(writer, value_.subscriptionId)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.name("familyOrder")
    nullableStringAdapter.toJson(writer, value_.familyOrder)
    writer.name("productOrder")
    nullableStringAdapter.toJson(writer, value_.productOrder)
    writer.name("isInformationProduct")
    nullableBooleanAdapter.toJson(writer, value_.isInformationProduct)
    writer.name("isExternalProduct")
    nullableBooleanAdapter.toJson(writer, value_.isExternalProduct)
    writer.name("createdDate")
    nullableStringAdapter.toJson(writer, value_.createdDate)
    writer.name("isTechnicalProduct")
    nullableBooleanAdapter.toJson(writer, value_.isTechnicalProduct)
    writer.name("subscriptionEndDate")
    nullableStringAdapter.toJson(writer, value_.subscriptionEndDate)
    writer.name("zuoraId")
    nullableStringAdapter.toJson(writer, value_.zuoraId)
    writer.name("termsAndConditions")
    nullableStringAdapter.toJson(writer, value_.termsAndConditions)
    writer.name("isAlreadySubscribed")
    nullableStringAdapter.toJson(writer, value_.isAlreadySubscribed)
    writer.name("subscribeInAdvance")
    nullableStringAdapter.toJson(writer, value_.subscribeInAdvance)
    writer.name("productLogo")
    nullableStringAdapter.toJson(writer, value_.productLogo)
    writer.name("ratePlans")
    nullableListOfRatePlansAdapter.toJson(writer, value_.ratePlans)
    writer.name("renewalRatePlans")
    nullableListOfRenewalRatePlansAdapter.toJson(writer, value_.renewalRatePlans)
    writer.name("services")
    nullableListOfServicesAdapter.toJson(writer, value_.services)
    writer.endObject()
  }

  /**
   * The capacity of 30 only presizes the builder for the fixed text.
   */
  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("Products").append(')')
  }
}
