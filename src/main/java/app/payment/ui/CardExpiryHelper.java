/*
 * Decides from a PaymentMethods card's expiry fields whether the card has expired. The month and
 * year getters each return the first non-empty of two card fields, falling back to an empty
 * string. isCardExpired parses both and compares the first of the expiry month with the first of
 * the current month. Callers use the single static instance, since the constructor is private.
 */
package app.payment.ui;

import app.logging.NciLog;

import java.util.Calendar;

import org.valmedex.service.nci.servicestore.model.PaymentMethods;

import app.util.DateTimeUtils;

public final class CardExpiryHelper {
    public static final CardExpiryHelper instance = new CardExpiryHelper();

    private CardExpiryHelper() {
    }

    public final String getExpirationMonthOrDefault(PaymentMethods card) {
        CharSequence expirationMonth = card != null ? card.getExpirationMonth() : null;
        // The first non-empty value wins. A null card, or two null or empty fields, yields an
        // empty string, which isCardExpired cannot parse.
        if (expirationMonth != null && expirationMonth.length() != 0) {
            return card != null ? card.getExpirationMonth() : null;
        }
        CharSequence creditCardExpirationMonth = card != null ? card.getCreditCardExpirationMonth() : null;
        if (creditCardExpirationMonth != null && creditCardExpirationMonth.length() != 0) {
            return card != null ? card.getCreditCardExpirationMonth() : null;
        }
        return "";
    }

    public final String getExpirationYearOrDefault(PaymentMethods card) {
        CharSequence expirationYear = card != null ? card.getExpirationYear() : null;
        if (expirationYear != null && expirationYear.length() != 0) {
            return card != null ? card.getExpirationYear() : null;
        }
        CharSequence creditCardExpirationYear = card != null ? card.getCreditCardExpirationYear() : null;
        if (creditCardExpirationYear != null && creditCardExpirationYear.length() != 0) {
            return card != null ? card.getCreditCardExpirationYear() : null;
        }
        return "";
    }

    public final boolean isCardExpired(PaymentMethods item) {
        String expirationYearOrDefault = getExpirationYearOrDefault(item);
        // toIntOrNull gives null for empty or non-numeric text, and a null month or year makes the
        // method return false.
        Integer intOrNull = expirationYearOrDefault != null ? kotlin.text.StringsKt.toIntOrNull(expirationYearOrDefault) : null;
        String expirationMonthOrDefault = getExpirationMonthOrDefault(item);
        Integer intOrNull2 = expirationMonthOrDefault != null ? kotlin.text.StringsKt.toIntOrNull(expirationMonthOrDefault) : null;
        NciLog.warn("CardListViewHolder", " expiry years :" + intOrNull + " expiry month :" + intOrNull2);
        if (intOrNull != null && intOrNull2 != null) {
            Calendar calendar = Calendar.getInstance();
            // Calendar months start at 0, hence the minus one. An out-of-range month is not
            // rejected: the default lenient Calendar rolls 13 over to January of the next year.
            calendar.set(intOrNull.intValue(), intOrNull2.intValue() - 1, 1);
            NciLog.warn("CardListViewHolder", " cardExpiryDate :" + calendar.getTime());
            Calendar calendar2 = Calendar.getInstance();
            // Field 5 is Calendar.DATE, so this moves today back to the first of the current
            // month, and a card stays valid through its whole expiry month.
            calendar2.set(5, 1);
            // A card that expires in the current month matches here and falls through to return
            // false.
            if (DateTimeUtils.isSameDay(calendar.getTime(), calendar2.getTime())) {
                NciLog.warn("CardListViewHolder", " today :" + calendar2.getTime() + "validated is1 before: false");
            } else {
                NciLog.warn("CardListViewHolder", " today :" + calendar2.getTime() + "validated is before: " + calendar.before(calendar2));
                return calendar.before(calendar2);
            }
        }
        return false;
    }
}
