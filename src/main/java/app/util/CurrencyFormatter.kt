package app.util

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import androidx.core.content.ContextCompat
import app.base.BaseApplication
import resources.R
import java.util.Currency
import java.util.Locale
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.servicestore.model.PriceFormatter

/**
 * CurrencyFormatter
 */
object CurrencyFormatter
{

	/**
	 * formatPriceText
	 * Format price text.
	 *
	 * @param currency
	 * @param formattedPrice
	 * @param timePeriod
	 * @param isMonthTime
	 * @param iconSizePx
	 * @param context
	 * @return CharSequence
	 */
	fun formatPriceText(currency: String, formattedPrice: String, timePeriod: String, isMonthTime: Boolean = false, iconSizePx: Int = 42, context: Context): CharSequence
	{
		// The currency is compared with string resources, not ISO codes, so it must be the display
		// name.
		return if(isGulfCurrency(currency))
		{
			formatPriceWithIcon(currency, formattedPrice, timePeriod, isMonthTime, iconSizePx, context)
		}
		else formatPriceLabel(currency, formattedPrice, timePeriod, isMonthTime)
	}

	/**
	 * shortSymbol
	 *
	 * @param country
	 * @return
	 */
	fun shortSymbol(country: String?): String
	{
		// Mode 1 uses the minor unit symbols.
		val shortSymbol: String = if(BaseApplication.getInstance().bridge.priceUnitMode() == 1)
		{
			// The country is uppercased, so "gb" matches; null or unlisted countries get "ct".
			when(country?.uppercase())
			{
				"GB" -> "p"
				"TR" -> "TRY"
				else -> "ct"
			}
		}
		else symbolForCountry(country)

		return shortSymbol
	}

	/**
	 * gulfSymbol - symbol of a Gulf currency code.
	 */
	private val gulfSymbol: (String) -> String = GulfSymbolLookup::gulfSymbol

	// Only the SAR and AED resource names match; KWD, QAR and BHD fall through to the plain label.
	private val isGulfCurrency: (String) -> Boolean = GulfCurrencyMatcher::matchesSarOrAed

	/**
	 * iconResourceFor
	 *
	 * @param currency
	 * @return
	 */
	fun iconResourceFor(currency: String?): Int
	{
		// Any value that is not the SAR name, including null, gets the AED icon.
		val res: Int = if(isSarCurrency(currency)) R.drawable.resSarIcon else R.drawable.resAedIcon

		return res
	}

	/**
	 * isSarCurrency - find SAR currency.
	 *
	 * @param v
	 * @return boolean
	 */
	private val isSarCurrency: (String?) -> Boolean = SarNameMatcher::matchesSar

	/**
	 * isAedCurrency
	 */
	private val isAedCurrency: (String?) -> Boolean = AedNameMatcher::matchesAed

	/**
	 * formatPriceWithIcon
	 *
	 * @param currency
	 * @param formattedPrice
	 * @param timePeriod
	 * @param isMonthTime
	 * @param lineHeight
	 * @param context
	 * @return
	 */
	fun formatPriceWithIcon(currency: String?, formattedPrice: String, timePeriod: String?, isMonthTime: Boolean = false, lineHeight: Int = 42, context: android.content.Context): CharSequence
	{
		val template: String = buildPriceTemplate(currency, formattedPrice, timePeriod, isMonthTime)
		val spanned: Spanned = Html.fromHtml(template, Html.FROM_HTML_MODE_LEGACY)

		val resId: Int = iconResourceFor(currency)

		// Templates for an empty period carry no "%%", so they are returned as parsed text without
		// an icon.
		if(!template.contains("%%"))
		{
			return spanned
		}

		// The "%%" placeholder is replaced by the currency icon.
		val sb: SpannableStringBuilder = SpannableStringBuilder(spanned)
		// The offset is searched in the parsed text, since HTML parsing can shift positions
		// relative to the template.
		val idx: Int = sb.indexOf("%%")

		if(idx >= 0)
		{
			// U+FFFC is a single character, so the span below covers exactly idx to idx + 1.
			sb.replace(idx, idx + 2, "\uFFFC")

			val drawable: android.graphics.drawable.Drawable? = ContextCompat.getDrawable(context, resId)

			if(drawable != null)
			{
				// ImageSpan draws within the drawable's bounds, so they must be set; the default
				// size is 42 px square.
				drawable.setBounds(0, 0, lineHeight, lineHeight)

				// ALIGN_CENTER exists only from API 29 (Q); older versions fall back to baseline
				// alignment.
				val span: ImageSpan = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
				{
					ImageSpan(drawable, ImageSpan.ALIGN_CENTER)
				}
				else
				{
					ImageSpan(drawable, ImageSpan.ALIGN_BASELINE)
				}

				sb.setSpan(span, idx, idx + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
			}
			else
			{
				// No drawable: drop the placeholder character.
				sb.replace(idx, idx + 1, "")
			}
		}

		return sb
	}

	/**
	 * symbolForCountry
	 *
	 * @param countryCode2 ISO-3166-1 alpha-2 (e.g., "FR", "GB", "DE")
	 * @return currency symbol
	 */
	fun symbolForCountry(countryCode2: String?): String
	{
		// A null country gives the euro sign; lowercase codes are accepted.
		val code: String = countryCode2?.uppercase() ?: return "€"

		// Explicit symbols (self-explanatory)
		val symbol: String = when(code)
		{
			"TR" -> "TRY" // Turkish lira
			"RU" -> "руб" // Russian ruble
			"UA" -> "гр" // Ukrainian Hryvnia
			"GB", "IM", "JE", "GG" -> "£" // British pound (incl. Isle of Man, Channel Islands)
			"NO", "SE", "DK", "IS" -> "kr" // Nordic krona/krone
			"CH", "LI" -> "CHF" // Swiss/Liechtenstein franc
			"CZ" -> "Kč" // Czech koruna
			"PL" -> "zł" // Polish zloty
			"HU" -> "Ft" // Hungarian forint
			"RO", "MD" -> "LEi" // Romania/Moldova leu
			"BG" -> "лв" // Bulgarian lev
			"BA" -> "KM" // Bosnia and Herzegovina convertible mark
			"RS" -> "дин" // Serbian dinar
			"HR" -> "KN" // Kuna
			"MK" -> "МКД" // Macedonian denar
			"AL" -> "lekë" // Albanian lek
			"IL" -> "₪" // Israeli new shekel
			"PS" -> "₪" // Palestinian New Sheqel
			else -> "€" // Default fallback - Eurozone
		}

		return symbol
	}

	/**
	 * symbolOf
	 * @param currencyValue
	 * @return
	 */
	fun symbolOf(currencyValue: Currency): String
	{
		return when
		{
			currencyValue.currencyCode == "GBP" ->
			{
				// Locale.UK makes GBP render as "£" instead of its code in other locales.
				currencyValue.getSymbol(Locale.UK)
			}

			currencyValue.currencyCode == "TRY" -> NCIApplication.getStringResource(R.string.resTryName)
			// Gulf symbols come from string resources; gulfSymbol returns "" only for codes never
			// passed here.
			currencyValue.currencyCode == "SAR" -> gulfSymbol(currencyValue.currencyCode)
			currencyValue.currencyCode == "AED" -> gulfSymbol(currencyValue.currencyCode)
			currencyValue.currencyCode == "KWD" -> gulfSymbol(currencyValue.currencyCode)
			currencyValue.currencyCode == "QAR" -> gulfSymbol(currencyValue.currencyCode)
			currencyValue.currencyCode == "BHD" -> gulfSymbol(currencyValue.currencyCode)
			else -> currencyValue.symbol //Use default.
		}
	}

	/**
	 * formatPricePerPeriod
	 *
	 * @param currency
	 * @param price
	 * @param timePeriod
	 * @return
	 */
	fun formatPricePerPeriod(currency: String?, price: Double?, timePeriod: String): String
	{
		// Currency.getInstance throws on a null or unknown ISO 4217 code.
		val currencyValue = Currency.getInstance(currency)
		val priceValue = price?.toDouble()
		val symbol: String = symbolOf(currencyValue)
		val formattedPrice: String? = priceValue?.let { PriceFormatter.format(it) }

		return when
		{
			// GBP puts the symbol before the price; TRY puts price, space, symbol, space; others
			// append the symbol directly.
			currency.equals("GBP") -> "${symbol}${formattedPrice}/${timePeriod}"
			currency.equals("TRY") -> "${formattedPrice} ${symbol} /${timePeriod}"
			else -> "${formattedPrice}${symbol}/${timePeriod}"
		}
	}

	/**
	 * formatPriceLabel - формирует строку стоимости в LTR для заданной валюты.
	 *
	 * @param currency
	 * @param formattedPrice
	 * @param timePeriod
	 * @param isMonthTime
	 * @return String
	 */
	fun formatPriceLabel(currency: String?, formattedPrice: String, timePeriod: String?, isMonthTime: Boolean): String
	{
		// U+200E marks keep each token in left-to-right order inside right-to-left text.
		val LTR: String = "\u200E"
		val whiteSpace: String = " "
		val separator: String = "\u200E / "
		val reverse: Boolean = currency.equals("TRY")

		val template: String = when
		{
			timePeriod?.isEmpty() == true -> if(reverse) "$LTR$formattedPrice $LTR$currency" else "$LTR$currency $LTR$formattedPrice"
			// Arabic puts the period first and ignores the TRY ordering.
			LocaleHelper.isArabic() -> "$LTR$timePeriod $LTR$currency $LTR$formattedPrice"

			//* Для турецкой валюты: цена перед валютой.
			reverse -> "$LTR$formattedPrice $LTR$currency" + (if(!isMonthTime) whiteSpace else separator) + "$LTR$timePeriod"

			//* Для всех других валют.
			else -> "$LTR$currency $LTR$formattedPrice" + (if(!isMonthTime) whiteSpace else separator) + "$LTR$timePeriod$whiteSpace"
		}

		return template
	}

	/**
	 * buildPriceTemplate
	 *
	 * @param currency
	 * @param formattedPrice
	 * @param timePeriod
	 * @param isMonthTime
	 * @return
	 */
	fun buildPriceTemplate(currency: String?, formattedPrice: String, timePeriod: String?, isMonthTime: Boolean): String
	{
		val template: String = when
		{
			timePeriod?.isEmpty() == true -> "\u200E$currency \u200E$formattedPrice"
			LocaleHelper.isArabic() -> "\u200E$timePeriod \u200E%% \u200E$formattedPrice"
			else ->
			{
				// Example, marks omitted: isMonthTime gives "%% 10 / month ", otherwise "%% 10
				// month ".
				val eTail: String = if(isMonthTime)
				{
					"\u200E / "
				}
				else " "

				"\u200E%% \u200E$formattedPrice$eTail\u200E$timePeriod "
			}
		}

		return template
	}
}
