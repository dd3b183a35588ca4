/*
 * Turns a Retrofit Response into an NcResponse. A successful response with a body becomes success
 * of map applied to that body, and a successful response without a body becomes success(null). Any
 * other outcome, and any exception caught inside the try, becomes an error carrying a message
 * string. A single shared instance is created in the static initializer.
 */
package app.vehicle2;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import app.logging.NciLog;

import app.response.NcResponse;

import org.valmedex.service.core.cross.model.AppError;

import retrofit2.Response;

public final class ApiResponseHandler {
    public static final ApiResponseHandler instance;
    private static final String TAG;

    private ApiResponseHandler() {
    }

    public final NcResponse handle(String apiName, Response response, Function1 map) {
        Intrinsics.checkNotNullParameter(apiName, "apiName");
        Intrinsics.checkNotNullParameter(map, "map");
        try {
            NciLog.error(TAG, "API call: " + apiName);
            NcResponse result;
            if (response != null && response.isSuccessful() && response.body() != null) {
                NciLog.error(TAG, "response success with body");
                result = NcResponse.FACTORY.success(map.invoke(response.body()));
            } else if (response == null || !response.isSuccessful()) {
                // Code 12023 is handled separately: an AppError is built with code "0" and the
                // response message, and its toString becomes the error text.
                if (response != null && response.code() == 12023) {
                    NciLog.error(TAG, "NO Internet base repository called");
                    AppError appError = new AppError("0", response.message());
                    appError.setHttpStatusCode(12023);
                    result = NcResponse.FACTORY.errorWithMessage(appError.toString());
                } else {
                    NciLog.error(TAG, "API error: " + (response != null ? response.code() : null) + " - " + (response != null ? response.message() : null));
                    // A null response also reaches this branch, so fromJson receives a null body
                    // and a null code. String.valueOf turns a null AppError or message into the
                    // text "null".
                    AppError appError = AppError.Companion.fromJson(response != null ? response.errorBody() : null, response != null ? response.code() : null);
                    result = NcResponse.FACTORY.errorWithMessage(String.valueOf(appError != null ? appError.getMessage() : null));
                }
            } else {
                NciLog.error(TAG, "response success with empty body");
                result = NcResponse.FACTORY.success(null);
            }

            return result;
        } catch (Exception e) {
            NciLog.errorWithThrowable(TAG, "Exception during API call", e);
            return NcResponse.FACTORY.errorWithMessage(String.valueOf(e.getMessage()));
        }
    }

    static {
        instance = new ApiResponseHandler();
        TAG = "ApiResponseHandler";
    }
}
