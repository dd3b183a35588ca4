package config;

/**
 * The OAuth client settings of one environment; ApiKeyConfig reads them from the key library.
 */
public interface OAuthConfig {

    String getRedirectUriRoot();

    String getAuthorizationBaseUrl();

    String getRedirectUri();

    String getClientSecret();

    String getClientId();

    String getApiScope();

    String getOAuthRealmKey();

    String getOAuthInstance();

    String getServiceUrl();
}
