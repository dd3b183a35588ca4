package xb;

import android.net.Uri;

import app.base.BaseApplication;
import app.crypto.NciPreferences;

import org.valmedex.service.core.view.utils.SecureAPIKeyUtil;

/**
 * Settings and session of the legacy OAuth sign-in: the client's id, secret and redirect from the
 * key library, and the session of one sign-in (realm, user id, token expiry) over the app's
 * preferences.
 */
public final class AppConfig {

    private static AppConfig instance;

    private final Session session = new Session();

    private AppConfig() {
    }

    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    /**
     * The scope that the app's sign-in asks for.
     */
    public String getScope() {
        return "openid profile vehicles";
    }

    public String getClientId() {
        return SecureAPIKeyUtil.getClientId();
    }

    public String getClientSecret() {
        return SecureAPIKeyUtil.getClientSecret();
    }

    public String getRedirectUri() {
        return SecureAPIKeyUtil.getRedirectUriEu();
    }

    /**
     * The scheme of the redirect URI: an intent with it carries the answer of the login page.
     */
    public String getRedirectScheme() {
        return Uri.parse(getRedirectUri()).getScheme();
    }

    public Session getSession() {
        return session;
    }

    /**
     * Keeps the signed-in user's id across starts.
     */
    public void storeUserId(String userId) {
        bridge().setLegacyUserId(userId);
    }

    private static NciPreferences bridge() {
        return BaseApplication.getInstance().getBridge();
    }

    /**
     * One sign-in: the realm whose token endpoint is asked, the user id once known (empty until
     * then) and the stored token's expiry.
     */
    public static final class Session {

        private String realm;

        private String userId = "";

        public String getRealm() {
            return realm != null ? realm : bridge().getOauthRealm();
        }

        public void setRealm(String realm) {
            this.realm = realm;
        }

        public long getTokenExpiry() {
            return bridge().getOauthTokenExpiredAfter();
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setLoggedIn(boolean loggedIn) {
            bridge().setOauthComplete(loggedIn);
        }

        public void clear() {
            realm = null;
            userId = "";
        }
    }
}
