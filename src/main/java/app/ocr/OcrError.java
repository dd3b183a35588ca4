/*
 * Kinds of OCR text check failure; entries holds all four constants as an EnumEntries list.
 */
package app.ocr;

import kotlin.enums.EnumEntriesKt;

public enum OcrError {
    OCR_CHAR_LENGTH_ERROR,
    OCR_NOT_ALPHA_NUMERIC_ERROR,
    OCR_FIRST_TWO_ALPHA_ERROR,
    OCR_UNKNOWN_ERROR;

    private static final kotlin.enums.EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
