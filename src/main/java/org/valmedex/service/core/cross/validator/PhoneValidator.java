/*
 * Validity is decided entirely by Android's PhoneNumberUtils.isGlobalPhoneNumber on the text's
 * string form.
 */
package org.valmedex.service.core.cross.validator;

import android.telephony.PhoneNumberUtils;

public abstract class PhoneValidator extends ValidatingTextWatcher {

    @Override
    public boolean isValid(CharSequence s) {
        return PhoneNumberUtils.isGlobalPhoneNumber(s.toString());
    }

}
