/*
 * Stores the app's settings, session tokens and per-user and per-vehicle state as key-value pairs
 * spread over nine separately supplied SharedPreferences stores. Each accessor picks one store and
 * builds a key from a companion constant. Many keys also get a suffix read at call time:
 * NCIApplication's user id, the current vehicle's vin from getCurrentUserContext(), a vin argument
 * or the stored legacyUserId. Values then go through the getPref, getPrefTyped, putPref and object
 * helpers inherited from BasePreferences. Because suffixes are read on every call, a value written
 * under one user or vehicle is found again only while that same one is current. Token sets are
 * written and removed as groups through a single editor.
 */
package app.crypto

import android.content.Context
import android.content.SharedPreferences
import app.base.BaseApplication
import app.util.ThemeMode
import org.valmedex.service.nci.companion.model.Car
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.datareset.model.DataReset
import org.valmedex.service.nci.oneid.login.domain.model.OneIdLogin
import org.valmedex.service.nci.vlocation.model.VehicleLocation

/**
 * Takes a Context, which goes both to BasePreferences and, on first use, to each store supplier.
 * The instance keeps no values of its own beyond the store references below, so two instances
 * share state only through what the suppliers hand back.
 */
class NciPreferences(context: Context) : BasePreferences(context) {

  /**
   * Each store is built only when first touched, by constructing its supplier and invoking it.
   * Kotlin's default lazy delegate does this once per instance and synchronizes that first access.
   * defaultPrefs holds most global flags and almost all keys scoped by the current vehicle.
   */
  private val defaultPrefs: SharedPreferences by lazy { InternalSettingsSupplier(context)() }
  private val carPrefs: SharedPreferences by lazy { ConnectedCarSettingsSupplier(context)() }
  private val oauthPrefs: SharedPreferences by lazy { OauthSettingsSupplier(context)() }
  private val wso2Prefs: SharedPreferences by lazy { Wso2SettingsSupplier(context)() }
  private val userPrefs: SharedPreferences by lazy { UserSettingsSupplier(context)() }
  private val supportPrefs: SharedPreferences by lazy { SupportCountryIndexSupplier(context)() }
  /**
   * vehiclePrefs also holds keys that carry no vin, such as the user role, ccsGen, the poo status
   * and the restart flag, next to vin-suffixed ones such as the nickname and alias.
   */
  private val vehiclePrefs: SharedPreferences by lazy { MultiuserSettingsSupplier(context)() }
  private val chargePrefs: SharedPreferences by lazy { SrpInHouseSettingsSupplier(context)() }
  /**
   * clearB2bPrefs empties this whole store, so any key placed here is lost together with the B2B
   * flags.
   */
  private val b2bPrefs: SharedPreferences by lazy { B2bSettingsSupplier(context)() }

  /**
   * The FCM token lives in oauthPrefs, not defaultPrefs, and fcmToken reads it from there.
   * clearOauthTokens removes only its six token keys, so the FCM token survives that call.
   */
  fun setFcmToken(value: String) {
    putPref(oauthPrefs, PREF_FCM_TOKEN, value)
  }

  /* ============================= Common Prefs =====================================================*/
  var distanceUnit: Int
    get() = getPref(defaultPrefs, PREF_KEY_DISTANCE_UNIT, 0) as Int
    set(value) {
      putPref(defaultPrefs, PREF_KEY_DISTANCE_UNIT, value)
    }

  /**
   * The fallback is chosen from distanceUnit on each read. With distanceUnit 1 and nothing stored,
   * the getter yields MPG; with 0 or any other value it yields l/100km. Once a unit has been
   * stored, changing distanceUnit no longer affects what this returns.
   */
  var fuelConsumptionUnit: String
    get() = getPref(
      defaultPrefs,
      PREF_KEY_FUEL_CONSUMPTION_UNIT,
      if (distanceUnit == 1) "MPG" else "l/100km"
    ) as String
    set(value) {
      putPref(defaultPrefs, PREF_KEY_FUEL_CONSUMPTION_UNIT, value)
    }

  var pressureUnit: String
    get() = getPref(defaultPrefs, PREF_PRESSURE_UNIT, "bar") as String
    set(value) {
      putPref(defaultPrefs, PREF_PRESSURE_UNIT, value)
    }

  /**
   * Keeps a single Car under one key despite the plural name. A null argument removes the key
   * rather than storing anything. getConnectedCars must use the same store, key and class token
   * for a stored car to be found.
   */
  fun setConnectedCars(car: Car?) {
    if (car != null) {
      putPrefObject(carPrefs, KEY_CONNECTED_CARS, car, Car::class.java)
    } else {
      // This uses its own editor and apply, which updates the in-memory values at once and writes
      // to disk in the background.
      carPrefs.edit().run {
        remove(KEY_CONNECTED_CARS)
        apply()
      }
    }
  }

  fun getConnectedCars(): Car? {
    return getPrefObject(carPrefs, KEY_CONNECTED_CARS, Car::class.java)
  }

  /* =================================== oauthRealm ========================================*/
  fun getOauthRealm(): String {
    // With no realm stored, this falls back to BaseApplication.getInstance().token, read at call time.
    return getPref(oauthPrefs, KEY_OAUTH_REALM, BaseApplication.getInstance().token) as String
  }

  /* =================================== OAuth Token ========================================*/
  var oauthToken: String?
    get() = getPrefTyped(oauthPrefs, KEY_OAUTH_TOKEN, null, String::class.java)
    set(value) {
      // A null token removes only KEY_OAUTH_TOKEN. The id, type, expiry and refresh keys stay
      // until clearOauthTokens removes them or saveOauthTokens overwrites them.
      if (value != null) {
        putPref(oauthPrefs, KEY_OAUTH_TOKEN, value)
      } else {
        oauthPrefs.edit().run {
          remove(KEY_OAUTH_TOKEN)
          apply()
        }
      }
    }

  /**
   * Passing null as the default together with String::class.java keeps the result nullable. The
   * getPref-and-cast readers elsewhere would throw if a null reached a cast to a non-null type.
   */
  fun getOauthTokenId(): String? {
    return getPrefTyped(oauthPrefs, KEY_OAUTH_TOKEN_ID, null, String::class.java)
  }

  fun getOauthTokenType(): String? {
    return getPrefTyped(oauthPrefs, KEY_OAUTH_TOKEN_TYPE, null, String::class.java)
  }

  /**
   * Falls back to DEFAULT_OAUTH_TOKEN_EXPIRES_IN. The cast to Long throws if the stored value has
   * any other type, so writers of this key must store a Long.
   */
  fun getOauthTokenExpiresIn(): Long {
    return getPref(oauthPrefs, KEY_OAUTH_TOKEN_EXPIRES_IN, DEFAULT_OAUTH_TOKEN_EXPIRES_IN) as Long
  }

  /**
   * Returns 0 when nothing is stored, which a caller cannot tell apart from a stored 0.
   * hasOauthTokenExpiredAfter asks the store directly whether the key exists, to make that
   * distinction.
   */
  fun getOauthTokenExpiredAfter(): Long {
    return getPref(oauthPrefs, KEY_OAUTH_TOKEN_EXPIRED_AFTER, 0L) as Long
  }

  fun hasOauthTokenExpiredAfter(): Boolean {
    return oauthPrefs.contains(KEY_OAUTH_TOKEN_EXPIRED_AFTER)
  }

  fun getOauthRefreshToken(): String? {
    return getPrefTyped(oauthPrefs, KEY_OAUTH_REFRESH_TOKEN, null, String::class.java)
  }

  /**
   * setOauthComplete and isOauthComplete share KEY_OAUTH_COMPLETE, whose default is false.
   * clearOauthTokens does not remove it, so the flag outlives a token wipe.
   */
  fun setOauthComplete(value: Boolean) {
    putPref(oauthPrefs, KEY_OAUTH_COMPLETE, value)
  }

  val isOauthComplete: Boolean
    get() = getPref(oauthPrefs, KEY_OAUTH_COMPLETE, false) as Boolean

  fun setOAuthInProgress(value: Boolean) {
    putPref(oauthPrefs, KEY_OAUTH_IN_PROGRESS, value)
  }

  /**
   * Writes the token, id, type, expiry length, absolute expiry and refresh token in that order.
   */
  fun saveOauthTokens(
    oauthToken: String?,
    oauthTokenId: String?,
    oauthTokenType: String?,
    oauthTokenExpiresIn: Long?,
    oauthTokenExpiredAfter: Long?,
    oauthRefreshToken: String?
  ) {
    // All six values go into one editor and one apply, so the six keys change together when apply
    // runs. Each value passes through putEditorValue, whose handling of a null argument decides
    // what happens to that key.
    oauthPrefs.edit().run {
      putEditorValue(this, KEY_OAUTH_TOKEN, oauthToken)
      putEditorValue(this, KEY_OAUTH_TOKEN_ID, oauthTokenId)
      putEditorValue(this, KEY_OAUTH_TOKEN_TYPE, oauthTokenType)
      putEditorValue(this, KEY_OAUTH_TOKEN_EXPIRES_IN, oauthTokenExpiresIn)
      putEditorValue(this, KEY_OAUTH_TOKEN_EXPIRED_AFTER, oauthTokenExpiredAfter)
      putEditorValue(this, KEY_OAUTH_REFRESH_TOKEN, oauthRefreshToken)
      apply()
    }
  }

  /**
   * Removes exactly the six keys saveOauthTokens writes, in one commit. The realm, completion and
   * in-progress flags, the FCM values and all other oauthPrefs keys stay in place.
   */
  fun clearOauthTokens() {
    oauthPrefs.edit().run {
      remove(KEY_OAUTH_TOKEN)
      remove(KEY_OAUTH_TOKEN_ID)
      remove(KEY_OAUTH_TOKEN_TYPE)
      remove(KEY_OAUTH_TOKEN_EXPIRES_IN)
      remove(KEY_OAUTH_TOKEN_EXPIRED_AFTER)
      remove(KEY_OAUTH_REFRESH_TOKEN)
      apply()
    }
  }

  /* =================================== WSO2 Token ========================================*/
  var wso2Token: String?
    get() = getPrefTyped(wso2Prefs, KEY_WSO2_TOKEN, null, String::class.java)
    set(value) {
      // As with oauthToken, a null value removes just the access token key and leaves the rest of
      // the wso2 set.
      if (value != null) {
        putPref(wso2Prefs, KEY_WSO2_TOKEN, value)
      } else {
        wso2Prefs.edit().run {
          remove(KEY_WSO2_TOKEN)
          apply()
        }
      }
    }

  fun getWso2TokenId(): String? {
    return getPrefTyped(wso2Prefs, KEY_WSO2_TOKEN_ID, null, String::class.java)
  }

  fun getWso2TokenType(): String? {
    return getPrefTyped(wso2Prefs, KEY_WSO2_TOKEN_TYPE, null, String::class.java)
  }

  /**
   * Reuses the OAuth default expiry constant; this store has no default of its own.
   */
  fun getWso2TokenExpiresIn(): Long {
    return getPref(wso2Prefs, KEY_WSO2_TOKEN_EXPIRES_IN, DEFAULT_OAUTH_TOKEN_EXPIRES_IN) as Long
  }

  fun getWso2TokenExpiredAfter(): Long {
    return getPref(wso2Prefs, KEY_WSO2_TOKEN_EXPIRED_AFTER, 0L) as Long
  }

  /**
   * Checks whether the key is present at all, since getWso2TokenExpiredAfter returns 0 both when
   * nothing is stored and when 0 was stored.
   */
  fun hasWso2TokenExpiredAfter(): Boolean {
    return wso2Prefs.contains(KEY_WSO2_TOKEN_EXPIRED_AFTER)
  }

  fun getWso2RefreshToken(): String? {
    return getPrefTyped(wso2Prefs, KEY_WSO2_REFRESH_TOKEN, null, String::class.java)
  }

  /**
   * The access token, id token, type and expiry length come from the login response, while the
   * absolute expiry and refresh token come from separate arguments. A caller can therefore write
   * an earlier refresh token back alongside a new access token.
   */
  fun saveWso2Tokens(wso2TokenRes: OneIdLogin, expiredAfter: Long?, refreshToken: String?) {

    wso2Prefs.edit().run {
      putEditorValue(this, KEY_WSO2_TOKEN, wso2TokenRes.accessToken)
      putEditorValue(this, KEY_WSO2_TOKEN_ID, wso2TokenRes.idToken)
      putEditorValue(this, KEY_WSO2_TOKEN_TYPE, wso2TokenRes.tokenType)
      putEditorValue(this, KEY_WSO2_TOKEN_EXPIRES_IN, wso2TokenRes.expiresIn)
      putEditorValue(this, KEY_WSO2_TOKEN_EXPIRED_AFTER, expiredAfter)
      putEditorValue(this, KEY_WSO2_REFRESH_TOKEN, refreshToken)
      // A single apply commits all six wso2 keys together, in the same way as saveOauthTokens.
      apply()
    }
  }

  var wso2UserId: String?
    get() = getPrefTyped(wso2Prefs, KEY_WSO2_USER_ID, null, String::class.java)
    set(value) {
      // clearWso2Tokens does not remove the wso2 user id, so only assigning null here takes it out
      // of the store.
      if (value != null) {
        putPref(wso2Prefs, KEY_WSO2_USER_ID, value)
      } else {
        wso2Prefs.edit().run {
          remove(KEY_WSO2_USER_ID)
          apply()
        }
      }
    }

  /**
   * Besides the six token keys written by saveWso2Tokens, this also removes KEY_USER_COUNTRY.
   * After the call, userCountry reads back as its empty default.
   */
  fun clearWso2Tokens() {
    wso2Prefs.edit().run {
      remove(KEY_WSO2_TOKEN)
      remove(KEY_WSO2_TOKEN_ID)
      remove(KEY_WSO2_TOKEN_TYPE)
      remove(KEY_WSO2_TOKEN_EXPIRES_IN)
      remove(KEY_WSO2_TOKEN_EXPIRED_AFTER)
      remove(KEY_WSO2_REFRESH_TOKEN)
      remove(KEY_USER_COUNTRY)
      apply()
    }
  }

  var userCountry: String?
    get() = getPref(wso2Prefs, KEY_USER_COUNTRY, "") as String
    set(value) {
      // userCountry lives in wso2Prefs rather than defaultPrefs, which is why clearing the wso2
      // tokens also resets it.
      putPref(wso2Prefs, KEY_USER_COUNTRY, value)
    }

  /* =================================== Legacy User Settings ========================================*/
  var legacyUserId: String
    get() = getPref(userPrefs, LEGACY_PREF_USER_ID, "") as String
    set(userId) {
      // legacyUserId is the suffix of the first-launch and launch-count keys, so it must be set
      // before those are read or written. For example, with id u7 the count key is
      // pref_user_launch_countu7. Until an id is set, every user shares the unsuffixed key.
      putPref(userPrefs, LEGACY_PREF_USER_ID, userId)
    }

  /**
   * The key is rebuilt from legacyUserId on each access, so after legacyUserId changes, this flag
   * reads false for the new id until it is set again.
   */
  var isUserFirstLaunch: Boolean
    get() = getPref(userPrefs, PRE_USER_FIRST_LAUNCH + legacyUserId, false) as Boolean
    set(value) {
      putPref(userPrefs, PRE_USER_FIRST_LAUNCH + legacyUserId, value)
    }

  fun getUserLaunchCount(): Int {
    return getPref(userPrefs, PRE_USER_LAUNCH_COUNT + legacyUserId, 0) as Int
  }

  /**
   * Unlike the launch keys, the brand charge flag and date are scoped by
   * NCIApplication.getInstance().userId, read on each call. The string template only wraps that
   * concatenation, and the suffix constant is appended directly after the id.
   */
  val isShowBrandCharge: Boolean
    get() = getPref(userPrefs, "${NCIApplication.getInstance().userId + SHOW_BRAND_CHARGE_SUFFIX}", false) as Boolean
  fun setShowBrandCharge(value: Boolean) {
    putPref(userPrefs, "${NCIApplication.getInstance().userId + SHOW_BRAND_CHARGE_SUFFIX}", value)
  }

  fun getBrandChargeDate(): String {
    // Returns the text -1 when no date has been stored for the current user id, not a null or an
    // empty string.
    return getPref(userPrefs, "${NCIApplication.getInstance().userId + BRAND_CHARGE_DATE_SUFFIX}", "-1") as String
  }
  fun setBrandChargeDate(value: String) {
    putPref(userPrefs, "${NCIApplication.getInstance().userId + BRAND_CHARGE_DATE_SUFFIX}", value)
  }

  /**
   * Must run under the same legacyUserId as getUserLaunchCount for the count to accumulate on one
   * key.
   */
  fun setUserLaunchCount(value: Int) {
    putPref(userPrefs, PRE_USER_LAUNCH_COUNT + legacyUserId, value)
  }

  val supportingCountryList: String
    get() = getPref(defaultPrefs, PREF_SUPPORTING_COUNTRY_LIST, "") as String

  fun setSupportingCountryList(value: String) {
    putPref(defaultPrefs, PREF_SUPPORTING_COUNTRY_LIST, value)
  }

  fun setCountryListLoaded(value: Boolean) {
    putPref(defaultPrefs, PREF_COUNTRY_LIST_LOADED, value)
  }

  fun setAppState(value: Int) {
    putPref(defaultPrefs, PREF_APP_STATE, value)
  }

  fun setAppLaunched(value: Boolean) {
    putPref(defaultPrefs, PREF_APP_LAUNCHED, value)
  }

  /**
   * Returns -1 until setStartType has stored a value.
   */
  fun getStartType(): Int = getPref(defaultPrefs, PREF_START_TYPE, -1) as Int

  fun setStartType(value: Int) {
    putPref(defaultPrefs, PREF_START_TYPE, value)
  }

  /**
   * The selected vin, sync flag and vehicle index are kept in vehiclePrefs without any suffix, so
   * there is one of each for the whole store.
   */
  fun setSelectedVin(value: String) {
    putPref(vehiclePrefs, PREF_SELECTED_VIN, value)
  }

  fun setVehicleSynced(value: Boolean) {
    putPref(vehiclePrefs, PREF_VEHICLE_SYNCED, value)
  }

  fun setSelectedVehicleIndex(value: Int) {
    putPref(vehiclePrefs, PREF_SELECTED_VEHICLE_INDEX, value)
  }

  val fcmToken: String
    get() = getPref(oauthPrefs, PREF_FCM_TOKEN, "") as String

  val fcmIdentifier: String
    get() = getPref(oauthPrefs, PREF_FCM_IDENTIFIER, "") as String

  fun setFcmIdentifier(value: String) {
    putPref(oauthPrefs, PREF_FCM_IDENTIFIER, value)
  }

  /**
   * The default comes from ThemeMode.getDefaultTheme() on every read. While nothing is stored, the
   * theme therefore follows whatever that call returns at the time.
   */
  val appTheme: String
    get() = getPref(defaultPrefs, PREF_APP_THEME,ThemeMode.getDefaultTheme()) as String

  fun setAppTheme(value: String) {
    putPref(defaultPrefs, PREF_APP_THEME, value)
  }

  val localeLanguage: String
    get() = getPref(defaultPrefs, PREF_LOCALE_LANGUAGE, "") as String

  fun setLocaleLanguage(value: String) {
    putPref(defaultPrefs, PREF_LOCALE_LANGUAGE, value)
  }

  /**
   * userLocaleLng is kept in oauthPrefs, apart from localeLanguage in defaultPrefs; the two are
   * independent values under different keys.
   */
  val userLocaleLng: String
    get() = getPref(oauthPrefs, PREF_USER_LOCALE_LNG, "") as String

  fun setUserLocaleLng(value: String) {
    putPref(oauthPrefs, PREF_USER_LOCALE_LNG, value)
  }

  fun isNeededCountryListCall(): Boolean {
    return getPref(oauthPrefs, PREF_NEEDED_COUNTRY_LIST_CALL, false) as Boolean
  }

  fun setNeededCountryListCall(value: Boolean) {
    putPref(oauthPrefs, PREF_NEEDED_COUNTRY_LIST_CALL, value)
  }

  /* =================================== User Context ========================================*/
  val userContext: String?
    get() = getPref(oauthPrefs, PREF_USER_CONTEXT, "null") as String?

  fun setUserContext(value: String?) {
    // Null removes the key. After that, userContext returns its default, which is the four-letter
    // text null rather than a null reference, so callers detect absence by comparing with that
    // text.
    if (value != null) {
      putPref(oauthPrefs, PREF_USER_CONTEXT, value)
    } else {
      oauthPrefs.edit().run {
        remove(PREF_USER_CONTEXT)
        apply()
      }
    }
  }

  /**
   * Has the same effect as setUserContext(null): one removal committed with apply.
   */
  fun clearUserContext() {
    oauthPrefs.edit().run {
      remove(PREF_USER_CONTEXT)
      apply()
    }
  }

  /* =================================== Vehicle Spec Data ========================================*/
  val vehicleSpecData: String?
    get() = getPref(oauthPrefs, PREF_VEHICLE_SPEC_DATA, "null") as String?

  fun setVehicleSpecData(value: String?) {
    // Same pattern as the user context. Null removes the key, and the getter then yields the text
    // null as its default.
    if (value != null) {
      putPref(oauthPrefs, PREF_VEHICLE_SPEC_DATA, value)
    } else {
      oauthPrefs.edit().run {
        remove(PREF_VEHICLE_SPEC_DATA)
        apply()
      }
    }
  }

  /* =================================== Climate default seat heater ========================================*/
  var climateDefaultSeatHeater: String?
    get() = getPref(oauthPrefs, PREF_CLIMATE_DEFAULT_SEAT_HEATER, "null") as String?
    set(value) {
      // Null removes the key, after which climateDefaultSeatHeater reads back as the text null,
      // the default its getter supplies.
      if (value != null) {
        putPref(oauthPrefs, PREF_CLIMATE_DEFAULT_SEAT_HEATER, value)
      } else {
        oauthPrefs.edit().run {
          remove(PREF_CLIMATE_DEFAULT_SEAT_HEATER)
          apply()
        }
      }
    }

  /* =================================== Support Country Index ===================================*/
  fun setSupportCountryIndex(value: Int) {
    // The country index has a store of its own, so none of the token clears or clearB2bPrefs touch
    // it. getSupportCountryIndex returns -1 when nothing is stored.
    putPref(supportPrefs, PREF_COUNTRY_INDEX, value)
  }

  fun getSupportCountryIndex(): Int {
    return getPref(supportPrefs, PREF_COUNTRY_INDEX, -1) as Int
  }

  /* =================================== maintenance Mode  ========================================*/
  var maintenanceMode: String
    get() = getPref(defaultPrefs, PREF_MAINTENANCE_MODE, "") as String
    set(value) {
      putPref(defaultPrefs, PREF_MAINTENANCE_MODE, value)
    }

  /* =================================== Vehicle Multi  User ========================================*/
  /* =================================== vehicleId  ========================================*/
  fun getVehicleId(): Int {
    // The key ends with the current vehicle's vin from getCurrentUserContext(), for example
    // pref_v2.vehicle_idV1 for vin V1. With no context or no vehicle, the safe calls give null,
    // which Kotlin concatenates as the text null, so all such calls share one key. The default is
    // -1.
    return getPref(
      defaultPrefs,
      PREF_VEHICLE_ID + NCIApplication.getCurrentUserContext()?.currentVehicle?.vin,
      -1
    ) as Int
  }

  fun setVehicleId(value: Int) {
    putPref(
      defaultPrefs,
      PREF_VEHICLE_ID + NCIApplication.getCurrentUserContext()?.currentVehicle?.vin,
      value
    )
  }

  /**
   * The user role is kept once for the whole vehicle store, with no vin or user suffix.
   */
  var userRole: String
    get() = getPref(vehiclePrefs, PREF_USER_ROLE, "") as String
    set(value) {
      putPref(vehiclePrefs, PREF_USER_ROLE, value)
    }

  /* =================================== encrypted TokenValue  ========================================*/

  fun getEncryptedTokenValue(): String {
    // Read and written as given, per current vin. This class applies no transformation of its own
    // to the value.
    return getPref(
      defaultPrefs,
      PREF_ENCRYPTED_TOKEN_VALUE + NCIApplication.getCurrentUserContext()?.currentVehicle?.vin,
      ""
    ) as String
  }

  fun setEncryptedTokenValue(value: String) {
    putPref(
      defaultPrefs,
      PREF_ENCRYPTED_TOKEN_VALUE + NCIApplication.getCurrentUserContext()?.currentVehicle?.vin,
      value
    )
  }

  /* =================================== Digital Key ========================================*/

  fun getEvreZaLastClickedTime(): Long {
    // Reads under PREF_DIGITAL_KEY_LAST_CLICKED_TIME plus the current vin, returning 0 when
    // nothing is stored. The setter below must run under the same current vehicle.
    return getPref(
      defaultPrefs,
      PREF_DIGITAL_KEY_LAST_CLICKED_TIME + NCIApplication.getCurrentUserContext()?.currentVehicle?.vin,
      0L
    ) as Long
  }

  fun setEvreZaLastClickedTime(value: Long) {
    putPref(
      defaultPrefs,
      PREF_DIGITAL_KEY_LAST_CLICKED_TIME + NCIApplication.getCurrentUserContext()?.currentVehicle?.vin,
      value
    )
  }

  /* =================================== Store ========================================*/

  fun setStoreLastClickedTime(date: String) {
    // Stores the date as text, per current vin, in defaultPrefs.
    putPref(
      defaultPrefs,
      PREF_STORE_LAST_CLICKED_TIME + NCIApplication.getCurrentUserContext()?.currentVehicle?.vin,
      date
    )
  }

  /* =================================== SVT App Gen ========================================*/

  fun getCcsGenForVin(vin: String): String {
    // Keyed by the vin argument rather than the current vehicle, so any vehicle's value can be
    // read without switching context. Returns an empty string when none is stored.
    return getPref(vehiclePrefs, PREF_CCS_GEN + vin, "") as String
  }

  fun setCcsGenForVin(vin: String, value: String) {
    putPref(vehiclePrefs, PREF_CCS_GEN + vin, value)
  }

  /**
   * Uses PREF_CCS_GEN with no suffix, a key separate from every getCcsGenForVin entry, so a
   * vin-scoped write does not change this value and the reverse also holds.
   */
  var ccsGen: String
    get() = getPref(vehiclePrefs, PREF_CCS_GEN, "") as String
    set(value) {
      putPref(vehiclePrefs, PREF_CCS_GEN, value)
    }

  /**
   * Defaults to PREF_CCS2_HVAC_COMMAND_START, the text start, while nothing is stored.
   */
  var ccs2HvacCommand: String
    get() = getPref(defaultPrefs, PREF_CCS2_HVAC_COMMAND, PREF_CCS2_HVAC_COMMAND_START) as String
    set(value) {
      putPref(defaultPrefs, PREF_CCS2_HVAC_COMMAND, value)
    }

  /* =================================== B2B ========================================*/
  fun setB2bUidsEnabled(vin: String, value: Boolean) {
    // The key is the prefix followed directly by the vin; for vin V1 it is enable_b2b_uids_V1.
    putPref(b2bPrefs, PREF_ENABLE_B2B_UIDS + vin, value)
  }

  fun isB2bUidsEnabled(vin: String): Boolean {
    return getPref(b2bPrefs, PREF_ENABLE_B2B_UIDS + vin, false) as Boolean
  }

  /**
   * clear removes every key in b2bPrefs, for all vins, in one commit.
   */
  fun clearB2bPrefs() {
    b2bPrefs.edit().run {
      clear()
      apply()
    }
  }

  /* =================================== Notification ========================================*/
  fun setDamageMessage(vin: String, s: String?) {
    // Keyed by the vin argument. A null message removes the key, and getDamageMessage then returns
    // its null default.
    if (s != null) {
      putPref(defaultPrefs, PREF_DAMAGE_MESSAGE + vin, s)
    } else {
      defaultPrefs.edit().run {
        remove(PREF_DAMAGE_MESSAGE + vin)
        apply()
      }
    }
  }

  fun getDamageMessage(vin: String): String? {
    return getPrefTyped(defaultPrefs, PREF_DAMAGE_MESSAGE + vin, null, String::class.java)
  }

  fun setTowMessage(vin: String, s: String?) {
    // Same pattern as the damage message: null removes the vin-suffixed key, otherwise the text is
    // stored.
    if (s != null) {
      putPref(defaultPrefs, PREF_TOW_MESSAGE + vin, s)
    } else {
      defaultPrefs.edit().run {
        remove(PREF_TOW_MESSAGE + vin)
        apply()
      }
    }
  }

  fun getTowMessage(vin: String): String? {
    return getPrefTyped(defaultPrefs, PREF_TOW_MESSAGE + vin, null, String::class.java)
  }

  val hasNewNotifications: Boolean
    get() = getPref(defaultPrefs, PREF_HAS_NEW_NOTIFICATIONS, false) as Boolean

  /**
   * The nullable flag goes straight to putPref, and the getter's default is false.
   */
  fun setHasNewNotifications(value: Boolean?) {
    putPref(defaultPrefs, PREF_HAS_NEW_NOTIFICATIONS, value)
  }

  fun setHasNewNotificationsApp(value: Boolean?) {
    putPref(defaultPrefs, PREF_HAS_NEW_NOTIFICATIONS_APP, value)
  }

  /**
   * Defaults to false for a vin never written. setUnreadNotifications and
   * setHasUnreadNotifications both write this same key.
   */
  fun hasUnreadNotifications(vin: String): Boolean {
    return getPref(defaultPrefs, PREF_HAS_UNREAD_NOTIFICATIONS + vin, false) as Boolean
  }

  fun hasUnreadNotificationsApp(vin: String): Boolean {
    return getPref(defaultPrefs, PREF_HAS_UNREAD_NOTIFICATIONS_APP + vin, false) as Boolean
  }

  fun setHasUnreadNotifications(vin: String, value: Boolean?) {
    putPref(defaultPrefs, PREF_HAS_UNREAD_NOTIFICATIONS + vin, value)
  }

  fun setHasUnreadNotificationsApp(vin: String, value: Boolean?) {
    putPref(defaultPrefs, PREF_HAS_UNREAD_NOTIFICATIONS_APP + vin, value)
  }

  val isLaunchedFromInvitation: Boolean
    get() = getPref(defaultPrefs, PREF_HAS_LAUNCHED_FROM_INVITATION, false) as Boolean

  fun setLaunchedFromInvitation(value: Boolean?) {
    putPref(defaultPrefs, PREF_HAS_LAUNCHED_FROM_INVITATION, value)
  }

  /**
   * Scoped by the user id argument, for example pref_v2.unread_notification_u7. The default is
   * true, so a user never written reads as having unread notifications.
   */
  fun isUnreadNotification(mUserId: String): Boolean {
    return getPref(defaultPrefs, PREF_UNREAD_NOTIFICATIONS + mUserId, true) as Boolean
  }

  /**
   * Takes the flag first and the user id second, the reverse of the vin-keyed setters, so
   * arguments of matching types are easy to swap by mistake.
   */
  fun setUnreadNotification(value: Boolean, mUserId: String) {
    putPref(defaultPrefs, PREF_UNREAD_NOTIFICATIONS + mUserId, value)
  }

  fun getLastReadNotifications(vin: String): String? {
    return getPrefTyped(
      defaultPrefs,
      PREF_LAST_READ_NOTIFICATIONS + vin,
      null,
      String::class.java
    )
  }

  /**
   * Stores the date as text under the vin-suffixed key that getLastReadNotifications reads, which
   * returns null when nothing is stored.
   */
  fun setLastReadNotifications(vin: String, date: String) {
    putPref(defaultPrefs, PREF_LAST_READ_NOTIFICATIONS + vin, date)
  }

  fun getLastReadNotificationsApp(vin: String): String? {
    return getPrefTyped(
      defaultPrefs,
      PREF_LAST_READ_NOTIFICATIONS_APP + vin,
      null,
      String::class.java
    )
  }

  fun setLastReadNotificationsApp(vin: String, date: String) {
    putPref(defaultPrefs, PREF_LAST_READ_NOTIFICATIONS_APP + vin, date)
  }

  /**
   * Writes the same key as setHasUnreadNotifications, but accepts only a non-null flag.
   */
  fun setUnreadNotifications(vin: String, value: Boolean) {
    putPref(defaultPrefs, PREF_HAS_UNREAD_NOTIFICATIONS + vin, value)
  }

  /**
   * Writes the same key as setHasUnreadNotificationsApp, with a non-null flag.
   */
  fun setUnreadNotificationsApp(vin: String, value: Boolean) {
    putPref(defaultPrefs, PREF_HAS_UNREAD_NOTIFICATIONS_APP + vin, value)
  }

  fun setLastFirebasePostDate(value: Long) {
    putPref(defaultPrefs, PREF_LAST_FIREBASE_POST_DATE, value)
  }

  val lastFirebasePostDate: Long
    get() = getPref(defaultPrefs, PREF_LAST_FIREBASE_POST_DATE, 0L) as Long

  fun priceUnitMode(): Int = getPref(defaultPrefs, PREF_PRICE_UNIT_MODE, 0) as Int

  /* =================================== VehicleInCommunitySharing ========================================*/
  fun getLocationShareInfo(): String? {
    // Builds the key again on each call, so the value follows whichever user and vehicle are
    // current.
    return getPrefTyped(defaultPrefs, buildLocationShareKey(), null, String::class.java)
  }

  fun setLocationShareInfo(value: String?) {
    putPref(defaultPrefs, buildLocationShareKey(), value)
  }

   /**
    * Unlike most per-vehicle keys, this takes both the user id and the vin from
    * NCIApplication.getInstance() through safe calls, so a missing instance gives the text null
    * twice. There is no separator: user u7 with vin V1 gives pref.location_share_infou7V1.
    */
   private fun buildLocationShareKey(): String {
      return "$PREF_LOCATION_SHARE_INFO${NCIApplication.getInstance()?.userId}${NCIApplication.getInstance()?.currentVehicle?.vin}"
   }

  /* =================================== isInvitationScreen ========================================*/
  var isInvitationScreen: Boolean
    get() = getPref(oauthPrefs, PREF_INVITATION_SCREEN, false) as Boolean
    set(value) {
      // These screen flags are kept in oauthPrefs, and the token clears leave them in place.
      putPref(oauthPrefs, PREF_INVITATION_SCREEN, value)
    }

  /* =================================== isRciRefreshScreen ========================================*/
  var isRciRefreshScreen: Boolean
    get() = getPref(oauthPrefs, PREF_RCI_REFRESH_SCREEN, false) as Boolean
    set(value) {
      putPref(oauthPrefs, PREF_RCI_REFRESH_SCREEN, value)
    }

  /* =================================== isBlockSrpScreen ========================================*/
  var isBlockSrpScreen: Boolean
    get() = getPref(oauthPrefs, PREF_BLOCK_SRP_SCREEN, false) as Boolean
    set(value) {
      putPref(oauthPrefs, PREF_BLOCK_SRP_SCREEN, value)
    }

  /* =================================== minimumOS ========================================*/
  fun setMinimumOs(value: Boolean) {
    putPref(defaultPrefs, PREF_MINIMUM_OS, value)
  }

  /**
   * Defaults to true when setMinimumOs has not stored a value.
   */
  val isMinimumOs: Boolean
    get() = getPref(defaultPrefs, PREF_MINIMUM_OS, true) as Boolean

  /**
   * Both of these getters return false and read nothing from any store.
   */
  val isFeatureDisabled: Boolean
    get() = false

  val isFeatureUnavailable: Boolean
    get() = false

  val isKmrNewEnvironment: Boolean
    get() = getPref(defaultPrefs, PREF_IS_KMR_NEW_ENVIRONMENT, true) as Boolean

  /* =================================== svtActivated ========================================*/
  fun setSvtActivated(value: Boolean) {
    // Writes under the null-suffixed key when no vehicle is current. In that state isSvtActivated
    // returns false without reading the store, so such a write is never read back by it.
    putPref(
      defaultPrefs,
      PREF_IS_SVT_ACTIVATED + NCIApplication.getCurrentUserContext()?.currentVehicle?.vin,
      value
    )
  }

  val isSvtActivated: Boolean
    get() {
      // Checks the application instance, the user context and its current vehicle before building
      // the key, so the read only happens with a real vin.
      if (NCIApplication.getInstance() != null && NCIApplication.getCurrentUserContext() != null &&
        NCIApplication.getCurrentUserContext()?.currentVehicle != null
      ) {
        // getPrefTyped yields a nullable Boolean, and the comparison with true turns both null and
        // false into false.
        return getPrefTyped(
          defaultPrefs,
          PREF_IS_SVT_ACTIVATED + NCIApplication.getCurrentUserContext()?.currentVehicle?.vin,
          false,
          Boolean::class.java
        ) == true
      } else {
        return false
      }
    }

  /* =================================== vehicleDataResetCache ========================================*/
  fun setVehicleDataResetCache(value: DataReset, vin: String) {
    // Keyed by the vin argument. The trailing false is passed to putPrefObject here and in
    // setVehicleLocation, while setConnectedCars uses the four-argument form.
    putPrefObject(
      defaultPrefs,
      PREF_VEHICLE_DATA_RESET_CACHE + vin,
      value,
      DataReset::class.java, false
    )
  }

  fun getVehicleDataResetCache(vin: String): DataReset? {
    return getPrefObject(
      defaultPrefs,
      PREF_VEHICLE_DATA_RESET_CACHE + vin,
      DataReset::class.java
    )
  }

  /* =================================== vehicle Door Opened ========================================*/
  fun setVehicleDoorOpenedFlag(value: Boolean) {
    // Per current vin; isVehicleDoorOpened reads the same key with a default of false.
    putPref(
      defaultPrefs,
      PREF_IS_VEHICLE_DOOR_OPENED + NCIApplication.getCurrentUserContext()?.currentVehicle?.vin,
      value
    )
  }

  fun isVehicleDoorOpened(): Boolean {
    return getPref(
      defaultPrefs,
      PREF_IS_VEHICLE_DOOR_OPENED + NCIApplication.getCurrentUserContext()?.currentVehicle?.vin,
      false
    ) as Boolean
  }

  /* =================================== vehicle deep sleep ========================================*/
  fun setVehicleDeepSleep(value: Boolean) {
    putPref(
      defaultPrefs,
      PREF_IS_VEHICLE_DEEP_SLEEP + NCIApplication.getCurrentUserContext()?.currentVehicle?.vin,
      value
    )
  }

  /* =================================== svtEnabled ========================================*/
  fun setSvtEnabled(svtEnabled: Boolean) {
    // The key joins the prefix, the user id and the current vin with no separators. For user u7
    // and vin V1 it is pref_v2.svt_enabledu7V1. isSvtEnabled must run under the same user and
    // vehicle to see the value.
    putPref(
      defaultPrefs,
      PREF_IS_SVT_ENABLED + NCIApplication.getInstance().userId + NCIApplication.getCurrentUserContext()?.currentVehicle?.vin,
      svtEnabled
    )
  }

  val isSvtEnabled: Boolean
    get() = getPref(
      defaultPrefs,
      PREF_IS_SVT_ENABLED + NCIApplication.getInstance().userId + NCIApplication.getCurrentUserContext()?.currentVehicle?.vin,
      false
    ) as Boolean

  val isSafetyConditionEnabled: Boolean
    get() {
      // Per current vin, defaulting to false; it shares the null-suffixed key when no vehicle is
      // current.
      return getPref(
        defaultPrefs,
        PREF_IS_SAFETY_CONDITION_ENABLED + NCIApplication.getCurrentUserContext()?.currentVehicle?.vin,
        false
      ) as Boolean
    }

  fun setSafetyConditionEnabled(value: Boolean) {
    putPref(
      defaultPrefs,
      PREF_IS_SAFETY_CONDITION_ENABLED + NCIApplication.getCurrentUserContext()?.currentVehicle?.vin,
      value
    )
  }

  /* =================================== vehicle Info pop-up ========================================*/
  fun setAppPopInitInitiatedTime(value: Long) {
    // Stores the time as a Long per current vin. appPopInitInitiatedTime returns 0 for a vehicle
    // never written.
    putPref(
      defaultPrefs,
      PREF_APP_POP_INIT_INITIATED_TIME + NCIApplication.getCurrentUserContext()?.currentVehicle?.vin,
      value
    )
  }

  val appPopInitInitiatedTime: Long
    get() = getPref(
      defaultPrefs,
      PREF_APP_POP_INIT_INITIATED_TIME + NCIApplication.getCurrentUserContext()?.currentVehicle?.vin,
      0L
    ) as Long

  /**
   * Unlike the pop-up time above, the wakeup call time is global, with no vin suffix.
   */
  val wakeupCallLastUpdatedTime: Long
    get() = getPref(defaultPrefs, PREF_WAKEUP_CALL_LAST_UPDATED_TIME, 0L) as Long

  fun setWakeupCallLastUpdatedTime(value: Long) {
    putPref(defaultPrefs, PREF_WAKEUP_CALL_LAST_UPDATED_TIME, value)
  }

  /* =================================== svtVehicleFound ========================================*/
  var isSvtVehicleFound: Boolean
    get() = getPref(
      defaultPrefs,
      PREF_IS_SVT_VEHICLE_FOUND + NCIApplication.getCurrentUserContext()?.currentVehicle?.vin,
      false
    ) as Boolean
    set(value) {
      // Per current vin. The getter defaults to false, and the key is rebuilt from the context on
      // each access.
      putPref(
        defaultPrefs,
        PREF_IS_SVT_VEHICLE_FOUND + NCIApplication.getCurrentUserContext()?.currentVehicle?.vin,
        value
      )
    }

  /* =================================== driving  Pref ========================================*/
  var drivingPref: String
    get() = getPref(
      defaultPrefs,
      PREF_IS_DRIVING_PREF + NCIApplication.getCurrentUserContext()?.currentVehicle?.vin,
      NCIApplication.personalType
    ) as String
    set(value) {
      // While nothing is stored, the getter falls back to NCIApplication.personalType, read on
      // each access.
      putPref(
        defaultPrefs,
        PREF_IS_DRIVING_PREF + NCIApplication.getCurrentUserContext()?.currentVehicle?.vin,
        value
      )
    }

  /* =================================== remote action list ========================================*/
  fun getRemoteActionList(): String {
    // The action list is kept as one string per current vin, and is empty when none is stored.
    return getPref(
      defaultPrefs,
      PREF_REMOTE_ACTION_LIST + NCIApplication.getCurrentUserContext()?.currentVehicle?.vin,
      ""
    ) as String
  }

  fun setRemoteActionList(value: String) {
    putPref(
      defaultPrefs,
      PREF_REMOTE_ACTION_LIST + NCIApplication.getCurrentUserContext()?.currentVehicle?.vin,
      value
    )
  }

  /* =================================== vin Counts ========================================*/
   fun getVinCounts(): Int {
    // Global count that returns -1 until setVinCounts stores a value.
    return getPref(defaultPrefs, PREF_VIN_COUNTS, -1) as Int
  }

  fun setVinCounts(value: Int) {
    putPref(defaultPrefs, PREF_VIN_COUNTS, value)
  }

  /* =================================== deep dialog ========================================*/
  fun setDeepDialogShown(value: Boolean) {
    putPref(
      defaultPrefs,
      PREF_IS_DEEP_DIALOG_SHOWN + NCIApplication.getCurrentUserContext()?.currentVehicle?.vin,
      value
    )
  }

  /* =================================== app Down Notice ========================================*/
   fun isAppDowntimeNotice(value: Long): Boolean {
    // The Long argument is part of the key, appended after the user id, and the flag is the stored
    // value. With user u7 and value 42 the key is pref_v2.app_downtime_noticeu742.
    return getPref(defaultPrefs, PREF_APP_DOWNTIME_NOTICE + NCIApplication.getInstance().userId + value, false) as Boolean
  }

   fun setAppDowntimeNotice(value: Long, `val`: Boolean) {
    putPref(defaultPrefs, PREF_APP_DOWNTIME_NOTICE + NCIApplication.getInstance().userId + value, `val`)
  }

   /**
    * Same key scheme as the notice, with the badge prefix, so notice and badge flags for one value
    * are stored separately.
    */
   fun setAppDowntimeBadge(value: Long, `val`: Boolean) {
    putPref(defaultPrefs, PREF_APP_DOWNTIME_BADGE + NCIApplication.getInstance().userId + value, `val`)
  }

   fun isAppDowntimeBadge(value: Long): Boolean {
    return getPref(defaultPrefs, PREF_APP_DOWNTIME_BADGE + NCIApplication.getInstance().userId + value, false) as Boolean
  }

  /* =================================== App Review ========================================*/
  fun setAppReviewLastUpdatedQuota(quato: Int) {
    // Stores the quota in defaultPrefs.
    putPref(defaultPrefs, PREF_APP_REVIEW_LAST_UPDATED_QUOTA, quato)
  }

  fun setAppReviewLastUpdatedTime(time: Long) {
    putPref(defaultPrefs, PREF_APP_REVIEW_LAST_UPDATED_TIME, time)
  }

  val appReviewLastUpdatedTime: Long
    get() = getPref(defaultPrefs, PREF_APP_REVIEW_LAST_UPDATED_TIME, 0L) as Long

  /* =================================== Country code ========================================================*/
  fun setCountryCode(value: String?) {
    // Passes a nullable code straight to putPref.
    putPref(defaultPrefs, PREF_HAS_COUNTRY_CODE, value)
  }

  /**
   * Uses toString instead of a cast, so whatever type is stored comes back as text; the default is
   * an empty string.
   */
  val hasCountryCode: String
    get() = getPref(defaultPrefs, PREF_HAS_COUNTRY_CODE, "").toString()

  /* =================================== TOS ========================================*/
  fun isTcAgreed(): Boolean {
    // The default is true. The !! turns a null result from getPrefTyped into a
    // NullPointerException rather than a false.
    return getPrefTyped(
      defaultPrefs,
      PREF_IS_TC_AGREED,
      true,
      Boolean::class.java
    )!!
  }

  fun setTcAgreed(value: Boolean) {
    putPref(defaultPrefs, PREF_IS_TC_AGREED, value)
  }

/* =================================== roote plan parameters using navigation ========================================*/

   val isRoutePlanIdNavigate: Boolean
 get() = getPref(defaultPrefs, PREF_ROUTE_PLAN_ID_NAVIGATE + NCIApplication.getCurrentUserContext()?.currentVehicle?.vin, false) as Boolean

   /**
    * setRoutePlanIdNavigate and setRoutePlanNavigateFlag write the same
    * PREF_ROUTE_PLAN_ID_NAVIGATE key. isRoutePlanIdNavigate and getRoutePlanNavigateFlag both read
    * it, so either pair sees the other's writes.
    */
   fun setRoutePlanIdNavigate(isRoutePlanIdNavigate: Boolean) {
 putPref(defaultPrefs, PREF_ROUTE_PLAN_ID_NAVIGATE + NCIApplication.getCurrentUserContext()?.currentVehicle?.vin, isRoutePlanIdNavigate)
  }

   fun setInvitationLastClickedTime(timeStamp: Long) {
 putPref(defaultPrefs, PREF_INVITATION_LAST_CLICKED_TIME + NCIApplication.getCurrentUserContext()?.currentVehicle?.vin, timeStamp)
  }

   /**
    * Per current vin, returning 0 when no click time has been stored.
    */
   fun getInvitationLastClickedTime(): Long {
 return getPref(defaultPrefs, PREF_INVITATION_LAST_CLICKED_TIME + NCIApplication.getCurrentUserContext()?.currentVehicle?.vin, 0L) as Long
  }

   /**
    * Per current vin; routePlanId reads it back with a default of -1.
    */
   fun setRoutePlanId(routePlanId: Int) {
 putPref(defaultPrefs, PREF_ROUTE_PLAN_ID + NCIApplication.getCurrentUserContext()?.currentVehicle?.vin, routePlanId)
  }

   fun setRoutePlanNavigateFlag(routePlanNavigateFlag: Boolean) {
 putPref(defaultPrefs, PREF_ROUTE_PLAN_ID_NAVIGATE + NCIApplication.getCurrentUserContext()?.currentVehicle?.vin, routePlanNavigateFlag)
  }

   fun getRoutePlanNavigateFlag(): Boolean {
 return getPref(defaultPrefs, PREF_ROUTE_PLAN_ID_NAVIGATE + NCIApplication.getCurrentUserContext()?.currentVehicle?.vin, false) as Boolean
  }

    val routePlanId: Int
  get() = getPref(defaultPrefs, PREF_ROUTE_PLAN_ID + NCIApplication.getCurrentUserContext()?.currentVehicle?.vin, -1) as Int

  /* =================================== Driver Position ========================================*/
  fun setDriverPosition(driverPosition: Int) {
    putPref(defaultPrefs, PREF_DRIVER_POSITION, driverPosition)
  }

  fun getDriverPosition(): Int {
    // Global, not per vehicle, and falls back to DEFAULT_DRIVER_POSITION when unset.
    return getPref(defaultPrefs, PREF_DRIVER_POSITION, DEFAULT_DRIVER_POSITION) as Int
  }

  /* =================================== Splash ========================================*/
  fun setSplashDisplay(splashDisplay: Boolean) {
    putPref(oauthPrefs, PREF_SPLASH_DISPLAY, splashDisplay)
  }

  fun getSplashDisplay(): Boolean {
    // Defaults to true and lives in oauthPrefs with the other screen flags.
    return getPref(oauthPrefs, PREF_SPLASH_DISPLAY, true) as Boolean
  }

  /**
   * The charge settings from here on are scoped by NCIApplication.getInstance().userId, read at
   * each access. For user u7 this key is pref_v2.is_with_quick_chargeru7.
   */
  var isWithQuickCharger: Boolean
    get() = getPref(
      chargePrefs,
      PREF_IS_WITH_QUICK_CHARGER + NCIApplication.getInstance().userId,
      false
    ) as Boolean
    set(value) {
      putPref(
        chargePrefs,
        PREF_IS_WITH_QUICK_CHARGER + NCIApplication.getInstance().userId,
        value
      )
    }

  /**
   * Defaults to 21f. The cast needs a Float in the store, so writers must keep to the Float type.
   */
  var targetTemperature: Float
    get() = getPref(chargePrefs, PREF_TARGET_TEMPERATURE + NCIApplication.getInstance().userId, 21f) as Float
    set(value) {
      putPref(chargePrefs, PREF_TARGET_TEMPERATURE + NCIApplication.getInstance().userId, value)
    }

  /**
   * Falls back to OUTSIDE_TEMPER_DEFAULT_VALUE, a single dash, when no temperature is stored for
   * the user.
   */
  var outsideTemperature: String
    get() = getPref(
      chargePrefs,
      PREF_OUTSIDE_TEMPERATURE + NCIApplication.getInstance().userId,
      OUTSIDE_TEMPER_DEFAULT_VALUE
    ) as String
    set(value) {
      putPref(chargePrefs, PREF_OUTSIDE_TEMPERATURE + NCIApplication.getInstance().userId, value)
    }

  var isStartHvac: Boolean
    get() = getPref(
      chargePrefs,
      PREF_START_HVAC + NCIApplication.getInstance().userId,
      false
    ) as Boolean
    set(value) {
      putPref(chargePrefs, PREF_START_HVAC + NCIApplication.getInstance().userId, value)
    }

  /**
   * Defaults to true, unlike most of the flags in this store.
   */
  var canChargeInWay: Boolean
    get() = getPref(
      chargePrefs,
      PREF_CAN_CHARGE_IN_WAY + NCIApplication.getInstance().userId,
      true
    ) as Boolean
    set(value) {
      putPref(chargePrefs, PREF_CAN_CHARGE_IN_WAY + NCIApplication.getInstance().userId, value)
    }

  var estChargeEfficiency: Int
    get() {
      // The key is built once and used for both the read and the write-back, so both hit the same
      // user id.
      val key = PREF_EST_CHARGE_EFFICIENCY + NCIApplication.getInstance().userId
      // Any exception from getPref is caught and handled like a missing value, which leads to the
      // default below.
      val raw = try {
        getPref(chargePrefs, key, null)
      } catch (_: Exception) {
        null
      }
      // Worked cases: a stored Int 85 returns 85 with no write. A stored Double 85.7 becomes 85,
      // because toInt truncates toward zero. A missing or unreadable value gives
      // EST_CHARGE_EFFICIENCY_DEFAULT_VALUE, which is 0.
      val value = when (raw) {
        is Int -> raw
        is Double -> raw.toInt()
        else -> EST_CHARGE_EFFICIENCY_DEFAULT_VALUE
      }
      // Values not stored as Int (legacy Double or missing) are written back as Int,
      // so later reads need no conversion.
      if (raw !is Int) {
        putPref(chargePrefs, key, value)
      }
      return value
    }
    set(value) {
      // The setter always writes an Int, matching the type the getter leaves behind after its
      // conversion.
      putPref(chargePrefs, PREF_EST_CHARGE_EFFICIENCY + NCIApplication.getInstance().userId, value)
    }

  /**
   * Defaults to true.
   */
  var isUseClimateControl: Boolean
    get() = getPref(
      chargePrefs,
      PREF_USE_CLIMATE_CONTROL + NCIApplication.getInstance().userId,
      true
    ) as Boolean
    set(value) {
      putPref(chargePrefs, PREF_USE_CLIMATE_CONTROL + NCIApplication.getInstance().userId, value)
    }

  /**
   * Unlike most per-vehicle keys, this one takes the vin from
   * NCIApplication.getInstance().currentVehicle, not from currentUserContext, and it also includes the
   * user id. The getter returns "" when nothing is stored, never null.
   */
  var chargeAtDeparture: String?
    get() = getPref(
      chargePrefs,
      PREF_CHARGE_AT_DEPARTURE + NCIApplication.getInstance().userId + NCIApplication.getInstance().currentVehicle?.vin,
      ""
    ) as String
    set(value) {
      // The key is rebuilt on each branch from the current user id and vehicle. Writing and
      // reading must therefore happen while the same user and vehicle are current.
      if (value != null) {
        putPref(
          chargePrefs,
          PREF_CHARGE_AT_DEPARTURE + NCIApplication.getInstance().userId + NCIApplication.getInstance().currentVehicle?.vin,
          value
        )
      } else {
        // Removal builds exactly the getter's concatenation, user id then vin, so these three key
        // expressions have to stay identical.
        chargePrefs.edit().run {
          remove(PREF_CHARGE_AT_DEPARTURE + NCIApplication.getInstance().userId + NCIApplication.getInstance().currentVehicle?.vin)
          apply()
        }
      }
    }

  /**
   * Scoped by user only, not by vehicle. Null removes the key, and the getter then returns an
   * empty string.
   */
  var chargeOnArrival: String?
    get() = getPref(chargePrefs, PREF_CHARGE_ON_ARRIVAL + NCIApplication.getInstance().userId, "") as String
    set(value) {
      if (value != null) {
        putPref(chargePrefs, PREF_CHARGE_ON_ARRIVAL + NCIApplication.getInstance().userId, value)
      } else {
        chargePrefs.edit().run {
          remove(PREF_CHARGE_ON_ARRIVAL + NCIApplication.getInstance().userId)
          apply()
        }
      }
    }

  /**
   * Same handling as chargeOnArrival: a user-scoped key, removed on null, and read back as empty
   * when absent.
   */
  var chargingStationsFilter: String?
    get() = getPref(chargePrefs, PREF_CHARGINGSTATIONS_FILTER + NCIApplication.getInstance().userId, "") as String
    set(value) {
      if (value != null) {
        putPref(chargePrefs, PREF_CHARGINGSTATIONS_FILTER + NCIApplication.getInstance().userId, value)
      } else {
        chargePrefs.edit().run {
          remove(PREF_CHARGINGSTATIONS_FILTER + NCIApplication.getInstance().userId)
          apply()
        }
      }
    }

  /**
   * resNotificationTiming defaults to 10 and is a different key from notificationTiming, which
   * defaults to 20.
   */
  var resNotificationTiming: Int
    get() = getPref(chargePrefs, PREF_RES_NOTIFICATION_TIMING + NCIApplication.getInstance().userId, 10) as Int
    set(value) {
      putPref(chargePrefs, PREF_RES_NOTIFICATION_TIMING + NCIApplication.getInstance().userId, value)
    }

  /**
   * Defaults to 1 while nothing is stored for the user.
   */
  var resNotificationSettings: Int
    get() = getPref(chargePrefs, PREF_RES_NOTIFICATION_SETTINGS + NCIApplication.getInstance().userId, 1) as Int
    set(value) {
      putPref(chargePrefs, PREF_RES_NOTIFICATION_SETTINGS + NCIApplication.getInstance().userId, value)
    }

  /**
   * The three avoidance settings are separate Int keys per user, each defaulting to 0.
   */
  var prefAvoidTolls: Int
    get() = getPref(chargePrefs, PREF_AVOID_TOLLS + NCIApplication.getInstance().userId, 0) as Int
    set(value) {
      putPref(chargePrefs, PREF_AVOID_TOLLS + NCIApplication.getInstance().userId, value)
    }

  var prefAvoidHighway: Int
    get() = getPref(chargePrefs, PREF_AVOID_HIGHWAY + NCIApplication.getInstance().userId, 0) as Int
    set(value) {
      putPref(chargePrefs, PREF_AVOID_HIGHWAY + NCIApplication.getInstance().userId, value)
    }

  var prefAvoidFerries: Int
    get() = getPref(chargePrefs, PREF_AVOID_FERRIES + NCIApplication.getInstance().userId, 0) as Int
    set(value) {
      putPref(chargePrefs, PREF_AVOID_FERRIES + NCIApplication.getInstance().userId, value)
    }

  /**
   * Defaults to DEFAULT_CHARGE_TIME_VALUE, the text Unlimited.
   */
  var prefChargeTime: String
    get() = getPref(
      chargePrefs,
      PREF_CHARGE_TIME + NCIApplication.getInstance().userId,
      DEFAULT_CHARGE_TIME_VALUE
    ) as String
    set(value) {
      putPref(chargePrefs, PREF_CHARGE_TIME + NCIApplication.getInstance().userId, value)
    }

  /**
   * Defaults to -1.0. The cast requires a Double, so the setter's Double type must be kept.
   */
  var minOutputSettings: Double
    get() = getPref(
      chargePrefs,
      PREF_MIN_OUTPUT_SETTINGS + NCIApplication.getInstance().userId,
      DEFAULT_MIN_OUTPUT_SETTING_VALUE
    ) as Double
    set(value) {
      putPref(chargePrefs, PREF_MIN_OUTPUT_SETTINGS + NCIApplication.getInstance().userId, value)
    }

  /**
   * Falls back to DEFAULT_NOTIFICATION_TIMING_VALUE, 20, for a user with nothing stored.
   */
  var notificationTiming: Int
    get() = getPref(
      chargePrefs,
      PREF_NOTIFICATION_TIMING + NCIApplication.getInstance().userId,
      DEFAULT_NOTIFICATION_TIMING_VALUE
    ) as Int
    set(value) {
      putPref(chargePrefs, PREF_NOTIFICATION_TIMING + NCIApplication.getInstance().userId, value)
    }

  /**
   * Falls back to DEFAULT_NOTIFICATION_ON_OFF_SETTING_VALUE, 1.
   */
  var notificationOnOffSetting: Int
    get() = getPref(
      chargePrefs,
      PREF_NOTIFICATION_ON_OFF_SETTING + NCIApplication.getInstance().userId,
      DEFAULT_NOTIFICATION_ON_OFF_SETTING_VALUE
    ) as Int
    set(value) {
      putPref(chargePrefs, PREF_NOTIFICATION_ON_OFF_SETTING + NCIApplication.getInstance().userId, value)
    }

  /**
   * This stored id is not the one used in the per-user charge keys. Those keys read
   * NCIApplication.getInstance().userId at the moment each call is made.
   */
  val userId: String
    get() = getPref(defaultPrefs, PREF_USER_ID, "") as String

  /**
   * Stores the id in defaultPrefs under PREF_USER_ID, the key the userId getter reads.
   */
  fun setUserId(value: String) {
    putPref(defaultPrefs, PREF_USER_ID, value)
  }

  /**
   * Longitude and latitude are two independent per-vin keys. Both setters should run under the
   * same current vehicle so that a coordinate pair stays together.
   */
  fun setVehicleLongitude(value: Double) {
    putPref(defaultPrefs, PREF_VEHICLE_LONGITUDE + NCIApplication.getCurrentUserContext()?.currentVehicle?.vin, value)
  }

  fun setVehicleLatitude(value: Double) {
    putPref(defaultPrefs, PREF_VEHICLE_LATITUDE + NCIApplication.getCurrentUserContext()?.currentVehicle?.vin, value)
  }

  /**
   * Returns 0.0 when nothing is stored, which a caller cannot tell from a stored coordinate of
   * 0.0.
   */
  val vehicleLatitude: Double
    get() = getPref(
      defaultPrefs,
      PREF_VEHICLE_LATITUDE + NCIApplication.getCurrentUserContext()?.currentVehicle?.vin,
      0.0
    ) as Double

  val vehicleLongitude: Double
    get() = getPref(
      defaultPrefs,
      PREF_VEHICLE_LONGITUDE + NCIApplication.getCurrentUserContext()?.currentVehicle?.vin,
      0.0
    ) as Double

  fun setPrivacyOn(vin: String, isPrivacyOn: Boolean) {
    putPref(defaultPrefs, PREF_IS_PRIVACY_ON + vin, isPrivacyOn)
  }

  /**
   * Keyed by the vin argument with a false default. The !! throws if getPrefTyped returns null.
   */
  fun isPrivacyOn(vin: String): Boolean {
    return getPrefTyped(
      defaultPrefs,
      PREF_IS_PRIVACY_ON + vin,
      false,
      Boolean::class.java
    )!!
  }

  /**
   * Global end time, defaulting to 0 until a value is stored.
   */
  var appDownNoticeEndTime: Long
    get() = getPref(defaultPrefs, PREF_APP_DOWN_NOTICE_END_TIME, 0L) as Long
    set(endTime) {
      putPref(defaultPrefs, PREF_APP_DOWN_NOTICE_END_TIME, endTime)
    }


  /**
   * Battery level and capacity are kept as text per current vin, and each reads back empty when
   * unset.
   */
  fun setBatteryLevel(value: String) {
    putPref(defaultPrefs, PREF_BATTERY_LEVEL + NCIApplication.getCurrentUserContext()?.currentVehicle?.vin, value)
  }

  fun getBatteryLevel(): String {
    return getPref(
      defaultPrefs,
      PREF_BATTERY_LEVEL + NCIApplication.getCurrentUserContext()?.currentVehicle?.vin,
      ""
    ) as String
  }

  fun setBatteryCapacity(value: String) {
    putPref(defaultPrefs, PREF_BATTERY_CAPACITY + NCIApplication.getCurrentUserContext()?.currentVehicle?.vin, value)
  }

  fun getBatteryCapacity(): String {
    return getPref(
      defaultPrefs,
      PREF_BATTERY_CAPACITY + NCIApplication.getCurrentUserContext()?.currentVehicle?.vin,
      ""
    ) as String
  }

  fun setBatteryRefreshState(state: Int) {
    putPref(defaultPrefs, PREF_BATTERY_REFRESH_STATE + NCIApplication.getCurrentUserContext()?.currentVehicle?.vin, state)
  }

  /**
   * Falls back to BATTERY_REFRESH_STATE_DEFAULT, 102, for a vehicle never written.
   */
  fun getBatteryRefreshState(): Int {
   return getPref(
      defaultPrefs,
      PREF_BATTERY_REFRESH_STATE + NCIApplication.getCurrentUserContext()?.currentVehicle?.vin,
      BATTERY_REFRESH_STATE_DEFAULT
    ) as Int
  }

  fun setEngineStatusLastStartTime(engStartTime: Long) {
    putPref(defaultPrefs, PREF_ENGINE_STATUS_LAST_START_TIME + NCIApplication.getCurrentUserContext()?.currentVehicle?.vin, engStartTime)
  }

  /**
   * Per current vin; returns 0 when no start time has been recorded.
   */
  fun getEngineStatusLastStartTime(): Long {
    return getPref(
      defaultPrefs,
      PREF_ENGINE_STATUS_LAST_START_TIME + NCIApplication.getCurrentUserContext()?.currentVehicle?.vin,
      0L
    ) as Long
  }

  fun setRemoteEngineStatus(remoteEngine: Int) {
    putPref(defaultPrefs, PREF_REMOTE_ENGINE_STATUS + NCIApplication.getCurrentUserContext()?.currentVehicle?.vin, remoteEngine)
  }

  /**
   * Returns 2 when no status has been stored for the current vin.
   */
  fun getRemoteEngineStatus(): Int {
   return getPref(
      defaultPrefs,
      PREF_REMOTE_ENGINE_STATUS + NCIApplication.getCurrentUserContext()?.currentVehicle?.vin,
      2
    ) as Int
  }

  fun setInternalTemp(value: String) {
    putPref(defaultPrefs, PREF_INTERNAL_TEMP + NCIApplication.getCurrentUserContext()?.currentVehicle?.vin, value)
  }

  /**
   * Null removes the per-vin key. Otherwise the object goes through putPrefObject with the same
   * trailing false as the data reset cache.
   */
  fun setVehicleLocation(location: VehicleLocation?) {
    if (location != null) {
      putPrefObject(
        defaultPrefs,
        PREF_VEHICLE_LOCATION + NCIApplication.getCurrentUserContext()?.currentVehicle?.vin,
        location, VehicleLocation::class.java, false
      )
    } else {
      defaultPrefs.edit().run {
        remove(PREF_VEHICLE_LOCATION + NCIApplication.getCurrentUserContext()?.currentVehicle?.vin)
        apply()
      }
    }
  }

  /**
   * Reads with the same key expression and class token as setVehicleLocation, so both must run
   * under the same current vehicle.
   */
  fun getVehicleLocation(): VehicleLocation? {
    return getPrefObject(
      defaultPrefs,
      PREF_VEHICLE_LOCATION + NCIApplication.getCurrentUserContext()?.currentVehicle?.vin,
      VehicleLocation::class.java
    )
  }
  /**
   * Scoped by getCurrentUserContext()?.user?.userId, a third user id source, distinct from
   * NCIApplication.getInstance().userId and from legacyUserId.
   */
  fun setPhoneNumberUpdated(isPhoneNumberUpdated: Boolean) {
    putPref(
      defaultPrefs,
      PREF_PHONE_NUMBER_UPDATED + NCIApplication.getCurrentUserContext()?.user?.userId,
      isPhoneNumberUpdated
    )
  }

  val isPhoneNumberPromptNeeded: Boolean
    get() {
      // While nothing is stored, the default is true only when the profile's phone number is
      // non-null, non-empty and not blank. Traced: 123 gives true, three spaces give false because
      // isBlank is true, and null gives false.
      return getPref(
        defaultPrefs,
        PREF_PHONE_NUMBER_UPDATED + NCIApplication.getCurrentUserContext()?.user?.userId,
        !NCIApplication.getCurrentUserContext()?.profile?.phoneNo.isNullOrEmpty() &&
          NCIApplication.getCurrentUserContext()?.profile?.phoneNo?.isBlank() == false
      ) as Boolean
    }

  /* =================================== SRP ========================================*/
  fun getSrpPinCode(vin: String): String? {
    // The cast gives the null literal a type, so the default and the class token agree on a
    // nullable String result.
    return getPrefTyped(
      defaultPrefs,
      PREF_SRP_PIN_CODE + vin,
      null as String?,
      String::class.java
    )
  }

  /**
   * Keyed by the vin argument. Null removes the pin, after which getSrpPinCode returns its null
   * default.
   */
  fun setSrpPinCode(vin: String, pinCode: String?) {
    if (pinCode != null) {
      putPref(defaultPrefs, PREF_SRP_PIN_CODE + vin, pinCode)
    } else {
      defaultPrefs.edit().run {
        remove(PREF_SRP_PIN_CODE + vin)
        apply()
      }
    }

  }

  var srpTimezone: String
    get() = getPref(
      defaultPrefs,
      PREF_SRP_TIMEZONE + NCIApplication.getCurrentUserContext()?.currentVehicle?.vin,
      ""
    ) as String
    set(value) {
      // Per current vin; the getter returns an empty string when nothing is stored.
      putPref(
        defaultPrefs,
        PREF_SRP_TIMEZONE + NCIApplication.getCurrentUserContext()?.currentVehicle?.vin,
        value
      )
    }

  val pooStatus: String
    get() = getPref(
      vehiclePrefs,
      PREF_POO_STATUS,
      ""
    ) as String

  fun setPooStatus(value: String) {
    putPref(vehiclePrefs, PREF_POO_STATUS, value)
  }

  /**
   * Kept in vehiclePrefs without a suffix, so the token clears in oauthPrefs and wso2Prefs do not
   * reset this flag.
   */
  var isShouldRefreshToken: Boolean
    get() = getPref(vehiclePrefs, SHOULD_REFRESH_TOKEN, false) as Boolean
    set(value) {
      putPref(vehiclePrefs, SHOULD_REFRESH_TOKEN, value)
    }

  var isServiceActivationInitiated: Boolean
    get() = getPref(vehiclePrefs, PREF_IS_SERVICE_ACTIVATION_INITIATED, false) as Boolean
    set(value) {
      putPref(vehiclePrefs, PREF_IS_SERVICE_ACTIVATION_INITIATED, value)
    }

  /**
   * setIsActivation and isActivation share ISACTIVATION in defaultPrefs.
   * isServiceActivationInitiated is a separate flag in vehiclePrefs.
   */
  fun setIsActivation(value: Boolean) {
    putPref(defaultPrefs, ISACTIVATION, value)
  }

  val isActivation: Boolean
    get() = getPref(defaultPrefs, ISACTIVATION, false) as Boolean

  /* =================================== Climate ========================================*/
  var climateState: Int
    get() = getPref(defaultPrefs, PREF_CLIMATE_STATE, 0) as Int
    set(value) {
      // The climate values are global, with no vin or user suffix, so switching vehicles does not
      // change what they return.
      putPref(defaultPrefs, PREF_CLIMATE_STATE, value)
    }

  var hvacEndTime: Long
    get() = getPref(defaultPrefs, PREF_HVAC_END_TIME, 0L) as Long
    set(value) {
      putPref(defaultPrefs, PREF_HVAC_END_TIME, value)
    }

  var lastRefreshTime: Long
    get() = getPref(defaultPrefs, PREF_LAST_REFRESH_TIME, 0L) as Long
    set(value) {
      putPref(defaultPrefs, PREF_LAST_REFRESH_TIME, value)
    }

  var isClimateNoticeDismissed: Boolean
    get() = getPref(defaultPrefs, PREF_CLIMATE_NOTICE_DISMISSED, false) as Boolean
    set(value) {
      putPref(defaultPrefs, PREF_CLIMATE_NOTICE_DISMISSED, value)
    }

  fun setCabinTemperatureText(value: String) {
    putPref(defaultPrefs, PREF_CABIN_TEMPERATURE_TEXT, value)
  }

  fun setChargingRequested(value: Boolean) {
    putPref(defaultPrefs, PREF_CHARGING_REQUESTED, value)
  }

  fun setRoutePlanNotified(value: Boolean) {
    putPref(defaultPrefs, PREF_ROUTE_PLAN_NOTIFIED, value)
  }

  fun setPrivacyOffNotified(value: Boolean) {
    putPref(defaultPrefs, PREF_PRIVACY_OFF_NOTIFIED, value)
  }

  /**
   * The garage load count is one counter for the whole vehicle store and reads 0 until set.
   */
  var garageLoadCount: Int
    get() = getPref(vehiclePrefs, PREF_GARAGE_LOAD_COUNT, 0) as Int
    set(value) {
      putPref(vehiclePrefs, PREF_GARAGE_LOAD_COUNT, value)
    }

  var isRestartPending: Boolean
    get() = getPref(vehiclePrefs, PREF_RESTART_PENDING, false) as Boolean
    set(value) {
      putPref(vehiclePrefs, PREF_RESTART_PENDING, value)
    }

  /**
   * These strings are the stored key names, so renaming one leaves earlier values under the old
   * name unread. The prefixes vary between pref_v2., prefs_v2., pref. and none, and each must be
   * kept exactly. Suffixed keys have no separator, so the suffix follows the prefix directly.
   */
  companion object {
    private const val PREF_FCM_TOKEN = "pref_v2.FCM_TOKEN"
    private const val PREF_FCM_IDENTIFIER = "pref_v2.FCM_IDENTIFIER"
    private const val PREF_KEY_DISTANCE_UNIT = "PREF_KEY_DISTANCE_UNIT"
    private const val PREF_KEY_FUEL_CONSUMPTION_UNIT = "PREF_KEY_FUEL_CONSUMPTION_UNIT"
    private const val PREF_PRESSURE_UNIT = "pref_v2.pressure_unit"
    private const val KEY_CONNECTED_CARS = "pref_v2.connected_cars"

    private const val KEY_OAUTH_REALM = "pref_v2.oauth_realm"
    /**
     * The six OAuth token keys use the prefs_v2. prefix, while the realm and status flags use
     * pref_v2.
     */
    private const val KEY_OAUTH_TOKEN = "prefs_v2.oauth_token"
    private const val KEY_OAUTH_TOKEN_ID = "prefs_v2.oauth_token_id"
    private const val KEY_OAUTH_TOKEN_TYPE = "prefs_v2.oauth_token_type"
    private const val KEY_OAUTH_TOKEN_EXPIRES_IN = "prefs_v2.oauth_token_expires_in"
    private const val KEY_OAUTH_TOKEN_EXPIRED_AFTER = "prefs_v2.oauth_token_expired_after"
    private const val KEY_OAUTH_REFRESH_TOKEN = "prefs_v2.oauth_refresh_token"
    private const val KEY_OAUTH_COMPLETE = "pref_v2.oauth_complete"
    private const val KEY_OAUTH_IN_PROGRESS = "pref_v2.oauth_in_progress"
    /**
     * Serves as the expiry-length default for both the OAuth and the wso2 getters.
     */
    private const val DEFAULT_OAUTH_TOKEN_EXPIRES_IN = 21600L

    private const val KEY_WSO2_TOKEN = "prefs_v2.wso2_token"
    private const val KEY_WSO2_TOKEN_ID = "prefs_v2.wso2_token_id"
    private const val KEY_WSO2_TOKEN_TYPE = "prefs_v2.wso2_token_type"
    private const val KEY_WSO2_TOKEN_EXPIRES_IN = "prefs_v2.wso2_token_expires_in"
    private const val KEY_WSO2_TOKEN_EXPIRED_AFTER = "prefs_v2.wso2_token_expired_after"
    private const val KEY_WSO2_REFRESH_TOKEN = "prefs_v2.wso2_refresh_token"
    private const val KEY_WSO2_USER_ID = "prefs_v2.wso2_user_id"
    private const val KEY_USER_COUNTRY = "pref_v2.user_country"

    private const val LEGACY_PREF_USER_ID = "pref_user_id"
    private const val PRE_USER_FIRST_LAUNCH = "pre_user_first_launch"
    private const val PRE_USER_LAUNCH_COUNT = "pref_user_launch_count"
    /**
     * These suffixes are appended after the user id, not before it.
     */
    private const val SHOW_BRAND_CHARGE_SUFFIX = "_show_nissan_charge"
    private const val BRAND_CHARGE_DATE_SUFFIX = "_nissan_charge_date"

    private const val PREF_SUPPORTING_COUNTRY_LIST = "pref_v2.PREF_SUPPORTING_COUNTRY_LIST"
    private const val PREF_APP_THEME = "pref_v2.app_theme"
    private const val PREF_LOCALE_LANGUAGE = "pref_v2.locale_language"
    private const val PREF_USER_LOCALE_LNG = "pref_v2.user_locale_lng"
    private const val PREF_NEEDED_COUNTRY_LIST_CALL = "pref_v2.needed_country_list_call"
    private const val PREF_USER_CONTEXT = "pref_v2.user_context"
    private const val PREF_VEHICLE_SPEC_DATA = "pref_v2.vehicle_spec_data"
    private const val PREF_CLIMATE_DEFAULT_SEAT_HEATER = "pref_v2.climate_default_seatheater"
    private const val PREF_COUNTRY_INDEX = "pref_v2.support_country_index"
    private const val PREF_MAINTENANCE_MODE = "pref_v2.maintenance_mode"
    private const val PREF_VEHICLE_ID = "pref_v2.vehicle_id"
    private const val PREF_USER_ROLE = "pref_v2.user_role"
    private const val PREF_ENCRYPTED_TOKEN_VALUE = "pref_v2.ENCRYPTED_TOKEN_VALUE"
    private const val PREF_DIGITAL_KEY_LAST_CLICKED_TIME = "pref_v2.digital_key_last_clicked_time"
    private const val PREF_STORE_LAST_CLICKED_TIME = "pref_v2.nissan_Store_last_clicked_time"
    private const val PREF_CCS_GEN = "pref_v2.ccs_gen"
    private const val PREF_CCS2_HVAC_COMMAND = "pref_v2.PREF_CCS2_HVAC_COMMAND"
    /**
     * A value, not a key: it is the default that ccs2HvacCommand returns.
     */
    private const val PREF_CCS2_HVAC_COMMAND_START = "start"
    /**
     * Ends in an underscore, so the vin follows after it, as in enable_b2b_uids_V1.
     */
    private const val PREF_ENABLE_B2B_UIDS = "enable_b2b_uids_"

    private const val PREF_DAMAGE_MESSAGE = "pref_v2.damage_message"
    private const val PREF_TOW_MESSAGE = "pref_v2.tow_message"
    private const val PREF_HAS_NEW_NOTIFICATIONS = "pref_v2.has_new_notifications"
    private const val PREF_HAS_NEW_NOTIFICATIONS_APP = "pref_v2.has_new_notifications_app"
    private const val PREF_HAS_UNREAD_NOTIFICATIONS = "pref_v2.has_unread_notifications"
    private const val PREF_HAS_UNREAD_NOTIFICATIONS_APP = "pref_v2.has_unread_notifications_app"
    private const val PREF_HAS_LAUNCHED_FROM_INVITATION = "pref_v2.has_launched_from_invitation"
    private const val PREF_UNREAD_NOTIFICATIONS = "pref_v2.unread_notification_"
    private const val PREF_LAST_READ_NOTIFICATIONS = "pref_v2.last_read_notifications"
    private const val PREF_LAST_READ_NOTIFICATIONS_APP = "pref_v2.last_read_notifications_app"
    private const val PREF_LAST_FIREBASE_POST_DATE = "pref_v2.last_firebase_post_date"
    private const val PREF_PRICE_UNIT_MODE = "pref_v2.price_unit_mode"
    /**
     * Uses the pref. prefix without _v2, unlike the neighbouring keys.
     */
    private const val PREF_LOCATION_SHARE_INFO = "pref.location_share_info"

    private const val PREF_INVITATION_SCREEN = "pref_v2.invitation_screen"
    private const val PREF_RCI_REFRESH_SCREEN = "pref_v2.rci_refresh_screen"
    private const val PREF_BLOCK_SRP_SCREEN = "pref_v2.block_srp_screen"
    private const val PREF_MINIMUM_OS = "pref_v2.minimum_os"
    private const val PREF_IS_KMR_NEW_ENVIRONMENT = "pref_v2.is_kmr_new_environment"
    private const val PREF_IS_SVT_ACTIVATED = "pref_v2.is_svt_activated"
    private const val PREF_VEHICLE_DATA_RESET_CACHE = "pref_v2.vehicle_data_reset_cache"
    private const val PREF_IS_VEHICLE_DOOR_OPENED = "pref_v2.is_vehicle_door_opened"
    private const val PREF_IS_VEHICLE_DEEP_SLEEP = "pref_v2.is_vehicle_deep_sleep"
    private const val PREF_IS_SVT_ENABLED = "pref_v2.svt_enabled"
    private const val PREF_IS_SAFETY_CONDITION_ENABLED = "pref_v2.is_safety_condition_enabled"
    private const val PREF_APP_POP_INIT_INITIATED_TIME = "pref_v2.app_pop_init_initiated_time"
    private const val PREF_WAKEUP_CALL_LAST_UPDATED_TIME = "pref_v2.wakeup_call_last_updated_time"
    private const val PREF_IS_SVT_VEHICLE_FOUND = "pref_v2.is_svt_vehicle_found"
    private const val PREF_IS_DRIVING_PREF = "pref_v2.driving_pref"
    private const val PREF_REMOTE_ACTION_LIST = "pref_v2.PREF_REMOTE_ACTION_LIST"
    private const val PREF_VIN_COUNTS = "prefs_v2.VIN_COUNTS"
    private const val PREF_IS_DEEP_DIALOG_SHOWN = "pref_v2.is_deep_dialog_shown"
    private const val PREF_APP_DOWNTIME_NOTICE = "pref_v2.app_downtime_notice"
    private const val PREF_APP_DOWNTIME_BADGE = "pref_v2.app_downtime_badge"
    private const val PREF_APP_REVIEW_LAST_UPDATED_QUOTA = "pref_v2.app_review_last_updated_quota"
    private const val PREF_APP_REVIEW_LAST_UPDATED_TIME = "pref_v2.app_review_last_updated_time"
    private const val PREF_HAS_COUNTRY_CODE = "pref_v2.has_countrycode"
    private const val PREF_IS_TC_AGREED = "pref_v2.is_tc_agreed"
    private const val PREF_ROUTE_PLAN_ID_NAVIGATE = "pref_v2.route_plan_id_navigate"
    private const val PREF_INVITATION_LAST_CLICKED_TIME = "pref_v2.invitation_last_clicked_time"
    private const val PREF_ROUTE_PLAN_ID = "pref_v2.route_plan_id"
    private const val PREF_DRIVER_POSITION = "prefs_v2.DRIVER_POSITION"
    private const val DEFAULT_DRIVER_POSITION = 1
    private const val PREF_SPLASH_DISPLAY = "pref_v2.splash_display"

    private const val PREF_IS_WITH_QUICK_CHARGER = "pref_v2.is_with_quick_charger"
    private const val PREF_TARGET_TEMPERATURE = "pref_v2.pref_target_temperature"
    private const val PREF_OUTSIDE_TEMPERATURE = "pref_v2.outside_temperature"
    /**
     * A value, not a key: the default text of outsideTemperature.
     */
    private const val OUTSIDE_TEMPER_DEFAULT_VALUE = "-"
    private const val PREF_START_HVAC = "pref_v2.pref_start_hvac"
    private const val PREF_CAN_CHARGE_IN_WAY = "pref_v2.can_charge_in_way"
    private const val PREF_EST_CHARGE_EFFICIENCY = "pref_v2.est_charge_efficiency"
    /**
     * The default for estChargeEfficiency; the getter also writes it back when nothing usable is
     * stored.
     */
    private const val EST_CHARGE_EFFICIENCY_DEFAULT_VALUE = 0
    private const val PREF_USE_CLIMATE_CONTROL = "pref_v2.use_climate_control"
    private const val PREF_CHARGE_AT_DEPARTURE = "pref_v2.charge_at_departure"
    private const val PREF_CHARGE_ON_ARRIVAL = "pref_v2.charge_on_arrival"
    private const val PREF_CHARGINGSTATIONS_FILTER = "pref_v2.charging_stations_filter"
    private const val PREF_RES_NOTIFICATION_TIMING = "pref_v2.pref_res_notification_timing"
    private const val PREF_RES_NOTIFICATION_SETTINGS = "pref_v2.pref_res_notification_settings"
    private const val PREF_AVOID_TOLLS = "pref_v2.pref_avoid_tolls"
    private const val PREF_AVOID_HIGHWAY = "pref_v2.pref_avoid_highway"
    private const val PREF_AVOID_FERRIES = "pref_v2.pref_avoid_ferries"
    private const val PREF_CHARGE_TIME = "pref_v2.pref_charge_time"
    private const val DEFAULT_CHARGE_TIME_VALUE = "Unlimited"
    private const val PREF_MIN_OUTPUT_SETTINGS = "pref_v2.min_output_settings"
    private const val DEFAULT_MIN_OUTPUT_SETTING_VALUE = -1.0
    private const val PREF_NOTIFICATION_TIMING = "pref_v2.pref_notification_timing"
    private const val DEFAULT_NOTIFICATION_TIMING_VALUE = 20
    private const val PREF_NOTIFICATION_ON_OFF_SETTING = "pref_v2.pref_notification_on_off_setting"
    private const val DEFAULT_NOTIFICATION_ON_OFF_SETTING_VALUE = 1

    private const val PREF_USER_ID = "pref_v2.user_id"
    private const val PREF_VEHICLE_LATITUDE = "pref_v2.vehicle_latitude"
    private const val PREF_VEHICLE_LONGITUDE = "pref_v2.vehicle_longitude"
    private const val PREF_IS_PRIVACY_ON = "pref_v2.is_privacy_on"
    private const val PREF_APP_DOWN_NOTICE_END_TIME = "pref_v2.app_down_notice_end_time"
    private const val PREF_BATTERY_LEVEL = "pref_v2.battery_level"
    private const val PREF_BATTERY_CAPACITY = "pref_v2.battery_capacity"
    private const val PREF_BATTERY_REFRESH_STATE = "pref_v2.battery_refresh_state"
    /**
     * A value, not a key: the default that getBatteryRefreshState returns.
     */
    private const val BATTERY_REFRESH_STATE_DEFAULT = 102
    private const val PREF_ENGINE_STATUS_LAST_START_TIME = "pref_v2.engine_status_last_start_time"
    private const val PREF_REMOTE_ENGINE_STATUS = "pref_v2.remote_engine_status"
    private const val PREF_INTERNAL_TEMP = "pref_v2.internal_temp"
    private const val PREF_VEHICLE_LOCATION = "pref_v2.vehicle_location"
    /**
     * Has no version prefix; the user id from the context is appended directly.
     */
    private const val PREF_PHONE_NUMBER_UPDATED = "pref_phone_number_updated"
    private const val PREF_SRP_PIN_CODE = "pref_v2.srp_pin_code"
    private const val PREF_SRP_TIMEZONE = "pref_v2.srp_timezone"
    private const val PREF_POO_STATUS = "pref_v2.poo_status"
    private const val SHOULD_REFRESH_TOKEN = "pref_v2.should_refresh_token"
    private const val PREF_IS_SERVICE_ACTIVATION_INITIATED = "pref_v2.is_service_activation_initiated"
    private const val ISACTIVATION = "prefs_v2.ISACTIVATION"
    private const val PREF_COUNTRY_LIST_LOADED = "pref_v2.country_list_loaded"
    private const val PREF_APP_STATE = "pref_v2.app_state"
    private const val PREF_APP_LAUNCHED = "pref_v2.app_launched"
    private const val PREF_START_TYPE = "pref_v2.start_type"
    private const val PREF_SELECTED_VIN = "pref_v2.selected_vin"
    private const val PREF_VEHICLE_SYNCED = "pref_v2.vehicle_synced"
    private const val PREF_SELECTED_VEHICLE_INDEX = "pref_v2.selected_vehicle_index"
    private const val PREF_CLIMATE_STATE = "pref_v2.climate_state"
    private const val PREF_HVAC_END_TIME = "pref_v2.hvac_end_time"
    private const val PREF_LAST_REFRESH_TIME = "pref_v2.last_refresh_time"
    private const val PREF_CLIMATE_NOTICE_DISMISSED = "pref_v2.climate_notice_dismissed"
    private const val PREF_CABIN_TEMPERATURE_TEXT = "pref_v2.cabin_temperature_text"
    private const val PREF_CHARGING_REQUESTED = "pref_v2.charging_requested"
    private const val PREF_ROUTE_PLAN_NOTIFIED = "pref_v2.route_plan_notified"
    private const val PREF_PRIVACY_OFF_NOTIFIED = "pref_v2.privacy_off_notified"
    private const val PREF_GARAGE_LOAD_COUNT = "pref_v2.garage_load_count"
    private const val PREF_RESTART_PENDING = "pref_v2.restart_pending"
  }

  /* ============ Values the screens store and read under these names ============ */

  /** The last time, in UTC, that the SVT status of [vin] was sent. */
  fun saveSvtStatusDate(vin: String, date: String) {
    // The key is written inline with the vin appended, for example pref_v2.svt_status_dateV1 for
    // vin V1.
    putPref(defaultPrefs, "pref_v2.svt_status_date$vin", date)
  }

  /**
   * Getter and setter use the same literal key, so both copies of the string must change together.
   */
  var isSleepDialogConfirmed: Boolean
    get() = getPref(defaultPrefs, "pref_v2.sleep_dialog_confirmed", false) as Boolean
    set(value) {
      putPref(defaultPrefs, "pref_v2.sleep_dialog_confirmed", value)
    }

  /**
   * Kept in userPrefs, the store that also holds the legacy launch keys.
   */
  fun setAccountCreated(value: Boolean) {
    putPref(userPrefs, "pref_v2.account_created", value)
  }

  /**
   * Kept in oauthPrefs, and untouched by clearOauthTokens.
   */
  fun setLoginRequired(value: Boolean) {
    putPref(oauthPrefs, "pref_v2.login_required", value)
  }

  /**
   * Returns null when nothing is stored. Nickname and alias are separate per-vin keys in
   * vehiclePrefs.
   */
  fun getNickname(vin: String): String? = getPref(vehiclePrefs, "pref_v2.nickname$vin", null) as String?

  fun setNickname(vin: String, value: String?) {
    putPref(vehiclePrefs, "pref_v2.nickname$vin", value)
  }

  fun getAlias(vin: String): String? = getPref(vehiclePrefs, "pref_v2.alias$vin", null) as String?

  fun setAlias(vin: String, value: String?) {
    putPref(vehiclePrefs, "pref_v2.alias$vin", value)
  }

  fun getVehicleAddCount(): Int = getPref(vehiclePrefs, "pref_v2.vehicle_add_count", 0) as Int

  fun setVehicleAddCount(value: Int) {
    putPref(vehiclePrefs, "pref_v2.vehicle_add_count", value)
  }

  /**
   * setAddVehicleFlowStarted and isInAddVehicleFlow share one literal key, which defaults to
   * false.
   */
  fun setAddVehicleFlowStarted(value: Boolean) {
    putPref(vehiclePrefs, "pref_v2.add_vehicle_flow_started", value)
  }

  fun isInAddVehicleFlow(): Boolean = getPref(vehiclePrefs, "pref_v2.add_vehicle_flow_started", false) as Boolean

  fun setHasPhoneNumber(value: Boolean) {
    putPref(userPrefs, "pref_v2.has_phone_number", value)
  }

  /**
   * Reads the key setHasPhoneNumber writes, defaulting to false.
   */
  fun hasPhoneNumber(): Boolean = getPref(userPrefs, "pref_v2.has_phone_number", false) as Boolean

  /**
   * Writes the key that isPhoneVerified reads.
   */
  fun setPhoneNumberValid(value: Boolean) {
    putPref(userPrefs, "pref_v2.phone_number_valid", value)
  }

  var isAcceptanceShown: Boolean
    get() = getPref(defaultPrefs, "pref_v2.acceptance_shown", false) as Boolean
    set(value) {
      putPref(defaultPrefs, "pref_v2.acceptance_shown", value)
    }

  /**
   * refreshRequired and refreshPending are different keys, each defaulting to false.
   */
  var refreshRequired: Boolean
    get() = getPref(defaultPrefs, "pref_v2.refresh_required", false) as Boolean
    set(value) {
      putPref(defaultPrefs, "pref_v2.refresh_required", value)
    }

  fun setSubscribed(value: Boolean) {
    putPref(defaultPrefs, "pref_v2.subscribed", value)
  }

  fun setSubscriptionChanged(value: Boolean) {
    putPref(defaultPrefs, "pref_v2.subscription_changed", value)
  }

  fun setActivationChanged(value: Boolean) {
    putPref(vehiclePrefs, "pref_v2.activation_changed", value)
  }

  fun setAppReviewShown(value: Boolean) {
    putPref(defaultPrefs, "pref_v2.app_review_shown", value)
  }

  /**
   * Per-vin key that isHiddenMenuEnabled reads with a default of false.
   */
  fun setHiddenMenuEnabled(vin: String, value: Boolean) {
    putPref(vehiclePrefs, "pref_v2.hidden_menu_enabled$vin", value)
  }

  /**
   * getOtpGeneratedTime reads this value, and getOtpElapsedTime works from it.
   */
  fun setOtpGeneratedTime(value: Long) {
    putPref(defaultPrefs, "pref_v2.otp_generated_time", value)
  }

  fun setRalraTecInProgress(value: Boolean) {
    putPref(defaultPrefs, "pref_v2.ralratec_in_progress", value)
  }

  /** The last time, in UTC, that the privacy state of [vin] changed. */
  fun updatePrivacyChangeDate(vin: String, date: String) {
    // The vin is appended directly after the literal prefix.
    putPref(defaultPrefs, "pref_v2.privacy_change_date$vin", date)
  }

  fun setRefreshPending(value: Boolean) {
    putPref(defaultPrefs, "pref_v2.refresh_pending", value)
  }

  fun isRefreshPending(): Boolean = getPref(defaultPrefs, "pref_v2.refresh_pending", false) as Boolean

  fun setInvitationShown(value: Boolean) {
    putPref(userPrefs, "pref_v2.invitation_shown", value)
  }

  fun isInvitationShown(): Boolean = getPref(userPrefs, "pref_v2.invitation_shown", false) as Boolean

  /* ======================== Members the application's screens call on the bridge ========================*/
  /** The end time, in milliseconds, of the maintenance notice the user last confirmed. */
  fun getMaintenanceAcknowledgedTime(): Long = getPref(defaultPrefs, "pref_v2.maintenance_acknowledged_time", 0L) as Long

  /**
   * Stores the value under the key getMaintenanceAcknowledgedTime reads, which returns 0 until
   * this has run.
   */
  fun setMaintenanceAcknowledgedTime(value: Long) {
    putPref(defaultPrefs, "pref_v2.maintenance_acknowledged_time", value)
  }

  /** The time, in UTC, that the burglar alarm notification of [vin] was cleared. */
  fun setBurglarClearedDate(vin: String, date: String) {
    // Kept in vehiclePrefs with the vin appended directly.
    putPref(vehiclePrefs, "pref_v2.burglar_cleared_date$vin", date)
  }

  /** The charger search radius in km; -1.0, the default, means no limit. */
  fun getSearchRadius(): Double = getPref(chargePrefs, "pref_v2.search_radius" + NCIApplication.getInstance().userId, -1.0) as Double

  /**
   * Per user in chargePrefs, under the key getSearchRadius reads.
   */
  fun setSearchRadius(km: Double) {
    putPref(chargePrefs, "pref_v2.search_radius" + NCIApplication.getInstance().userId, km)
  }

  /**
   * Returns 0 until setOtpGeneratedTime runs. In that case getOtpElapsedTime returns the whole
   * current epoch time in milliseconds, a very large value rather than a short interval.
   */
  fun getOtpGeneratedTime(): Long = getPref(defaultPrefs, "pref_v2.otp_generated_time", 0L) as Long

  /** Milliseconds since the last one-time code was generated. */
  fun getOtpElapsedTime(): Long = System.currentTimeMillis() - getOtpGeneratedTime()

  /**
   * Kept in userPrefs under a literal key.
   */
  fun setUserLoggedIn(value: Boolean) {
    putPref(userPrefs, "pref_v2.user_logged_in", value)
  }

  /** The default charge at departure, in percent, as text; "" when none is stored. */
  fun getDefaultCharge(): String = getPref(chargePrefs, "pref_v2.default_charge" + NCIApplication.getInstance().userId, "") as String

  /** Whether the profile holds a phone number, as setPhoneNumberValid last stored it. */
  fun isPhoneVerified(): Boolean = getPref(userPrefs, "pref_v2.phone_number_valid", false) as Boolean

  /**
   * isBiometricEnabled and isBiometricConfigured read two separate keys, both defaulting to false.
   */
  fun isBiometricEnabled(): Boolean = getPref(userPrefs, "pref_v2.biometric_enabled", false) as Boolean

  /** Whether a biometric login has been set up for the account. */
  fun isBiometricConfigured(): Boolean = getPref(userPrefs, "pref_v2.biometric_configured", false) as Boolean

  /** Whether loading the session profile failed; while it holds, every failed call is reported. */
  fun isMyKSessionProfileKO(): Boolean = getPref(userPrefs, "pref_v2.session_profile_ko", false) as Boolean

  /** Whether the user keeps the vehicle services on; when off, the services-deactivated screen opens. */
  fun isUserPreferenceOn(): Boolean = getPref(userPrefs, "pref_v2.user_preference_on", true) as Boolean

  /**
   * Reads the per-vin key setHiddenMenuEnabled writes.
   */
  fun isHiddenMenuEnabled(vin: String): Boolean = getPref(vehiclePrefs, "pref_v2.hidden_menu_enabled$vin", false) as Boolean

  /** When the vehicle's ownership was last checked, in milliseconds; 0 when never. */
  fun getLastOwnershipCheck(): Long = getPref(vehiclePrefs, "pref_v2.last_ownership_check", 0L) as Long

  /**
   * Kept in chargePrefs without the user id suffix, unlike most charge settings, so one value is
   * shared by every user.
   */
  fun setPlugConnected(value: Boolean) {
    putPref(chargePrefs, "pref_v2.plug_connected", value)
  }

  /** Whether the vehicle services are reachable for [vin]; on until stored otherwise. */
  fun hasConnectivity(vin: String): Boolean = getPref(vehiclePrefs, "pref_v2.has_connectivity$vin", true) as Boolean

  /** Whether online service booking is offered; on until stored otherwise. */
  fun isOnlineBookingEnabled(): Boolean = getPref(defaultPrefs, "pref_v2.online_booking_enabled", true) as Boolean

  /** Whether the help screen shows the support card; on until stored otherwise. */
  fun isSupportCardEnabled(): Boolean = getPref(defaultPrefs, "pref_v2.support_card_enabled", true) as Boolean
}
