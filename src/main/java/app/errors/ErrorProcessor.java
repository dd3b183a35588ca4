package app.errors;

import app.errordisplay.UserErrorCallback;
import app.ui.SnackBarUtil;

import org.valmedex.service.core.cross.issue.model.Issue;
import org.valmedex.service.core.cross.issue.model.NCError;
import org.valmedex.service.core.cross.issue.model.NCException;

/**
 * Shows each error and exception reported to the user as a snack bar with its user message, in
 * the style the issue carries.
 */
public class ErrorProcessor implements UserErrorCallback {

    @Override
    public void onError(NCError error) {
        show(error);
    }

    @Override
    public void onException(NCException exception) {
        show(exception);
    }

    private void show(Issue issue) {
        SnackBarUtil.getInstance().showStyled(issue.getUserMessage(), issue.getStyle());
    }
}
