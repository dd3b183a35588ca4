/*
 * Presenter for the help-and-support screen: it takes the support country list from a successful
 * EVENT_GET_SUPPORT event, sorts it by name, drops a restricted entry and hands it to the view. It
 * then picks a country in this order: the user profile's country, then the device locale's
 * country, then the first entry. The fields supports and selectedIndex hold that state, and a
 * stored start type other than -1 overrides any chosen index. It also runs phone-verification
 * checks and connected-services navigation, bringing async results back to the main thread through
 * a main-looper Handler or main-thread event subscribers.
 */
package feedback;

import kotlin.Unit;

import org.greenrobot.eventbus.Subscribe;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import app.response.NcResponse;
import app.response.ResponseStatus;

import org.greenrobot.eventbus.ThreadMode;
import org.valmedex.service.core.cross.model.AppError;
import org.valmedex.service.core.view.ScreenContract;
import org.valmedex.service.core.view.utils.SecureAPIKeyUtil;
import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.garritix.RemoteConfigManager;
import org.valmedex.service.nci.garritix.cross.model.UserContext;
import org.valmedex.service.nci.helpandsupport.model.HelpAndSupport;
import org.valmedex.service.nci.helpandsupport.view.HelpAndSupportViewGroup;
import org.valmedex.service.nci.profile.model.PhoneNumberVerification;
import org.valmedex.service.nci.profile.model.PhoneVerificationStatus;
import org.valmedex.service.nci.profile.model.UserProfile;

import app.di.registry.ServiceRegistry;
import app.bottomsheet.GetDataEvent;
import app.viewgroup.ViewGroupViewModel;
import app.logging.NciLog;
import app.support.analytics.SupportAnalytics;
import login2.AccountDataLoader;
import app.addvehicle.FeatureFlags;

public class HelpAndSupportPresenter extends ViewGroupViewModel implements HelpAndSupportContract {

    /**
     * Null until a successful EVENT_GET_SUPPORT event arrives; holds HelpAndSupport entries,
     * sorted and filtered in place.
     */
    private List supports = null;
    /**
     * Stays -1 until selectCountry runs; it may then hold an index outside supports, because
     * out-of-range values are stored before they are checked.
     */
    private int selectedIndex = -1;



    /**
     * Both attach overloads cast to HelpAndSupportViewGroup, so any other view type throws
     * ClassCastException, then go through attachViewGroup.
     */
    @Override
    public void onViewGroupAttached(Object viewGroup) {
        attachViewGroup((HelpAndSupportViewGroup) viewGroup);
    }

    @Override
    public void onViewGroupAttached(ScreenContract viewGroup) {
        attachViewGroup((HelpAndSupportViewGroup) viewGroup);
    }

    /**
     * Removes through Iterator.remove so the list can shrink during the loop; an entry goes only
     * when its country code equals getOAuthInstanceRu() and the app's secure key equals
     * getOAuthInstanceEu(), otherwise the list is unchanged.
     */
    private void filterRestrictedCountries(List countryList) {
        Iterator<HelpAndSupport> itr = countryList.iterator();
        while (itr.hasNext()) {
            if (TextUtils.equals(itr.next().getCountryCode(), (SecureAPIKeyUtil.getOAuthInstanceRu())) &&
                    TextUtils.equals(NCIApplication.getSecureApiKey(), (SecureAPIKeyUtil.getOAuthInstanceEu()))) {
                itr.remove();
            }
        }
    }

    /**
     * Returns the index for the country code or -1 if not found
     *
     * @param countryCode
     * @return index or -1 if not found
     */
    private int indexOfCountry(String countryCode) {
        int result = -1;
        // An empty code, such as a locale with no country, returns -1 without scanning, and
        // selectDefaultCountry then falls back to index 0; a non-empty code needs supports to be
        // non-null.
        if (countryCode.isEmpty()) {
            return result;
        }

        for (int i = 0; i < supports.size(); i++) {
            // Both sides are lowercased with Locale.ROOT, so "DE" matches an entry coded "de"; the
            // first match wins.
            if (TextUtils.equals(((HelpAndSupport) supports.get(i)).getCountryCode().toLowerCase(Locale.ROOT), countryCode.toLowerCase(Locale.ROOT))) {
                result = i;
                break;
            }
        }
        return result;
    }

    private String getPhoneNumber() {
        // Returns an empty string when there is no user context or profile, so callers can test
        // isEmpty() instead of checking for null.
        if ((NCIApplication.getCurrentUserContext() == null) || (NCIApplication.getCurrentUserContext().getProfile() == null)) {
            return "";
        } else {
            return NCIApplication.getCurrentUserContext().getProfile().getPhoneNo();
        }
    }

    private void fetchCurrentUserProfile() {
        // Nothing is requested and no spinner is shown when nobody is logged in.
        if (NCIApplication.hasLoggedInUser()) {
            setLoading(true);
            ((ServiceRegistry) NCIApplication.getInstance().getAppComponent()).getConfigService().fetchUserProfile(NCIApplication.getCurrentUserContext().getUser().getUserId());
        }
    }

    private void fetchProfileOrFallback() {
        if (FeatureFlags.INSTANCE.isUserProfileEnabled()) {
            requestPhoneVerification();
        } else {
            fetchCurrentUserProfile();
        }
    }

    /**
     * Code "404008" sends the user to user settings; a null code or any other code shows the
     * generic error. error itself must be non-null.
     */
    private void showPhoneSettingsError(AppError error) {
        if ((error.getCode() != null) && (error.getCode().equals("404008"))) {
            ((HelpAndSupportViewGroup) viewGroup).openUserSettings();
        } else {
            ((HelpAndSupportViewGroup) viewGroup).showGenericError();
        }
    }

    private Unit handleProfileCheck(NcResponse response) {
        // A successful refresh retries the profile-country match; a null or failed status falls
        // back to the locale country. The returned null is ignored by the posting lambda.
        if ((response.getStatus() != null) && (response.getStatus() == ResponseStatus.SUCCESS)) {
            NciLog.error("profileissuecheck", "fetch user details" + response.getStatus());
            selectUserCountry();
        } else {
            selectDefaultCountry();
        }
        return null;
    }

    private Unit handlePhoneVerificationResult(NcResponse response) {
        // A null status leaves the view untouched; otherwise verified is true only when the data
        // is a UserProfile whose phone verification status is TRUE.
        if (response.getStatus() == null) {
            return null;
        }
        updatePhoneVerificationUi(((response.getStatus() != null) && (response.getStatus() == ResponseStatus.SUCCESS)), ((response.getData() != null) && (((UserProfile) response.getData()).getPhoneVerificationStatus() != null) && (((UserProfile) response.getData()).getPhoneVerificationStatus())), response.getError());
        return null;
    }

    /**
     * Case-insensitive name order used to sort the support list.
     */
    private static int compareByCountryName(HelpAndSupport entry1, HelpAndSupport entry2) {
        return entry1.getCountryName().compareToIgnoreCase(entry2.getCountryName());
    }

    private void selectDefaultCountry() {

        //try local locale
        String defaultCountryCode = Locale.getDefault().getCountry();
        int index = indexOfCountry(defaultCountryCode);
        // An unmatched locale selects the first entry, without analytics.
        selectCountry(index == -1 ? 0 : index, false);
    }

    private void setLoading(boolean loading) {
        // The view may already be detached when an async result lands, so the call is skipped
        // then.
        if (viewGroup != null) {
            ((HelpAndSupportViewGroup) viewGroup).setLoading(loading);
        }
    }

    @Override
    public void onPhoneVerificationRequested() {
        // Does nothing when logged out. With the profile flag off, the request is tagged so that
        // subscribeToPhoneVerificationStatus picks up its result.
        if (NCIApplication.hasLoggedInUser()) {
            if (FeatureFlags.INSTANCE.isUserProfileEnabled()) {
                // the loader answers on its IO thread: the result goes on on the main thread
                AccountDataLoader.INSTANCE.refreshIfLoggedIn(response -> {
                    new Handler(Looper.getMainLooper()).post(() -> handlePhoneVerificationResult(response));
                    return Unit.INSTANCE;
                });
            } else {
                ((ServiceRegistry) NCIApplication.getInstance().getAppComponent()).getConfigService().fetchPhoneVerificationStatus(NCIApplication.getCurrentUserContext().getUser().getUserId(), "EVENT_GET_PHONE_VERIFICATION_STATUS_FOR_HELP_AND_SUPPORT");
            }
        }
    }

    @Override
    public void onSvtSettingsRequested() {
        // Runs only when a vehicle VIN is present; the spinner shown here is cleared in
        // onSvtUserSettingsEvent.
        if (NCIApplication.hasVehicleVin()) {
            setLoading(true);
            ((ServiceRegistry) NCIApplication.getInstance().getAppComponent()).getSecurityService().requestUserSettings(NCIApplication.getInstance().getAppId(), 1);
        }
    }

    @Override
    public Boolean isOnlineBookingAvailable(HelpAndSupport support) {
        // All of these must hold: a non-null, non-empty booking value, no active maintenance and
        // booking enabled by the bridge. A null support throws.
        return (support.getOnlineServiceBooking() != null) && !support.getOnlineServiceBooking().isEmpty() &&
                !RemoteConfigManager.INSTANCE.isMaintenanceActive() &&
                NCIApplication.getInstance().getBridge().isOnlineBookingEnabled();
    }

    @Override
    public void onCountriesRequested() {
        // With no list yet, the empty state is shown; otherwise the cached list is sent again and
        // the country is chosen again.
        if (supports == null) {
            showEmptyState();
        } else {
            ((HelpAndSupportViewGroup) viewGroup).setCountries(supports);
            selectUserCountry();
        }
    }

    @Override
    public Boolean isWhatsAppLink(String url) {
        // A null URL is not a WhatsApp link.
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        // Matches a "whatsapp" scheme or a wa.me / api.whatsapp.com host, ignoring case; a web URL
        // that only has wa.me in its path has a different host and does not match.
        return "whatsapp".equalsIgnoreCase(scheme)
                || "api.whatsapp.com".equalsIgnoreCase(host)
                || "wa.me".equalsIgnoreCase(host);
    }

    @Override
    public void selectCountry(int index, boolean trackAnalytics) {
        // A stored start type other than -1 replaces the index the caller passed.
        if (NCIApplication.getStoredStartType() != -1) {
            selectedIndex = NCIApplication.getStoredStartType();
        } else {
            selectedIndex = index;
        }
        // An out-of-range index, e.g. -1 or supports.size(), binds nothing, but selectedIndex
        // keeps that value.
        if ((supports != null) && (selectedIndex >= 0) && (selectedIndex < supports.size())) {
            HelpAndSupport support = ((HelpAndSupport) supports.get(selectedIndex));
            if ((viewGroup != null) && (support != null)) {
                ((HelpAndSupportViewGroup) viewGroup).bindHelpAndSupport(support);
                if (trackAnalytics) {
                    // The analytics event is logged only when asked for and only after a
                    // successful bind, with the code lowercased.
                    SupportAnalytics.INSTANCE.logCountrySelected(support.getCountryCode().toLowerCase(Locale.ROOT));
                }
            }
        }

        // Runs on every path, so any spinner started by an earlier fetch is cleared even when
        // nothing is bound.
        setLoading(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventHelpAndSupport(GetDataEvent event) {
        // Only successful EVENT_GET_SUPPORT events count; the list is sorted before filtering, and
        // the view gets the sorted, filtered list before a country is selected.
        if (event.matchesTag("EVENT_GET_SUPPORT") && event.isSuccess()) {
            // Keeps the event's own list; the sort and the removals change it in place.
            supports = (List) event.getData();
            Collections.sort(supports, (HelpAndSupport entry1, HelpAndSupport entry2) -> compareByCountryName(entry1, entry2));
            filterRestrictedCountries(supports);
            ((HelpAndSupportViewGroup) viewGroup).setCountries(supports);
            selectUserCountry();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRetrieveUserProfile(GetDataEvent event) {
        // Uses getTag().equals rather than matchesTag, so a null tag throws; a failed profile
        // fetch falls back to the locale country.
        if (event.getTag().equals("EVENT_GET_USER_PROFILE")) {
            if (event.isSuccess()) {
                selectUserCountry();
            } else {
                selectDefaultCountry();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSvtUserSettingsEvent(GetDataEvent event) {
        if (event.matchesTag("EVENT_GET_SVT_SETTINGS_HELP")) {
            setLoading(false);
            // Success with a phone number opens connected services. An empty phone number opens
            // user settings whether or not the call succeeded, and only a failure with a number
            // goes to the error-code check.
            if (event.isSuccess() && !getPhoneNumber().isEmpty()) {
                ((HelpAndSupportViewGroup) viewGroup).openConnectedServicesSettings();
            } else {
                if (getPhoneNumber().isEmpty()) {
                    ((HelpAndSupportViewGroup) viewGroup).openUserSettings();
                } else {
                    showPhoneSettingsError(event.getError());
                }
            }
        }
    }

    @Override
    public void onViewGroupDetached() {
        // Only the superclass detach runs; supports and selectedIndex stay as they were.
        super.onViewGroupDetached();
    }

    @Override
    public List getCountries() {
        // Returns the live list, null before the first successful load.
        return supports;
    }

    /**
     * Trigger a background update for the current user's profile.
     *
     */
    public void requestPhoneVerification() {
        // Unlike onPhoneVerificationRequested, the refresh result goes to handleProfileCheck,
        // which selects a country; selectCountry then clears the spinner set here.
        if (NCIApplication.hasLoggedInUser()) {
            setLoading(true);
            AccountDataLoader.INSTANCE.refreshIfLoggedIn(response -> {
                new Handler(Looper.getMainLooper()).post(() -> handleProfileCheck(response));
                return Unit.INSTANCE;
            });
        }
    }

    public void updatePhoneVerificationUi(boolean success, boolean isVerified, AppError error) {

        // When the view is gone nothing happens, not even the app-level status update.
        if (viewGroup != null) {
            if (success) {
                if (isVerified) {
                    // On success the app-wide phoneVerification field is set before the view is
                    // told; on failure that field is left unchanged.
                    NCIApplication.getInstance().phoneVerification = PhoneNumberVerification.VERIFIED;
                    ((HelpAndSupportViewGroup) viewGroup).onPhoneVerificationResult(PhoneNumberVerification.VERIFIED);
                } else {
                    NCIApplication.getInstance().phoneVerification = PhoneNumberVerification.NOT_VERIFIED;
                    ((HelpAndSupportViewGroup) viewGroup).onPhoneVerificationResult(PhoneNumberVerification.NOT_VERIFIED);
                }
            } else {
                // Code "404022" is reported as a missing phone number; any other failure,
                // including a null error, shows a snackbar.
                if (error != null && (error.getCode() != null) && (error.getCode().equals("404022"))) {
                    ((HelpAndSupportViewGroup) viewGroup).onPhoneVerificationResult(PhoneNumberVerification.MISSING_PHONE_NUMBER);
                } else {
                    ((HelpAndSupportViewGroup) viewGroup).showErrorSnackbar();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscribeToPhoneVerificationStatus(GetDataEvent event) {

        if (event.matchesTag("EVENT_GET_PHONE_VERIFICATION_STATUS_FOR_HELP_AND_SUPPORT")) {
            // Verified only when the status string equals "VERIFIED" ignoring case; null data
            // counts as not verified.
            boolean verified = (event.getData() != null) && ((PhoneVerificationStatus) event.getData()).getVerifyStatus().equalsIgnoreCase("VERIFIED");
            updatePhoneVerificationUi(event.isSuccess(), verified, event.getError());
        }
    }

    /**
     * Used by onCountriesRequested while supports is still null, leaving the view in its loading
     * state.
     */
    public void showEmptyState() {
        setLoading(true);
        ((ServiceRegistry) NCIApplication.getInstance().getAppComponent()).getLoggingService().setLoading(false);
    }

    protected void selectUserCountry() {
        UserProfile profile;
        // Order: a matching profile country is selected, a profile with no match falls back to the
        // locale, and no user context also uses the locale.
        UserContext userContext = NCIApplication.getInstance().getUserContext();
        if (userContext != null) {
            profile = userContext.getProfile();
        } else {
            profile = null;
        }
        if (profile != null) {
            // The comparison is lowercase on both sides, and supports must be non-null here.
            String currentCountryCode = profile.getCountryCode().toLowerCase(Locale.ROOT);
            for (Iterator iterator = supports.iterator(); iterator.hasNext(); ) {
                HelpAndSupport support = (HelpAndSupport) iterator.next();
                if (support.getCountryCode().toLowerCase(Locale.ROOT).equals(currentCountryCode)) {
                    this.selectCountry(supports.indexOf(support), false);
                    return;
                }
            }
            selectDefaultCountry();
        } else {
            if (userContext == null) {
                selectDefaultCountry();
            } else {
                // A user context without a profile triggers a fetch, whose result comes back
                // through handleProfileCheck or onRetrieveUserProfile.
                fetchProfileOrFallback();
            }
        }
    }

    public void attachViewGroup(HelpAndSupportViewGroup viewGroup) {
        // Calls the superclass attach explicitly, so the overrides above do not recurse.
        super.onViewGroupAttached(viewGroup);
    }

    @Override
    public int getSelectedIndex() {
        // Mirrors selectCountry: a stored start type other than -1 takes precedence over
        // selectedIndex.
        if (NCIApplication.getStoredStartType() != -1) {
            return NCIApplication.getStoredStartType();
        }
        return selectedIndex;
    }
}
