/*
 * Holds the country list and the chosen country code for the edit-country screen, and pushes the
 * list to that screen. The list comes from the cached NCIApplication.countries or from a
 * GET_AVAILABLE_COUNTRIES event. Either way it passes through filterCountries before showCountries
 * hands it to the view. setProfileValue writes a country into the current profile and patches it,
 * and onProfileCountryEvent handles the outcome. The view must be attached first, because
 * showCountries and the handlers cast mView to the activity.
 */
package app.phoneverification;

import app.base.BaseApplication;
import app.bottomsheet.GetDataEvent;
import app.di.registry.ServiceRegistry;
import org.greenrobot.eventbus.Subscribe;
import resources.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.ThreadMode;
import org.valmedex.service.core.cross.model.country.Country;
import org.valmedex.service.core.view.ScreenContract;
import org.valmedex.service.core.view.utils.SecureAPIKeyUtil;
import org.valmedex.service.core.viewmodel.CoreViewModel;
import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.profile.model.UserProfile;
import org.valmedex.service.nci.profile.view.EditProfileCountryActivity;

public class CountryPresenter extends CoreViewModel implements CountryContract {
    private String countryCode;
    /**
     * Starts empty so the first attachView loads it; it is null when loadCountries finds no cached
     * list.
     */
    private List countries = new ArrayList();

    // Drops the RU country when the app runs against the EU OAuth instance.
    private void filterCountries(List list) {
        // Removing from a copy while looping over the original avoids a
        // ConcurrentModificationException.
        List filtered = new ArrayList(list);
        for (Country country : (List<Country>) list) {
            String code = country.getCode();
            Locale locale = Locale.ROOT;
            // Locale.ROOT keeps this case-insensitive match independent of the device locale.
            if (code.toLowerCase(locale).equals(SecureAPIKeyUtil.getOAuthInstanceRu().toLowerCase(locale))
                    && NCIApplication.getSecureApiKey().equals(SecureAPIKeyUtil.getOAuthInstanceEu())) {
                filtered.remove(country);
            }
        }
        this.countries = filtered;
    }

    @Override
    public void onViewCreated(ScreenContract screenContract) {
        attachView((EditProfileCountryActivity) screenContract);
    }

    private void showCountries() {
        ((EditProfileCountryActivity) mView).onCountriesLoaded(this.countries);
    }

    @Override
    public void setCountryCode(String countryCode, boolean refreshList) {
        this.countryCode = countryCode;
        // refreshList asks for the list to be redrawn at once; false only stores the code.
        if (refreshList) {
            showCountries();
        }
    }

    @Override
    public String getCountryCode() {
        return this.countryCode;
    }

    @Override
    public int getSelectedCountryIndex() {
        // Example: codes [DE, FR] with countryCode "fr" give 1; a null, empty or non-matching list
        // gives -1.
        List countries = this.countries;
        if (countries != null && !countries.isEmpty()) {
            for (int i = 0; i < this.countries.size(); i++) {
                if (this.countryCode.equalsIgnoreCase(((Country) this.countries.get(i)).getCode())) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public void setProfileValue(String itemId, String value) {
        try {
            // Any exception here, including a NullPointerException from the user context, goes to
            // the crash reporter instead of the caller.
            UserProfile profile = NCIApplication.getCurrentUserContext().getProfile();
            String countryItemId = "country";
            if (countryItemId.equals(itemId)) {
                profile.setPrimaryCountryCode(value);
            } else {
                // For any other itemId the profile is unchanged and an error report is built, but
                // the patch below still runs.
                BaseApplication.getCrashReporterInstance().createErrorBuilder().enableReportToDeveloper(NCIApplication.getStringResource(R.string.reportMessage)).enableReportToUser(NCIApplication.getStringResource(R.string.reportMessage)).buildAndManage();
            }
            ServiceRegistry registry = (ServiceRegistry) NCIApplication.getNciInstance().getAppComponent();
            registry.getConfigService().patchUserProfile(NCIApplication.getCurrentUserContext().getUser().getUserId(), profile, "patch_user_country");
        } catch (Exception e) {
            BaseApplication.getCrashReporterInstance().createExceptionBuilder().setCause(e).enableReportToDeveloper("").buildAndManage();
        }
    }

    public void loadCountries() {
        // this.countries takes the cached value before the null check, so it is null while
        // fetchCountries runs.
        List list = (List) NCIApplication.countries;
        this.countries = list;
        if (list != null) {
            filterCountries(list);
            showCountries();
        } else {
            fetchCountries();
        }
    }

    public void attachView(EditProfileCountryActivity editProfileCountryActivity) {
        // Calls the superclass directly, because this.onViewCreated calls attachView and the two
        // would loop.
        super.onViewCreated((ScreenContract) editProfileCountryActivity);
        // Loads only when the list is missing or empty; a filled list is shown again as is.
        if (this.countries == null || this.countries.isEmpty()) {
            loadCountries();
        } else {
            showCountries();
        }
    }

    public void fetchCountries() {
        ServiceRegistry registry = (ServiceRegistry) NCIApplication.getNciInstance().getAppComponent();
        // Only shows the storage service's progress; onResultCountryList is the handler that takes
        // a list tagged GET_AVAILABLE_COUNTRIES.
        registry.getStorageService().showProgress();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProfileCountryEvent(GetDataEvent getDataEvent) {
        // Runs on the main thread; for either tag, setState(true) follows onSuccessProfile or
        // onFailedProfile.
        if (getDataEvent.matchesTag("EVENT_GET_USER_PROFILE") || getDataEvent.matchesTag("EVENT_PATCH_USER_PROFILE")) {
            if (getDataEvent.isSuccess()) {
                ((EditProfileCountryActivity) mView).onSuccessProfile();
            } else {
                ((EditProfileCountryActivity) mView).onFailedProfile();
            }
            ((EditProfileCountryActivity) mView).setState(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultCountryList(GetDataEvent getDataEvent) {
        if (getDataEvent.matchesTag("GET_AVAILABLE_COUNTRIES")) {
            // The data must be a non-null list of Country, since filterCountries copies it and
            // reads each code.
            List list = (List) getDataEvent.getData();
            this.countries = list;
            filterCountries(list);
            showCountries();
        }
    }
}
