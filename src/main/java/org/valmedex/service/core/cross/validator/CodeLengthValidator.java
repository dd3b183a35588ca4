/*
 * Accepts text of exactly four characters and, after each change, passes the new length to
 * subclasses through onLengthChanged.
 */
package org.valmedex.service.core.cross.validator;

public abstract class CodeLengthValidator extends ValidatingTextWatcher {

    @Override
    public boolean isValid(CharSequence s) {
        return s.length() == 4;
    }

    @Override
    void onNewText(CharSequence s) {
        onLengthChanged(s.length());
    }

    protected abstract void onLengthChanged(int length);

}
