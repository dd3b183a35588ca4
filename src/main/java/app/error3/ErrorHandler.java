/*
 * Implements ErrorListener with empty handlers, so any NCError or NCException passed in has no
 * effect.
 */
package app.error3;

import org.valmedex.service.core.cross.issue.model.NCError;
import org.valmedex.service.core.cross.issue.model.NCException;

public class ErrorHandler implements ErrorListener {

    @Override
    public void onError(NCError error) {

    }

    @Override
    public void onException(NCException exception) {

    }
}
