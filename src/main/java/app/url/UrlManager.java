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

import app.util.OneIdUtils;
import app.util.ServerEndpoints;

import network.CertificatePinners;

import resources.R;

import org.valmedex.service.core.view.utils.SecureAPIKeyUtil;
import org.valmedex.service.nci.garritix.NCIApplication;

/**
 * Serves the endpoints of the current URL context: the authorization and service URLs, the region
 * and the POI key from its two config objects, the profile and login hosts from where the app
 * builds them, the other endpoints from its base URL.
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
     * NullPointerException or gives no working URL.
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
        return ServerEndpoints.INSTANCE.getLoginUrl();
    }

    @Override
    public String getTokenUrl() {
        return baseUrl;
    }

    @Override
    public String getAccountUrl() {
        return baseUrl;
    }

    @Override
    public String getVehicleUrl() {
        return baseUrl;
    }

    @Override
    public String getRemoteUrl() {
        return baseUrl;
    }

    @Override
    public String getProfileUrl() {
        return OneIdUtils.INSTANCE.getProfileUrl();
    }

    @Override
    public String getSupportUrl() {
        return baseUrl;
    }

    @Override
    public String getChargeUrl() {
        return baseUrl;
    }

    @Override
    public String getClimateUrl() {
        return baseUrl;
    }

    @Override
    public String getPinUrl() {
        return baseUrl;
    }

    @Override
    public String getMapUrl() {
        return baseUrl + "map.html";
    }

    @Override
    public String getTripUrl() {
        return baseUrl;
    }


    @Override
    public String getAlertUrl() {
        return baseUrl;
    }

    @Override
    public String getOfferUrl() {
        return baseUrl;
    }

    @Override
    public String getStatusUrl() {
        return baseUrl;
    }

    @Override
    public String getServiceUrl() {
        return secondaryUrls.getServiceUrl();
    }

    @Override
    public String getNotificationUrl() {
        return baseUrl;
    }

    @Override
    public String getLocalizedUrl(String path) {
        return baseUrl + path;
    }

    @Override
    public String getImageUrl() {
        return baseUrl;
    }

    @Override
    public String getDealerUrl() {
        return baseUrl;
    }

    @Override
    public String getAuthUrl() {
        return secondaryUrls.getAuthorizationBaseUrl();
    }

    @Override
    public String getWebUrl() {
        return baseUrl;
    }

    @Override
    public String getHelpUrl() {
        return baseUrl + "help.html";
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
