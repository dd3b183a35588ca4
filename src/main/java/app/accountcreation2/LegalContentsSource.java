package app.accountcreation2;

import org.valmedex.service.nci.accountcreation.model.LegalContents;

/**
 * An interface for a source of legal content.
 */
public interface LegalContentsSource {
    /**
     * Returns a flag indicating if a URL is a PDF.
     * @param legalContentUrl The URL
     * @return The flag
     */
    Boolean isPdfUrl(String legalContentUrl);

    /**
     * Load the legal content for a given country code.
     * @param countryCode The country code
     * @param legalContents Aggregate to hold legal docs
     */
    void loadLegalContents(String countryCode, LegalContents legalContents);
}
