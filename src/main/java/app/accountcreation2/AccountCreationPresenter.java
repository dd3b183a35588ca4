/*
 * Coordinates an account sign-up flow: it collects account information, terms and legal contents,
 * asks the storage service for legal contents or a confirmation, and reacts to GetDataEvent
 * results delivered on the main thread. Results are told apart only by tag, so each subscriber
 * method receives every GetDataEvent and ignores those with other tags. The lang/country handler
 * stores the mapping and feeds the account's country code back into setCountryCode, which chooses
 * between showFieldError and a new legal-contents request. submitAccount proceeds only once
 * information, terms and legal contents are all non-null.
 */
package app.accountcreation2;

import android.text.TextUtils;

import app.accountparent.AccountCreationParentViewModel;
import app.base.BaseApplication;
import app.bottomsheet.GetDataEvent;
import app.di.registry.ServiceRegistry;
import app.logging.NciLog;
import resources.R;
import app.ui.SnackBarUtil;

import java.util.Locale;

import legal.ItemView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.valmedex.service.core.view.ScreenContract;
import org.valmedex.service.core.viewmodel.CoreViewModel;
import org.valmedex.service.nci.accountcreation.model.AccountInformation;
import org.valmedex.service.nci.accountcreation.model.AccountTerms;
import org.valmedex.service.nci.accountcreation.model.LangCountryAndGdpr;
import org.valmedex.service.nci.accountcreation.model.LegalContents;
import org.valmedex.service.nci.garritix.NCIApplication;

public class AccountCreationPresenter extends CoreViewModel implements AccountCreationParentViewModel {
    /**
     * Set from outside through setAccountInformation; while null, submitAccount falls back to the
     * view and the create-account and lang/country handlers skip their account-specific steps.
     */
    private AccountInformation accountInformation;

    private AccountTerms accountTerms;

    /**
     * Filled only by onResultLegalContents with a non-empty result, so an empty or failed response
     * leaves the previous value in place.
     */
    private LegalContents legalContents;

    /**
     * Stays null until a successful GET_LANG_COUNTRY result with a non-null lang-country part
     * arrives; setCountryCode checks it to choose its branch.
     */
    private LangCountryAndGdpr langCountryAndGdpr;

    /**
     * Last country code that started a legal-contents request; setCountryCode compares each
     * incoming code against it.
     */
    private String countryCode;

    /**
     * Constructor.
     */
    public AccountCreationPresenter() {
    }

    @Override
    public void onViewCreated(ScreenContract screenContract) {
        // The cast throws ClassCastException if the contract is not an ItemView; the Object
        // overload below behaves the same way.
        attachView((ItemView) screenContract);
    }

    @Override
    public void onViewCreated(Object screenContract) {
        attachView((ItemView) screenContract);
    }

    /**
     * To create account on submission
     */
    private void createAccount() {
        ((ServiceRegistry) NCIApplication.getInstance2().getAppComponent()).getStorageService().showConfirmation(accountInformation, accountTerms, legalContents);
    }

    private void setLegalContents(LegalContents legalContents) {
        this.legalContents = legalContents;
    }

    private void storeUserId(String userId) {
        NCIApplication.getInstance2().getBridge().setUserId(userId);
    }

    /**
     * On submission of account information
     */
    @Override
    public void submitAccount() {
        // Creation is requested only when all three pieces are present; otherwise the view's
        // isValid is called and its result is discarded.
        if (accountInformation != null && accountTerms != null && legalContents != null)
            createAccount();
        else
            ((ItemView) mView).isValid();
    }

    @Override
    public void setAccountInformation(AccountInformation accountInformation) {
        this.accountInformation = accountInformation;
    }

    @Override
    public void updateProgress(int currentPage, boolean valid) {
        ((ItemView) mView).setItemChecked(currentPage, valid);
    }

    @Override
    public void setCountryCode(String countryCode) {
        // TextUtils.equals treats two nulls as equal. Example: with the mapping loaded and "DE"
        // stored, setCountryCode("DE") calls showFieldError with the mapping's country and
        // language, while "FR" stores "FR" and requests legal contents instead.
        if (langCountryAndGdpr != null && TextUtils.equals(this.countryCode, countryCode)) {
            ((ServiceRegistry) BaseApplication.getInstance().getAppComponent()).getStorageService().showFieldError(
                    langCountryAndGdpr.getCountry(), langCountryAndGdpr.getLanguage());
        } else {
            this.countryCode = countryCode;
            // The language comes from the device locale, upper-cased with Locale.ROOT so
            // locale-specific case rules do not apply; a default language "en" is sent as "EN".
            fetchLegalContents(countryCode, Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT));
        }
    }

    @Override
    public AccountTerms getAccountTerms() {
        return accountTerms;
    }

    @Override
    public LegalContents getLegalContents3() {
        return legalContents;
    }

    public void fetchLegalContents(String userCountry, String userLanguage) {
        ((ServiceRegistry) BaseApplication.getInstance().getAppComponent()).getStorageService().showMessage(userCountry, userLanguage);
    }

    public void attachView(ItemView view) {
        super.onViewCreated(view);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultCreateAccountEvent(GetDataEvent getDataEvent) {
        // Failed results and other tags are ignored; the payload is cast to AccountInformation, so
        // a different data type would throw.
        if (getDataEvent.matchesTag("CREATE_ACCOUNT") && getDataEvent.isSuccess()) {
            // A result without an email stops here: no user id is stored, no message is shown and
            // the view is not re-checked.
            if (((AccountInformation) getDataEvent.getData()).getEmail() == null)
                return;
            // The stored id comes from the event, not from the local accountInformation; the id
            // and created flag are set only when local information exists, while the snackbar is
            // shown either way.
            if (accountInformation != null) {
                NciLog.warn("AccountCreationActivity", "onResultCreateAccountEvent :: userId = " +
                        ((AccountInformation) getDataEvent.getData()).getId());
                storeUserId(((AccountInformation) getDataEvent.getData()).getId());
                NCIApplication.getInstance2().getBridge().setAccountCreated(true);
            }
            SnackBarUtil.getInstance().showLongRes(true, R.string.accountCreated);
            ((ItemView) mView).isValid();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultLangCountry(GetDataEvent dataEvent) {
        if (dataEvent.matchesTag("GET_LANG_COUNTRY")) {
            if (dataEvent.isSuccess()) {
                // Null or incomplete mappings are dropped without overwriting a previously stored
                // mapping.
                if (dataEvent.getData() == null || ((LangCountryAndGdpr) dataEvent.getData()).getLangCountry() == null)
                    return;
                langCountryAndGdpr = (LangCountryAndGdpr) dataEvent.getData();
                if(getAccountInformation() != null) {
                    this.getAccountInformation().setLanguage(langCountryAndGdpr.getLanguage());

                    // Because langCountryAndGdpr is now non-null, setCountryCode compares this
                    // code with the last requested one: a match shows the field error, a new code
                    // starts a legal-contents fetch. The account's country code must be non-null
                    // here.
                    setCountryCode(this.getAccountInformation().getCountryCode().toUpperCase(Locale.ROOT));
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultLegalContents(GetDataEvent dataEvent) {
        if (dataEvent.matchesTag("GET_LEGAL_CONTENTS")) {
            if (dataEvent.isSuccess()) {
                // Both a null list and an empty list count as no result.
                if (dataEvent.getData() == null || ((LegalContents) dataEvent.getData()).getLegalContents() == null || ((LegalContents) dataEvent.getData()).getLegalContents().isEmpty())
                    return;
                setLegalContents((LegalContents) dataEvent.getData());
            }
        }
    }

    @Override
    public void clearSubscription() {
        if (accountInformation != null) {
            // Resets the collected information and unchecks page 0 of the view's progress; nothing
            // happens when no information was set.
            accountInformation.clearForNewSubscription();
            ((ItemView) mView).setItemChecked(0, false);
        }
    }

    @Override
    public void setAccountTerms(AccountTerms accountTerms) {
        this.accountTerms = accountTerms;
    }

    @Override
    public AccountInformation getAccountInformation() {
        return accountInformation;
    }
}
