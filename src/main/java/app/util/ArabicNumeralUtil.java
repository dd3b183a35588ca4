/*
 * Rewrites a string so that each Unicode decimal digit becomes its ASCII digit and the separator
 * at code point 1643 becomes a period, while every other character is copied unchanged.
 */
package app.util;

public final class ArabicNumeralUtil {

    public static final ArabicNumeralUtil INSTANCE = new ArabicNumeralUtil();

    private ArabicNumeralUtil() {
    }

    // Converts Arabic numbers to Latin (Western) numerals
    public static final String toWesternDigits(String arabicStr) {
        // A null argument throws NullPointerException here.
        char[] charArray = arabicStr.toCharArray();
        StringBuilder sb = new StringBuilder();
        
        for (char ch : charArray) {
            if (Character.isDigit(ch)) {
                // getNumericValue returns an int, so an Arabic-Indic five is appended as "5".
                sb.append(Character.getNumericValue(ch));
            } else if (ch == 1643) { // Special case for Arabic decimal separator
                sb.append(".");
            } else {
                sb.append(ch);
            }
        }
        
        String result = sb.toString();
        return result;
    }
}
