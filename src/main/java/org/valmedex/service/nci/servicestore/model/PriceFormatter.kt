/*
 * Turns a price into display text. Whole numbers lose their decimals, and other values keep up to
 * two fraction digits using the default locale's symbols. Under a Turkish locale that result is
 * replaced by a grouped format using '.' for thousands and ',' for decimals.
 */
package org.valmedex.service.nci.servicestore.model

import app.util.ArabicNumeralUtil
import app.util.LocaleHelper
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Locale
import org.valmedex.service.nci.garritix.NCIApplication

public object PriceFormatter {

    public fun format(price: Double, decimalDigits: Int = 2): String {
        val formatter: NumberFormat = DecimalFormat("0.##",
                DecimalFormatSymbols(Locale.getDefault()))

        // price % 1 == 0.0 detects whole values: for example, 12.0 becomes "12" while 12.5 stays
        // "12.5".
        var priceFormatted: String = if (price % 1 == 0.0) {
            val formatter = DecimalFormat("0")
            formatter.format(price)
        } else {
            formatter.format(price)
        }

        if (LocaleHelper.isArabic() && NCIApplication.getRciPackage()) {
            priceFormatted = ArabicNumeralUtil.toWesternDigits(priceFormatted)
        }

        if (LocaleHelper.INSTANCE.isTurkish()) {

            val decimalSymbols = DecimalFormatSymbols(Locale.forLanguageTag("tr-TR"))
            decimalSymbols.groupingSeparator = '.'
            decimalSymbols.decimalSeparator = ','

           // decimalDigits only takes effect in this branch. With the default of 2, 1234.5 gives
           // "1.234,50", while 1234.0 gives "1.234". A negative decimalDigits makes repeat throw.
           val patternToUse = if(price % 1 == 0.0 || decimalDigits == 0){
                "#,##0"
            } else {
                "#,##0.${"0".repeat(decimalDigits)}"
            }

            val decimalFormat = DecimalFormat(patternToUse, decimalSymbols)
            decimalFormat.isGroupingUsed = true

          priceFormatted =  decimalFormat.format(price)
        }

        return priceFormatted
    }
}
