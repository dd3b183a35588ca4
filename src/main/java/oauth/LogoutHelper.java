/*
 * Static entry point that logs the call and then asks OneIdRevokeService to log out of the server.
 */
package oauth;

import app.logging.NciLog;
import app.oneid.token.OneIdRevokeService;

public final class LogoutHelper {
    public static final int defaultCount = 8;
    public static final LogoutHelper INSTANCE = new LogoutHelper();

    private LogoutHelper() {
    }

    public static final void logout() {
        NciLog.warnLegacy("OAuthRevokeService", "logoutOfTheServer()");
        OneIdRevokeService.INSTANCE.logoutOfTheServer();
    }
}
