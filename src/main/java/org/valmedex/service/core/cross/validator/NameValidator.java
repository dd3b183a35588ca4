/*
 * Accepts non-empty names made of letters, whitespace and hyphens, and also tries a Thai-script
 * pattern when BrandRegion reports Japan.
 */
package org.valmedex.service.core.cross.validator;

import java.util.regex.Pattern;

import app.util.BrandRegion;

public abstract class NameValidator extends ValidatingTextWatcher {

    private final Pattern patternThai = Pattern.compile("[\\p{script=Thai}\\s\\-]+");
    private final Pattern pattern = Pattern.compile("[\\p{L}\\s\\-]+");

    @Override
    public boolean isValid(CharSequence s) {
        boolean isValid = false;
        if (BrandRegion.INSTANCE.isJapan()) {
            // Null or empty text is rejected before any matching, and the Thai-script pattern is
            // tried only if the general one fails.
            isValid = s != null && s.length() != 0 && (pattern.matcher(s).matches() || patternThai.matcher(s).matches());
        } else {
            isValid = s != null && s.length() != 0 && pattern.matcher(s).matches();
        }
        return isValid;
    }

}
