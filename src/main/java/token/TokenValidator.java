/*
 * Decides from token state whether the application must restart.
 */
package token;

import login2.OneIdLoginFactory;

import org.valmedex.service.nci.garritix.NCIApplication;

import app.logging.NciLog;

public abstract class TokenValidator {

    private static boolean isSessionExpired() {
        // True when either the Wso2 token check or the Kmr token check reports valid.
        return OneIdLoginFactory.INSTANCE.isWso2TokenValid() || OneIdLoginFactory.INSTANCE.isKmrTokenValid();
    }

    public static boolean checkTokenValidity(boolean onReloadingTokenAndUserCtx, NCIApplication application) {
        // Restarts only when neither token is valid and no reload is in progress, and then returns
        // true. Otherwise it returns the reload flag unchanged, for example false when a token is
        // valid and no reload is running.
        if (!isSessionExpired() && !onReloadingTokenAndUserCtx) {
            NciLog.error("TokenChecker", "checkTokenValidity called and onReloadingTokenAndUserCtx=" + onReloadingTokenAndUserCtx);
            NciLog.error("TokenChecker", "restarting application called ");
            application.restartApplication(201711);
            return true;
        }
        return onReloadingTokenAndUserCtx;
    }
}
