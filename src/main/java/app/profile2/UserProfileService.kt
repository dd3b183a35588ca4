/*
 * Runs a user's profile, OTP, dialing-code, email, password and account-deletion requests, each
 * under a type string and an event name. Every request method first asks getDataEventFromCache for
 * an event under the key from getApiKey. A hit is posted straight to eventBus; a miss goes to
 * handleCall with the matching server call. Public entry points move work off the caller's thread,
 * either as Runnable tasks on the app's task executor or as GlobalScope coroutines, which then run
 * the perform and run methods. Fetching a profile stores it in the current UserContext and patches
 * the server locale when it differs from the device's supported language, and a successful profile
 * patch schedules that fetch again.
 */
package app.profile2

import android.text.TextUtils
import app.logging.NciLog
import app.server2.ServerProvider
import okhttp3.RequestBody
import org.valmedex.service.core.cross.model.country.CountriesFactory
import org.valmedex.service.core.service.common.BaseService
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.cross.model.UserContext
import org.valmedex.service.nci.profile.model.CountryCodeForPhoneVerification
import org.valmedex.service.nci.profile.model.GenerateOtp
import org.valmedex.service.nci.profile.model.NewEmail
import org.valmedex.service.nci.profile.model.UserPasswords
import org.valmedex.service.nci.profile.model.UserProfile
import org.valmedex.service.nci.profile.model.ValidateOtp
import java.util.Locale
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class UserProfileService : BaseService(), ProfileUpdateView {

    /**
     * The event name comes from the caller rather than a constant, so the result is looked up and
     * reported under whichever event name the caller passes.
     */
    override fun fetchPhoneVerificationStatus(userId: String, eventString: String) {
        val apiKeyType: String = "get_phone_number_verification_status"
        val encodedApiKey: String = getApiKey(userId, apiKeyType)
        var event2 = getDataEventFromCache(encodedApiKey, eventString)
        if (event2 != null) {
            eventBus.post(event2)
        } else {
            event2 = handleCall(
                (application.appSettings as ServerProvider).profileServer
                    .getPhoneNumberVerificationStatus(userId),
                encodedApiKey, apiKeyType, eventString
            )
        }
    }

    override fun fetchUserProfile(userId: String) {
        val apiKeyType: String = "get_user_details"
        val encodedApiKey: String = getApiKey(userId, apiKeyType)
        var event = "EVENT_GET_USER_PROFILE"
        var event2 = getDataEventFromCache(encodedApiKey, event)
        if (event2 != null) {
            eventBus.post(event2)
        } else {
            val endPoint: String
            // Regions EU and JP, in any letter case, use the "account" path segment and all other
            // regions use "users"; every profile request below makes the same choice.
            endPoint = if (NCIApplication.getRegion2().equals("EU", ignoreCase = true) ||
                NCIApplication.getRegion2().equals("JP", ignoreCase = true)
            ) "account" else "users"
            event2 = handleCall(
                (application.appSettings as ServerProvider).profileServer
                    .getUserProfile(endPoint, userId),
                encodedApiKey, apiKeyType, event
            )
        }
        // This block runs whether event2 came from the cache or from handleCall; it does nothing
        // on failure, on null data or when no user context is set.
        if (event2 != null && event2.isSuccess && event2.data != null) {
            val context: UserContext? = NCIApplication.getCurrentUserContext()
            if (context != null) {
                // The hard cast requires the event data to be a UserProfile. The profile is stored
                // in the context before the locale check, which later reads context.profile.
                val userProfile: UserProfile = event2.data as UserProfile
                context.setProfile(userProfile)
                (event2.data as? UserProfile)?.languageCode?.let { languageCode ->
                    NCIApplication.getInstance2().getBridge().setUserLocaleLng(
                        languageCode.lowercase()
                    )
                }
                // serverLang is the app-supported language for the device's default locale,
                // lowercased with Locale.ROOT so the result does not depend on the device locale's
                // casing rules.
                val serverLang: String? =
                    CountriesFactory.getInstance().getValmedexSupportedLanguage(
                        Locale.getDefault().getLanguage()
                    ).lowercase(
                        Locale.ROOT
                    )
                val currentLang = (event2.data as? UserProfile)?.languageCode?.lowercase()
                // TextUtils.equals treats two nulls as equal. For example, languageCode "EN"
                // against a supported "en" compares "en" to "en" and sends no patch, while a
                // different or missing languageCode triggers one.
                if (!TextUtils.equals(serverLang, currentLang)) {
                    // The language written back is the supported language as returned, not the
                    // lowercased copy, and the whole context profile becomes the patch body.
                    context.profile!!.apply {
                        this.language = CountriesFactory.getInstance()
                            .getValmedexSupportedLanguage(Locale.getDefault().language)
                    }.let { performPatchUserLocale(userId, it) }

                }
            }
        }
    }

    /**
     * Sends the profile with its updated language; a cached event is posted instead if one exists,
     * and nothing is re-fetched afterwards.
     */
    private fun performPatchUserLocale(userId: String, profile: UserProfile) {
        val apiKeyType: String = "patch_user_details"
        val encodedApiKey: String = getApiKey(userId, apiKeyType)
        val event = "EVENT_PATCH_USER_LOCALE"
        var event2 = getDataEventFromCache(encodedApiKey, event)
        if (event2 != null) {
            eventBus.post(event2)
        } else {
            val body: RequestBody? = profile.createRequestBody()
            val endPoint: String
            endPoint = if (NCIApplication.getRegion2().equals("EU", ignoreCase = true) || NCIApplication.getRegion2().equals("JP", ignoreCase = true)) {
                "account"
            } else {
                "users"
            }
            event2 = handleCall(
                (application.appSettings as ServerProvider).profileServer
                    .setUserProfile(endPoint, userId, body), encodedApiKey, apiKeyType, event
            )
        }
    }

    override fun requestOtpForDialingCodes(countryName: String?) {
        val serviceManager = application.appComponent
        val scheduler = serviceManager.getTaskExecutor()
        // A null country name schedules the lookup without a country name.
        scheduler.execute(3, countryName?.let { CountryNameTask(it) } ?: Runnable { runPostDialingCode(null) })
    }

    override fun requestOtp(userId: String, generateOtp: GenerateOtp, eventString: String) {
        val serviceManager = application.appComponent
        val scheduler = serviceManager.getTaskExecutor()
        scheduler.execute(3, GenerateOtpTask(userId, generateOtp, eventString))
    }

    /**
     * Every step here is a safe call, so if application, appComponent or the executor is null the
     * fetch is skipped without error.
     */
    override fun fetchAccountData(userId: String) {
        application?.appComponent?.getTaskExecutor()?.execute(3, UserDetailsTask(userId))
    }

    override fun validateOtp(userId: String, validateOtp: ValidateOtp) {
        val serviceManager = application.appComponent
        val scheduler = serviceManager.getTaskExecutor()
        scheduler.execute(3, ValidateOtpTask(userId, validateOtp))
    }

    /**
     * Schedules fetchPhoneVerificationStatus with the caller's event name; no phone value is sent
     * from here.
     */
    override fun updatePhone(userId: String, event: String) {
        val serviceManager = application.appComponent
        val scheduler = serviceManager.getTaskExecutor()
        scheduler.execute(3, UserIdEventTask(userId, event))
    }

    /**
     * The profile patch, the account deletion and the password and email changes run in
     * GlobalScope coroutines, so the caller returns before the request finishes and no screen's
     * lifecycle cancels them.
     */
    override fun patchUserProfile(userId: String, profile: UserProfile, apiKeyType: String) {
        GlobalScope.launch {
            runPatchUserProfile(userId, profile, apiKeyType)
        }
    }

    override fun deleteAccount(userId: String) {
        GlobalScope.launch {
            runDeleteAccount(userId)
        }
    }

    override fun patchUserPassword(userId: String, passwords: UserPasswords) {
        GlobalScope.launch {
            runPatchUserPassword(userId, passwords)
        }
    }

    override fun patchUserEmail(userId: String, newEmail: NewEmail) {
        GlobalScope.launch {
            runPatchUserEmail(userId, newEmail)
        }
    }

    /**
     * The body comes from generateOtp and the event name from the caller, as in
     * fetchPhoneVerificationStatus.
     */
    fun performGenerateOtp(userId: String, generateOtp: GenerateOtp, eventString: String) {
        val apiKeyType: String = "post_generate_otp"
        val encodedApiKey: String = getApiKey(userId, apiKeyType)
        var event2 = getDataEventFromCache(encodedApiKey, eventString)
        if (event2 != null) {
            eventBus.post(event2)
        } else {
            val body: RequestBody? = generateOtp.createRequestBody()
            event2 = handleCall(
                (application.appSettings as ServerProvider).profileServer
                    .postGenerateOtp(userId, body),
                encodedApiKey, apiKeyType, eventString
            )
        }
    }

    /**
     * The key is built without a userId, and the request goes to profileServerDefault instead of
     * profileServer; a null countryName sends a null body.
     */
    private fun runPostDialingCode(countryName: String?) {
        val apiKeyType: String = "post_dialing_code"
        val encodedApiKey: String = getApiKey(null, apiKeyType)
        val event = "EVENT_GET_COUNTRY_CODE"
        var event2 = getDataEventFromCache(encodedApiKey, event)
        if (event2 == null) {
            event2 = handleCall(
                (application.appSettings as ServerProvider).profileServerDefault
                    .getCountryCode(countryName?.let {
                        CountryCodeForPhoneVerification(it).createRequestBody()
                    }),
                encodedApiKey,
                apiKeyType,
                event
            )
        } else eventBus.post(event2)

    }

    /**
     * Deletes the account through handleCall and event posting only; no local user state is
     * cleared here.
     */
    private fun runDeleteAccount(userId: String) {
        val apiKeyType: String = "delete_account"

        val encodedApiKey: String = getApiKey(userId, apiKeyType)
        val event = "EVENT_DELETE_USER_ACCOUNT"
        var event2 = getDataEventFromCache(encodedApiKey, event)
        if (event2 != null) {
            eventBus.post(event2)
        } else {
            val result = (application.appSettings as ServerProvider).profileServer
                .deleteAccount(userId)
            event2 = handleCall(result, encodedApiKey, apiKeyType, event)
        }
    }

    private fun runPatchUserProfile(userId: String, profile: UserProfile, apiKeyType: String) {
        val keyType: String
        // An empty apiKeyType falls back to the default: "" gives keyType "patch_user_details".
        // That keyType then names the cache key, shapes the request body and is passed to
        // handleCall.
        keyType = if (apiKeyType.isEmpty()) {
            "patch_user_details"
        } else apiKeyType
        profile.email
        val encodedApiKey: String = getApiKey(userId, keyType)
        val event = "EVENT_PATCH_USER_PROFILE"
        var event2 = getDataEventFromCache(encodedApiKey, event)
        if (event2 != null) {
            eventBus.post(event2)
        } else {
            val body: RequestBody? = profile.createRequestBodyForProfile(keyType)
            // The log shows the caller's apiKeyType, which may be empty, next to the keyType
            // actually used.
            NciLog.warnDefault("Profile api call" + apiKeyType + " Error key:" + keyType)

            val endPoint: String
            endPoint = if (NCIApplication.getRegion2().equals("EU", ignoreCase = true) ||
                NCIApplication.getRegion2().equals("JP", ignoreCase = true)
            ) "account" else "users"

            event2 = handleCall(
                (application.appSettings as ServerProvider).profileServer
                    .setUserProfile(endPoint, userId, body),
                encodedApiKey, keyType, event
            )
        }

        // Any success, cached or fresh, schedules fetchAccountData, which re-reads the profile
        // into UserContext and may patch the locale again.
        if (event2 != null && event2.isSuccess) {
            fetchAccountData(userId)
        }
    }

    private fun runPatchUserEmail(userId: String, newEmail: NewEmail) {
        val apiKeyType: String = "patch_user_email"
        val encodedApiKey: String = getApiKey(userId, apiKeyType)
        val event = "EVENT_PATCH_USER_EMAIL"
        var event2 = getDataEventFromCache(encodedApiKey, event)
        if (event2 != null) {
            eventBus.post(event2)
        } else {
            val endPoint: String
            endPoint = if (NCIApplication.getRegion2().equals("EU", true) || NCIApplication.getRegion2().equals("JP", ignoreCase = true)) "account" else "users"
            event2 = handleCall(
                (application.appSettings as ServerProvider).profileServer
                    .updateUserEmail(endPoint, userId, newEmail.createRequestBody()),
                encodedApiKey, apiKeyType, event
            )
        }
    }

    private fun runPatchUserPassword(userId: String, userPasswords: UserPasswords) {
        val apiKeyType: String = "patch_user_password"
        val encodedApiKey: String = getApiKey(userId, apiKeyType)
        val event = "EVENT_PATCH_USER_PASSWORD"
        var event2 = getDataEventFromCache(encodedApiKey, event)
        if (event2 != null) {
            eventBus.post(event2)
        } else {
            val endPoint: String
            endPoint = if (NCIApplication.getRegion2().equals("EU", ignoreCase = true) ||
                NCIApplication.getRegion2().equals("JP", ignoreCase = true)
            ) "account" else "users"
            event2 = handleCall(
                (application.appSettings as ServerProvider).profileServer
                    .updateUserPassword(endPoint, userId, userPasswords.createRequestBody()),
                encodedApiKey, apiKeyType, event
            )
        }
    }

    /**
     * Each task below captures its arguments and, when the executor runs it, calls one request
     * method on the executor's thread.
     */
    private inner class CountryNameTask(private val countryName: String) : Runnable {
        override fun run() {
            runPostDialingCode(countryName)
        }
    }

    private inner class UserIdEventTask(private val userId: String, private val event: String) :
        Runnable {
        override fun run() {
            fetchPhoneVerificationStatus(userId, event)
        }
    }

    private inner class UserDetailsTask(private val userId: String) : Runnable {
        override fun run() {
            fetchUserProfile(userId)
        }
    }

    private inner class GenerateOtpTask(
        private val userId: String,
        private val generateOtp: GenerateOtp,
        private val eventString: String
    ) : Runnable {
        override fun run() {
            performGenerateOtp(userId, generateOtp, eventString)
        }
    }

    private inner class ValidateOtpTask(private val userId: String,
                                        private val validateOtp: ValidateOtp
    ) : Runnable {
        override fun run() {
            performValidateOtp(userId, validateOtp)
        }
    }

    /**
     * Uses the fixed event name EVENT_POST_VALIDATE_OTP, unlike performGenerateOtp, whose event
     * name is supplied by the caller.
     */
    fun performValidateOtp(userId: String, validateOtp: ValidateOtp) {
        val apiKeyType: String = "post_validate_otp"
        val encodedApiKey: String = getApiKey(userId, apiKeyType)
        val event = "EVENT_POST_VALIDATE_OTP"
        var event2 = getDataEventFromCache(encodedApiKey, event)
        if (event2 != null) {
            eventBus.post(event2)
        } else {
            val body: RequestBody? = validateOtp.createRequestBody()
            event2 = handleCall(
                (application.appSettings as ServerProvider).profileServer
                    .postOtpVerificationForPhone(userId, body),
                encodedApiKey, apiKeyType, event
            )
        }
    }

    companion object
}
