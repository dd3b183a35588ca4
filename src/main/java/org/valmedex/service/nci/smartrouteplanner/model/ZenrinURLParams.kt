/*
 * Collects shared parameters for map requests into one process-wide singleton: country, base URL,
 * vehicle data, battery values, region, language, distance unit, token and five flags.
 * getZenrinURLParams fills these from the user context, the application instance, its bridge and
 * the session cache, then returns the object itself, so callers read the fields after the call.
 * The lateinit fields throw if they are read before the first call.
 */
package org.valmedex.service.nci.smartrouteplanner.model

import app.base.BaseApplication
import app.units.UnitConverter
import java.util.Locale
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import org.valmedex.service.core.cross.model.country.CountriesFactory
import org.valmedex.service.core.view.utils.SecureAPIKeyUtil
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.model.Vehicle

object ZenrinURLParams {

  var vehicleId: Int = 0
  lateinit var country: String
  var zenrinBaseUrl: HttpUrl? = null
  var currentVehicle: Vehicle? = null
  var vehicleLatitude = 0.0
  var vehicleLongitude = 0.0
  lateinit var region: String
  lateinit var language: String
  lateinit var distanceUnit: String
  var token = ""
  var uuid = ""
  var batteryLevel = ""
  var batteryCapacity = ""

  var b1 = "0"
  var b2 = "0"
  var b3 = "0"
  var b4 = "0"
  var b5 = "0"

  fun getZenrinURLParams(countryCode: String): ZenrinURLParams {
    // The country comes from the profile when there is a user context with a profile, and
    // otherwise from the default locale. Uppercasing with Locale.ROOT keeps the result the same
    // whatever the device language is.
    NCIApplication.getCurrentUserContext()?.let { userContext ->
      country = userContext.profile?.let { it.country.toString().uppercase(Locale.ROOT) } ?: Locale.getDefault().country.uppercase(Locale.ROOT)
    } ?: run {
      country = Locale.getDefault().country.uppercase(Locale.ROOT)
    }

    currentVehicle = NCIApplication.getInstance().currentVehicle
    currentVehicle?.let { vehicle ->
      zenrinBaseUrl = if (vehicle.isEvVehicle) NCIApplication.getInstance().getMapUrl().toHttpUrlOrNull() else {
        NCIApplication.getInstance().getMapUrl().toHttpUrlOrNull()
      }
      uuid = vehicle.uuid
      vehicleLatitude = BaseApplication.getInstance().getBridge().vehicleLatitude
      vehicleLongitude = BaseApplication.getInstance().getBridge().vehicleLongitude
      vehicleId = BaseApplication.getInstance().getBridge().getVehicleId()
      // Battery values change only for EV vehicles. For any other vehicle they keep their earlier
      // values, which start as empty strings.
      if (vehicle.isEvVehicle) {
        batteryLevel = BaseApplication.getInstance().getBridge().getBatteryLevel()
        batteryCapacity = BaseApplication.getInstance().getBridge().getBatteryCapacity()
      }
    } ?: run {
      // With no current vehicle, only the base URL is refreshed. uuid, position, vehicleId and the
      // battery values keep whatever an earlier call set.
      zenrinBaseUrl = NCIApplication.getInstance().getMapUrl().toHttpUrlOrNull()
    }
    // The region is "EUR" only when the secure API key equals the EU OAuth instance. Any other key
    // gives "RU".
    region = if (NCIApplication.getSecureApiKey() == SecureAPIKeyUtil.getOAuthInstanceEu()) "EUR" else "RU"

    language = CountriesFactory.getInstance().getValmedexSupportedLanguage(Locale.getDefault().language).lowercase(Locale.ROOT)
    distanceUnit = UnitConverter.distanceUnitName(BaseApplication.getInstance().getBridge().distanceUnit)
    token = NCIApplication.getInstance().sessionCache.getEncryptedTokenValue()

    var keyID: String? = null
    val userContext = NCIApplication.getCurrentUserContext()

    // keyID stays null unless the user context's current vehicle has a VIN. In that case it is
    // looked up for that VIN in the session cache.
    if (userContext != null && userContext.currentVehicle != null && userContext.currentVehicle?.vin != null)
      keyID = NCIApplication.getInstance().sessionCache.getCcsGenForVin(userContext.currentVehicle!!.vin!!)
    // b1 to b5 change only here. When this check fails or pendingVehicles is null, they are
    // reset to "0".
    b1 = "0"
    b2 = "0"
    b3 = "0"
    b4 = "0"
    b5 = "0"
    // A flag can become "1" only when keyID is "1" and the role is not "OWNER". Each bN is then
    // "1" when pendingVehicles contains the matching "B0N" entry. For example, pending entries
    // "B02" and "B05" give b2 = b5 = "1" and the rest "0".
    if (keyID == "1" && NCIApplication.getInstance().sessionCache.userRole != "OWNER") {

      NCIApplication.pendingVehicles.let { pendingVehicles ->
        if(pendingVehicles != null) {
          b1 = if (pendingVehicles.contains("B01")) "1" else "0"
          b2 = if (pendingVehicles.contains("B02")) "1" else "0"
          b3 = if (pendingVehicles.contains("B03")) "1" else "0"
          b4 = if (pendingVehicles.contains("B04")) "1" else "0"
          b5 = if (pendingVehicles.contains("B05")) "1" else "0"
        }
      }
    }
    // Every caller gets the same shared object, so one caller's call changes the fields that
    // others read.
    return this
  }
}
