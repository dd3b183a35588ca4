package app.url;

import network.RetrofitProvider;

import app.base.BaseApplication;

import app.config.EuApiConfig;
import app.config.EuApiConfigAlt;
import app.config.NaApiConfig;
import app.config.NaApiConfigAlt;

import endpoints.PrimaryUrls;
import endpoints.SecondaryUrls;

import config.LocationSearchConfig;
import config.OAuthConfig;

import app.logging.NciLog;

import network.CertificatePinners;

import resources.R;

import org.valmedex.service.core.view.utils.SecureAPIKeyUtil;
import org.valmedex.service.nci.garritix.NCIApplication;

/**
 * Routes each endpoint getter to one of two config objects chosen by the current URL context.
 * Which object serves which getter is fixed per method.
 */
public class UrlManager extends BaseUrlManager implements SecondaryUrls, PrimaryUrls {

    private final static String TAG="URLManager";

    private LocationSearchConfig primaryUrls;
    private OAuthConfig secondaryUrls;
    private String baseUrl;

    /**
     * keepConfiguration is true here, so nothing is saved, no change is announced and the client
     * is not rebuilt.
     */
    private void switchToPosition(int position) {
        switchToUrl(this.urls[position], true);

    }

    
    /**
     * Only urlContexts entries 2 and 3 assign the configs and baseUrl. Any other URL leaves them
     * as they were, null on the first call. Every endpoint getter then throws
     * NullPointerException.
     */
    private void switchToUrl(String currentUrl, boolean keepConfiguration) {
        NCIApplication applicationContext = NCIApplication.getInstance();
        String[] urlList= BaseApplication.getAppResources().getStringArray(R.array.urlContexts);
        this.currentUrl = currentUrl;
        int environment = R.string.kmrEnvironment;
        boolean isNewEnvironment = BaseApplication.getInstance().getBridge().isKmrNewEnvironment();
        NciLog.error("URLManager", "isKMRNewEnvironment : " + isNewEnvironment);
        // The instance is not kept; only its constructor runs.
        new SecureAPIKeyUtil(this.currentUrl);
        if (currentUrl.equals(urlList[2])) {
            NciLog.error(TAG, "Has switch to the URL context " + urlList[2]);
            primaryUrls = new NaApiConfig();
            secondaryUrls = new EuApiConfig();
            // Both branches build baseUrl the same way from the kmr environment; only the config
            // pair differs.
            baseUrl = CertificatePinners.buildBaseUrl(applicationContext, environment);
            // indexOfUrl searches baseUrlOptions, not urlContexts, so the position changes only if
            // currentUrl also appears in that array.
            selectedPosition = indexOfUrl(currentUrl);
        }else if (currentUrl.equals(urlList[3])) {
            NciLog.error(TAG, "Has switch to the URL context " + urlList[3]);
            primaryUrls = new NaApiConfigAlt();
            secondaryUrls = new EuApiConfigAlt();
            baseUrl = CertificatePinners.buildBaseUrl(applicationContext, environment);
            selectedPosition = indexOfUrl(currentUrl);
        }
        // Persist first, then notify the application and rebuild the Retrofit client. All three
        // are skipped when keepConfiguration is true.
        if(!keepConfiguration){
            //Save position
            saveConfigurationPosition();
            NCIApplication.getInstance().onBaseUrlChanged();
            RetrofitProvider.rebuildClient();
        }
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /**
     * The position of the base URL in use among baseUrlOptions.
     */
    public int getEnvironmentType() {
        return configPosition;
    }

    @Override
    public String getLoginUrl() {
        return secondaryUrls.getRedirectUriRoot();
    }

    @Override
    public String getTokenUrl() {
        return primaryUrls.getCurrentLocationLabel();
    }

    @Override
    public String getAccountUrl() {
        return secondaryUrls.getAuthorizationBaseUrl();
    }

    @Override
    public String getVehicleUrl() {
        return primaryUrls.getGenericErrorLabel();
    }

    @Override
    public String getRemoteUrl() {
        return secondaryUrls.getRedirectUri();
    }

    @Override
    public String getProfileUrl() {
        return primaryUrls.getPoiLiveSearchErrorMessage();
    }

    @Override
    public String getSupportUrl() {
        return primaryUrls.getCancelLabel();
    }

    @Override
    public String getChargeUrl() {
        return secondaryUrls.getClientSecret();
    }

    @Override
    public String getClimateUrl() {
        return primaryUrls.getVoiceQueryProvideQueryDescription();
    }

    @Override
    public String getPinUrl() {
        return primaryUrls.getVoiceQueryFailedDescription();
    }

    @Override
    public String getMapUrl() {
        return secondaryUrls.getClientId();
    }

    @Override
    public String getTripUrl() {
        return primaryUrls.getGrantPermissionLabel();
    }


    @Override
    public String getAlertUrl() {
        return primaryUrls.getActivityNotAllowedErrorLabel();
    }

    @Override
    public String getOfferUrl() {
        return primaryUrls.getLocationPermissionLabel();
    }

    @Override
    public String getStatusUrl() {
        return primaryUrls.getGoogleErrorMessage();
    }

    @Override
    public String getServiceUrl() {
        return secondaryUrls.getApiScope();
    }

    @Override
    public String getNotificationUrl() {
        return primaryUrls.getPoiApiKey();
    }

    @Override
    public String getLocalizedUrl(String brand) {
        return primaryUrls.getGlobalSearchFieldDescription(brand);
    }

    @Override
    public String getImageUrl() {
        return primaryUrls.getCurrentLocationTitle();
    }

    @Override
    public String getDealerUrl() {
        return primaryUrls.getGlobalSearchTextQueryDescription();
    }

    @Override
    public String getAuthUrl() {
        return primaryUrls.getGeolocationErrorLabel();
    }

    @Override
    public String getWebUrl() {
        return secondaryUrls.getOAuthRealmKey();
    }

    @Override
    public String getHelpUrl() {
        return secondaryUrls.getOAuthInstance();
    }

    @Override
    protected void applyPosition() {
        switchToPosition(configPosition);
    }

    /**
     * The OAuth instance of the selected environment, which the region header carries.
     */
    public String getRegion() {
        return secondaryUrls.getOAuthInstance();
    }

    /**
     * The POI key that the POI requests send as Basic authorization.
     */
    public String getCredentials() {
        return primaryUrls.getPoiApiKey();
    }
}
