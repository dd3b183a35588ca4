/*
 * LocationSearchConfig base that keeps Android string resource ids in protected fields and turns
 * them into text on each getter call through BaseApplication's app Resources. Because the lookup
 * happens per call, the returned text follows the resources in effect at that moment. A subclass
 * can swap in other ids by reassigning the fields. The POI key is different: it is a plain string
 * read once from SecureAPIKeyUtil when the object is built. The permission label depends on an
 * NCIApplication flag.
 */
package apiconfig;

import app.base.BaseApplication;
import resources.R;
import config.LocationSearchConfig;

import org.valmedex.service.core.view.utils.SecureAPIKeyUtil;
import org.valmedex.service.nci.garritix.NCIApplication;

public abstract class StringResourceConfig implements LocationSearchConfig {

    protected int currentLocationLabelId = R.string.current_location_label;
    protected int currentLocationTitleId = R.string.current_location_title;
    protected int activityNotAllowedErrorLabelId = R.string.activity_not_allowed_error_label;
    protected int cancelLabelId = R.string.cancel_label;
    protected int genericErrorLabelId = R.string.genericerror_label;
    protected int geolocationErrorLabelId = R.string.search_geolocation_error_label;
    /**
     * This field has no initialiser of its own; the chained assignment on the next line sets it.
     */
    protected int defaultPermissionLabelId;
    /**
     * Field initialisers run in declaration order, so this one assignment stores the
     * location-permission id in both fields; the default permission label and the location label
     * share a resource unless a subclass changes one of them.
     */
    protected int locationPermissionLabelId = defaultPermissionLabelId = R.string.lbl_grant_permission_location;
    protected int notificationPermissionLabelId = R.string.lbl_grant_permission_enable_notification;
    protected int googleErrorMessageId = R.string.occurred_google_error_screen_message;
    protected String apiKey = SecureAPIKeyUtil.getBasePoiAuthKey();
    protected int poiLiveSearchErrorMessageId = R.string.error_message_poi_live_search;
    protected int globalSearchFieldDescriptionId = R.string.content_desc_global_search_field;
    protected int globalSearchFieldWithParamDescriptionId = R.string.content_desc_global_search_field_with_param;
    protected int globalSearchCloseDescriptionId = R.string.content_desc_global_search_close;
    protected int globalSearchTextQueryDescriptionId = R.string.content_desc_global_search_text_query;
    protected int voiceQueryProvideQueryDescriptionId = R.string.voice_query_provide_query_desc;
    protected int voiceQueryFailedDescriptionId = R.string.voice_query_failed_desc;

    public StringResourceConfig() {
        // Field initialisers run before the constructor body, so this writes the same id the field
        // already holds.
        notificationPermissionLabelId = R.string.lbl_grant_permission_enable_notification;
    }

    @Override
    public String getCurrentLocationLabel() {
        // getString throws Resources.NotFoundException if a subclass sets an id that doesn't
        // exist.
        return BaseApplication.getAppResources().getString(currentLocationLabelId);
    }

    @Override
    public String getGenericErrorLabel() {
        return BaseApplication.getAppResources().getString(genericErrorLabelId);
    }

    @Override
    public String getPoiLiveSearchErrorMessage() {
        return BaseApplication.getAppResources().getString(poiLiveSearchErrorMessageId);
    }

    @Override
    public String getCancelLabel() {
        return BaseApplication.getAppResources().getString(cancelLabelId);
    }

    @Override
    public String getVoiceQueryProvideQueryDescription() {
        return BaseApplication.getAppResources().getString(voiceQueryProvideQueryDescriptionId);
    }

    @Override
    public String getVoiceQueryFailedDescription() {
        return BaseApplication.getAppResources().getString(voiceQueryFailedDescriptionId);
    }

    @Override
    public String getGrantPermissionLabel() {
        // Chooses the label per call: when the app uses the notification permission, the
        // notification label is returned; otherwise defaultPermissionLabelId is used, which holds
        // the location-permission text by default.
        if (NCIApplication.usesNotificationPermission()) {
            return BaseApplication.getAppResources().getString(notificationPermissionLabelId);
        } else {
            return BaseApplication.getAppResources().getString(defaultPermissionLabelId);
        }
    }

    @Override
    public String getActivityNotAllowedErrorLabel() {
        return BaseApplication.getAppResources().getString(activityNotAllowedErrorLabelId);
    }

    @Override
    public String getLocationPermissionLabel() {
        return BaseApplication.getAppResources().getString(locationPermissionLabelId);
    }

    @Override
    public String getGoogleErrorMessage() {
        return BaseApplication.getAppResources().getString(googleErrorMessageId);
    }

    @Override
    public String getPoiApiKey() {
        // Returns the key captured at construction, not a fresh SecureAPIKeyUtil read.
        return apiKey;
    }

    @Override
    public String getGlobalSearchFieldDescription(String globalQuery) {

        // Uses the with-parameter resource and passes globalQuery as its format argument, so the
        // format string decides where the query text appears.
        return BaseApplication.getAppResources().getString(globalSearchFieldWithParamDescriptionId, globalQuery);
    }

    @Override
    public String getCurrentLocationTitle() {
        return BaseApplication.getAppResources().getString(currentLocationTitleId);
    }

    @Override
    public String getGlobalSearchTextQueryDescription() {
        return BaseApplication.getAppResources().getString(globalSearchTextQueryDescriptionId);
    }

    @Override
    public String getGeolocationErrorLabel() {
        return BaseApplication.getAppResources().getString(geolocationErrorLabelId);
    }
}
