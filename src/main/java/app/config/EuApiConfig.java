package app.config;

import apiconfig.ApiKeyConfig;

import org.valmedex.service.core.view.utils.SecureAPIKeyUtil;

public class EuApiConfig extends ApiKeyConfig {
    /**
     * Fills every inherited field from the matching EU getter of SecureAPIKeyUtil. For example,
     * serviceUrl comes from getServiceEu and realmKey from getRealmKeyEu.
     */
    public EuApiConfig() {
        this.authKey = SecureAPIKeyUtil.getAuthKeyEu();
        this.authSecret = SecureAPIKeyUtil.getAuthSecretEu();
        this.redirectUri = SecureAPIKeyUtil.getRedirectUriEu();
        this.redirectUriRoot = SecureAPIKeyUtil.getRedirectUriRootEu();
        this.realmKey = SecureAPIKeyUtil.getRealmKeyEu();
        this.serviceUrl = SecureAPIKeyUtil.getServiceEu();
        this.sessionKey = SecureAPIKeyUtil.getSessionKeyEu();
        this.apiScope = SecureAPIKeyUtil.getApiScopeEu();
        this.secondaryKey = SecureAPIKeyUtil.getSecondaryKeyEu();
        this.tertiaryKey = SecureAPIKeyUtil.getTertiaryKeyEu();
    }
}
