package repository;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import app.logging.NciLog;
import app.response.NcResponse;

import org.valmedex.service.core.cross.model.AppError;
import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.oneid.login.presentation.ui.OneIdLoginActivity;

import retrofit2.Response;

public abstract class OneIdBaseRepository {
    private final String tag = "OneIdBaseRepositoryImpl";


    public final <T, R> NcResponse<R> handleResponse(String apiName, Response<T> response, Function1<? super T, ? extends R> map) {
        Intrinsics.checkNotNullParameter(apiName, "apiName");
        Intrinsics.checkNotNullParameter(map, "map");
        try {
            NciLog.error(tag, "API call: " + apiName);

            // Checks run in order: success with body, success without body, code 12023, code 409,
            // then generic parsing.
            if (response != null && response.isSuccessful() && response.body() != null) {
                NciLog.error(tag, "response success with body");
                return NcResponse.FACTORY.success(map.invoke(response.body()));
            }

            // The body is null here, so map is never called and success carries null.
            if (response != null && response.isSuccessful()) {
                NciLog.error(tag, "response success with empty body");
                return NcResponse.FACTORY.success(null);
            }

            // This code is treated as no internet and never reaches error-body parsing.
            if (response != null && response.code() == 12023) {
                NciLog.error(tag, "NO Internet base repository called");
                return NcResponse.FACTORY.networkFailure(null);
            }

            // The error body is ignored; a fixed AppError with code "409000" is returned.
            if (response != null && response.code() == 409) {
                NciLog.error(tag, "Create user failed with error 409");
                return NcResponse.FACTORY.errorFor(new AppError("409000", "Resource already exists"));
            }

            // With a null response, code, message and both fromJson arguments are null.
            Integer code = response != null ? Integer.valueOf(response.code()) : null;
            String message = response != null ? response.message() : null;
            NciLog.error(tag, "API error: " + code + " - " + message);
            AppError appError = AppError.Companion.fromJson(
                    response != null ? response.errorBody() : null,
                    response != null ? Integer.valueOf(response.code()) : null
            );

            // These error codes log the user out, unless the login screen is shown or the user-details call failed
            if ((Intrinsics.areEqual(appError != null ? appError.getCode() : null, "401000") || 
                    Intrinsics.areEqual(appError != null ? appError.getCode() : null, "4018")) &&
                    !(NCIApplication.getInstance().getCurrentActivity() instanceof OneIdLoginActivity) &&
                    !Intrinsics.areEqual(apiName, "get_pace_user_details")) {
                
                // After logout the parsed error is still returned to the caller.
                NCIApplication application = NCIApplication.getInstance();
                if (application != null) {
                    application.logout(true);
                }
            }

            return NcResponse.FACTORY.errorFor(appError);

        } catch (Exception e) {
            // Any exception, including one thrown by map, becomes an error response instead of
            // propagating.
            NciLog.errorWithThrowable(tag, "Exception during API call", e);
            return NcResponse.FACTORY.errorFor(AppError.Companion.fromException(e));
        }
    }
}
