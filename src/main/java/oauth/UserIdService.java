/*
 * Fetches the user id from the user server and reports the result on the event bus. fetchUserId
 * queues a UserIdTask on the app executor. The task calls the static runRequestUserId, which runs
 * the blocking request on the executor thread. Each result is a GetDataEvent tagged
 * "EVENT_GET_USER_ID": SUCCESS carrying the UserId, or ERROR carrying an AppError.
 */
package oauth;

import app.bottomsheet.GetDataEvent;
import app.userserver.UserServerProvider;

import org.valmedex.service.core.cross.model.AppError;
import org.valmedex.service.core.cross.model.oauth.UserId;
import org.valmedex.service.core.service.common.BaseService;

import retrofit2.Response;

public final class UserIdService extends BaseService implements UserIdContract {

    private final class UserIdTask implements Runnable {
        public UserIdTask() {
        }

        @Override
        public void run() {
            UserIdService.runRequestUserId(UserIdService.this);
        }
    }

    private final void requestUserId() {
        UserServerProvider userServerProvider = application.getAppSettings().getUserContext();

        GetDataEvent successEvent = null;
        try {
            // execute() is synchronous and blocks until the reply arrives, which is why this runs
            // on the executor rather than the caller's thread.
            Response<UserId> response = userServerProvider.getUserServer().userID().execute();
            UserId userId = response.body();
            if (response.isSuccessful()) {
                successEvent = new GetDataEvent("SUCCESS", null, userId, "EVENT_GET_USER_ID");
            } else if (response.code() == AppError.CODE_INTERNET_ERROR) {
                AppError appError = new AppError("0", response.message());
                appError.setHttpStatusCode(AppError.CODE_INTERNET_ERROR);
                successEvent = new GetDataEvent("ERROR", appError, null, "EVENT_GET_USER_ID");
                handleErrorEvents(1, successEvent, "get_user_current");

            } else {
                // Any other unsuccessful status parses the error body together with the HTTP code.
                successEvent = new GetDataEvent("ERROR", AppError.Companion.fromJson(response.errorBody(), response.code()), null, "EVENT_GET_USER_ID");
                handleErrorEvents(2, successEvent, "get_user_current");
            }
        } catch (Exception ex) {
            successEvent = new GetDataEvent("ERROR", AppError.Companion.fromException(ex), null, "EVENT_GET_USER_ID");
            handleExceptionEvents(ex, successEvent, "get_user_current");
        } finally {
            // The event is posted in finally, after the error handlers have run; the null check
            // covers a throw that happens before any event was built.
            if (successEvent != null)
                eventBus.post(successEvent);
        }
    }

    @Override
    public void fetchUserId() {
        application.getAppComponent().getTaskExecutor().execute(0, new UserIdTask());
    }

    public static final void runRequestUserId(UserIdService userIdService) {
        userIdService.requestUserId();
    }
}
