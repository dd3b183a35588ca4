package app.util

import app.resources.ResourceIds2
import org.valmedex.service.nci.garritix.NCIApplication

/**
 * GulfCurrencyMatcher
 */
object GulfCurrencyMatcher
{
	/**
	 * matchesSarOrAed
	 *
	 * @param v
	 * @return
	 */
	fun matchesSarOrAed(v: String): Boolean = v == NCIApplication.getStringResource(ResourceIds2.resSarName) || v == NCIApplication.getStringResource(ResourceIds2.resAedName)
}
