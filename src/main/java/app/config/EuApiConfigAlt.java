/*
 * Fills every inherited ApiKeyConfig field from SecureAPIKeyUtil, pairing each field with the same
 * getter as EuApiConfig does. The getters ending in Eu supply the redirect URIs, service URL,
 * scope and OAuth instance; the rest are the shared getters.
 */
package app.config;

import apiconfig.ApiKeyConfig;

import org.valmedex.service.core.view.utils.SecureAPIKeyUtil;

public class EuApiConfigAlt extends ApiKeyConfig {
    public EuApiConfigAlt() {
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
