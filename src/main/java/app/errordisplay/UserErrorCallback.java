package app.errordisplay;

import org.valmedex.service.core.cross.issue.model.NCError;
import org.valmedex.service.core.cross.issue.model.NCException;

/**
 * Receives the errors and exceptions that are to be shown to the user.
 */
public interface UserErrorCallback {
    void onError(NCError error);

    void onException(NCException exception);
}
