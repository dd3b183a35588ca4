package app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Prices and times typed or shown with Arabic-Indic digits read as Western digits. */
public class ArabicNumeralUtilTest {

    @Test
    public void turnsArabicIndicDigitsAndSeparatorIntoWestern() {
        assertEquals("3.5 SAR", ArabicNumeralUtil.toWesternDigits("\u0663\u066b\u0665 SAR"));
        assertEquals("12:05", ArabicNumeralUtil.toWesternDigits("12:05"));
    }
}
