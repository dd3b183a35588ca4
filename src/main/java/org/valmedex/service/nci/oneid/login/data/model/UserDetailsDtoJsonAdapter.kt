/*
 * Reads and writes UserDetailsDto as a JSON object with Moshi. fromJson matches each key to an
 * index in options and decodes its value with one of five nullable delegate adapters created once
 * in the constructor. Each key it reads clears one bit of mask0, and unknown keys are skipped. If
 * all 15 keys were seen, it calls the primary constructor. Otherwise it finds the defaults
 * constructor by reflection once, caches it in constructorRef and passes mask0 so that missing
 * properties take their defaults. toJson writes all 15 names in one fixed order.
 */
package org.valmedex.service.nci.oneid.login.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.valmedex.service.nci.profile.model.UserAddress
import java.lang.reflect.Constructor

public class UserDetailsDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UserDetailsDto>() {
  /**
   * A name's position here is both the value selectName returns in fromJson and the bit cleared in
   * mask0. For example, "email" is index 7 and bit 0x80. The order must match the constructor's
   * parameter order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "firstName",
      "middleName", "lastName", "address", "mobileNumber", "email", "oneIdTermsAccepted",
      "phoneVerificationStatus", "primaryCountryCode", "preferredLanguageCode", "brand", "vehicles",
      "customAttributes")

  /**
   * One adapter serves all ten String properties, and the Boolean adapter below serves both
   * Boolean properties.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  private val nullableUserAddressAdapter: JsonAdapter<UserAddress?> =
      moshi.adapter(UserAddress::class.java, emptySet(), "address")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.java,
      emptySet(), "oneIdTermsAccepted")

  private val nullableVehiclesDtoAdapter: JsonAdapter<VehiclesDto?> =
      moshi.adapter(VehiclesDto::class.java, emptySet(), "vehicles")

  private val nullableCustomAttributesDtoAdapter: JsonAdapter<CustomAttributesDto?> =
      moshi.adapter(CustomAttributesDto::class.java, emptySet(), "customAttributes")

  /**
   * Volatile makes a constructor cached by one thread visible to other threads. If two threads
   * race, both may do the lookup, which only repeats the work.
   */
  @Volatile
  private var constructorRef: Constructor<UserDetailsDto>? = null

  public override fun fromJson(reader: JsonReader): UserDetailsDto {
    var id: String? = null
    var title: String? = null
    var firstName: String? = null
    var middleName: String? = null
    var lastName: String? = null
    var address: UserAddress? = null
    var mobileNumber: String? = null
    var email: String? = null
    var oneIdTermsAccepted: Boolean? = null
    var phoneVerificationStatus: Boolean? = null
    var primaryCountryCode: String? = null
    var preferredLanguageCode: String? = null
    var brand: String? = null
    var vehicles: VehiclesDto? = null
    var customAttributes: CustomAttributesDto? = null
    // All bits start set. Reading the key at options index i clears bit i, so a bit still set
    // marks a parameter that must take its default. Bits 15 and above are never cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the matching options index, or -1 for a key that is not listed.
      when (reader.selectName(options)) {
        0 -> {
          id = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          firstName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          middleName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          lastName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          address = nullableUserAddressAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          mobileNumber = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          email = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x80.inv()
        }
        8 -> {
          oneIdTermsAccepted = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x100.inv()
        }
        9 -> {
          phoneVerificationStatus = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x200.inv()
        }
        10 -> {
          primaryCountryCode = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x400.inv()
        }
        11 -> {
          preferredLanguageCode = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x800.inv()
        }
        12 -> {
          brand = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x1000.inv()
        }
        13 -> {
          vehicles = nullableVehiclesDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0x2000.inv()
        }
        14 -> {
          customAttributes = nullableCustomAttributesDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0x4000.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffff8000 has exactly the low 15 bits cleared, which means every key appeared. For example,
    // JSON missing only "brand" leaves bit 0x1000 set, so mask0 is 0xffff9000 and the else branch
    // runs.
    if (mask0 == 0xffff8000.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return UserDetailsDto(
        id = id,
        title = title,
        firstName = firstName,
        middleName = middleName,
        lastName = lastName,
        address = address,
        mobileNumber = mobileNumber,
        email = email,
        oneIdTermsAccepted = oneIdTermsAccepted,
        phoneVerificationStatus = phoneVerificationStatus,
        primaryCountryCode = primaryCountryCode,
        preferredLanguageCode = preferredLanguageCode,
        brand = brand,
        vehicles = vehicles,
        customAttributes = customAttributes
      )
    } else {
      // The parameter list must match the synthetic defaults constructor: the 15 property types,
      // an Int bitmask, then the marker type. Boolean? parameters use the boxed Boolean class,
      // since a primitive boolean would not match.
      @Suppress("DEPRECATION")
      val localConstructor: Constructor<UserDetailsDto> = this.constructorRef ?:
          UserDetailsDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, UserAddress::class.java,
          String::class.java, String::class.java, Boolean::class.javaObjectType,
          Boolean::class.javaObjectType, String::class.java, String::class.java, String::class.java,
          VehiclesDto::class.java, CustomAttributesDto::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // mask0 tells the synthetic constructor which parameters to replace with their defaults, and
      // the final null fills the marker parameter. Since every default here is null, a missing key
      // and an explicit JSON null both end up as null.
      return localConstructor.newInstance(
          id,
          title,
          firstName,
          middleName,
          lastName,
          address,
          mobileNumber,
          email,
          oneIdTermsAccepted,
          phoneVerificationStatus,
          primaryCountryCode,
          preferredLanguageCode,
          brand,
          vehicles,
          customAttributes,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: UserDetailsDto?) {
    if (value_ == null) {
      // Only non-null values are accepted. A caller that may hold a null DTO must use the
      // nullSafe() wrapper.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Names are written in declaration order, whatever order they arrived in. Whether null values
    // appear in the output depends on the writer's null handling.
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("firstName")
    nullableStringAdapter.toJson(writer, value_.firstName)
    writer.name("middleName")
    nullableStringAdapter.toJson(writer, value_.middleName)
    writer.name("lastName")
    nullableStringAdapter.toJson(writer, value_.lastName)
    writer.name("address")
    nullableUserAddressAdapter.toJson(writer, value_.address)
    writer.name("mobileNumber")
    nullableStringAdapter.toJson(writer, value_.mobileNumber)
    writer.name("email")
    nullableStringAdapter.toJson(writer, value_.email)
    writer.name("oneIdTermsAccepted")
    nullableBooleanAdapter.toJson(writer, value_.oneIdTermsAccepted)
    writer.name("phoneVerificationStatus")
    nullableBooleanAdapter.toJson(writer, value_.phoneVerificationStatus)
    writer.name("primaryCountryCode")
    nullableStringAdapter.toJson(writer, value_.primaryCountryCode)
    writer.name("preferredLanguageCode")
    nullableStringAdapter.toJson(writer, value_.preferredLanguageCode)
    writer.name("brand")
    nullableStringAdapter.toJson(writer, value_.brand)
    writer.name("vehicles")
    nullableVehiclesDtoAdapter.toJson(writer, value_.vehicles)
    writer.name("customAttributes")
    nullableCustomAttributesDtoAdapter.toJson(writer, value_.customAttributes)
    writer.endObject()
  }

  /**
   * The capacity of 36 is exactly the length of "GeneratedJsonAdapter(UserDetailsDto)": 21 + 14 +
   * 1 characters.
   */
  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("UserDetailsDto").append(')') }
}
