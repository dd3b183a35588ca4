/*
 * Getters for the main service endpoint addresses, each returned as a String; getLocalizedUrl is
 * the only one that takes an argument, a brand name.
 */
package endpoints;

/**
 * The endpoints of the current URL context that UrlManager serves.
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
