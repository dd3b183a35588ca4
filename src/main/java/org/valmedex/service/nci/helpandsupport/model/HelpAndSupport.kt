/*
 * Holds one help-and-support entry decoded from JSON. Every field is mutable and nullable, and
 * only isDriverManual has a default, which is false. The class also works out a country name to
 * show, which depends on the build's region. It also decides whether app guidance may be shown by
 * reading vehicle, user and remote-config state from the application singleton.
 */
package org.valmedex.service.nci.helpandsupport.model

import app.lifecycle.ServiceStateUtils
import app.util.BrandRegion
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Locale
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.RemoteConfigManager

@JsonClass(generateAdapter = true)
data class HelpAndSupport(
    @Json(name = "countryCode")
    var countryCode: String?,
    @Json(name = "localContactNumber")
    var localContactNumber: String?,
  @Json(name = "internationalContactNumber")
    var internationalContactNumber: String?,
   @Json(name = "rsaContactNumber")
    var rsaContactNumber: String?,
    @Json(name = "onlineContactUrl")
    var onlineContactUrl: String?,
    @Json(name = "email")
    var email: String?,
    @Json(name = "countryType")
    var countryType: String?,
    @Json(name = "faqUrl")
    var faqUrl: String?,
    @Json(name = "onlineServiceBooking")
    var onlineServiceBooking: String?,
    @Json(name = "countryName")
    var countryNameUAE: String?,
    @Json(name = "countryPattern")
    var countryPattern: String?,
    @Json(name = "isDriverManual")
    var isDriverManual: Boolean? = false,
    @Json(name = "subscriptionStatus")
    var subscriptionStatus: String?
    ) {

    val countryName: String?
        get() {
            /**
             * In some builds the server sends the country name directly;
             * otherwise the display name is derived from the country code.
             */
            return if (BrandRegion.isGcc()) {
                countryNameUAE
            } else {
                // A two-letter region such as "DE" gives that country's name in the default
                // locale's language, for example "Germany". A code that is not a well-formed
                // region makes build() throw IllformedLocaleException.
                Locale.Builder().setLanguage("")
                    .setRegion(countryCode).build().displayCountry
            }
        }

    /**
     * App guidance is shown only when, among other checks,
     * SVT is off && user is owner && POO confirmed
     */
    fun shouldDisplayAppGuidance(): Boolean {
        // Returns early when there is no VIN or maintenance is active, before any vehicle or
        // bridge state is read.
        if(!NCIApplication.hasVehicleVin() || RemoteConfigManager.isMaintenanceActive()){
            return false
        }
        val bridge = NCIApplication.getInstance()?.bridge
        // Each check compares against true or false explicitly, so a null anywhere in a safe-call
        // chain fails the whole condition. Every check must pass, including the region or build
        // check at the end.
        return bridge?.isMinimumOs == true
                && NCIApplication.getInstance()?.currentVehicle?.getVehicleFeaturePrivacy() == false
                && NCIApplication.getInstance()?.currentVehicle?.isSVTOn() == false
                && NCIApplication.getInstance()?.currentVehicle?.isOwner() == true
                && NCIApplication.getCurrentUserContext()?.currentVehicle?.isPooConfirmed() == true
                && NCIApplication.getInstance()?.bridge?.isTcAgreed() == true
                && isServiceActivated()
                && (BrandRegion.isSpecialRegion() || NCIApplication.isRCIBuild())
    }

    /**
     * The result is true only when the vehicle's dashboard-scope activation state is ACTIVATED.
     * Any other state, or a missing VIN, gives false.
     */
    private fun isServiceActivated(): Boolean {
        if (!NCIApplication.hasVehicleVin()) {
            return false
        }
        val activationState = ServiceStateUtils.getActivationState(
            NCIApplication.getInstance().currentVehicle,
            ServiceStateUtils.ServiceScope.DASHBOARD
        )
        return activationState === ServiceStateUtils.ActivationState.ACTIVATED
    }
}
