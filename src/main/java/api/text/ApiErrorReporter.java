/*
 * Wraps Retrofit responses as NCApiResponse values and sends failed API calls to the crash
 * reporter. handleResponse classifies each response, and for the failures it reports it builds a
 * GetDataEvent and passes it to reportError. reportError and reportException both look up a
 * user-facing string id from apiKey and the event's AppError. With no id, they send only a
 * developer report. With an id, they also attach the user text, but only when
 * isErrorMessageAllowed(apiKey) is true.
 */
package api.text;

import kotlin.jvm.internal.Intrinsics;

import app.base.BaseApplication;
import app.bottomsheet.GetDataEvent;
import app.bottomsheet.StatusEvent;
import app.crypto.NciPreferences;
import app.logging.NciLog;
import app.util.ErrorUtils;

import android.text.TextUtils;

import oauth.RefreshTokenManager;

import org.valmedex.service.core.cross.model.AppError;
import org.valmedex.service.core.service.model.NCApiResponse;
import org.valmedex.service.nci.garritix.NCIApplication;

import retrofit2.Response;

public final class ApiErrorReporter {

    /**
     * errorType goes unchanged to setType; handleResponse passes 1 for the internet-error code and
     * 2 for other reported failures.
     */
    public final void reportError(int errorType, StatusEvent event, String apiKey) {
        Intrinsics.checkNotNullParameter(event, "event");
        Intrinsics.checkNotNullParameter(apiKey, "apiKey");
        ErrorUtils errorUtils = ErrorUtils.INSTANCE;
        AppError error = event.getError();
        Intrinsics.checkNotNullExpressionValue(error, "getError(...)");
        int errorStringId = errorUtils.getErrorStringId(apiKey, error);
        // An id of 0 means no mapped message, so only the generic developer message is reported.
        // If the id is nonzero but messages are not allowed for apiKey, neither branch runs and
        // nothing is reported at all.
        if (errorStringId == 0) {
            BaseApplication.getCrashReporterInstance().createErrorBuilder().setType(errorType).enableReportToDeveloper(errorUtils.getGenericErrorMessage(apiKey)).setEvent(event).buildAndManage();
        } else if (errorUtils.isErrorMessageAllowed(apiKey)) {
            BaseApplication.getCrashReporterInstance().createErrorBuilder().setType(errorType).enableReportToUser(NCIApplication.getStringResource(errorStringId)).enableReportToDeveloper(errorUtils.getGenericErrorMessage(apiKey)).setEvent(event).buildAndManage();
        }
    }

    /**
     * Same decision as reportError, but it builds an exception report whose developer message
     * comes from getExceptionMessage with the throwable, and it sets no type.
     */
    public final void reportException(Throwable throwable, StatusEvent event, String apiKey) {
        Intrinsics.checkNotNullParameter(throwable, "throwable");
        Intrinsics.checkNotNullParameter(event, "event");
        Intrinsics.checkNotNullParameter(apiKey, "apiKey");
        ErrorUtils errorUtils = ErrorUtils.INSTANCE;
        AppError error = event.getError();
        Intrinsics.checkNotNullExpressionValue(error, "getError(...)");
        int errorStringId = errorUtils.getErrorStringId(apiKey, error);
        if (errorStringId == 0) {
            BaseApplication.getCrashReporterInstance().createExceptionBuilder().setCause(throwable).enableReportToDeveloper(errorUtils.getExceptionMessage(apiKey, throwable)).setEvent(event).buildAndManage();
        } else if (errorUtils.isErrorMessageAllowed(apiKey)) {
            BaseApplication.getCrashReporterInstance().createExceptionBuilder().setCause(throwable).enableReportToUser(NCIApplication.getStringResource(errorStringId)).enableReportToDeveloper(errorUtils.getExceptionMessage(apiKey, throwable)).setEvent(event).buildAndManage();
        }
    }

    /**
     * Returns Success carrying the body for a successful response. Every other response becomes
     * Error and may also be reported or start a token refresh.
     */
    public final NCApiResponse handleResponse(Response result, String eventType, String apiKey) {
        try {
            Intrinsics.checkNotNullParameter(result, "result");
            Intrinsics.checkNotNullParameter(eventType, "eventType");
            Intrinsics.checkNotNullParameter(apiKey, "apiKey");
            BaseApplication application = BaseApplication.getInstance();
            NciPreferences nciPreferences = application != null ? application.getBridge() : null;
            // isOauthComplete stays null when there is no application or bridge. The areEqual
            // check below treats null the same as false.
            Boolean isOauthComplete = nciPreferences != null ? nciPreferences.isOauthComplete() : null;
            if (result.isSuccessful()) {
                return new NCApiResponse.Success(result.body());
            } else if (result.code() == AppError.CODE_INTERNET_ERROR) {
                // The connection failure gets error code "0" and the CODE_INTERNET_ERROR status,
                // and is always reported with type 1 before it is returned.
                AppError appError = new AppError("0", result.message());
                appError.setHttpStatusCode(AppError.CODE_INTERNET_ERROR);
                reportError(1, new GetDataEvent("ERROR", appError, null, eventType), apiKey);
                return new NCApiResponse.Error(appError);
            } else {
                AppError parsedResponse = AppError.Companion.fromJson(result.errorBody(), result.code());
                // The token-refresh branch below runs only when the parsed error exists, its
                // status reads "401" and eventType is EVENT_GET_USER_VEHICLES. Any other failure
                // enters this block.
                if ((parsedResponse != null ? parsedResponse.getHttpStatusCode() : null) == null || !TextUtils.equals(String.valueOf(parsedResponse.getHttpStatusCode()), "401") || !TextUtils.equals(eventType, "EVENT_GET_USER_VEHICLES")) {
                    // Before OAuth completes, the error is returned without a report, except for
                    // the four event types listed here. After OAuth completes, every failure that
                    // reaches this point is reported with type 2.
                    if (!Intrinsics.areEqual(isOauthComplete, Boolean.TRUE) && !TextUtils.equals(eventType, "EVENT_USER_CONTEXT") && !TextUtils.equals(eventType, "CREATE_ACCOUNT") && !TextUtils.equals(eventType, "GET_LEGAL_CONTENTS") && !TextUtils.equals(eventType, "GET_LANG_COUNTRY")) {
                        return new NCApiResponse.Error(parsedResponse);
                    }
                    // The reported event is built from a second fromJson call, while the returned
                    // Error still carries parsedResponse.
                    reportError(2, new GetDataEvent("ERROR", AppError.Companion.fromJson(result.errorBody(), result.code()), null, eventType), apiKey);
                    return new NCApiResponse.Error(parsedResponse);
                }
                NciLog.warnDefault("handleCall RefreshToken calling =");
                // A 401 on the user-vehicles call starts a refresh with a null argument and
                // returns the error without reporting it.
                RefreshTokenManager.refreshToken(null);
                return new NCApiResponse.Error(parsedResponse);
            }
        } catch (Throwable th) {
            throw th;
        }
    }
}
