package app.config;

import apiconfig.ApiKeyConfig;

import org.valmedex.service.core.view.utils.SecureAPIKeyUtil;

public class EuApiConfigAlt extends ApiKeyConfig {
    /**
     * Sets exactly the same EU values as EuApiConfig, getter for getter.
     */
    public EuApiConfigAlt() {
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
