/*
 * Abstract OAuthConfig base that reads its OAuth settings from SecureAPIKeyUtil once per instance,
 * when the fields are initialised, and returns them from the getters. Subclasses can overwrite the
 * protected fields before the getters are used. Several field names don't match what they hold, so
 * check the initialiser before changing a getter.
 */
package apiconfig;

import config.OAuthConfig;

import org.valmedex.service.core.view.utils.SecureAPIKeyUtil;

public abstract class ApiKeyConfig implements OAuthConfig {

    protected String apiScope = SecureAPIKeyUtil.getApiScopeEu();
    protected String authKey = SecureAPIKeyUtil.getClientId();
    protected String authSecret = SecureAPIKeyUtil.getClientSecret();
    protected String realmKey = SecureAPIKeyUtil.getAuthorizationBaseUrl();
    protected String redirectUri = SecureAPIKeyUtil.getRedirectUriEu();
    protected String redirectUriRoot = SecureAPIKeyUtil.getRedirectUriRootEu();
    /**
     * secondaryKey and sessionKey are loaded here but are not returned by any getter in this
     * class.
     */
    protected String secondaryKey = SecureAPIKeyUtil.getOAuthEnvironment();
    protected String sessionKey = SecureAPIKeyUtil.getRealm();
    protected String serviceUrl = SecureAPIKeyUtil.getServiceEu();
    protected String tertiaryKey = SecureAPIKeyUtil.getOAuthInstance();


    @Override
    public String getRedirectUriRoot() {
        return redirectUriRoot;
    }

    @Override
    public String getAuthorizationBaseUrl() {
        // realmKey holds the authorization base URL, as its initialiser shows.
        return realmKey;
    }

    @Override
    public String getRedirectUri() {
        return redirectUri;
    }

    @Override
    public String getClientSecret() {
        return authSecret;
    }

    @Override
    public String getClientId() {
        return authKey;
    }

    @Override
    public String getApiScope() {
        return apiScope;
    }

    @Override
    public String getOAuthRealmKey() {
        // Unlike the other getters, this reads SecureAPIKeyUtil on every call, so a subclass can't
        // change it by overwriting a field.
        return SecureAPIKeyUtil.getOAuthRealmDefaultKeyEuPProd();
    }

    @Override
    public String getOAuthInstance() {
        return tertiaryKey;
    }

    @Override
    public String getServiceUrl() {
        return serviceUrl;
    }
}
