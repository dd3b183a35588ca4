package app.util

import app.resources.ResourceIds2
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
				"SAR" -> NCIApplication.getStringResource(ResourceIds2.resSarName)
				"AED" -> NCIApplication.getStringResource(ResourceIds2.resAedName)
				"KWD" -> NCIApplication.getStringResource(ResourceIds2.resKwdName)
				"QAR" -> NCIApplication.getStringResource(ResourceIds2.resQarName)
				"BHD" -> NCIApplication.getStringResource(ResourceIds2.resBhdName)
				else -> ""
			}
}
