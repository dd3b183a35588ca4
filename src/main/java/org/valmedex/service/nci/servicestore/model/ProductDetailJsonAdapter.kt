/*
 * Converts ProductDetail objects to and from JSON objects with Moshi. The constructor asks the
 * Moshi instance for one delegate adapter per property type, and fromJson and toJson reuse each of
 * them for every property of that type. fromJson matches each key against the options table, fills
 * a local variable per property, and records in mask0 whether isMain and renewalRatePlans were
 * present. It then builds the result either with a direct constructor call or through a cached
 * reflective constructor that takes the mask. toJson writes all 21 properties in one fixed order.
 */
package org.valmedex.service.nci.servicestore.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

public class ProductDetailJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ProductDetail>() {
  /**
   * The position of each name is the index selectName returns, so this order must match the
   * branches of the when in fromJson: "isMain" at index 1 goes to branch 1, "renewalRatePlans" at
   * index 18 to branch 18.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("productId", "isMain",
      "commercialName", "familyCommercialName", "productDescription", "categoryCommercialName",
      "zuoraId", "subscribeInAdvance", "isInformationProduct", "termsAndConditions",
      "isAlreadySubscribed", "productLogo", "subscriptionEndDate", "cancelRequestDate",
      "nextChargeDate", "subscriptionNumber", "subscriptionId", "ratePlans", "renewalRatePlans",
      "services", "responseCode")

  @Volatile
  private var constructorRef: Constructor<ProductDetail>? = null

  /**
   * This one adapter serves every nullable String property, both when reading and when writing.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "productId")

  /**
   * Non-null Boolean adapter used only for isMain; fromJson turns a null result into an error
   * instead of storing it.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isMain")

  /**
   * Uses the boxed Boolean type so that isInformationProduct can be read from and written as JSON
   * null.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "isInformationProduct")

  /**
   * Types.newParameterizedType builds the full List<RatePlans> type so Moshi supplies an adapter
   * for lists of that element; the two adapters below are built the same way for their element
   * types.
   */
  private val nullableListOfRatePlansAdapter: JsonAdapter<List<RatePlans>?> = moshi.adapter(
      Types.newParameterizedType(List::class.java, RatePlans::class.java), emptySet(), "ratePlans")

  private val nullableListOfRenewalRatePlansAdapter: JsonAdapter<List<RenewalRatePlans>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RenewalRatePlans::class.java),
      emptySet(), "renewalRatePlans")

  private val nullableListOfServicesAdapter: JsonAdapter<List<Services>?> = moshi.adapter(
      Types.newParameterizedType(List::class.java, Services::class.java), emptySet(), "services")

  public override fun fromJson(reader: JsonReader): ProductDetail? {
    var productId: String? = null
    // false is only a placeholder: if the key is absent, bit 1 of mask0 stays set and the value
    // passed here is not the one the object receives.
    var isMain: Boolean? = false
    var commercialName: String? = null
    var familyCommercialName: String? = null
    var productDescription: String? = null
    var categoryCommercialName: String? = null
    var zuoraId: String? = null
    var subscribeInAdvance: String? = null
    var isInformationProduct: Boolean? = null
    var termsAndConditions: String? = null
    var isAlreadySubscribed: String? = null
    var productLogo: String? = null
    var subscriptionEndDate: String? = null
    var cancelRequestDate: String? = null
    var nextChargeDate: String? = null
    var subscriptionNumber: String? = null
    var subscriptionId: String? = null
    var ratePlans: List<RatePlans>? = null
    var renewalRatePlans: List<RenewalRatePlans>? = null
    var services: List<Services>? = null
    var responseCode: String? = null
    // All 32 bits start set; bit n stands for constructor parameter n and is cleared once that
    // property has been read. Only bit 1 (isMain) and bit 18 (renewalRatePlans) are ever cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> productId = nullableStringAdapter.fromJson(reader)
        1 -> {
          // A JSON null for isMain fails with Moshi's unexpected-null error, which names the
          // property and the reader's path.
          isMain = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isMain", "isMain",
              reader)
          // 0xfffffffd has only bit 1 clear, so this marks isMain as supplied.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> commercialName = nullableStringAdapter.fromJson(reader)
        3 -> familyCommercialName = nullableStringAdapter.fromJson(reader)
        4 -> productDescription = nullableStringAdapter.fromJson(reader)
        5 -> categoryCommercialName = nullableStringAdapter.fromJson(reader)
        6 -> zuoraId = nullableStringAdapter.fromJson(reader)
        7 -> subscribeInAdvance = nullableStringAdapter.fromJson(reader)
        8 -> isInformationProduct = nullableBooleanAdapter.fromJson(reader)
        9 -> termsAndConditions = nullableStringAdapter.fromJson(reader)
        10 -> isAlreadySubscribed = nullableStringAdapter.fromJson(reader)
        11 -> productLogo = nullableStringAdapter.fromJson(reader)
        12 -> subscriptionEndDate = nullableStringAdapter.fromJson(reader)
        13 -> cancelRequestDate = nullableStringAdapter.fromJson(reader)
        14 -> nextChargeDate = nullableStringAdapter.fromJson(reader)
        15 -> subscriptionNumber = nullableStringAdapter.fromJson(reader)
        16 -> subscriptionId = nullableStringAdapter.fromJson(reader)
        17 -> ratePlans = nullableListOfRatePlansAdapter.fromJson(reader)
        18 -> {
          renewalRatePlans = nullableListOfRenewalRatePlansAdapter.fromJson(reader)
          // 0xfffbffff has only bit 18 clear; renewalRatePlans counts as supplied even when its
          // JSON value is null.
          mask0 = mask0 and 0xfffbffff.toInt()
        }
        19 -> services = nullableListOfServicesAdapter.fromJson(reader)
        20 -> responseCode = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its value leaves the reader on the next key, so unknown
          // properties are tolerated rather than rejected.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // mask0 equals 0xfffbfffd only when both bits 1 and 18 were cleared, meaning both keys
    // appeared, and isMain!! cannot fail because bit 1 is cleared only after a non-null read.
    // Example: JSON with renewalRatePlans but no isMain leaves 0xfffbffff and takes the else
    // branch.
    if (mask0 == 0xfffbfffd.toInt()) {
      return ProductDetail(productId, isMain!!, commercialName, familyCommercialName,
          productDescription, categoryCommercialName, zuoraId, subscribeInAdvance,
          isInformationProduct, termsAndConditions, isAlreadySubscribed, productLogo,
          subscriptionEndDate, cancelRequestDate, nextChargeDate, subscriptionNumber,
          subscriptionId, ratePlans, renewalRatePlans, services, responseCode)
    } else {
      // The parameter list is the 21 property types in declaration order followed by the Int mask
      // and the DefaultConstructorMarker, which is the shape Kotlin gives a constructor with
      // default arguments.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ProductDetail> = this.constructorRef ?:
          ProductDetail::class.java.getDeclaredConstructor(String::class.java, Boolean::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, Boolean::class.javaObjectType, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, List::class.java, List::class.java, List::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Passes mask0 and a null marker; each parameter whose bit is still set receives its
      // declared default instead of the value passed here.
      return localConstructor.newInstance(productId, isMain, commercialName, familyCommercialName,
          productDescription, categoryCommercialName, zuoraId, subscribeInAdvance,
          isInformationProduct, termsAndConditions, isAlreadySubscribed, productLogo,
          subscriptionEndDate, cancelRequestDate, nextChargeDate, subscriptionNumber,
          subscriptionId, ratePlans, renewalRatePlans, services, responseCode, mask0,
          null)
    }
  }

  public override fun toJson(writer: JsonWriter, value_: ProductDetail?) {
    // Only non-null values are accepted here; callers that may hold null wrap this adapter with
    // nullSafe(), as the message says.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every property is written, nulls included, in the same order as the options table; whether a
    // name with a null value shows up in the output depends on the writer's serializeNulls
    // setting.
    writer.beginObject()
    writer.name("productId")
    nullableStringAdapter.toJson(writer, value_.productId)
    writer.name("isMain")
    booleanAdapter.toJson(writer, value_.isMain)
    writer.name("commercialName")
    nullableStringAdapter.toJson(writer, value_.commercialName)
    writer.name("familyCommercialName")
    nullableStringAdapter.toJson(writer, value_.familyCommercialName)
    writer.name("productDescription")
    nullableStringAdapter.toJson(writer, value_.productDescription)
    writer.name("categoryCommercialName")
    nullableStringAdapter.toJson(writer, value_.categoryCommercialName)
    writer.name("zuoraId")
    nullableStringAdapter.toJson(writer, value_.zuoraId)
    writer.name("subscribeInAdvance")
    nullableStringAdapter.toJson(writer, value_.subscribeInAdvance)
    writer.name("isInformationProduct")
    nullableBooleanAdapter.toJson(writer, value_.isInformationProduct)
    writer.name("termsAndConditions")
    nullableStringAdapter.toJson(writer, value_.termsAndConditions)
    writer.name("isAlreadySubscribed")
    nullableStringAdapter.toJson(writer, value_.isAlreadySubscribed)
    writer.name("productLogo")
    nullableStringAdapter.toJson(writer, value_.productLogo)
    writer.name("subscriptionEndDate")
    nullableStringAdapter.toJson(writer, value_.subscriptionEndDate)
    writer.name("cancelRequestDate")
    nullableStringAdapter.toJson(writer, value_.cancelRequestDate)
    writer.name("nextChargeDate")
    nullableStringAdapter.toJson(writer, value_.nextChargeDate)
    writer.name("subscriptionNumber")
    nullableStringAdapter.toJson(writer, value_.subscriptionNumber)
    writer.name("subscriptionId")
    nullableStringAdapter.toJson(writer, value_.subscriptionId)
    writer.name("ratePlans")
    nullableListOfRatePlansAdapter.toJson(writer, value_.ratePlans)
    writer.name("renewalRatePlans")
    nullableListOfRenewalRatePlansAdapter.toJson(writer, value_.renewalRatePlans)
    writer.name("services")
    nullableListOfServicesAdapter.toJson(writer, value_.services)
    writer.name("responseCode")
    nullableStringAdapter.toJson(writer, value_.responseCode)
    writer.endObject()
  }

  /**
   * 35 is exactly the length of "GeneratedJsonAdapter(ProductDetail)".
   */
  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("ProductDetail").append(')') }
}
