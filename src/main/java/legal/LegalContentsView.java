/*
 * Screen contract for legal contents. Implementers receive either a plain message, the loaded
 * LegalContents or a LegalContentsErrorType to display.
 */
package legal;

import org.valmedex.service.core.view.ScreenContract;
import org.valmedex.service.nci.accountcreation.model.LegalContents;
import org.valmedex.service.nci.accountcreation.model.LegalContentsErrorType;

public interface LegalContentsView extends ScreenContract {
    void showMessage(String errorMessage);
    void showLegalContents(LegalContents legalContents);
    void showLegalError(LegalContentsErrorType legalContentsErrorType);
}
