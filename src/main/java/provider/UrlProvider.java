/*
 * Each getter returns one endpoint URL as a String; getLocalizedUrl alone takes an argument, a
 * path.
 */
package provider;

/**
 * The service endpoints of the current environment, as the application serves them.
 */
public interface UrlProvider {

    String getLoginUrl();

    String getTokenUrl();

    String getAccountUrl();

    String getVehicleUrl();

    String getRemoteUrl();

    String getProfileUrl();

    String getSupportUrl();

    String getChargeUrl();

    String getClimateUrl();

    String getPinUrl();

    String getMapUrl();

    String getTripUrl();

    String getAlertUrl();

    String getOfferUrl();

    String getStatusUrl();

    String getServiceUrl();

    String getNotificationUrl();

    /**
     * This is the one getter that takes a path; how the path joins the URL is left to the
     * implementation.
     */
    String getLocalizedUrl(String path);

    String getImageUrl();

    String getAuthUrl();

    String getDealerUrl();

    String getWebUrl();

    String getHelpUrl();
}
