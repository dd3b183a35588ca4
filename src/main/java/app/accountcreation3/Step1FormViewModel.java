/*
 * Backs the first account-creation form: it checks the name, surname and postcode fields and
 * supplies the country list to the attached Step1FormViewGroup. On attach it takes the countries
 * already held by NCIApplication, or else calls fetchCountries, which only shows progress through
 * the storage service. The list then arrives as a GetDataEvent tagged GET_AVAILABLE_COUNTRIES on
 * the main thread, and it is stored and pushed to the view. A legal-contents result either resets
 * the view's submit state or refreshes its progress.
 */
package app.accountcreation3;

import org.greenrobot.eventbus.Subscribe;

import android.text.TextUtils;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.valmedex.service.core.cross.validator.EmailValidator;
import org.valmedex.service.core.cross.validator.NameValidator;
import org.valmedex.service.core.view.ScreenContract;
import org.valmedex.service.nci.accountcreation.model.LegalContents;
import org.valmedex.service.nci.accountcreation.view.page.Step1FormViewGroup;
import org.valmedex.service.nci.garritix.NCIApplication;

import app.bottomsheet.GetDataEvent;
import app.di.registry.ServiceRegistry;
import app.viewgroup.ViewGroupViewModel;

public class Step1FormViewModel extends ViewGroupViewModel implements Step1Presenter {

    /**
     * Validator behind isPostcodeValid; its valid and invalid callbacks are empty, so only its
     * isValid result has any effect.
     */
    private final EmailValidator postcodeValidator = new EmailValidator() {
        @Override
        public void valid() {

        }

        @Override
        public void invalid() {

        }
    };

    /**
     * Shared by isNameValid and isSurnameValid, so both fields follow one rule.
     */
    private final NameValidator nameValidator = new NameValidator() {
        @Override
        public void valid() {

        }

        @Override
        public void invalid() {

        }
    };

    /**
     * Null until attachView finds a non-empty list or the country event delivers one, so
     * getCountries can return null.
     */
    private List countries = null;

    @Override
    public void onViewGroupAttached(Object view) {
        // Both attach overloads funnel into attachView, and the cast throws ClassCastException for
        // any other view type.
        attachView((Step1FormViewGroup) view);
    }

    @Override
    public void onViewGroupAttached(final ScreenContract screen) {
        attachView((Step1FormViewGroup) screen);
    }

    @Override
    public boolean isNameValid(final String name) {
        return nameValidator.isValid(name);
    }

    @Override
    public boolean isPostcodeValid(final String postcode) {
        // A null or empty postcode is rejected here, before the validator sees it.
        if (TextUtils.isEmpty(postcode)) {
            return false;
        }
        return postcodeValidator.isValid(postcode);
    }

    public void attachView(final Step1FormViewGroup view) {
        final List serverCountries = NCIApplication.getInstance().getCountries();
        // An empty list counts as missing: a list of size 0 leads to fetchCountries, not to
        // storing the empty list.
        if (serverCountries != null && serverCountries.size() > 0) {
            this.countries = serverCountries;
        } else {
            fetchCountries();
        }
        // The base attach runs only after the countries are resolved.
        super.onViewGroupAttached(view);
    }

    public void fetchCountries() {
        final ServiceRegistry registry = (ServiceRegistry) NCIApplication.getInstance().getAppComponent();
        registry.getStorageService().showProgress();
    }

    @Override
    public boolean isSurnameValid(final String surname) {
        return nameValidator.isValid(surname);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultCountryList(GetDataEvent getDataEvent) {
        if (getDataEvent.matchesTag("GET_AVAILABLE_COUNTRIES")) {
            countries = (List) getDataEvent.getData();
            // The view update is skipped when no view is attached or the event carried null data,
            // but the list is still stored for getCountries.
            if (viewGroup != null && countries != null) {
                ((Step1FormViewGroup) viewGroup).setupCountries(countries);
            }
        }
    }

    /*
     * Handles the legal contents result
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultLegalContents(GetDataEvent getDataEvent) {
        if (getDataEvent.matchesTag("GET_LEGAL_CONTENTS")) {
            // Failure, null data, a null list or an empty list each reset the submit state; only a
            // non-empty list refreshes progress.
            if (!getDataEvent.isSuccess() || getDataEvent.getData() == null || (((LegalContents) getDataEvent.getData()).getLegalContents() == null || ((LegalContents) getDataEvent.getData()).getLegalContents().isEmpty())) {
                ((Step1FormViewGroup) viewGroup).resetSubmitState();
            } else {
                ((Step1FormViewGroup) viewGroup).refreshProgress();
            }
        }
    }

    @Override
    public void onViewGroupDetached() {
        super.onViewGroupDetached();
    }

    @Override
    public List getCountries() {
        return countries;
    }

}
