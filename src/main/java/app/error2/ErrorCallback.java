package app.error2;

import org.valmedex.service.core.cross.issue.model.NCError;
import org.valmedex.service.core.cross.issue.model.NCException;

/**
 * An interface to provide callbacks for code to respond to error conditions.
 */
public interface ErrorCallback {
    /**
     * Called when an error occurs.
     * @param error the error that occurred
     */
    void onError(NCError error);

    /**
     * Called when an exception occurs.
     * @param ncException the error that occurred
     */
    void onException(NCException ncException);
}
