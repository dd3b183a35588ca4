package endpoints;

/**
 * The endpoints that UrlManager takes from the second config of the current URL context.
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
