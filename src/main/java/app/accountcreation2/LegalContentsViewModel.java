/*
 * Loads legal contents for display: loadLegalContents shows contents it is handed, or else asks
 * the storage service for them, and results come back as events delivered on the main thread.
 * Without a stored lang/country mapping it requests by country code and device language; once a
 * GET_LANG_COUNTRY result is stored, it reuses that mapping's country and language. Successful
 * GET_LEGAL_CONTENTS results are kept and passed to the view, failures become an API_FAILURE
 * error, and file-download events show the file or a DOWNLOAD_FAILURE error.
 */
package app.accountcreation2;

import android.text.TextUtils;

import app.base.BaseApplication;
import app.bottomsheet.GetDataEvent;
import app.di.registry.ServiceRegistry;

import download.FileDownloadedEvent;

import java.util.Locale;
import java.util.regex.Pattern;

import legal.LegalContentsView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.valmedex.service.core.viewmodel.CoreViewModel;
import org.valmedex.service.nci.accountcreation.model.LangCountryAndGdpr;
import org.valmedex.service.nci.accountcreation.model.LegalContents;
import org.valmedex.service.nci.accountcreation.model.LegalContentsErrorType;
import org.valmedex.service.nci.garritix.NCIApplication;

public class LegalContentsViewModel extends CoreViewModel implements LegalContentsSource {
    private LegalContents legalContents;

    private LangCountryAndGdpr langCountryAndGdpr;

    /**
     * Constructor.
     */
    public LegalContentsViewModel() {
        // Both start null; loadLegalContents relies on langCountryAndGdpr being null to choose the
        // country-code request path.
        this.legalContents = null;
        this.langCountryAndGdpr = null;
    }

    /**
     * Show the legal contents.
     * @param legalContents The legal content
     */
    private void showLegalContents(LegalContents legalContents) {
        // With no view attached the contents are still stored but nothing is shown.
        if (mView != null) {
            ((LegalContentsView) mView).showLegalContents(legalContents);
        }
    }

    /**
     * Fetches the legal contents.
     */
    private void fetchLegalContents() {
        ((ServiceRegistry) BaseApplication.getInstance().getAppComponent()).getStorageService().showFieldError(
                langCountryAndGdpr.getCountry(), langCountryAndGdpr.getLanguage());
    }

    /**
     * Fetches the legal contents for a given country code.
     * @param countryCode The country code
     */
    private void fetchLegalContentsForCountry(String countryCode) {
        // Only the locale's country is used as a fallback; the language always comes from the
        // device locale.
        Locale locale = Locale.getDefault();
        String language = Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT);
        String country = countryCode;
        // A null or empty code falls back to the device locale's country; the language is
        // upper-cased with Locale.ROOT, so "en" becomes "EN".
        if (TextUtils.isEmpty(country)) {
            country = locale.getCountry();
        }

        ((ServiceRegistry) NCIApplication.getInstance2().getAppComponent()).getStorageService().showMessage(country, language);
    }

    @Override
    public Boolean isPdfUrl(String legalContentUrl) {
        Pattern p = Pattern.compile("^(http|https)://.*\\.pdf(\\?.*)?$");
        // A null URL returns false rather than reaching the matcher.
        return legalContentUrl == null ? false : p.matcher(legalContentUrl).matches();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetLangCountryMapping(GetDataEvent dataEvent) {
        if (dataEvent.matchesTag("GET_LANG_COUNTRY")) {
            if (dataEvent.isSuccess()) {
                // Storing the mapping makes later loadLegalContents calls without contents take
                // the mapping-based request path.
                langCountryAndGdpr = (LangCountryAndGdpr) dataEvent.getData();
                fetchLegalContents();
            }
        }
    }

    /**
     * on result from on get legal contents
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultLegalContents(GetDataEvent dataEvent) {
        if (dataEvent.matchesTag("GET_LEGAL_CONTENTS")) {
            if (dataEvent.isSuccess()) {
                // Unlike the presenter, a successful result is stored and shown even when it is
                // null or empty.
                legalContents = (LegalContents) dataEvent.getData();
                showLegalContents(legalContents);
            } else {
                ((LegalContentsView) mView).showLegalError(LegalContentsErrorType.API_FAILURE);
            }
        }
    }

    /**
     * To get the on pdf file downloaded event data
     *
     * @param fileDownloadedEvent event data
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultPdfFileDownloaded(FileDownloadedEvent fileDownloadedEvent) {
        // A null file is treated as a failed download.
        if (fileDownloadedEvent.getFile() != null) {
            ((LegalContentsView) mView).showMessage(fileDownloadedEvent.getFile());
        } else {
            ((LegalContentsView) mView).showLegalError(LegalContentsErrorType.DOWNLOAD_FAILURE);
        }
    }

    @Override
    public void loadLegalContents(String countryCode, LegalContents legalContents) {
        // Handed-in contents replace the stored ones, so passing null discards earlier contents
        // and forces a request.
        this.legalContents = legalContents;
        if (this.legalContents != null) {
            showLegalContents(legalContents);
        } else if (langCountryAndGdpr == null) {
            fetchLegalContentsForCountry(countryCode);
        } else {
            fetchLegalContents();
        }
    }
}
