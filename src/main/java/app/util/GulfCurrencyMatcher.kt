package app.util

import resources.R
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
	fun matchesSarOrAed(v: String): Boolean = v == NCIApplication.getStringResource(R.string.resSarName) || v == NCIApplication.getStringResource(R.string.resAedName)
}
