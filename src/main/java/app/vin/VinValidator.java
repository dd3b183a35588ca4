/*
 * Checks a vehicle identification string in two ways: isValidVin reports failures through an
 * OcrError callback, and validateManualVin shows them as a snackbar message. Both require letters
 * and digits only, with at least one of each. When BrandRegion reports the default region, both
 * also require the first two characters to be letters. Only isValidVin enforces a length of 17; it
 * checks length, then character set, then prefix, while validateManualVin checks the prefix first.
 */
package app.vin;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import app.ui.SnackBarUtil;

import android.content.Context;

import app.ocr.OcrError;

import resources.R;

import app.util.BrandRegion;

import kotlin.text.Regex;

public final class VinValidator {
    public static final VinValidator INSTANCE = new VinValidator();

    private VinValidator() {
    }

    /**
     * Stops at the first failure and reports it once; e.g. "AB1234567890CDEFG" (17 characters)
     * passes, while a 16-character input reports only the length error.
     */
    public final boolean isValidVin(String mVehicleVin, Function1 errorMessage) {
        Intrinsics.checkNotNullParameter(mVehicleVin, "mVehicleVin");
        Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
        if (mVehicleVin.length() != 17) {
            errorMessage.invoke(OcrError.OCR_CHAR_LENGTH_ERROR);
            return false;
        }
        // The lookaheads demand at least one letter and one digit, so 17 letters alone fail here.
        Regex alphaNumericRegex = new Regex("^(?=.*[A-Za-z])(?=.*[0-9])[A-Za-z0-9]+$");
        if (!alphaNumericRegex.matches(mVehicleVin)) {
            errorMessage.invoke(OcrError.OCR_NOT_ALPHA_NUMERIC_ERROR);
            return false;
        }
        if (BrandRegion.INSTANCE.isDefaultRegion()) {
            Regex firstTwoAlphaRegex = new Regex("^[a-zA-Z]*$");
            // The length check above guarantees that two characters exist; in the default region,
            // an input starting "1A" reports the prefix error.
            String firstTwoChars = mVehicleVin.substring(0, 2);
            Intrinsics.checkNotNullExpressionValue(firstTwoChars, "substring(...)");
            if (!firstTwoAlphaRegex.matches(firstTwoChars)) {
                errorMessage.invoke(OcrError.OCR_FIRST_TWO_ALPHA_ERROR);
                return false;
            }
        }
        return true;
    }

    public final boolean validateManualVin(String vinManual, Context context) {
        Intrinsics.checkNotNullParameter(vinManual, "vinManual");
        Intrinsics.checkNotNullParameter(context, "context");
        if (BrandRegion.INSTANCE.isDefaultRegion()) {
            Regex firstTwoAlphaRegex = new Regex("^[a-zA-Z]*$");
            // No length check comes before this, so vinManual must have at least two characters
            // when the default region is active, or substring throws.
            String firstTwoChars = vinManual.substring(0, 2);
            Intrinsics.checkNotNullExpressionValue(firstTwoChars, "substring(...)");
            if (!firstTwoAlphaRegex.matches(firstTwoChars)) {
                String errorMsg = context.getString(R.string.vin_first_two_alpha_error);
                Intrinsics.checkNotNullExpressionValue(errorMsg, "getString(...)");
                SnackBarUtil.getInstance().showTextMessage(false, errorMsg);
                return false;
            }
        }
        Regex alphaNumericRegex = new Regex("^(?=.*[A-Za-z])(?=.*[0-9])[A-Za-z0-9]+$");
        if (!alphaNumericRegex.matches(vinManual)) {
            String errorMsg2 = context.getString(R.string.vin_not_alpha_numeric_error);
            Intrinsics.checkNotNullExpressionValue(errorMsg2, "getString(...)");
            SnackBarUtil.getInstance().showTextMessage(false, errorMsg2);
            return false;
        }
        return true;
    }
}
