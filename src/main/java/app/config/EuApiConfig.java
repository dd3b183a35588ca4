package app.config;

import apiconfig.ApiKeyConfig;

import org.valmedex.service.core.view.utils.SecureAPIKeyUtil;

public class EuApiConfig extends ApiKeyConfig {
    /**
     * Fills every inherited field from SecureAPIKeyUtil: the EU getter where the key library has
     * one (getServiceEu, getOAuthInstanceEu...), else the getter that picks the EU value for the
     * selected environment, as ApiKeyConfig does (for example realmKey from getAuthorizationBaseUrl).
     */
    public EuApiConfig() {
        this.authKey = SecureAPIKeyUtil.getClientId();
        this.authSecret = SecureAPIKeyUtil.getClientSecret();
        this.redirectUri = SecureAPIKeyUtil.getRedirectUriEu();
        this.redirectUriRoot = SecureAPIKeyUtil.getRedirectUriRootEu();
        this.realmKey = SecureAPIKeyUtil.getAuthorizationBaseUrl();
        this.serviceUrl = SecureAPIKeyUtil.getServiceEu();
        this.sessionKey = SecureAPIKeyUtil.getRealm();
        this.apiScope = SecureAPIKeyUtil.getApiScopeEu();
        this.secondaryKey = SecureAPIKeyUtil.getOAuthEnvironment();
        this.tertiaryKey = SecureAPIKeyUtil.getOAuthInstanceEu();
    }
}
