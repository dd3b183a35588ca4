package config;

/**
 * The texts and the POI key that the location search shows and sends; StringResourceConfig
 * serves them from string resources.
 */
public interface LocationSearchConfig {

    String getCurrentLocationLabel();

    String getGenericErrorLabel();

    String getPoiLiveSearchErrorMessage();

    String getCancelLabel();

    String getVoiceQueryProvideQueryDescription();

    String getVoiceQueryFailedDescription();

    String getGrantPermissionLabel();

    String getActivityNotAllowedErrorLabel();

    String getLocationPermissionLabel();

    String getGoogleErrorMessage();

    String getPoiApiKey();

    String getGlobalSearchFieldDescription(String globalQuery);

    String getCurrentLocationTitle();

    String getGlobalSearchTextQueryDescription();

    String getGeolocationErrorLabel();
}
