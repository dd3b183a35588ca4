package org.valmedex.service.nci.oneid.login.data.model

import com.squareup.moshi.JsonClass
import org.valmedex.service.nci.profile.model.UserAddress
import org.valmedex.service.nci.profile.model.UserProfile

@JsonClass(generateAdapter = true)
data class UserDetailsDto(
    var id: String? = null,
    var title: String? = null,
    var firstName: String? = null,
    var middleName: String? = null,
    var lastName: String? = null,
    var address: UserAddress? = null,
    var mobileNumber: String? = null,
    var email: String? = null,
    var oneIdTermsAccepted: Boolean? = null,
    var phoneVerificationStatus: Boolean? = null,
    var primaryCountryCode: String? = null,
    var preferredLanguageCode: String? = null,
    var brand: String? = null,
    var vehicles: VehiclesDto? = null,
    var customAttributes: CustomAttributesDto? = null
) {
    private fun createMutableAddressList(address: UserAddress?): MutableList<UserAddress> =
        mutableListOf<UserAddress>().apply {
            address?.let {
                it.type = UserAddress.AddressType.HOME
                add(it)
            }
        }

    /**
     * subCountry is null whenever customAttributes is null, because the safe call short-circuits.
     */
    fun toDomain() = UserProfile(
        firstName = firstName,
        lastName = lastName,
        email = email,
        addresses = createMutableAddressList(address),
        phoneVerificationStatus = phoneVerificationStatus,
        oneIdTermsAccepted = oneIdTermsAccepted,
        primaryCountryCode = primaryCountryCode,
        preferredLanguageCode = preferredLanguageCode,
        mobileNumber = mobileNumber,
        subCountry = customAttributes?.subCountry
    )
}
