package app.ocr;

import N6.b_2;

/**
 * Ordinals follow declaration order, so reordering constants changes ordinal() values.
 */
public enum OcrError {
    OCR_CHAR_LENGTH_ERROR,
    OCR_NOT_ALPHA_NUMERIC_ERROR,
    OCR_FIRST_TWO_ALPHA_ERROR,
    OCR_UNKNOWN_ERROR;

    private static final N6.a_2 entries = b_2.a(values());
}
