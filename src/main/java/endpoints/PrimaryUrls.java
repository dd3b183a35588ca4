package endpoints;

/**
 * The getters that UrlManager serves from the location-search config (LocationSearchConfig) of the
 * current URL context, one for each of its members in their order.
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
