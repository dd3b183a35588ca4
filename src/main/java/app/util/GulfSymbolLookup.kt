package app.util

import resources.R
import org.valmedex.service.nci.garritix.NCIApplication

/**
 * GulfSymbolLookup - symbols of Gulf currencies.
 */
object GulfSymbolLookup
{
	/**
	 * gulfSymbol
	 *
	 * @param code
	 * @return
	 */
	fun gulfSymbol(code: String): String =
			when (code)
			{
				"SAR" -> NCIApplication.getStringResource(R.string.resSarName)
				"AED" -> NCIApplication.getStringResource(R.string.resAedName)
				"KWD" -> NCIApplication.getStringResource(R.string.resKwdName)
				"QAR" -> NCIApplication.getStringResource(R.string.resQarName)
				"BHD" -> NCIApplication.getStringResource(R.string.resBhdName)
				else -> ""
			}
}
