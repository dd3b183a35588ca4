package endpoints;

/**
 * The endpoints that UrlManager takes from the first config of the current URL context.
 */
public interface PrimaryUrls {

    String getTokenUrl();

    String getVehicleUrl();

    String getProfileUrl();

    String getSupportUrl();

    String getClimateUrl();

    String getPinUrl();

    String getTripUrl();

    String getAlertUrl();

    String getOfferUrl();

    String getStatusUrl();

    String getNotificationUrl();

    String getLocalizedUrl(String brand);

    String getImageUrl();

    String getDealerUrl();

    String getAuthUrl();
}
