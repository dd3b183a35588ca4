/*
 * Accepts non-null text that matches a simple email pattern as a whole.
 */
package org.valmedex.service.core.cross.validator;

import java.util.regex.Pattern;

public abstract class EmailValidator extends ValidatingTextWatcher {

    private static final Pattern PATTERN = Pattern
            .compile("[\\p{L}0-9\\+\\.\\_\\%\\-\\+]{1,256}"
                    + "\\@"
                    + "[\\p{L}0-9][\\p{L}0-9\\-]{0,64}"
                    + "(" + "\\." + "[\\p{L}0-9][\\p{L}0-9\\-]{0,25}"
                    + ")+"
    );

    @Override
    public boolean isValid(CharSequence s) {
        return s != null && PATTERN.matcher(s).matches();
    }

}
