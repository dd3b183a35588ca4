/*
 * Turns the stored KMR (OAuth) and WSO2 token fields from the application's NciPreferences into
 * OneIdLogin objects, judging expiry by comparing the stored expiry time with the current clock.
 * An expired token is erased from preferences, and the returned login carries a null access token
 * but still has the type, id, refresh token and expiry fields; a missing expiry gives null. The
 * validity checks build a login and test its access token, so they erase an expired token too. The
 * remaining methods read session flags from NCIApplication and clear both token sets.
 */
package login2;

import app.base.BaseApplication;
import app.crypto.NciPreferences;
import app.logging.NciLog;

import org.valmedex.service.nci.garritix.NCIApplication;

import org.valmedex.service.nci.oneid.login.domain.model.OneIdLogin;

public final class OneIdLoginFactory {
    /**
     * Shared instance for the instance methods; the two create methods are static and need no
     * instance.
     */
    public static final OneIdLoginFactory INSTANCE = new OneIdLoginFactory();

    private OneIdLoginFactory() {
    }

    /**
     * Example: with a stored expiry of 1000, a clock of 1500 is expired, while a clock of 900 or
     * exactly 1000 is valid, since only a strictly later clock counts; an expiry of 0 is always
     * treated as expired.
     */
    public static final OneIdLogin createKmrLogin() {
        NciPreferences nciPreferences = BaseApplication.getInstance().getBridge();
        if (nciPreferences.hasOauthTokenExpiredAfter()) {
            long oauthTokenExpiredAfter = nciPreferences.getOauthTokenExpiredAfter();
            long currentTimeMillis = System.currentTimeMillis();
            if (oauthTokenExpiredAfter == 0 || currentTimeMillis > oauthTokenExpiredAfter) {
                NciLog.warnTertiary("OneIdLogin.Factory", "KMR create(): TOKEN HAS EXPIRED");
                // Only the access token is erased; the type, id, refresh token and expiry stay
                // stored and are copied into the returned login.
                nciPreferences.setOauthToken(null);
                OneIdLogin oneIdLogin = new OneIdLogin();
                oneIdLogin.setAccessToken(null);
                oneIdLogin.setTokenType(nciPreferences.getOauthTokenType());
                oneIdLogin.setIdToken(nciPreferences.getOauthTokenId());
                oneIdLogin.setRefreshToken(nciPreferences.getOauthRefreshToken());
                oneIdLogin.setExpiresIn(nciPreferences.getOauthTokenExpiresIn());
                // The login keeps the lapsed expiry time rather than 0 or the current time.
                oneIdLogin.setExpiredAfterMillis(oauthTokenExpiredAfter);
                NciLog.warnSecondary("OneIdLogin.Factory", "KMR oauthToken built");
                return oneIdLogin;
            }
            NciLog.warnLegacy("OneIdLogin.Factory", "KMR create(): TOKEN IS VALID");
            OneIdLogin oneIdLogin = new OneIdLogin();
            oneIdLogin.setAccessToken(nciPreferences.getOauthToken());
            oneIdLogin.setTokenType(nciPreferences.getOauthTokenType());
            oneIdLogin.setIdToken(nciPreferences.getOauthTokenId());
            oneIdLogin.setRefreshToken(nciPreferences.getOauthRefreshToken());
            oneIdLogin.setExpiresIn(nciPreferences.getOauthTokenExpiresIn());
            oneIdLogin.setExpiredAfterMillis(oauthTokenExpiredAfter);
            return oneIdLogin;
        } else {
            // No stored expiry means no login at all: null here, unlike the expired case, which
            // still returns an object.
            NciLog.warnTertiary("OneIdLogin.Factory", "KMR Token expiration time not found");
            return null;
        }
    }

    /**
     * Same rules as createKmrLogin, applied to the WSO2 fields, including erasing the stored WSO2
     * access token once it has expired.
     */
    public static final OneIdLogin createWso2Login() {
        NciPreferences nciPreferences = BaseApplication.getInstance().getBridge();
        if (nciPreferences.hasWso2TokenExpiredAfter()) {
            long wso2TokenExpiredAfter = nciPreferences.getWso2TokenExpiredAfter();
            long currentTimeMillis = System.currentTimeMillis();

            if (wso2TokenExpiredAfter == 0 || currentTimeMillis > wso2TokenExpiredAfter) {
                NciLog.warnTertiary("OneIdLogin.Factory", "WSO2 create(): TOKEN HAS EXPIRED");
                nciPreferences.setWso2Token(null);
                OneIdLogin oneIdLogin = new OneIdLogin();
                oneIdLogin.setAccessToken(null);
                oneIdLogin.setTokenType(nciPreferences.getWso2TokenType());
                oneIdLogin.setIdToken(nciPreferences.getWso2TokenId());
                oneIdLogin.setRefreshToken(nciPreferences.getWso2RefreshToken());
                oneIdLogin.setExpiresIn(nciPreferences.getWso2TokenExpiresIn());
                oneIdLogin.setExpiredAfterMillis(wso2TokenExpiredAfter);
                NciLog.warnSecondary("OneIdLogin.Factory", "WSO2 oauthToken built");
                return oneIdLogin;
            } else {
                NciLog.warnLegacy("OneIdLogin.Factory", "WSO2 create(): TOKEN IS VALID");
                OneIdLogin oneIdLogin = new OneIdLogin();
                oneIdLogin.setAccessToken(nciPreferences.getWso2Token());
                oneIdLogin.setTokenType(nciPreferences.getWso2TokenType());
                oneIdLogin.setIdToken(nciPreferences.getWso2TokenId());
                oneIdLogin.setRefreshToken(nciPreferences.getWso2RefreshToken());
                oneIdLogin.setExpiresIn(nciPreferences.getWso2TokenExpiresIn());
                oneIdLogin.setExpiredAfterMillis(wso2TokenExpiredAfter);
                return oneIdLogin;
            }
        } else {
            NciLog.warnTertiary("OneIdLogin.Factory", "WSO2 Token expiration time not found");
            return null;
        }
    }

    /**
     * Only checks that a refresh token is stored; the access token's expiry plays no part.
     */
    public final boolean hasKmrRefreshToken() {
        NciLog.warnLegacy("OneIdLogin.Factory", "KMR hasRefreshToken(): Check for token validity");

        return BaseApplication.getInstance().getBridge().getOauthRefreshToken() != null;
    }

    public final boolean hasWso2RefreshToken() {
        NciLog.warnLegacy("OneIdLogin.Factory", " WSO2 hasRefreshToken(): Check for token validity");

        return BaseApplication.getInstance().getBridge().getWso2RefreshToken() != null;
    }

    /**
     * False when no expiry is stored or the token has expired; in the expired case createKmrLogin
     * also erases the stored access token, so this check has a side effect.
     */
    public final boolean isKmrTokenValid() {
        NciLog.warnLegacy("OneIdLogin.Factory", "KMR isTokenValid(): Check for token validity");
        OneIdLogin kmrLogin = createKmrLogin();
        if (kmrLogin == null) {
            return false;
        }
        return kmrLogin.getAccessToken() != null;
    }

    /**
     * Mirrors isKmrTokenValid for WSO2, with the same erasing side effect on an expired token.
     */
    public final boolean isWso2TokenValid() {
        NciLog.warnLegacy("OneIdLogin.Factory", "WSO2 isTokenValid(): Check for token validity");
        OneIdLogin wso2Login = createWso2Login();
        if (wso2Login == null) {
            return false;
        }
        return wso2Login.getAccessToken() != null;
    }

    /**
     * True while a sign-in started by a restart to the login screen has not been handled yet.
     */
    public final boolean isLoginInProgress() {
        return NCIApplication.getInstance2().loginRedirected;
    }

    /**
     * True while a WSO2 or KMR token refresh is under way.
     */
    public final boolean isSessionRefreshing() {
        // Either pending flag is enough to count as refreshing.
        return NCIApplication.pendingSync || NCIApplication.pendingRefresh;
    }

    /**
     * Clears both token sets at once, unlike the expiry branches, which erase only the access
     * token.
     */
    public final void resetCredentials() {
        NciLog.warnSecondary("OneIdLogin.Factory", "resetCredentials");
        NciPreferences nciPreferences = BaseApplication.getInstance().getBridge();
        nciPreferences.clearWso2Tokens();
        nciPreferences.clearOauthTokens();
    }
}
