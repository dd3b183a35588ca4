/*
 * Parses a raw silent-push error payload string into a SilentPushErrorAttributeModel and exposes
 * the result through attributeError. parseSilentErrorPayload must run first. Until a call parses
 * successfully, attributeError is null.
 */
package org.valmedex.service.core.cross.push.model

import app.base.BaseApplication
import app.logging.NciLog
import org.json.JSONException
import org.json.JSONObject
import resources.R

class SilentPushErrorModel {

    private var errorPayload: SilentPushErrorAttributeModel? = null

    val attributeError: SilentPushErrorAttributeModel?
        get() = errorPayload

    fun parseSilentErrorPayload(payload: String) {
        try {
            val json = JSONObject(payload)
            NciLog.warnDefault("SilentPushErrorModelError Payload: $json")
            // optString returns an empty string, not null, when a key is missing, so both fields
            // are non-null after a successful parse.
            val code = json.optString("code")
            val detail = json.optString("detail")
            errorPayload = SilentPushErrorAttributeModel(code, detail)
        } catch (e: JSONException) {
            // On malformed JSON the previously stored payload is left unchanged, and the failure
            // is logged and passed to the crash reporter.
            NciLog.warnDefault("SilentPushErrorModelException: $e")
            BaseApplication
                .getCrashReporterInstance()
                .createErrorBuilder(2)
                .enableReportToDeveloper(
                    BaseApplication
                        .getInstance()
                        .getString(R.string.crash_reporter_cta_android_get_battery))
                .buildAndManage()
        }

    }

    companion object {

        private const val TAG = "SilentPushErrorModel"
    }
}
