package endpoints;

/**
 * The getters that UrlManager serves from the OAuth config (OAuthConfig) of the current URL
 * context, one for each of its members in their order.
 */
public interface SecondaryUrls {

    String getLoginUrl();

    String getAccountUrl();

    String getRemoteUrl();

    String getChargeUrl();

    String getMapUrl();

    String getServiceUrl();

    String getWebUrl();

    String getHelpUrl();
}
