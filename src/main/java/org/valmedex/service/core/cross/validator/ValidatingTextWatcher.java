/*
 * Adapts Android's TextWatcher so that each edit is validated once, after the text has changed.
 * afterTextChanged calls isValid, then valid() or invalid(), then the onNewText hook. The
 * before-change and on-change callbacks are final and empty, so subclasses can react only through
 * these methods.
 */
package org.valmedex.service.core.cross.validator;

import android.text.Editable;
import android.text.TextWatcher;

public abstract class ValidatingTextWatcher implements TextWatcher {
    protected abstract boolean isValid(CharSequence s);

    // Hook called after each text change, once validity has been notified
    void onNewText(CharSequence s) {

    }

    public abstract void valid();

    public abstract void invalid();

    private void notifyValidity(boolean isValid) {
        if (isValid) {
            valid();
        } else {
            invalid();
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        boolean isValid = isValid(s);
        notifyValidity(isValid);
        onNewText(s);
    }
}
