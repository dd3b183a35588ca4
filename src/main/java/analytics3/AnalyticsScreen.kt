/*
 * Lists the screens the analytics code can name, each as a constant holding its identifying string
 * key. The key is written out for each constant and is not derived from the name, so name and key
 * can differ in wording, spelling and case, and renaming a constant leaves its key unchanged.
 * Constants are grouped by feature area, and declaration order sets each ordinal and the order of
 * values().
 */
package analytics3

/**
 * key identifies the screen and properties is an optional mutable map. Each constant below passes
 * only a key, so properties keeps its default of null.
 */
enum class AnalyticsScreen(
    val key: String,
    val properties: MutableMap<String, String>? = null,
) {
    /**
     * Declared first, so its ordinal is 0; nothing in this enum treats it differently from the
     * other constants.
     */
    NO_LOG("no_log"),
    SPLASH("splash"),
    LOGIN("login"),

    /**
     * Account-creation screens; most keys share the create_account prefix, but steps with their
     * own name, such as email_verification, do not.
     */
    CREATE_ACCOUNT_INITIAL("create_account_initial"),
    CREATE_ACCOUNT("create_account"),
    CREATE_ACCOUNT_INPUT("create_account_input"),
    CREATE_ACCOUNT_TERMS("create_account_terms"),
    EMAIL_VERIFICATION("email_verification"),
    RECEIVE_NO_EMAIL("receive_no_email"),
    CONTACT_SUPPORT("contact_support"),
    LEGAL_CONTENTS("legal_contents"),
    /**
     * Vehicle-adding steps use add_car keys, while ADD_VEHICLE further down uses add_vehicle, so a
     * lookup by key treats them as separate screens.
     */
    ADD_CAR_INITIAL("add_car_initial"),
    ADD_CAR_SCAN_VIN("add_car_scan_vin"),
    ADD_CAR_INPUT("add_car_input"),
    ADD_CAR_SELECT("add_car_select"),
    ADD_CAR_CONFIRM_SCAN("add_car_confirm_scan"),
    ADD_CAR_CODE_INFO("add_car_code_info"),
    ADD_CAR_HELP_VIN("add_car_help_vin"),
    ADD_CAR_HELP_CODE("add_car_help_code"),
    /**
     * The name ends in CAR but the key ends in code, so a lookup by key must use
     * add_car_pairing_code.
     */
    ADD_CAR_PAIRING_CAR("add_car_pairing_code"),
    ADD_CAR_TERMS("add_car_terms"),
    ADD_CAR_ACTIVATE("add_car_activate"),
    ADD_CAR_GET_ODOMETER("add_car_get_odometer"),
    PAIRING_PROCESS_INFO("pairing_process_info"),
    /**
     * The key keeps a capital E in Error, unlike its neighbours, so a case-sensitive comparison
     * with an all-lowercase string will not match it.
     */
    PAIRING_PROCESS_INFO_ERROR("pairing_process_info_Error"),
    BATTERY("battery"),
    CLIMATE("climate"),
    CLIMATE_CONTROL_SETTINGS("climate_control_settings"),
    BATTERY_SCHEDULE("battery_schedule"),
    CHARGING_HISTORY("charging_history"),
    SET_LIMIT("set_limit"),
    CHARGE_LEVEL_NOTIFICATION("charge_level_notification"),
    VEHICLE_HEALTH("vehicle_health"),
    /**
     * HEALTH and VEHICLE_HEALTH carry different keys, and VEHICLE_HEALTH_TAB below adds a third,
     * health_tab.
     */
    HEALTH("health"),
    /**
     * The key is security, without the vehicle prefix in the constant name.
     */
    VEHICLE_SECURITY("security"),
    RES_SAFETY_CONDITION("res_safety_condition"),
    RES_SAFETY_CONDITION_MORE("res_safety_condition_more"),

    /**
     * Driving-history screens, one for each period plus an empty state, each with its own key.
     */
    DRIVING_HISTORY_EMPTY("driving_history_empty"),
    DRIVING_HISTORY_DAILY("driving_history_daily"),
    DRIVING_HISTORY_MONTHLY("driving_history_monthly"),
    DRIVING_HISTORY_YEARLY("driving_history_yearly"),
    ENERGY_COST("energy_cost"),
    DASHBOARD("dashboard"),
    /**
     * Each dashboard state, from errors and connectivity to a missing vehicle and the privacy
     * modes, has a separate key, so these states are told apart by key.
     */
    DASHBOARD_ERROR("dashboard_error"),
    DASHBOARD_NO_INTERNET("dashboard_no_internet"),
    DASHBOARD_NO_VEHICLE("dashboard_no_vehicle"),
    DASHBOARD_PRIVACY_ON("dashboard_privacy_on"),
    DASHBOARD_SERVICE_STATUS("dashboard_service_status"),
    DASHBOARD_FEATURE_PRIVACY_ON("dashboard_feature_privacy_on"),
    DASHBOARD_LOCATION_PRIVACY_ON("dashboard_location_privacy_on"),

    NAVIGATION("navigation"),
    NAVIGATION_PRIVACY_ON("navigation_privacy_on"),
    NAVIGATION_NO_VEHICLE("navigation_no_vehicle"),
    SEARCH_LOCATION("search_location"),
    SEND_DESTINATION("send_destination"),
    LAST_MILE_NAVIGATION("last_mile_navigation"),
    FIRST_MILE_NAVIGATION("first_mile_navigation"),
    POI_DETAILS("poi_details"),
    /**
     * The constant name is plural but the key poi_more_filter is singular.
     */
    POI_MORE_FILTERS("poi_more_filter"),

    NOTIFICATION_HISTORY("notification_history"),
    NOTIFICATION_HISTORY_VEHICLE("notification_history_vehicle"),
    NOTIFICATION_HISTORY_APP("notification_history_app"),
    NOTIFICATION_HISTORY_NO_VEHICLE("notification_history_no_vehicle"),
    NOTIFICATION_HISTORY_PRIVACY_ON("notification_history_privacy_on"),
    NOTIFICATION_SETTINGS("notification_settings"),
    REMIND_ME_ALERTS("remind_me_alerts"),
    HELP_SUPPORT("help_support"),
    /**
     * The key is feedback_form, longer than the constant name.
     */
    FEEDBACK("feedback_form"),

    REMOTE("remote"),
    PROFILE("profile"),
    ABOUT_ME("about_me"),
    DATA_RESET("data_reset"),
    VEHICLE_DATA("vehicle_data"),
    UNLINK_VEHICLE("unlink_vehicle"),

    NAVIGATION_SETTINGS("navigation_settings"),
    EDIT_ADDRESS("edit_address"),
    UNIT_SETTINGS("unit_settings"),
    THEME_SETTINGS("theme_settings"),
    EDIT_FIRST_NAME("edit_first_name"),
    EDIT_LAST_NAME("edit_last_name"),
    EDIT_COUNTRY("edit_country"),
    EDIT_PASSWORD("edit_password"),
    EDIT_EMAIL("edit_email"),
    EDIT_PHONE_NO("edit_phone_number"),
    /**
     * SRP group: this key drops INPUT and is just srp_code, while SRP_NEW_CODE_INPUT keeps it as
     * srp_new_code_input.
     */
    SRP_CODE_INPUT("srp_code"),
    SRP_NEW_CODE("srp_new_code"),
    SRP_NEW_CODE_INPUT("srp_new_code_input"),
    SRP_NEW_CODE_SAVE("srp_new_code_save"),
    SRP_NEW_CODE_SAVE_TIMER("srp_new_code_save_timer"),
    SRP_NEW_CODE_CONFIRM("srp_new_code_confirm"),
    SRP_NEW_CODE_SUCCESS("srp_new_code_success"),
    SRP_NEW_CODE_ERROR("srp_new_code_error"),
    SRP_SETTINGS("srp_settings"),

    SERVICE_STORE("service_store"),
    /**
     * The key product_info does not follow the constant name; the subscribe and unsubscribe
     * entries below also use product_ keys rather than service_store ones.
     */
    PRODUCT_DETAIL("product_info"),
    SERVICE_STORE_NO_INTERNET("service_store_no_internet"),
    SERVICE_STORE_SUBSCRIBE_SUCCESS("product_subscription_success"),
    SERVICE_STORE_UNSUBSCRIBE_DETAIL("product_unsubscription_detail"),
    PAYMENT_METHOD_LIST_CARD("payment_method_list_card"),
    PAYMENT_METHOD_DELETE_CARD("payment_method_delete_card"),
    SERVICE_UPDATE("service_update"),
    SERVICE_DEACTIVATED("service_deactivated"),
    SERVICE_STATUS("service_status"),
    SERVICE_ACTIVATION("service_activation"),
    SERVICE_DEACTIVATION("service_deactivation"),
    RESTRICTION("restriction"),
    /**
     * The constant name joins its words, but the key notification_detail keeps the underscore.
     */
    NOTIFICATIONDETAIL("notification_detail"),
    ADD_RESTRICTION("add_restriction"),
    ADD_SPEED_RESTRICTION("add_speed_restriction"),
    ADD_AREA_RESTRICTION("add_area_restriction"),
    ADD_CURFEW_RESTRICTION("add_curfew_restriction"),
    EDIT_SPEED_RESTRICTION("edit_speed_restriction"),
    EDIT_AREA_RESTRICTION("edit_area_restriction"),
    EDIT_CURFEW_RESTRICTION("edit_curfew_restriction"),
    RESTRICTION_REPEAT("restriction_repeat"),
    RESTRICTION_PERSONALIZATION("restriction_personalization"),

    BROWSER("browser"),
    CONFIDENTIALITY_RULES("confidentiality_rules"),
    LEGAL_MENTION("legal_mention"),
    OPEN_SOURCES("open_sources"),
    TERMS_CONDITIONS("terms_conditions"),
    USAGE_CONDITIONS("usage_conditions"),
    EDIT_TEXT("edit_text"),
    ABOUT("about"),
    ADD_CUSTOM_URL("add_custom_url"),
    TOKEN_INFO("token_info"),
    DELETE_ACCOUNT("delete_account"),
    APP_DOWNTIME("app_downtime"),
    VEHICLE_SERVICE("vehicle_service"),

    /**
     * Each route-planner screen has an ICE twin whose key adds an _ice suffix, so the two variants
     * are kept apart by key.
     */
    ROUTE_PLANNER("route_planner"),
    ROUTE_PLANNER_ICE("route_planner_ice"),
    ROUTE_PLANNER_WEBVIEW("route_planner_webview"),
    ROUTE_PLANNER_WEBVIEW_ICE("route_planner_webview_ice"),
    ROUTE_PLANNER_SCHEDULES("route_planner_schedules"),
    ROUTE_PLANNER_SCHEDULES_ICE("route_planner_schedules_ice"),
    ROUTE_PLANNER_SCHEDULE_DETAILS("route_planner_schedule_details"),
    ROUTE_PLANNER_SCHEDULE_DETAILS_ICE("route_planner_schedule_details_ice"),
    /**
     * These use calendar_integration keys, while the separate CALENDAR constant further down uses
     * calendar.
     */
    CALENDAR_EVENTS("calendar_integration"),
    CALENDAR_EVENTS_ICE("calendar_integration_ice"),
    ROUTE_PLANNER_SEARCH("route_planner_search"),

    VEHICLE_RECOVERY_FOUND("vehicle_recovery_found"),
    VEHICLE_POO_STATUS_UNCONFIRMED("vehicle_poo_status_unconfirmed"),
    VEHICLE_RECOVERY_LOST("vehicle_recovery_lost"),
    VEHICLE_RECOVERY_IN_PROGRESS("vehicle_recovery_in_progress"),
    VEHICLE_RECOVERY_MORE_INFO("vehicle_recovery_more_info"),
    VEHICLE_RECOVERY_ASSISTANCE("vehicle_recovery_assistance"),
    VEHICLE_RECOVERY_SETTINGS("vehicle_recovery_settings"),
    /**
     * From here the names keep VEHICLE_RECOVERY but the keys switch to the svt_settings prefix,
     * and SVT_CRN_COUNTRY_LIST uses svt_crn_availability.
     */
    VEHICLE_RECOVERY_SELECT_COLOR("svt_settings_color"),
    VEHICLE_RECOVERY_NUMBER_PLATE("svt_settings_form"),
    VEHICLE_RECOVERY_SELECT_QUESTION("svt_settings_questions"),
    VEHICLE_RECOVERY_SETTING_PHONE_NUMBER("svt_settings_phone_number"),
    VEHICLE_RECOVERY_SETTING_COMPLETE("svt_settings_complete"),
    SVT_CRN_COUNTRY_LIST("svt_crn_availability"),

    /**
     * The key is vehicle_nick_name, split into three words.
     */
    EDIT_VEHICLE_NICKNAME("vehicle_nick_name"),
    VEHICLE_HEALTH_TAB("health_tab"),
    VEHICLE_SECURITY_TAB("security_tab"),

    ACCOUNT_SHARING_LIST("account_sharing_list"),
    ACCOUNT_SHARING_ADD_EDIT_ROLE("account_sharing_add_edit_role"),
    ACCOUNT_COMPARE_FEATURE("account_compare_feature"),
    INVITATION("invitation"),
    CAR_AUTHORITY_INVITATION_LIST("car_authority_invitation_list"),
    CAR_AUTHORITY_INVITATION_DETAIL("car_authority_invitation_detail"),
    CAR_AUTHORITY_INVITATION_TERMS("car_authority_invitation_terms"),
    CAR_AUTHORITY_INVITATION_PINCODE("car_authority_invitation_pincode"),
    CAR_AUTHORITY_INVITATION_IVI_DESCRIPTION("car_authority_invitation_ivi_description"),
    CAR_AUTHORITY_INVITATION_SUCCESS("car_authority_invitation_success"),

    ACCOUNT_SHARING("account_sharing"),
    ADD_USER("add_user"),
    CANCEL_SHARING("cancel_sharing"),
    EDIT_ROLE("edit_role"),
    DELETE_SHARED_ROLE("delete_shared_role"),
    /**
     * The key turn_on_climate_control is longer than the constant name.
     */
    TURN_ON_CLIMATE("turn_on_climate_control"),


    /**
     * Device registration screens use keys built on deviceid written as one word.
     */
    DEVICE_REGISTERED_LIST("device_registered_list"),
    SETUP_DEVICEID("setup_deviceid"),
    OTP_DEVICEID("otp_deviceid"),
    SETUP_DEVICEID_COMPLETED("setup_deviceid_completed"),


    NISSAN_STORE_PRODUCT_LIST("nissan_store_product_list"),
    NISSAN_STORE_PRODUCT_DETAIL("nissan_store_product_detail"),
    NISSAN_STORE_NOT_LOADED("nissan_store_not_loaded"),
    NISSAN_STORE_EXTENSION_CANCELLED("nissan_store_extension_cancelled"),
    NISSAN_STORE_UNSUBSCRIBE_DETAIL("nissan_store_unsubscribe_detail"),
    NISSAN_STORE_UNSUBSCRIPTION_SUCCESS("nissan_store_unsubscription_success"),
    NISSAN_STORE_ADD_CARD("nissan_store_add_card"),
    NISSAN_INSURANCE("nissan_insurance"),

    ENTER_YOUR_PIN_CODE("enter_your_pin_code"),

    PROGRAM("program"),
    PROGRAM_YOUR_PROGRAM("program_your_program"),
    PROGRAM_CHARGE("program_charge"),
    PROGRAM_AIR_CONDITIONING("program_air_conditioning"),

    /**
     * The key v2l_power_outlet_setting is singular and adds setting.
     */
    V2L_POWER_OUTLETS("v2l_power_outlet_setting"),

    OWNERSHIP("ownership"),
    /**
     * The key adds notice; the failure entry keeps the shorter proof_of_ownership prefix.
     */
    PROOF_OF_OWNERSHIP("proof_of_ownership_notice"),
    PROOF_OF_OWNERSHIP_FAILED("proof_of_ownership_failed"),

    QUICK_GUIDE_GUIDANCE("quick_guide_guidance"),
    QUICK_GUIDE_CONGRATULATION("quick_guide_congratulation"),

    /**
     * Both charge-level constants take keys from the settings_battery_level group rather than from
     * their own names.
     */
    CHARGE_AT_DEPARTURE("settings_battery_level_depart"),
    CHARGE_ON_ARRIVAL("settings_battery_level_arrival"),

    // E-POI-SPOT
    TRIP_OPTIONS("trip_options"),
    E_POI_SPOT_DETAIL("e_poi_spot_detail"),

    //Route Planner
    ROUTE_SEARCH_HOME("route_search_home"),
    /**
     * Route-search screens, opened by ROUTE_SEARCH_HOME just above; the charging-station and
     * settings entries in this group use keys without the route prefix.
     */
    ROUTE_SEARCH_PRIVACY("route_search_privacy"),
    ROUTE_SEARCH_DESTINATION("route_search_destination"),
    ROUTE_SEARCH_POI_SELECTION("route_search_poi_selection"),
    ROUTE_LIST("route_list"),
    ROUTE_LIST_DETAIL("route_list_detail"),
    CHARGING_STATIONS("charging_stations"),
    CHARGING_STATIONS_FILTER("charging_stations_filter"),
    CHARGING_STATION_DETAIL("charging_station_detail"),
    ROUTE_SEARCH_DETAIL("route_search_detail"),
    ROUTE_SEARCH_SETTINGS("route_search_settings"),
    SETTINGS_CHARGE_TIME("settings_charge_time"),
    SETTINGS_OUTSIDE_TEMPERATURE("settings_outside_temperature"),
    ROUTE_SEARCH_POI_DETAIL("route_search_poi_detail"),

    MY_CAR_FINDER("my_car_finder"),

    CALENDAR("calendar"),

    ROUTE_SEARCH_ELEVATION("route_search_elevation"),
    ROUTE_SEARCH_WEATHER("route_search_weather"),
    ROUTE_SEARCH_VIEW("route_search_view"),


    /**
     * The key starts with a capital M, so any comparison must match that case.
     */
    MINIMUM_OS_SUPPORT_INFO_SCREEN("Minimum_os_support_info_screen"),


    ADD_VEHICLE("add_vehicle"),
    EDIT_PROFILE("edit_profile"),
    FACTORY_RESET("factory_reset"),

    REMOVE_VEHICLE("remove_vehicle"),
    INVITATION_ACCEPT("invitation_accept"),
    INVITATION_DECLINE("invitation_decline"),
    INVITE_USER("invite_user"),
    REMOVE_USER("remove_user"),
    /**
     * The key is delete_access although the name says REMOVE, while REMOVE_USER and REMOVE_VEHICLE
     * keep remove in their keys.
     */
    REMOVE_ACCESS("delete_access"),
    USER_EDUCATION("user_education"),
    APP_GUIDANCE("app_guidance"),
    /**
     * The semicolon closes the constant list and no further members follow, so a new screen needs
     * only a new entry with its key.
     */
    GUIDANCE_DETAIL("guidance_detail");


}
