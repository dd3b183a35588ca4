package endpoints;

/**
 * The sign-in and web endpoints of the current URL context that UrlManager serves.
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
