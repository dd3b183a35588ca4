/*
 * Turns failed API calls and reported vehicle-action states into snackbar messages.
 * getErrorStringId picks a string resource for a failed API call from the HTTP status, the
 * AppError code and the API key, and returns 0 when nothing should be shown. isErrorMessageAllowed
 * answers whether an API error may be shown for the current screen and vehicle.
 * showPushErrorMessage handles action states reported by push, and showActionErrorMessage handles
 * the same states found by polling; both choose a resource by action type, then status, then error
 * code, and show it through SnackBarUtil. Both paths use the same once-per-id completion handlers,
 * which keep the last action id per kind in shared fields.
 */
package app.util

import android.app.Activity
import resources.R
import app.addvehicle.FeatureFlags
import app.base.BaseApplication
import app.logging.NciLog
import app.ui.SnackBarUtil
import org.valmedex.service.core.cross.model.AppError
import org.valmedex.service.core.cross.push.model.PushMatchEvent
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.login.view.LoginActivity
import org.valmedex.service.nci.oneid.login.presentation.ui.OneIdLoginActivity
import org.valmedex.service.nci.remote.model.VehicleControls
import org.valmedex.service.nci.remote.model.polling.ActionMatchEvent
import org.valmedex.service.nci.remote.model.temperature.Temperature
import org.valmedex.service.nci.smartrouteplanner.model.SilentResponse

/**
 * A single shared instance, so the remembered action ids below last as long as the process. Both
 * the push path and the polling path read and write them.
 */
object ErrorUtils {

    private const val CLASS_TAG = "ErrorUtils"
    /**
     * Each field holds the most recent action id whose message was shown. lateinit leaves a field
     * unset until its first message, which is why every check first tests isInitialized. Only one
     * id per kind is kept: ids "A", "A" show one message, but "A", "B", "A" show three, because
     * "B" replaces "A".
     */
    private lateinit var sendNaviActionIdCreated: String
    private lateinit var dataResetActionIdCreated: String
    private lateinit var dataResetActionIdCompleted: String
    private lateinit var chargeLimitActionIdCompleted: String
    private lateinit var v2LChargeActionIdCompleted: String
    private lateinit var hvacScheduleActionIdCompleted: String

    /**
     * Returns the _ev or _ice data-reset string, depending on the current vehicle's isEvVehicle
     * flag. With no current vehicle it returns null, and that null is what keeps
     * onDataResetCreated silent.
     */
    private fun getEvOrIceLabelRes() = NCIApplication.getInstance().getCurrentVehicle()?.let {
        if (it.isEvVehicle) R.string.error_push_match_data_reset_ev else R.string.error_push_match_data_reset_ice
    }

    /**
     * With no current vehicle the whole block is skipped, so nothing is shown and the id is not
     * recorded; a later CREATED for the same id will show once a vehicle exists. A repeat of the
     * last recorded id returns early, before the snackbar.
     */
    private fun onDataResetCreated(actionId: String) {

        getEvOrIceLabelRes()?.let { msgId ->
            if (::dataResetActionIdCreated.isInitialized && dataResetActionIdCreated == actionId) {
                return
            }
            SnackBarUtil.getInstance().showLongRes(true, msgId)
            // The id is recorded only after the snackbar call, so an id is remembered only once
            // its message has been shown.
            dataResetActionIdCreated = actionId
        }
    }
    /**
     * The same once-per-id rule for the COMPLETED data-reset state. It keeps its own field, so the
     * CREATED and COMPLETED messages of one action never suppress each other.
     */
    private fun onDataResetCompleted(actionId: String) {
        if (::dataResetActionIdCompleted.isInitialized && dataResetActionIdCompleted == actionId) {
            return
        }
        SnackBarUtil.getInstance().showLongRes(true, R.string.error_push_match_data_reset_completed)
        dataResetActionIdCompleted = actionId
    }

    /**
     * Takes a nullable id because the polling event's actionId is nullable. A null id never equals
     * a stored id, so the message is shown. Null is never stored, so every null-id completion
     * shows the message again, and the stored id from an earlier call stays in place for the next
     * comparison.
     */
    private fun onChargeLimitCompleted(actionId: String?) {
        if (::chargeLimitActionIdCompleted.isInitialized && chargeLimitActionIdCompleted == actionId) {
            return
        }
        SnackBarUtil.getInstance().showLongRes(true, R.string.error_push_match_charging_set_limit_completed)
        if (actionId != null) {
            chargeLimitActionIdCompleted = actionId
        }
    }

    /**
     * Same null and once-per-id handling as onChargeLimitCompleted, for the VEHICLE_TO_LOAD
     * completion message.
     */
    private fun onV2lChargeCompleted(actionId: String?) {
        if (::v2LChargeActionIdCompleted.isInitialized && v2LChargeActionIdCompleted == actionId) {
            return
        }
        SnackBarUtil.getInstance().showLongRes(true, R.string.error_push_match_v2l_completed)
        if (actionId != null) {
            v2LChargeActionIdCompleted = actionId
        }
    }

    /**
     * Same null and once-per-id handling, but triggered by the SYNCHRONIZED state of HVAC_SCHEDULE
     * rather than by COMPLETED.
     */
    private fun onHvacScheduleCompleted(actionId: String?) {
        if (::hvacScheduleActionIdCompleted.isInitialized && hvacScheduleActionIdCompleted == actionId) {
            return
        }
        SnackBarUtil.getInstance().showLongRes(true, R.string.error_push_match_hvac_scheduled_saved)
        if (actionId != null) {
            hvacScheduleActionIdCompleted = actionId
        }
    }

    /**
     * The id is non-null here, so the polling path calls this only when its actionId is present; a
     * repeated id shows the send-navigation message once.
     */
    private fun onSendNaviCreated(actionId: String) {

        if (::sendNaviActionIdCreated.isInitialized && sendNaviActionIdCreated == actionId) {
            return
        }
        SnackBarUtil.getInstance().showLongRes(true, R.string.error_push_match_send_navi)
        sendNaviActionIdCreated = actionId
    }

    /**
     * One resource shared by the post_charging_stop API error and by the CANCELLED state of a
     * stop-charging action.
     */
    private fun getChargingStopErrorResId() = R.string.error_push_match_charge_stop

    /**
     * The cross-badged check runs on each call, so the choice follows the vehicle state at that
     * moment. Used for HORN_LIGHTS actions whose target is not "lights".
     */
    private fun getHorLightsErrorResId() = if (NCIApplication.getInstance().isCrossBadgedVehicle()) {
        R.string.error_push_match_lanveVik_bse
    } else R.string.error_push_match_lanveVik

    /**
     * Lights-only counterpart, chosen when the VehicleControls target equals "lights".
     */
    private fun getLightsErrorResId() = if (NCIApplication.getInstance().isCrossBadgedVehicle()) {
        R.string.error_push_match_lanveVik_lights_bse
    } else R.string.error_push_match_lanveVik_lights

    /**
     * Cross-badged vehicles always get the _bse string. Otherwise isCcs2EvVehicle() must be
     * exactly false. A CCS2 EV vehicle gives 0, and so does a missing vehicle, because null ==
     * false is false; getErrorStringId passes that 0 back as "no message".
     */
    private fun getChargingStartErrorResId() = if (NCIApplication.getInstance().isCrossBadgedVehicle()) {
        R.string.error_push_match_charge_start_bse
    } else {
        val vehicle = NCIApplication.getInstance().getCurrentVehicle()
        if (vehicle?.isCcs2EvVehicle()== false)  R.string.error_push_match_charge_start
        else 0
    }

    /**
     * Evaluated on every read from the bridge's ccs2HvacCommand. "start" gives the start text,
     * "stop" gives the stop text, and any other value gives the combined start/stop text.
     * getBridge() is called again for each comparison.
     */
    private val engineStartStopResId: Int
        private get() = if (BaseApplication.getInstance().getBridge().ccs2HvacCommand == "start") {
            R.string.error_hvac_start_ccs1
        } else if (BaseApplication.getInstance().getBridge().ccs2HvacCommand == "stop") {
            R.string.error_hvac_stop_ccs1
        } else {
            R.string.error_hvac_start_stop_ccs1
        }

    /**
     * Same three-way choice as engineStartStopResId, but for the COMPLETED status text. Here the
     * command is read once into a local, so both comparisons see the same value.
     */
    private val engineStartStatusResId: Int
        get() {
            val action = BaseApplication.getInstance().getBridge().ccs2HvacCommand
            return if (action == "start") {
                R.string.error_hvac_started_status
            } else if (action == "stop") {
                R.string.error_hvac_stopped_status
            } else {
                R.string.error_hvac_status_ccs1
            }
        }

    /**
     * Cross-badged vehicles get the _bse text. Otherwise a getCcsGen() of "1" picks the ccs1 start
     * text. Any other generation, or no current vehicle (ccsGen is then null), picks the generic
     * HVAC status text. Read by the default HVAC_START path.
     */
    private val hvacStatusResId: Int
        private get() = if (NCIApplication.getInstance().isCrossBadgedVehicle()) {
            R.string.error_push_match_hvac_status_bse
        } else {
            val vehicle = NCIApplication.getInstance()?.getCurrentVehicle()
            val ccsGen = vehicle?.getCcsGen()
            if (ccsGen == "1") {
                R.string.error_hvac_start_ccs1
            } else {
                R.string.error_push_match_hvac_status
            }
        }

    /**
     * Has no cross-badged check. Generation "1" gives the ccs1 stop text; everything else,
     * including a missing vehicle, gives error_push_match_hvac_start. Used for HVAC_START actions
     * other than start, cancel and adjust.
     */
    private val ccsHvacResId: Int
        private get() {
            val vehicle = NCIApplication.getInstance()?.getCurrentVehicle()
            val ccsGen = vehicle?.getCcsGen()
            return if (ccsGen == "1") {
                R.string.error_hvac_stop_ccs1
            } else {
                R.string.error_push_match_hvac_start
            }
        }

    /**
     * Read in LOCK_UNLOCK handling when the VehicleControls action equals "lock"; unlockResId
     * covers every other action value.
     */
    private val lockResId: Int
        private get() = if (NCIApplication.getInstance().isCrossBadgedVehicle()) {
            R.string.error_push_match_lockVehicle_bse
        } else R.string.error_push_match_lockVehicle

    private val unlockResId: Int
        private get() = if (NCIApplication.getInstance().isCrossBadgedVehicle()) {
            R.string.error_push_match_unlockVehicle_bse
        } else R.string.error_push_match_unlockVehicle

    /**
     * Fixed table from API key to fallback message; 0 means the key never produces a message.
     * Three keys depend on configuration flags, and post_charging_start depends on the current
     * vehicle, so the same key can map differently between calls. Any key missing from the table
     * reaches the throw below, so a new API key must be added here before its failures reach this
     * method.
     */
    private fun resIdForApiKey(apiKey: String): Int {
        when (apiKey) {
            "post_data_reset" -> return R.string.error_data_reset
            "patch_user_details" -> return R.string.general_bottom_message
            "get_distancematrix" -> return R.string.error_distance_matrix
            "post_in_app_review" -> return 0
            "post_notifications_vehicle" -> return R.string.error_validate_vehicle_notify
            "get_route_plan_by_id" -> return R.string.general_error_message
            "get_v2l_status" -> return 0
            "post_charge_schedule" -> return R.string.error_update_schedule_charge
            "get_route_plan_history" -> return 0
            "post_route_search" -> return 0
            "post_wake_up_vehicle" -> return 0
            "post_dialing_code" -> return 0
            "get_bsp_product_details" -> return 0
            "post_validate_otp" -> return 0
            "get_pairing_step_category" -> return 0
            "get_place_photos_google" -> return R.string.general_error_message
            "post_process_invitation_accept" -> return 0
            "post_engine_start" -> return R.string.error_engine_start
            "post_bsp_payment_method_list" -> return 0
            "post_bsp_payment_method_page" -> return R.string.general_bottom_message
            "get_place_placesearch" -> return R.string.general_init_error
            "delete_vehicle_details" -> return 0
            "post_notification_settings" -> return R.string.error_update_notification_settings
            "delete_shared_role" -> return R.string.error_user_authority
            "get_in_app_review" -> return 0
            "delete_authority_for_delegated_user" -> return R.string.error_user_authority
            "post_smart_route_item" -> return R.string.error_post_smart_route_item
            "get_user_current" -> return R.string.general_bottom_message
            "get_svt_vehicle_color" -> return R.string.general_bottom_message
            "get_trip_history" -> return 0
            "get_place_textsearch" -> return 0
            "post_vehicle_details" -> return R.string.error_vehicle_details
            "patch_update_user_authority" -> return 0
            "post_generate_otp" -> return 0
            "delete_srp_item" -> return R.string.general_error_message
            "post_location" -> return 0
            "post_send_navigation" -> return R.string.error_send_navigation
            "delete_registered_device" -> return 0
            "post_ev_settings" -> return R.string.general_bottom_message
            "delete_category" -> return R.string.general_error_message
            "post_charge_value_for_notification" -> return R.string.general_bottom_message
            "post_minimum_charge_limit" -> return R.string.error_push_match_charging_set_limit
            "post_update_rp_favorite_route" -> return R.string.general_error_message
            "put_svt_user_setting" -> return R.string.general_bottom_message
            "get_app_version_android" -> return 0
            "get_svt_user_setting" -> return R.string.general_bottom_message
            "post_maintenance_duedate" -> return if (FeatureConfig.useAlternateMaintenanceError()) {
                // The flag is checked on each lookup. When it is on, this key shares
                // error_update_maintenance_limit with the flagged branch of get_cockpit.
                R.string.error_update_maintenance_limit
            } else R.string.error_update_maintenance_limit_ice
            "delete_search_history" -> return R.string.general_error_message
            "get_directions" -> return 0
            "delete_area_restrictions" -> return R.string.error_update_area_restrictions_delete
            "post_refresh_access_token" -> return 0
            "post_refresh_hvac_status" -> return R.string.error_refresh_hvac_status
            "post_pincode_status" -> return 0
            "post_svt_cooling_period" -> return R.string.general_error_message
            "get_user_details" -> return if (FeatureFlags.isFeatureEnableForApp()) {
                // When the app-level feature flag is on, get_user_details failures show nothing;
                // otherwise they show the user-details update text.
                0
            } else R.string.error_update_user_details
            "delete_account" -> return R.string.error_delete_account
            "get_route_plans" -> return 0
            "get_charging_settings" -> return R.string.error_update_charge_setting
            "get_notifications_vehicle" -> return R.string.error_get_vehicle_notifications
            "post_area_restrictions" -> return R.string.error_update_area_restrictions
            "get_rp_search_history" -> return 0
            "get_svt_phone_number" -> return 0
            "patch_user_phone_number" -> return R.string.error_phone_number
            "get_delegated_permissions" -> return R.string.error_get_delegation_permission
            "post_refresh_lock_status" -> return R.string.error_refresh_lock_status
            "post_terms_and_conditions" -> return R.string.general_bottom_message
            "get_day_weather" -> return 0
            "get_end_session" -> return 0
            "get_maintenance_duedate" -> return 0
            "get_vin_identity_scan" -> return R.string.error_vin_identity_scan
            "patch_user_password" -> return R.string.error_password
            "post_update_vehicle_status_reminder_settings" -> return R.string.error_update_notification_settings
            "post_access_token" -> return 0
            "get_scheduled_route" -> return 0
            "get_place_details" -> return R.string.general_init_error
            "API_GET_ENGINE_HVAC_STATUS" -> return 0
            "get_ev_settings" -> return R.string.error_get_ev_settings
            "get_delegation_config" -> return R.string.error_get_delegation_config
            "post_activate" -> return R.string.error_activate
            "get_app_config" -> return R.string.general_bottom_message
            "get_notification_settings" -> return R.string.error_get_notification_settings
            "post_rci_terms_update" -> return R.string.general_bottom_message
            "post_generate_otp_device_registration" -> return 0
            "post_bsp_setdefault_payment" -> return R.string.general_bottom_message
            "get_vehicle_compatability" -> return 0
            "get_vehicle_status_reminder_settings" -> return R.string.general_bottom_message
            "post_lock_unlock" -> return R.string.error_lock_unlock
            "get_svt_security_question" -> return R.string.general_bottom_message
            "post_register_device" -> return 0
            "get_poi" -> return R.string.error_update_poi
            "get_minimum_charge_limit" -> return R.string.general_bottom_message
            "get_location" -> return R.string.menu_option_where_did_i_park_not_able_to_get_location
            "get_geocode" -> return R.string.general_bottom_message
            "post_token_revoke" -> return 0
            "post_hvac_schedule" -> return R.string.error_push_match_hvac_scheduled_saved_synch
            "get_place_findplacefromtext" -> return 0
            "get_place_autocomplete" -> return R.string.general_init_error
            "get_hvac_status" -> return R.string.error_get_hvac_status
            "post_otp_init" -> return 0
            "post_refresh_location" -> return R.string.error_refresh_location
            "patch_cancel_sharing" -> return R.string.error_user_authority
            "get_res_status" -> return 0
            "post_request_res_status" -> return 0
            "get_phone_number_verification_status" -> return 0
            "post_v2l_minimum_battery_level" -> return R.string.general_bottom_message
            "delete_rp_favorite_place" -> return R.string.general_error_message
            "delete_route_plan" -> return R.string.route_planner_delete_route_error_message
            "delete_rp_favorite_route" -> return R.string.general_bottom_message
            "post_charging_stop" -> return getChargingStopErrorResId()
            "get_lock_status" -> return R.string.error_get_lock_status
            "post_account" -> return R.string.general_bottom_message
            "get_googles_nearby_search" -> return 0
            "get_ownership" -> return 0
            "patch_user_work_address" -> return R.string.error_work_address
            "post_bsp_orderpreview" -> return R.string.general_bottom_message
            "post_rp_favorite_place" -> return 0
            "get_favorite_route" -> return 0
            "post_charging_start" -> return getChargingStartErrorResId()
            "patch_user_email" -> return R.string.error_email
            "post_app_version_check" -> return R.string.general_bottom_message
            "post_srp_initiates" -> return R.string.error_push_match_srp_initiates_bse
            "get_hvac_schedule" -> return R.string.error_update_hvac_settings
            "post_radius_search" -> return 0
            "get_nyuko_vehicle_notification" -> return 0
            "patch_favorite_route" -> return R.string.error_push_match_open
            "get_vehicle_details" -> return 0
            "get_battery_status" -> return R.string.error_update_battery_status
            "get_charges" -> return 0
            "post_hvac_start" -> return R.string.error_hvac_start
            "get_health_status" -> return R.string.error_health_status
            "get_vin_identity_manual" -> return R.string.error_vin_identity_manual
            "delete_curfew_restrictions" -> return R.string.error_update_curfew_delete
            "post_vehicle_nick_name" -> return R.string.error_vehicle_request
            "get_rp_favorite_place" -> return 0
            "put_user_fcm_token" -> return 0
            "post_de_activate" -> return R.string.error_deactivate
            "post_refresh_battery_status" -> return R.string.error_refresh_battery_status
            "post_bsp_remove_payment" -> return R.string.general_bottom_message
            "get_notifications_app" -> return R.string.error_get_vehicle_notifications
            "get_cockpit" -> return if (FeatureConfig.useAlternateCockpitError()) {
                R.string.error_update_maintenance_limit
            } else R.string.error_update_cockpit
            "post_speed_restrictions" -> return R.string.error_set_speed_limit
            "get_srp_timezone" -> return 0
            "patch_user_first_name" -> return R.string.error_first_name
            "get_pincode_status" -> return 0
            "post_search_history" -> return R.string.general_error_message
            "get_pressure" -> return R.string.error_health_status
            "post_unit_settings" -> return R.string.error_update_unit_setting
            "patch_scheduled_route" -> return 0
            "post_srp_sets" -> return R.string.error_push_match_srp_sets_bse
            "get_secondary_user_list" -> return 0
            "post_energy_unit_cost" -> return R.string.error_energy_unit_cost_battery_swap
            "get_energy_unit_cost" -> return R.string.error_energy_unit_cost
            "get_rp_my_place" -> return 0
            "get_nissan_insurance" -> return 0
            "delete_user_fcm_token" -> return 0
            "get_legal_contents" -> return R.string.error_legal_contents
            "get_bsp_product_catalog" -> return 0
            "get_orange_wifi" -> return 0
            "get_device_registration_status" -> return 0
            "get_help_and_support" -> return R.string.help_support_error_message_generic_error
            "EVENT_UPDATE_KNH_NOTIFICATION" -> return R.string.general_bottom_message
            "post_bsp_subscribe_cancelSubscribeInAdvance" -> return R.string.error_vehicle_request
            "patch_user_last_name" -> return R.string.error_last_name
            "get_device_registered_details" -> return 0
            "delete_speed_restrictions" -> return R.string.error_update_speed_delete
            "post_re_activate" -> return R.string.error_reactivate
            "patch_legal_contents" -> return R.string.error_update_legal_contents
            "patch_user_country" -> return R.string.error_country
            "post_nonrci_terms_update" -> return R.string.general_bottom_message
            "post_curfew_restrictions" -> return R.string.error_update_geofence_detail
            "post_scheduled_route" -> return 0
            "post_feedback_form" -> return R.string.general_bottom_message
            "patch_bsp_subscription_cancel" -> return 0
            "get_delegated_users" -> return R.string.error_get_delegation_permission
            "get_vehicle_spec_data" -> return R.string.error_vehicle_request
            "get_contact_support" -> return 0
            "get_unit_settings" -> return 0
            "post_search_place" -> return R.string.general_error_message
            "patch_user_home_address" -> return R.string.error_home_address
            "get_svt_cooling_period" -> return 0
            "post_bsp_subscribe_subscribeInAdvance" -> return R.string.error_vehicle_request
            "get_countries" -> return 0
            "post_pop_init" -> return R.string.general_bottom_message
            "get_hourly_weather" -> return 0
            "post_delegated_authority" -> return 0
            "get_place_nearbysearch" -> return 0
            "post_process_invitation" -> return 0
            "post_kauth" -> return 0
            "get_gdpr" -> return R.string.general_bottom_message
            "post_bsp_subscription" -> return 0
            "get_user_vehicles" -> return R.string.error_add_vehicle
            "get_encrypted_token" -> return R.string.general_bottom_message
            "get_charge_history" -> return 0
            "post_horn_lights" -> return 0
            "get_gfc_restrictions" -> return R.string.error_update_gfc_list
        }
        // Reached only when no branch matched, since every branch returns. getErrorStringId and
        // resIdForErrorCode do not catch this exception, so it reaches their caller with the
        // unknown key in its message.
        throw IllegalArgumentException("No correspondence for $apiKey yet")
    }

    /**
     * Maps a failed API call to the message to show.
     *
     * @param error
     * @return error res id, 0 when nothing is shown
     */
    fun getErrorStringId(apiKey: String, error: AppError): Int {
        // Resolution order: log the failure, log out on the auth error code, then choose by HTTP
        // status. The status either defers to the error-code table, returns 0, or uses the API-key
        // table. Example: post_lock_unlock with 404 and code "404003" gives the
        // remote-service-not-found text. With 404 and code "999" it falls to the key table and
        // gives error_lock_unlock. With 503 the code is ignored and the key table is used
        // directly.
        val httpStatusCode = error.httpStatusCode
        val errorCode = error.code
        NciLog.error(CLASS_TAG, "API failed with error $apiKey $httpStatusCode $errorCode")

        //AppError errorCode for authentication exception
        if (error.code == "401000") {
            // Logout is triggered whatever the HTTP status is, and processing continues
            // afterwards. With status 401 the result is 0. With status 400 the code table is
            // consulted; it has no case for "401000", so the result comes from the API key.
            NciLog.error(CLASS_TAG, "API failed with Error unauthorized")
            //logout if authentication failed in any HTTP call
            NCIApplication.getInstance()?.logout(true)
        }
        // The status is compared as text. "12023" sits in the list alongside the HTTP codes and is
        // treated like 401: no message. Any status outside both lists, such as 503 or 200, skips
        // the error-code table.
        when (error.httpStatusCode.toString()) {

            "400", "403", "404", "409", "500", "501", "502" ->
                return resIdForErrorCode(apiKey, error.code)

            "401", "12023" ->
                return 0

        }
        // This also throws IllegalArgumentException for an unlisted key. An unknown key escapes
        // the throw only when the status is 401 or 12023, or when a listed status comes with an
        // error code that has its own case.
        return resIdForApiKey(apiKey)
    }

    // Error codes with their own message; any other code falls back to the API key mapping.
    private fun resIdForErrorCode(apiKey: String, errorCode: String?): Int {
        // A listed code decides the message whatever the API key, except 403009 and 403010, which
        // also check it. Example: code "400008" gives the OTP-validation text on any key, and
        // "409001" gives 0. Code "400001", or a null code, goes to resIdForApiKey(apiKey).
        return when (errorCode) {
            "0001400", "001400" -> R.string.error_message_unsupported_grant_type
            "0002400" -> 0
            "400005" -> 0
            "400008" -> R.string.error_message_otp_validation_failed
            "400010" -> R.string.error_message_invalid_invitation
            "401003" -> R.string.cant_access_service_vehicle_error_message
            "401005" -> 0
            "403008" -> R.string.error_message_general
            "403009", "403010" ->
                return if (apiKey == "post_process_invitation") {
                    // For post_process_invitation these two codes show nothing; for every other
                    // key they show the general message. The return inside the branch leaves the
                    // method with the same value the when would have produced.
                    0
                } else R.string.error_message_general
            "404003", "404004" -> R.string.error_message_remote_service_not_found
            "404005" -> R.string.error_message_expired_invitation
            "409001" -> 0
            "409009" -> 0
            else -> resIdForApiKey(apiKey)
        }
    }

    /**
     * Turns an OAuth error string into a six-character code, and any unrecognized string becomes
     * "000400". Matching is case-sensitive, so "Invalid_grant" is unrecognized. Of the results,
     * only "001400" has its own case in resIdForErrorCode; the others reach the API-key table
     * there.
     */
    fun mapOAuthErrorCode(error: String): String {
        return when (error) {
            "server_error" -> "000500"
            "invalid_grant" -> "004400"
            "invalid_client" -> "003400"
            "unsupported_grant_type" -> "001400"
            "invalid_request" -> "002400"
            else -> "000400"
        }
    }

    /**
     * Builds plain text with the API key appended. There is no resource lookup, so the text is the
     * same in every locale.
     */
    fun getGenericErrorMessage(apiKey: String): String {
        return "An error occurred $apiKey"
    }

    /**
     * Builds the message to log for an exception raised by an API call.
     *
     * @param apiKey
     * @param throwable
     * @return exception message to log
     */
    fun getExceptionMessage(apiKey: String, throwable: Throwable): String {
        // Uses throwable.message as it is. When the throwable has no message, the text ends in
        // "null", because string templates render null that way.
        return "An exception occurred $apiKey message: ${throwable.message}"
    }

    /**
     * No error message on the login screens; with privacy or SVT on, none for the vehicle status calls.
     */
    fun isErrorMessageAllowed(apiKey: String): Boolean {
        // Logs every call at warn level before deciding.
        NciLog.warn(CLASS_TAG, "isErrorMessageAllowed() - API Key $apiKey")
        // The current activity may be null. A null activity passes both is-checks below, so it is
        // treated like any non-login screen.
        val activity: Activity? = NCIApplication.getInstance().getCurrentActivity()
        // On either login activity no API error message is allowed, whatever the key or vehicle.
        if (activity !is LoginActivity && activity !is OneIdLoginActivity) {
            val vehicle = NCIApplication.getInstance().getCurrentVehicle()
            if (vehicle != null) {
                // Because && binds tighter than ||, this is true when the vehicle has neither
                // privacy nor SVT on, or when the key is not one of the eleven listed. Example:
                // privacy on with get_lock_status gives false, and privacy on with
                // post_lock_unlock gives true. Both flags off with get_lock_status gives true.
                return !vehicle.isPrivacyOn() && !vehicle.isSVTOn() || apiKey != "get_cockpit"
                        && apiKey != "get_maintenance_duedate" && apiKey != "get_lock_status"
                        && apiKey != "get_gfc_restrictions" && apiKey != "get_health_status"
                        && apiKey != "get_battery_status" && apiKey != "post_refresh_battery_status"
                        && apiKey != "get_notifications_vehicle" && apiKey != "get_notifications_app"
                        && apiKey != "post_wake_up_vehicle" && apiKey != "get_hvac_status"
            }
            // With no current vehicle there is no privacy or SVT state to check, so every key is
            // allowed.
            return true
        }
        return false
    }


    /**
     * Shows the message for a remote action whose state was reported by a push.
     *
     * @param pushMatchEvent
     */
    fun showPushErrorMessage(pushMatchEvent: PushMatchEvent) {
        // Flow for a push: read the type, status and error code, pick a resource, and show it once
        // at the end. Some branches instead show a snackbar directly, or hand off to a once-per-id
        // handler, and leave stringResId unset. A type that is not listed shows nothing, and so
        // does a status that has neither its own branch nor an else branch.
        val type: String = pushMatchEvent.getStatusData().getType()
        val status: String = pushMatchEvent.getStatusData().getStatus()
        val errorCode = pushMatchEvent.getStatusData().getErrorCode()
        NciLog.warn(CLASS_TAG, "Error Silent Push type = $type status = $status errorCode = $errorCode")
        // Null means no branch picked a message; 0 is set by the ENGINE_START timeout case below.
        // The final check treats both the same: nothing is shown.
        var stringResId: Int? = null
        // Listed types with an empty body, such as REFRESH_HVAC_STATUS, are silent. OPEN_CLOSE
        // shows its text for every status, including COMPLETED. V2L_SOCLIMITATIONLEVEL shows its
        // completion text on TIMEOUT as well as on COMPLETED and CREATED.
        when (type) {
            "SEND_NAVIGATION" -> when (status) {
                "CANCELLED", "TIMEOUT", "REJECTED" -> stringResId = R.string.error_push_match_send_navigation
                "COMPLETED" -> {
                }
                "CREATED" -> onSendNaviCreated(pushMatchEvent.getActionId())
            }
            "REFRESH_HVAC_STATUS", "SRP_INITIATES", "REFRESH_LOCATION", "REFRESH_BATTERY_STATUS" -> {
            }
            "HORN_LIGHTS" -> {
                // The response must be a VehicleControls here. The as cast throws
                // ClassCastException for any other type, ending this method before anything is
                // shown.
                val silentResponseObject = pushMatchEvent.getResponse() as VehicleControls
                // Lights and horn-lights share the same error-code rules and differ only in the
                // fallback text. For CANCELLED or REJECTED, code "8" shows nothing, "7", "9" and
                // "34" show their shared texts, and any other code shows the fallback. Any status
                // other than the five listed also shows the fallback.
                if ("lights" == silentResponseObject.target) {
                    when (status) {
                        "CANCELLED", "REJECTED" -> when (errorCode) {
                            "34" -> stringResId = R.string.ERROR_41_34
                            "7" -> stringResId = R.string.ERROR_41_7
                            "8" -> {
                            }
                            "9" -> stringResId = R.string.ERROR_41_9
                            else -> stringResId = getLightsErrorResId()
                        }
                        "TIMEOUT", "COMPLETED", "CREATED" -> {
                        }
                        else -> stringResId = getLightsErrorResId()
                    }
                } else {
                    // Same rules as the lights branch, with getHorLightsErrorResId as the
                    // fallback.
                    when (status) {
                        "CANCELLED", "REJECTED" -> when (errorCode) {
                            "34" -> stringResId = R.string.ERROR_41_34
                            "7" -> stringResId = R.string.ERROR_41_7
                            "8" -> {
                            }
                            "9" -> stringResId = R.string.ERROR_41_9
                            else -> stringResId = getHorLightsErrorResId()
                        }
                        "TIMEOUT", "COMPLETED", "CREATED" -> {
                        }
                        else -> stringResId = getHorLightsErrorResId()
                    }
                }
            }
            "CREATE_AREA_RESTRICTIONS" -> when (status) {
                "CANCELLED", "REJECTED" -> stringResId = R.string.error_push_match_area_restrictions
                "TIMEOUT", "COMPLETED", "CREATED" -> {
                }
                else -> stringResId = R.string.error_push_match_area_restrictions
            }
            "DATA_RESET" -> when (status) {
                "CANCELLED", "REJECTED" -> stringResId = R.string.error_push_match_data_reset
                "TIMEOUT" -> {
                }
                "COMPLETED" -> onDataResetCompleted(pushMatchEvent.getActionId())
                "CREATED" -> onDataResetCreated(pushMatchEvent.getActionId())
            }
            "EV_SETTINGS" -> when (status) {
                "CANCELLED", "TIMEOUT", "REJECTED" -> stringResId = R.string.general_bottom_message
                "SYNCHRONIZED", "COMPLETED" -> {
                }
            }
            "DELETE_AREA_RESTRICTIONS" -> when (status) {
                "CANCELLED", "REJECTED" -> stringResId = R.string.error_push_match_area_restrictions_delete
                "TIMEOUT", "COMPLETED", "CREATED" -> {
                }
                else -> stringResId = R.string.error_push_match_area_restrictions_delete
            }
            "MINIMUM_CHARGE" -> when (status) {
                "CANCELLED" -> stringResId = R.string.error_push_match_charging_set_limit_cancel
                "TIMEOUT", "REJECTED" -> stringResId = R.string.error_push_match_charging_set_limit
                "COMPLETED" -> onChargeLimitCompleted(pushMatchEvent.getActionId())
            }
            "DELETE_CURFEW_RESTRICTIONS" -> when (status) {
                "CANCELLED", "REJECTED" -> stringResId = R.string.error_push_match_geofence_delete
                "TIMEOUT", "COMPLETED", "CREATED" -> {
                }
                else -> stringResId = R.string.error_push_match_geofence_delete
            }
            "CHARGING_START" -> {
                // A VehicleControls response with action "stop" is handled as stopping charging,
                // even under the CHARGING_START type. Any other response, including a
                // non-VehicleControls one, is handled as a start. COMPLETED of a stop shows its
                // text directly, and an unlisted status shows nothing.
                if (pushMatchEvent.getResponse() is VehicleControls &&
                        "stop" == (pushMatchEvent.getResponse() as VehicleControls).action) {
                    when (status) {
                        "CANCELLED" -> stringResId = getChargingStopErrorResId()
                        "TIMEOUT", "REJECTED" -> stringResId = R.string.error_push_match_charging_timeout
                        "COMPLETED" -> SnackBarUtil.getInstance().showLongRes(true, R.string.error_push_match_charge_stop_completed)
                        "CREATED" -> {
                        }
                    }
                } else {
                    // Start handling: for CANCELLED or REJECTED, code "63" gives the
                    // battery-charge-complete text, "34" and "9" give their shared texts, and any
                    // other code gives the start-failed text. An unknown status also shows
                    // start-failed; TIMEOUT, SYNCHRONIZED, COMPLETED and CREATED stay silent.
                    when (status) {
                        "CANCELLED", "REJECTED" -> stringResId = when (errorCode) {
                            "63" -> R.string.error_push_match_battery_charge_complete
                            "34" -> R.string.ERROR_41_34
                            "9" -> R.string.ERROR_41_9
                            else -> R.string.error_push_match_charging_start_failed
                        }
                        "TIMEOUT", "SYNCHRONIZED", "COMPLETED", "CREATED" -> {
                        }
                        else -> stringResId = R.string.error_push_match_charging_start_failed
                    }
                }
            }
            "PINCodeDeletion" -> stringResId = R.string.error_push_match_pinCodeDeletion
            "DELETE_SPEED_RESTRICTIONS" -> when (status) {
                "CANCELLED", "REJECTED" -> stringResId = R.string.error_push_match_speed_restrictions_delete
                "TIMEOUT", "COMPLETED", "CREATED" -> {
                }
                else -> stringResId = R.string.error_push_match_speed_restrictions_delete
            }
            "ENGINE_START" -> {
                val vehicle = NCIApplication.getInstance().getCurrentVehicle()
                // Vehicles with hasFeatureHvacPreSettings bypass stringResId and show their
                // message at once. The HVAC text comes from the bridge's ccs2HvacCommand rather
                // than from the error code, and only code "8" on a failure is silenced. Failure
                // texts pass false as the first argument and COMPLETED passes true. With no
                // current vehicle the else branch is used.
                if (vehicle != null && vehicle.hasFeatureHvacPreSettings()) {
                    when (status) {
                        "CANCELLED", "TIMEOUT", "REJECTED" -> when (errorCode) {
                            "7" -> SnackBarUtil.getInstance().showLongRes(false, engineStartStopResId)
                            "8" -> {
                            }
                            else -> SnackBarUtil.getInstance().showLongRes(false, engineStartStopResId)
                        }
                        "COMPLETED" -> SnackBarUtil.getInstance().showLongRes(true, engineStartStatusResId)
                        "CREATED" -> {
                        }
                        else -> SnackBarUtil.getInstance().showLongRes(false, engineStartStopResId)
                    }
                } else {
                    // Without that feature, COMPLETED and CREATED stay silent and any unlisted
                    // status shows engine_start_failed.
                    when (status) {
                        "CANCELLED", "TIMEOUT", "REJECTED" -> {
                            var resId = 0
                            // A TIMEOUT on a vehicle whose isAusP33AVehicle() is true leaves resId
                            // at 0, so only a log line results. Any other failure maps the error
                            // code: for example, "31" and "12" share one text, "8" gives
                            // ERROR_15_8, and an unlisted code gives engine_start_failed.
                            if (status == "TIMEOUT" &&
                                    NCIApplication.getInstance().getCurrentVehicle()?.isAusP33AVehicle() == true) {
                                NciLog.warn(CLASS_TAG, "isAusP33 push match vehicle and status timeout")
                            } else {
                                resId = when (errorCode) {
                                    "6" -> R.string.ERROR_41_6
                                    "7" -> R.string.ERROR_41_7
                                    "8" -> R.string.ERROR_15_8
                                    "9" -> R.string.ERROR_41_9
                                    "34" -> R.string.ERROR_41_34
                                    "31" -> R.string.ERROR_41_12andER_41_31
                                    "12" -> R.string.ERROR_41_12andER_41_31
                                    else -> R.string.engine_start_failed
                                }
                            }
                            // Assigning even when resId is 0 has no effect on the screen, because
                            // the final check skips 0.
                            stringResId = resId
                        }
                        "COMPLETED", "CREATED" -> {
                        }
                        else -> stringResId = R.string.engine_start_failed
                    }
                }
            }
            "LOCK_UNLOCK" -> when (status) {
                "CANCELLED", "TIMEOUT", "REJECTED" -> when (errorCode) {
                    "6" -> stringResId = R.string.ERROR_41_6
                    "7" -> stringResId = R.string.ERROR_41_7
                    "8" -> {
                    }
                    "9" -> stringResId = R.string.ERROR_41_9
                    "41" -> if ("lock" == (pushMatchEvent.getResponse() as VehicleControls).action) {
                        // Code "41" has a message only for a lock; for any other action
                        // stringResId stays null and nothing is shown. Unlike the restriction
                        // types, LOCK_UNLOCK treats TIMEOUT as a failure. The response must be a
                        // VehicleControls here and in both fallback branches.
                        stringResId = R.string.ERROR_ER_41_41
                    }
                    "34" -> stringResId = R.string.ERROR_41_34
                    "31" -> stringResId = R.string.ERROR_41_12andER_41_31
                    "12" -> stringResId = R.string.ERROR_41_12andER_41_31
                    else -> stringResId = if ("lock" == (pushMatchEvent.getResponse() as VehicleControls).action) lockResId else unlockResId
                }
                "COMPLETED", "CREATED" -> {
                }
                else -> stringResId = if ("lock" == (pushMatchEvent.getResponse() as VehicleControls).action) lockResId else unlockResId
            }
            "CREATE_SPEED_RESTRICTIONS" -> when (status) {
                "CANCELLED", "REJECTED" -> stringResId = R.string.error_push_match_speed_restrictions
                "TIMEOUT", "COMPLETED", "CREATED" -> {
                }
                else -> stringResId = R.string.error_push_match_speed_restrictions
            }
            "SRP_SETS" -> when (status) {
                "CANCELLED", "REJECTED" -> when (errorCode) {
                    "34" -> stringResId = R.string.ERROR_41_34
                    "12" -> {
                    }
                    "9" -> stringResId = R.string.ERROR_41_9
                    else -> stringResId = R.string.error_push_match_srp
                }
                "TIMEOUT", "COMPLETED", "CREATED" -> {
                }
                else -> stringResId = R.string.error_push_match_srp
            }
            "CHARGE_SCHEDULE" -> when (status) {
                "CANCELLED", "TIMEOUT", "REJECTED" -> stringResId = R.string.error_update_schedule_charge
                "SYNCHRONIZED", "COMPLETED" -> stringResId = R.string.error_push_match_charge_schedule_saved
            }
            "VEHICLE_TO_LOAD" -> when (status) {
                "CANCELLED" -> stringResId = R.string.error_push_match_v2l_cancel
                "TIMEOUT", "REJECTED" -> stringResId = R.string.error_push_match_v2l
                "COMPLETED" -> onV2lChargeCompleted(pushMatchEvent.getActionId())
            }
            "HVAC_START" -> {
                // HVAC_START takes one of three paths, chosen by the response. A Temperature whose
                // action is not "start" goes to the cancel, adjust or other handling. A
                // Temperature with action "start" and tag EVENT_POST_HVAC_SCHEDULE_ONETIME goes to
                // the one-time schedule handling. A SilentResponse, or a "start" without that tag,
                // goes to the last block. A response of any other type makes the cast throw
                // ClassCastException.
                if (pushMatchEvent.getResponse() !is SilentResponse &&
                        "start" != (pushMatchEvent.getResponse() as Temperature).action) {
                    // For a cancel, a known non-CCS2 vehicle also gets COMPLETED and CREATED
                    // texts. A CCS2 vehicle or a missing vehicle gets nothing for those two
                    // states.
                    if ("cancel" == (pushMatchEvent.getResponse() as Temperature).action) {
                        when (status) {
                            "CANCELLED", "TIMEOUT", "REJECTED" -> {
                                val vehicle = NCIApplication.getInstance().getCurrentVehicle()
                                // Reads as (known vehicle and not CCS2) or (status is not
                                // TIMEOUT). So CANCELLED and REJECTED always show
                                // engine_start_stop, while TIMEOUT shows it only for a known
                                // non-CCS2 vehicle.
                                if (vehicle != null && !vehicle.isCcs2Vehicle() || status != "TIMEOUT") {
                                    stringResId = R.string.engine_start_stop
                                }
                            }
                            "COMPLETED" -> {
                                val vehicle = NCIApplication.getInstance().getCurrentVehicle()
                                if (vehicle != null && !vehicle.isCcs2Vehicle()) {
                                    SnackBarUtil.getInstance().showLongRes(true, R.string.error_hvac_schedule_status)
                                }
                            }
                            "CREATED" -> {
                                val vehicle = NCIApplication.getInstance().getCurrentVehicle()
                                if (vehicle != null && !vehicle.isCcs2Vehicle()) {
                                    SnackBarUtil.getInstance().showLongRes(true, R.string.error_hvac_scheduled_status)
                                }
                            }
                        }
                    } else if ("adjust" == (pushMatchEvent.getResponse() as Temperature).action) {
                        // Adjust shows the ccs1 status text on COMPLETED and on CREATED alike, and
                        // the combined start/stop text on any failure. There are no error-code or
                        // vehicle checks here.
                        when (status) {
                            "CANCELLED", "TIMEOUT", "REJECTED" -> stringResId = R.string.error_hvac_start_stop_ccs1
                            "COMPLETED" -> SnackBarUtil.getInstance().showLongRes(true, R.string.error_hvac_status_ccs1)
                            "CREATED" -> SnackBarUtil.getInstance().showLongRes(true, R.string.error_hvac_status_ccs1)
                        }
                    } else {
                        // For other actions, a cross-badged vehicle always gets the ccs1 stop text
                        // on CANCELLED or REJECTED, before any code is checked. Otherwise "9" and
                        // "34" get their shared texts and any other code gets ccsHvacResId.
                        // TIMEOUT and CREATED are silent, and unknown statuses use ccsHvacResId.
                        when (status) {
                            "CANCELLED", "REJECTED" -> stringResId = if (NCIApplication.getInstance().isCrossBadgedVehicle()) {
                                R.string.error_hvac_stop_ccs1
                            } else if (errorCode == "9") {
                                R.string.ERROR_41_9
                            } else if (errorCode == "34") {
                                R.string.ERROR_41_34
                            } else {
                                ccsHvacResId
                            }
                            "TIMEOUT", "CREATED" -> {
                            }
                            "COMPLETED" -> SnackBarUtil.getInstance().showLongRes(true, R.string.error_hvac_schedule_status)
                            else -> stringResId = ccsHvacResId
                        }
                    }
                } else if (pushMatchEvent.getResponse() !is SilentResponse &&
                        (pushMatchEvent.getResponse() as Temperature).tag != null &&
                        "EVENT_POST_HVAC_SCHEDULE_ONETIME" == (pushMatchEvent.getResponse() as Temperature).tag) {
                    // Reached only for a Temperature with action "start", because every other
                    // action took the first path. The TIMEOUT rule is the same as in the cancel
                    // handling. COMPLETED and CREATED show scheduled-HVAC texts only for a known
                    // non-CCS2 vehicle.
                    when (status) {
                        "CANCELLED", "TIMEOUT", "REJECTED" -> {
                            val vehicle = NCIApplication.getInstance().getCurrentVehicle()
                            if (vehicle != null && !vehicle.isCcs2Vehicle() || status != "TIMEOUT") {
                                // Codes "9" and "34" get their shared texts; any other code gets
                                // the one-touch start failure text.
                                stringResId = when (errorCode) {
                                    "9" -> R.string.ERROR_41_9
                                    "34" -> R.string.ERROR_41_34
                                    else -> R.string.error_push_match_hvac_start_onetouch
                                }
                            }
                        }
                        "COMPLETED" -> {
                            val vehicle = NCIApplication.getInstance().getCurrentVehicle()
                            if (vehicle != null && !vehicle.isCcs2Vehicle()) {
                                SnackBarUtil.getInstance().showLongRes(true, R.string.push_error_scheduled_hvac_completed)
                            }
                        }
                        "CREATED" -> {
                            val vehicle = NCIApplication.getInstance().getCurrentVehicle()
                            if (vehicle != null && !vehicle.isCcs2Vehicle()) {
                                SnackBarUtil.getInstance().showLongRes(true, R.string.scheduled_hvac_created)
                            }
                        }
                    }
                } else {
                    // Default start path: a cross-badged vehicle gets the _bse status text on
                    // CANCELLED or REJECTED. Otherwise "9" and "34" get their shared texts and
                    // other codes get hvacStatusResId, which also serves unknown statuses.
                    // COMPLETED shows the scheduled-HVAC completion text directly.
                    when (status) {
                        "CANCELLED", "REJECTED" -> stringResId = if (NCIApplication.getInstance().isCrossBadgedVehicle()) {
                            R.string.error_push_match_hvac_status_bse
                        } else if (errorCode == "9") {
                            R.string.ERROR_41_9
                        } else if (errorCode == "34") {
                            R.string.ERROR_41_34
                        } else {
                            hvacStatusResId
                        }
                        "TIMEOUT", "CREATED" -> {
                        }
                        "COMPLETED" -> SnackBarUtil.getInstance().showLongRes(true, R.string.push_error_scheduled_hvac_completed)
                        else -> stringResId = hvacStatusResId
                    }
                }
            }
            "V2L_SOCLIMITATIONLEVEL" -> when (status) {
                "CANCELLED", "REJECTED", "SYNCHRONIZED" -> {
                }
                "TIMEOUT", "COMPLETED", "CREATED" ->
                    SnackBarUtil.getInstance().showLongRes(true, R.string.error_push_match_v2l_completed)
            }
            "HVAC_SCHEDULE" -> when (status) {
                "CANCELLED", "TIMEOUT", "REJECTED" -> stringResId = R.string.error_push_match_hvac_scheduled_saved_synch
                "SYNCHRONIZED" -> onHvacScheduleCompleted(pushMatchEvent.getActionId())
            }
            "CREATE_CURFEW_RESTRICTIONS" -> when (status) {
                "CANCELLED", "REJECTED" -> stringResId = R.string.error_push_match_geofence
                "TIMEOUT", "COMPLETED", "CREATED" -> {
                }
                else -> stringResId = R.string.error_push_match_geofence
            }
            "OPEN_CLOSE" -> stringResId = R.string.error_push_match_open
        }

        // A zero id means that no message is shown.
        if (stringResId != null && stringResId != 0) {
            // The first argument comes from the event's isSuccess(), so a text chosen through
            // stringResId is shown with whatever flag the event carries. This applies even to the
            // CHARGE_SCHEDULE saved text. The resource is turned into a string here rather than
            // passed as an id.
            SnackBarUtil.getInstance().showLong(pushMatchEvent.isSuccess(),
                    BaseApplication.getInstance().getString(stringResId))
        }
    }

    /**
     * Shows the message for a remote action whose state was found by polling.
     *
     * @param actionMatchEvent
     */
    fun showActionErrorMessage(actionMatchEvent: ActionMatchEvent) {
        // Polling counterpart of showPushErrorMessage, with the same type, status and code rules,
        // read from properties instead of getters. Here actionId may be null. Without it, the
        // SEND_NAVIGATION and DATA_RESET handlers are skipped, while the charge-limit, V2L and
        // HVAC-schedule handlers receive the null. PINCodeDeletion and OPEN_CLOSE show their texts
        // only for failures or unknown statuses. Because both methods share the once-per-id
        // fields, a state already announced by push is not announced again here.
        val type = actionMatchEvent.actionStatus.type
        val status = actionMatchEvent.actionStatus.status
        val errorCode = actionMatchEvent.actionStatus.errorCode
        NciLog.warn(CLASS_TAG, "sendUserMessage()  polling Silent Push type = " + type + " status = " + status + " errorCode = " + errorCode)
        var stringResId: Int? = null
        when (type) {
            "SEND_NAVIGATION" -> when (status) {
                "CANCELLED", "TIMEOUT", "REJECTED" -> stringResId = R.string.error_push_match_send_navigation
                "COMPLETED" -> {
                }
                "CREATED" -> actionMatchEvent.actionId?.let { ErrorUtils.onSendNaviCreated(it) }
            }
            "REFRESH_HVAC_STATUS", "SRP_INITIATES", "REFRESH_LOCATION", "REFRESH_BATTERY_STATUS" -> {
            }
            "HORN_LIGHTS" -> {
                // The as cast needs a VehicleControls response here too; any other type throws
                // before a message is chosen.
                val vehicleControlsObject = actionMatchEvent.response as VehicleControls
                if ("lights" == vehicleControlsObject.target) {
                    when (status) {
                        "CANCELLED", "REJECTED" -> when (errorCode) {
                            "34" -> stringResId = R.string.ERROR_41_34
                            "7" -> stringResId = R.string.ERROR_41_7
                            "8" -> {
                            }
                            "9" -> stringResId = R.string.ERROR_41_9
                            else -> stringResId = getLightsErrorResId()
                        }
                        "TIMEOUT", "COMPLETED", "CREATED" -> {
                        }
                        else -> stringResId = getLightsErrorResId()
                    }
                } else {
                    when (status) {
                        "CANCELLED", "REJECTED" -> when (errorCode) {
                            "34" -> stringResId = R.string.ERROR_41_34
                            "7" -> stringResId = R.string.ERROR_41_7
                            "8" -> {
                            }
                            "9" -> stringResId = R.string.ERROR_41_9
                            else -> stringResId = getHorLightsErrorResId()
                        }
                        "TIMEOUT", "COMPLETED", "CREATED" -> {
                        }
                        else -> stringResId = getHorLightsErrorResId()
                    }
                }
            }
            "CREATE_AREA_RESTRICTIONS" -> when (status) {
                "CANCELLED", "REJECTED" -> stringResId = R.string.error_push_match_area_restrictions
                "TIMEOUT", "COMPLETED", "CREATED" -> {
                }
                else -> stringResId = R.string.error_push_match_area_restrictions
            }
            "DATA_RESET" -> when (status) {
                "CANCELLED", "REJECTED" -> stringResId = R.string.error_push_match_data_reset
                "TIMEOUT" -> {
                }
                "COMPLETED" -> actionMatchEvent.actionId?.let { ErrorUtils.onDataResetCompleted(it) }
                "CREATED" -> actionMatchEvent.actionId?.let { ErrorUtils.onDataResetCreated(it) }
            }
            "EV_SETTINGS" -> when (status) {
                "CANCELLED", "TIMEOUT", "REJECTED" -> stringResId = R.string.general_bottom_message
                "SYNCHRONIZED", "COMPLETED" -> {
                }
            }
            "DELETE_AREA_RESTRICTIONS" -> when (status) {
                "CANCELLED", "REJECTED" -> stringResId = R.string.error_push_match_area_restrictions_delete
                "TIMEOUT", "COMPLETED", "CREATED" -> {
                }
                else -> stringResId = R.string.error_push_match_area_restrictions_delete
            }
            "MINIMUM_CHARGE" -> when (status) {
                "CANCELLED" -> stringResId = R.string.error_push_match_charging_set_limit_cancel
                "TIMEOUT", "REJECTED" -> stringResId = R.string.error_push_match_charging_set_limit
                "COMPLETED" -> onChargeLimitCompleted(actionMatchEvent.actionId)
            }
            "DELETE_CURFEW_RESTRICTIONS" -> when (status) {
                "CANCELLED", "REJECTED" -> stringResId = R.string.error_push_match_geofence_delete
                "TIMEOUT", "COMPLETED", "CREATED" -> {
                }
                else -> stringResId = R.string.error_push_match_geofence_delete
            }
            "CHARGING_START" -> {
                // Same stop-versus-start split as the push path. COMPLETED of a stop is shown
                // directly and never reaches stringResId.
                if (actionMatchEvent.response is VehicleControls &&
                        "stop" == (actionMatchEvent.response as VehicleControls).action) {
                    when (status) {
                        "CANCELLED" -> stringResId = getChargingStopErrorResId()
                        "TIMEOUT", "REJECTED" -> stringResId = R.string.error_push_match_charging_timeout
                        "COMPLETED" -> SnackBarUtil.getInstance().showLongRes(true, R.string.error_push_match_charge_stop_completed)
                        "CREATED" -> {
                        }
                    }
                } else {
                    when (status) {
                        "CANCELLED", "REJECTED" -> stringResId = when (errorCode) {
                            "63" -> R.string.error_push_match_battery_charge_complete
                            "34" -> R.string.ERROR_41_34
                            "9" -> R.string.ERROR_41_9
                            else -> R.string.error_push_match_charging_start_failed
                        }
                        "TIMEOUT", "SYNCHRONIZED", "COMPLETED", "CREATED" -> {
                        }
                        else -> stringResId = R.string.error_push_match_charging_start_failed
                    }
                }
            }
            "PINCodeDeletion" -> when (status) {
                "CANCELLED", "REJECTED" -> stringResId = R.string.error_push_match_pinCodeDeletion
                "TIMEOUT", "COMPLETED", "CREATED" -> {
                }
                else -> stringResId = R.string.error_push_match_pinCodeDeletion
            }
            "DELETE_SPEED_RESTRICTIONS" -> when (status) {
                "CANCELLED", "REJECTED" -> stringResId = R.string.error_push_match_speed_restrictions_delete
                "TIMEOUT", "COMPLETED", "CREATED" -> {
                }
                else -> stringResId = R.string.error_push_match_speed_restrictions_delete
            }
            "ENGINE_START" -> {
                // The ENGINE_START rules match the push path; a change made in one place has to be
                // made in the other, or push and polling will show different messages for the same
                // state.
                val vehicle = NCIApplication.getInstance().getCurrentVehicle()
                if (vehicle != null && vehicle.hasFeatureHvacPreSettings()) {
                    when (status) {
                        "CANCELLED", "TIMEOUT", "REJECTED" -> when (errorCode) {
                            "7" -> SnackBarUtil.getInstance().showLongRes(false, engineStartStopResId)
                            "8" -> {
                            }
                            else -> SnackBarUtil.getInstance().showLongRes(false, engineStartStopResId)
                        }
                        "COMPLETED" -> SnackBarUtil.getInstance().showLongRes(true, engineStartStatusResId)
                        "CREATED" -> {
                        }
                        else -> SnackBarUtil.getInstance().showLongRes(false, engineStartStopResId)
                    }
                } else {
                    when (status) {
                        "CANCELLED", "TIMEOUT", "REJECTED" -> {
                            var resId = 0
                            if (status == "TIMEOUT" &&
                                    NCIApplication.getInstance().getCurrentVehicle()?.isAusP33AVehicle() == true) {
                                NciLog.warn(CLASS_TAG, "isAusP33 vehicle and status timeout")
                            } else {
                                // Logs the error code before mapping it; the push path does not.
                                NciLog.warn(CLASS_TAG, "error code: $errorCode")
                                resId = when (errorCode) {
                                    "6" -> R.string.ERROR_41_6
                                    "7" -> R.string.ERROR_41_7
                                    "8" -> R.string.ERROR_15_8
                                    "9" -> R.string.ERROR_41_9
                                    "34" -> R.string.ERROR_41_34
                                    "31" -> R.string.ERROR_41_12andER_41_31
                                    "12" -> R.string.ERROR_41_12andER_41_31
                                    else -> R.string.engine_start_failed
                                }
                            }
                            stringResId = resId
                        }
                        "COMPLETED", "CREATED" -> {
                        }
                        else -> stringResId = R.string.engine_start_failed
                    }
                }
            }
            "LOCK_UNLOCK" -> when (status) {
                "CANCELLED", "TIMEOUT", "REJECTED" -> when (errorCode) {
                    "6" -> stringResId = R.string.ERROR_41_6
                    "7" -> stringResId = R.string.ERROR_41_7
                    "8" -> {
                    }
                    "9" -> stringResId = R.string.ERROR_41_9
                    "41" -> if ("lock" == (actionMatchEvent.response as VehicleControls).action) {
                        // Lock-only, as in the push path: code "41" on an unlock leaves
                        // stringResId null.
                        stringResId = R.string.ERROR_ER_41_41
                    }
                    "34" -> stringResId = R.string.ERROR_41_34
                    "31" -> stringResId = R.string.ERROR_41_12andER_41_31
                    "12" -> stringResId = R.string.ERROR_41_12andER_41_31
                    else -> stringResId = if ("lock" == (actionMatchEvent.response as VehicleControls).action) lockResId else unlockResId
                }
                "COMPLETED", "CREATED" -> {
                }
                else -> stringResId = if ("lock" == (actionMatchEvent.response as VehicleControls).action) lockResId else unlockResId
            }
            "CREATE_SPEED_RESTRICTIONS" -> when (status) {
                "CANCELLED", "REJECTED" -> stringResId = R.string.error_push_match_speed_restrictions
                "TIMEOUT", "COMPLETED", "CREATED" -> {
                }
                else -> stringResId = R.string.error_push_match_speed_restrictions
            }
            "SRP_SETS" -> when (status) {
                "CANCELLED", "REJECTED" -> when (errorCode) {
                    "34" -> stringResId = R.string.ERROR_41_34
                    "12" -> {
                    }
                    "9" -> stringResId = R.string.ERROR_41_9
                    else -> stringResId = R.string.error_push_match_srp
                }
                "TIMEOUT", "COMPLETED", "CREATED" -> {
                }
                else -> stringResId = R.string.error_push_match_srp
            }
            "CHARGE_SCHEDULE" -> when (status) {
                "CANCELLED", "TIMEOUT", "REJECTED" -> stringResId = R.string.error_update_schedule_charge
                "SYNCHRONIZED", "COMPLETED" -> stringResId = R.string.error_push_match_charge_schedule_saved
            }
            "VEHICLE_TO_LOAD" -> when (status) {
                "CANCELLED" -> stringResId = R.string.error_push_match_v2l_cancel
                "TIMEOUT", "REJECTED" -> stringResId = R.string.error_push_match_v2l
                "COMPLETED" -> onV2lChargeCompleted(actionMatchEvent.actionId)
            }
            "HVAC_START" -> {
                // Same three-way split on the response as in the push path, with the same
                // ClassCastException for a response that is neither a SilentResponse nor a
                // Temperature.
                if (actionMatchEvent.response !is SilentResponse &&
                        "start" != (actionMatchEvent.response as Temperature).action) {
                    if ("cancel" == (actionMatchEvent.response as Temperature).action) {
                        when (status) {
                            "CANCELLED", "TIMEOUT", "REJECTED" -> {
                                val vehicle = NCIApplication.getInstance().getCurrentVehicle()
                                // Same TIMEOUT rule as in the push path: TIMEOUT shows the message
                                // only when a vehicle is known and is not CCS2.
                                if (vehicle != null && !vehicle.isCcs2Vehicle() || status != "TIMEOUT") {
                                    stringResId = R.string.engine_start_stop
                                }
                            }
                            "COMPLETED" -> {
                                val vehicle = NCIApplication.getInstance().getCurrentVehicle()
                                if (vehicle != null && !vehicle.isCcs2Vehicle()) {
                                    SnackBarUtil.getInstance().showLongRes(true, R.string.error_hvac_schedule_status)
                                }
                            }
                            "CREATED" -> {
                                val vehicle = NCIApplication.getInstance().getCurrentVehicle()
                                if (vehicle != null && !vehicle.isCcs2Vehicle()) {
                                    SnackBarUtil.getInstance().showLongRes(true, R.string.error_hvac_scheduled_status)
                                }
                            }
                        }
                    } else if ("adjust" == (actionMatchEvent.response as Temperature).action) {
                        // Same adjust rules as in the push path: one text for any failure and one
                        // for both COMPLETED and CREATED.
                        when (status) {
                            "CANCELLED", "TIMEOUT", "REJECTED" -> stringResId = R.string.error_hvac_start_stop_ccs1
                            "COMPLETED" -> SnackBarUtil.getInstance().showLongRes(true, R.string.error_hvac_status_ccs1)
                            "CREATED" -> SnackBarUtil.getInstance().showLongRes(true, R.string.error_hvac_status_ccs1)
                        }
                    } else {
                        when (status) {
                            "CANCELLED", "REJECTED" -> stringResId = if (NCIApplication.getInstance().isCrossBadgedVehicle()) {
                                R.string.error_hvac_stop_ccs1
                            } else if (errorCode == "9") {
                                R.string.ERROR_41_9
                            } else if (errorCode == "34") {
                                R.string.ERROR_41_34
                            } else {
                                ccsHvacResId
                            }
                            "TIMEOUT", "CREATED" -> {
                            }
                            "COMPLETED" -> SnackBarUtil.getInstance().showLongRes(true, R.string.error_hvac_schedule_status)
                            else -> stringResId = ccsHvacResId
                        }
                    }
                } else if (actionMatchEvent.response !is SilentResponse &&
                        (actionMatchEvent.response as Temperature).tag != null &&
                        "EVENT_POST_HVAC_SCHEDULE_ONETIME" == (actionMatchEvent.response as Temperature).tag) {
                    // Reached only for action "start" with the one-time schedule tag; non-CCS2
                    // checks gate the COMPLETED and CREATED texts.
                    when (status) {
                        "CANCELLED", "TIMEOUT", "REJECTED" -> {
                            val vehicle = NCIApplication.getInstance().getCurrentVehicle()
                            if (vehicle != null && !vehicle.isCcs2Vehicle() || status != "TIMEOUT") {
                                stringResId = when (errorCode) {
                                    "9" -> R.string.ERROR_41_9
                                    "34" -> R.string.ERROR_41_34
                                    else -> R.string.error_push_match_hvac_start_onetouch
                                }
                            }
                        }
                        "COMPLETED" -> {
                            val vehicle = NCIApplication.getInstance().getCurrentVehicle()
                            if (vehicle != null && !vehicle.isCcs2Vehicle()) {
                                SnackBarUtil.getInstance().showLongRes(true, R.string.push_error_scheduled_hvac_completed)
                            }
                        }
                        "CREATED" -> {
                            val vehicle = NCIApplication.getInstance().getCurrentVehicle()
                            if (vehicle != null && !vehicle.isCcs2Vehicle()) {
                                SnackBarUtil.getInstance().showLongRes(true, R.string.scheduled_hvac_created)
                            }
                        }
                    }
                } else {
                    // Default start path; cross-badged vehicles are checked before the error code,
                    // as in the push path.
                    when (status) {
                        "CANCELLED", "REJECTED" -> stringResId = if (NCIApplication.getInstance().isCrossBadgedVehicle()) {
                            R.string.error_push_match_hvac_status_bse
                        } else if (errorCode == "9") {
                            R.string.ERROR_41_9
                        } else if (errorCode == "34") {
                            R.string.ERROR_41_34
                        } else {
                            hvacStatusResId
                        }
                        "TIMEOUT", "CREATED" -> {
                        }
                        "COMPLETED" -> SnackBarUtil.getInstance().showLongRes(true, R.string.push_error_scheduled_hvac_completed)
                        else -> stringResId = hvacStatusResId
                    }
                }
            }
            "V2L_SOCLIMITATIONLEVEL" -> when (status) {
                "CANCELLED", "REJECTED", "SYNCHRONIZED" -> {
                }
                "TIMEOUT", "COMPLETED", "CREATED" ->
                    SnackBarUtil.getInstance().showLongRes(true, R.string.error_push_match_v2l_completed)
            }
            "HVAC_SCHEDULE" -> when (status) {
                "CANCELLED", "TIMEOUT", "REJECTED" -> stringResId = R.string.error_push_match_hvac_scheduled_saved_synch
                "SYNCHRONIZED" -> onHvacScheduleCompleted(actionMatchEvent.actionId)
            }
            "CREATE_CURFEW_RESTRICTIONS" -> when (status) {
                "CANCELLED", "REJECTED" -> stringResId = R.string.error_push_match_geofence
                "TIMEOUT", "COMPLETED", "CREATED" -> {
                }
                else -> stringResId = R.string.error_push_match_geofence
            }
            "OPEN_CLOSE" -> when (status) {
                "CANCELLED", "REJECTED" -> stringResId = R.string.error_push_match_open
                "TIMEOUT", "COMPLETED", "CREATED" -> {
                }
                else -> stringResId = R.string.error_push_match_open
            }
        }

        // A zero id means that no message is shown.
        if (stringResId != null && stringResId != 0) {
            // Shown with the event's isSuccess flag, as in the push path. A stringResId of null or
            // 0 leaves the screen unchanged.
            SnackBarUtil.getInstance().showLong(actionMatchEvent.isSuccess,
                    BaseApplication.getInstance().getString(stringResId))
        }
    }

}
