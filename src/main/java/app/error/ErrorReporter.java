/*
 * Contract for building exception and error reports and dispatching them, where an error builder
 * can take a default or an explicit integer type.
 */
package app.error;

import org.valmedex.service.core.cross.issue.model.NCError;
import org.valmedex.service.core.cross.issue.model.NCException;

public interface ErrorReporter {
    NCException.Builder createExceptionBuilder();

    NCError.Builder createErrorBuilder();

    void reportException(NCException exception);

    void reportError(NCError error);

    NCError.Builder createErrorBuilder(int type);
}
